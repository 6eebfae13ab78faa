/*
 * Turns the pet list delivered by MyWalksDataLoader into the pages that MyWalksView shows. The
 * presenter creates the loader and receives its onPetNamesLoaded callback. It compares the names
 * with a cache keyed by pet id, and only when they differ does it prepend an all-walks entry and
 * hand the list to the attached view. Pause, resume and detachView forward to the loader.
 * detachView also drops the view reference.
 */
package com.beltavio.android.walk.feature.walklist.presenter;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.beltavio.android.network.log.SLog;
import com.beltavio.android.ui.feature.Presenter;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.walklist.MyWalksView;
import com.beltavio.android.walk.feature.walklist.data.loader.MyWalksDataLoader;
import com.beltavio.android.walk.util.app.MyApplication;

import java.util.List;

public class MyWalksPresenter implements Presenter, MyWalksDataLoader.MyWalksDataLoaderCallbacks {


    private MyWalksView mMyWalksView;

    /**
     * Holds the last pet list accepted, keyed by id cast to int. It never holds the -1 all-walks
     * entry, because that entry is added after the cache is replaced.
     */
    private SparseArray<MyWalksView.NameAndId> cachedNameAndIds = new SparseArray<>();

    private MyWalksDataLoader mDataLoader;

    public MyWalksPresenter() {
        this.mDataLoader = new MyWalksDataLoader(this);

    }

    public void detachView() {
        this.mDataLoader.pause();
        mMyWalksView = null;
    }

    @Override
    public void pause() {
        mDataLoader.pause();
    }

    @Override
    public void resume() {
        mDataLoader.resume();
    }


    public void setView(@NonNull MyWalksView walkView) {
        mMyWalksView = walkView;
    }

    @Override
    public void onPetNamesLoaded(List<MyWalksView.NameAndId> names) {
        SparseArray<MyWalksView.NameAndId> newCachedNameAndIds = new SparseArray<>();

        boolean listsAreChanged = false;
        for (MyWalksView.NameAndId newNameAndId : names) {
            MyWalksView.NameAndId cachedNameAndId = cachedNameAndIds.get((int) newNameAndId.id);
            if (cachedNameAndId == null || !cachedNameAndId.name.equals(newNameAndId.name)) {
                listsAreChanged = true;

            }
            newCachedNameAndIds.put((int) newNameAndId.id, newNameAndId);

        }

        boolean listsAreEmpty = (names.size() == 0) && (newCachedNameAndIds.size() == 0);

        // The update is skipped only when no id is new or renamed, the counts match and the list
        // is non-empty. For example, cache {1:"Rex"} with names [(1,"Rex")] returns here. Adding
        // (2,"Bo") or receiving an empty list goes on to redraw.
        if (!listsAreChanged &&
                cachedNameAndIds.size() == names.size() &&
                !listsAreEmpty) {
            return;
        }
        cachedNameAndIds = newCachedNameAndIds;

        // Inserts into the caller's own list, so the view's first page is the all-walks entry with
        // id -1.
        names.add(0, new MyWalksView.NameAndId(MyApplication.getRes().getString(R.string.all_walks), -1L));
        for (MyWalksView.NameAndId petName : names) {
            SLog.i("pet name " + petName.name + " id:" + petName.id);
        }

        // With no view attached the list is dropped, although the cache above already holds it.
        if (mMyWalksView != null) {
            mMyWalksView.showDetailPages(names);

        }


    }
}
