package com.beltavio.android.commons.network.graph.rx;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class EitherCompat {

    private EitherCompat() {
    }

    /**
     * Values go to onNext, Either errors to onError, empty items nowhere; an error of the stream
     * itself goes to onFatalError.
     */
    public static <T> Disposable subscribe(Observable<Either<T>> observable, EitherObserver<T> observer) {
        return observable.subscribe(either -> {
            if (either.error != null) {
                observer.onError(either.error);
            } else if (either.value != null) {
                observer.onNext(either.value);
            }
        }, observer::onFatalError, observer::onComplete);
    }
}
