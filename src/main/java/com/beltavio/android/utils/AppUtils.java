package com.beltavio.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppUtils {
    private static final String DEFAULT_PACKAGE_VERSION = "UnknownVersion";
    private static final String DEFAULT_PACKAGE_NAME = "no.pkg.found";
    private static final String DEFAULT_MOBILE_ID = "NoMobileIdFound";

    /**
     * Returns the app version name or UnknownVersion if no version was found.
     *
     * @param context the context
     * @return the app version name
     */
    @NonNull
    public static String getAppVersionName(@Nullable final Context context) {
        if (context == null) {
            return DEFAULT_PACKAGE_VERSION;
        }

        // A missing own package becomes a RuntimeException rather than the default.
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null or empty versionName falls back to UnknownVersion.
            return returnOrDefault(packageInfo.versionName, DEFAULT_PACKAGE_VERSION);

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * The mobile id the context or NoMobileIdFound if the ID was not found.
     */
    @NonNull
    public static String getMobileIdentifer(@Nullable Context context) {
        if (context == null) {
            return DEFAULT_MOBILE_ID;
        }

        // A null or empty id falls back to NoMobileIdFound.
        final String mobileId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return returnOrDefault(mobileId, DEFAULT_MOBILE_ID);
    }

    /**
     * Returns the app's package, or "no.pkg.found" if the context is null or the package name is empty.
     *
     * @param context the context
     * @return the package name
     */
    @NonNull
    public static String getPackageName(@Nullable final Context context) {
        if (context == null) {
            return DEFAULT_PACKAGE_NAME;
        }

        return returnOrDefault(context.getPackageName(), DEFAULT_PACKAGE_NAME);
    }

    /**
     * Checks if the app is already installed
     */
    public static boolean isAppInstalled(@Nullable Context ctx, String uri) {
        if (ctx == null) {
            return false;
        }
        // uri is passed as a package name. Only whether the lookup throws matters; GET_ACTIVITIES
        // just widens the returned info.
        PackageManager pm = ctx.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * check if the app has been installed from the official store
     *
     * @param ctx the context
     */
    public static boolean isInstalledFromStore(Context ctx) {
        boolean isInstalledFromStore;
        try {
            // Any non-empty installer name counts as a store. A null or empty name, or any
            // throwable, gives false.
            isInstalledFromStore = !TextUtils.isEmpty(ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName()));
        } catch (Throwable t) {
            isInstalledFromStore = false;
        }
        return isInstalledFromStore;
    }

    /**
     * Returns a boolean indicating if app was installed from update
     *
     * @param context the context
     * @return true if the app was updated
     */
    public static boolean isInstalledFromUpdate(@Nullable final Context context) {
        // Equal first-install and last-update times mean no update. A failed lookup counts as
        // updated.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime !=
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void openAppOrStore(@Nullable Context context, String uri) {
        if (context == null) {
            Log.e("OPENSTORE", "Cannot open store because context is not available.");
            return;
        }
        PackageManager manager = context.getPackageManager();
        Intent appIntent = manager.getLaunchIntentForPackage(uri);
        if (appIntent == null) {
            appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setData(Uri.parse("market://details?id=" + uri));
        }
        // NEW_TASK lets this start from a non-activity context such as the application context.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appIntent);
    }

    @NonNull
    private static String returnOrDefault(@Nullable final String retVal, @NonNull final String defaultVal) {
        // Null and empty are treated alike.
        if (!TextUtils.isEmpty(retVal)) {
            return retVal;
        }
        return defaultVal;
    }


}
