/*
 * resume opens a SqlBrite query that reruns each time the model's table changes. Rows are mapped
 * on an io thread and delivered on the main thread. pause disposes that subscription, and resume
 * calls pause first, so at most one subscription is live.
 */
package com.beltavio.android.commons.data.loader;

import com.beltavio.android.commons.data.dbaccess.ObjectDbService;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.etil.EtilMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * While resumed, hands every row of the model's table to the callback, again on each change.
 */
public class GenericLoader<T> implements DataLoaderBase {

    /**
     * Receives a fresh copy of the mapped rows on each run, with the elements typed as Object.
     */
    public interface GenericLoaderCallback {
        void onDataLoaded(List<Object> list);
    }

    private final Class<T> mModelClass;
    private final GenericLoaderCallback mCallback;
    private Disposable mDisposable;

    public GenericLoader(Class<T> modelClass, GenericLoaderCallback callback) {
        mModelClass = modelClass;
        mCallback = callback;
    }

    @Override
    public void resume() {
        pause();
        String table = ObjectDbService.tableOf(mModelClass);
        // Writes to this table name are what retrigger the query, whatever query() selects.
        mDisposable = SqlBriteDatabase.INSTANCE.getDatabase()
                .createQuery(table, query())
                .mapToList(cursor -> (Object) EtilMapper.mapCursorToModel(mModelClass, cursor))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mCallback.onDataLoaded(new ArrayList<>(list)));
    }

    /**
     * The rows handed on; all of the model's table unless a subclass narrows it.
     */
    protected String query() {
        return "SELECT * FROM " + ObjectDbService.tableOf(mModelClass);
    }

    @Override
    public void pause() {
        if (mDisposable != null) {
            mDisposable.dispose();
            // Set to null so that a second pause does nothing.
            mDisposable = null;
        }
    }
}
