package com.beltavio.android.utils.data;

/**
 * Null checks over several values at once.
 */
public final class AssertionUtils {

    private AssertionUtils() {
    }

    /**
     * True if no value is null.
     */
    public static boolean isNotNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
