/*
 * Provides the app-wide preferences helper, with one lazily created instance backed by the
 * application context. It also writes the version and cut-off settings that SharedPrefHelperBase
 * turns into update prompts. Numeric strings are parsed and stored as ints, and empty ones as 0.
 */
package com.beltavio.android.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.context.BeltavioUtils;

public class CommonsSharedPrefHelper extends SharedPrefHelperBase {

    private static CommonsSharedPrefHelper sInstance;

    private CommonsSharedPrefHelper() {
    }

    /**
     * Get singleton instance
     *
     * @return SharedPrefHelper singleton Instance
     */
    public static CommonsSharedPrefHelper getInstance() {
        // The first call creates the instance, and every later call returns that same one.
        if (sInstance == null) {
            sInstance = new CommonsSharedPrefHelper();
        }
        return sInstance;
    }

    public void clear() {
        // commit writes synchronously, unlike the apply calls used elsewhere.
        mPrefs.edit().clear().commit();
    }

    @Override
    protected Context getContext() {
        return BeltavioUtils.getAppContext();
    }

    public SharedPreferences getPrefs() {
        return mPrefs;
    }

    public void setAppVersionCodeAndTime(String appVerionCode, String cutoff, long minappshowtime, String minOsVersion) {
        // Each key is written by its own apply, so a parse failure keeps the earlier writes. With
        // cutoff "x", the min app version and show time are saved, but the cut-off and min OS keys
        // keep their old values.
        try {
            if (TextUtils.isEmpty(appVerionCode)) {
                mPrefs.edit().putInt(KEY_MINAPP_VERSION, 0).apply();
            } else {
                mPrefs.edit().putInt(KEY_MINAPP_VERSION, Integer.parseInt(appVerionCode)).apply();
            }

            mPrefs.edit().putLong(KEY_MINAPP_SHOWTIME, minappshowtime).apply();
            if (!TextUtils.isEmpty(cutoff)) {
                mPrefs.edit().putInt(KEY_CUT_OFF_VERSION, Integer.parseInt(cutoff)).apply();
            } else {
                mPrefs.edit().putInt(KEY_CUT_OFF_VERSION, 0).apply();
            }
            if (!TextUtils.isEmpty(minOsVersion)) {
                mPrefs.edit().putInt(KEY_MINOS_VERSION, Integer.parseInt(minOsVersion)).apply();
            } else {
                mPrefs.edit().putInt(KEY_MINOS_VERSION, 0).apply();
            }
        } catch (Exception e) {
            SLog.e("Could not parse the cut off version code "+e.getMessage());
            Crashlytics.logException(new AppVersionParsingException(e));
        }


    }

    /**
     * Wraps the parse error as its cause, so the logged exception keeps the original stack trace.
     */
    private class AppVersionParsingException extends Exception {
        AppVersionParsingException(Exception e) {
            super("Failed to parse the cut off version", e);
        }
    }


}
