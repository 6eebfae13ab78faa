/*
 * Keeps UI timestamps in the base class's mPrefs as epoch milliseconds, covering when the rate
 * dialog was last shown and when each tracker's firmware version was last checked.
 */
package com.beltavio.android.ui.util;

import android.content.Context;

import com.beltavio.android.commons.util.SharedPrefHelperBase;
import com.beltavio.android.utils.context.BeltavioUtils;

public class UiSharedPreferences extends SharedPrefHelperBase {

    public static final String RATE_DIALOG_SHOWN_TIME = "rate_dialog_shown_time";

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static UiSharedPreferences sInstance = new UiSharedPreferences();

    public static UiSharedPreferences getInstance() {
        return sInstance;
    }

    @Override
    protected Context getContext() {
        return BeltavioUtils.getAppContext();
    }

    /**
     * For tracker "T1" and version "2.0" the key is "T1_2.0".
     */
    private String getFirmwareUpdateKey(String trackerId, String version) {
        return trackerId + "_" + version;
    }


    /**
     * Returns 0 when this tracker and version pair was never checked.
     */
    public long getLastCheck(String trackerId, String version) {
        return mPrefs.getLong(getFirmwareUpdateKey(trackerId, version), 0);
    }

    public long rateDialogLastShown() {
        return mPrefs.getLong(RATE_DIALOG_SHOWN_TIME, 0);
    }

    public void rateDialogShown() {
        mPrefs.edit().putLong(RATE_DIALOG_SHOWN_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Uses the same key scheme as getLastCheck, so firmwareName must be the same string passed
     * there as version.
     */
    public void setLastCheckNow(String trackerId, String firmwareName) {
        mPrefs.edit().putLong(getFirmwareUpdateKey(trackerId, firmwareName), System.currentTimeMillis()).apply();
    }

}
