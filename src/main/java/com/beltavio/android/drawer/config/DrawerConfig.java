package com.beltavio.android.drawer.config;

/**
 * Contains global configuration for the library
 */

public class DrawerConfig {
    public final static String DRAWER_TAG = "beltavioDrawer";

    /**
     * Logging starts enabled and is static, so one switch affects every drawer in the process.
     */
    private static boolean sEnableLogging = true;

    /**
     * Disable logs globally
     */
    public static void disableLogs() {
        sEnableLogging = false;
    }

    /**
     * Enable logs globally
     */
    public static void enableLogs() {
        sEnableLogging = true;
    }

    /**
     * Reports only the logging flag that disableLogs and enableLogs set.
     */
    public static boolean isDebug() {
        return sEnableLogging;
    }
}
