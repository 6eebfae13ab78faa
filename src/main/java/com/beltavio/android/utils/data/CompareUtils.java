package com.beltavio.android.utils.data;

/**
 * Null-safe comparisons.
 */
public final class CompareUtils {

    private CompareUtils() {
    }

    /**
     * True if both are null or both are equal.
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
