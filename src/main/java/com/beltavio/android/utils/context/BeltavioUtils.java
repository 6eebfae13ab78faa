package com.beltavio.android.utils.context;

import android.app.Application;
import android.content.Context;

/**
 * Gives code without a Context of its own the application's Context.
 */
public final class BeltavioUtils {

    private static Application sApplication;

    private BeltavioUtils() {
    }

    /**
     * The running application, as the framework's ActivityThread knows it (nothing needs to set it up).
     */
    public static Context getAppContext() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return sApplication;
    }
}
