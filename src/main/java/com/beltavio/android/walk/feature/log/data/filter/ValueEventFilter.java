/*
 * A reactive transformer that narrows a stream of arbitrary objects to DataEvent.Value items whose
 * type code equals the int given at construction. Other objects are dropped, not turned into
 * errors.
 */
package com.beltavio.android.walk.feature.log.data.filter;

import com.beltavio.android.walk.feature.log.data.events.DataEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ValueEventFilter<T> implements ObservableTransformer<Object, DataEvent.Value<T>> {
    private final int mType;

    public ValueEventFilter(int type) {
        mType = type;
    }

    @Override
    public ObservableSource<DataEvent.Value<T>> apply(Observable<Object> upstream) {
        return upstream
                .filter(DataEvent.Value.class::isInstance)
                .map(object -> (DataEvent.Value<T>) object)
                .filter(value -> value.isType(mType));
    }
}
