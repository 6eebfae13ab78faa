package com.beltavio.android.commons.network.graph.rx;

import android.database.Cursor;

import io.reactivex.Observable;

public final class ContentObservable {

    private ContentObservable() {
    }

    /**
     * Emits the cursor once per row, positioned on it, then closes it. A null cursor gives an empty
     * stream.
     */
    public static Observable<Cursor> fromCursor(Cursor cursor) {
        if (cursor == null) {
            return Observable.empty();
        }
        return Observable.<Cursor>create(emitter -> {
            try {
                while (!emitter.isDisposed() && cursor.moveToNext()) {
                    emitter.onNext(cursor);
                }
                emitter.onComplete();
            } finally {
                cursor.close();
            }
        });
    }
}
