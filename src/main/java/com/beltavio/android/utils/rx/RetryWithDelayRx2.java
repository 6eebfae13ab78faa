/*
 * Supplies an RxJava retryWhen handler that turns each upstream error into a delayed resubscribe
 * signal until a retry limit is reached, and then passes the error on. The retry count is a field
 * of the instance and is never reset, so one instance used across several subscriptions adds up
 * all their failures.
 */
package com.beltavio.android.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Retries an RXJava operation after a delay.
 */
public class RetryWithDelayRx2 implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;

    public RetryWithDelayRx2(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        retryCount = 0;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
        return attempts.flatMap(throwable -> {
            // A maxRetries of -1 retries without limit. Otherwise the count is pre-incremented, so
            // with maxRetries 3 the first two errors are delayed and retried, and the third error
            // ends the stream.
            if (maxRetries != -1 && (++retryCount >= maxRetries)) {
                return Observable.error(throwable);
            }
            // The timer's single emission tells retryWhen to resubscribe after retryDelayMillis.
            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
        });
    }
}
