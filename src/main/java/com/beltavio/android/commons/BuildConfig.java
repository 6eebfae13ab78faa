package com.beltavio.android.commons;

/**
 * The commons library's build constants (no build step generates them here).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
