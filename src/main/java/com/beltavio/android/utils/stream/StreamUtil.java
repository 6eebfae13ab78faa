package com.beltavio.android.utils.stream;

import com.annimon.stream.function.Predicate;

/**
 * Predicates for com.annimon.stream.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * Keeps the non-null elements.
     */
    public static <T> Predicate<T> nullFilter() {
        return value -> value != null;
    }
}
