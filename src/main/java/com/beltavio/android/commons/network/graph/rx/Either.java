package com.beltavio.android.commons.network.graph.rx;

import androidx.annotation.NonNull;

/**
 * One result of a sync step: a value, nothing, or an error that does not end the stream it runs in.
 */
public final class Either<T> {

    public final T value;
    public final Throwable error;

    private Either(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Either<T> next(@NonNull T value) {
        return new Either<>(value, null);
    }

    public static <T> Either<T> empty() {
        return new Either<>(null, null);
    }

    public static <T> Either<T> error(@NonNull Throwable error) {
        return new Either<>(null, error);
    }

    public boolean isError() {
        return error != null;
    }
}
