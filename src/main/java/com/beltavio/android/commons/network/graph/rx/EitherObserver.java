package com.beltavio.android.commons.network.graph.rx;

import androidx.annotation.NonNull;

/**
 * Receives the values and the non-fatal errors of a stream of Either; onFatalError ends it.
 */
public interface EitherObserver<T> {

    void onNext(T t);

    void onError(@NonNull Throwable e);

    void onFatalError(@NonNull Throwable e);

    void onComplete();
}
