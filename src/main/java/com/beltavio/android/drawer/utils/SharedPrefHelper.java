package com.beltavio.android.drawer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The drawer dialogs' stored state: per dialog id a "show again" flag and the number of app opens
 * counted since the dialog was registered or last reset.
 */
public class SharedPrefHelper {
    private static final String PREFS_NAME = "drawer_prefs";
    private static final String KEY_DIALOG_IDS = "dialog_ids";
    private static final String KEY_SHOW_AGAIN = "show_again_";
    private static final String KEY_APP_OPENED = "app_opened_";

    private final SharedPreferences mPrefs;

    public SharedPrefHelper(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts one app open for every registered dialog.
     */
    public void appOpened() {
        final SharedPreferences.Editor editor = mPrefs.edit();
        for (String id : mPrefs.getStringSet(KEY_DIALOG_IDS, new HashSet<>())) {
            editor.putInt(KEY_APP_OPENED + id, mPrefs.getInt(KEY_APP_OPENED + id, 0) + 1);
        }
        editor.apply();
    }

    /**
     * Registers the dialog id once, so app opens are counted for it from then on.
     */
    public void initDialog(int dialogId) {
        final Set<String> ids = new HashSet<>(mPrefs.getStringSet(KEY_DIALOG_IDS, new HashSet<>()));
        if (ids.add(String.valueOf(dialogId))) {
            mPrefs.edit()
                    .putStringSet(KEY_DIALOG_IDS, ids)
                    .putBoolean(KEY_SHOW_AGAIN + dialogId, true)
                    .putInt(KEY_APP_OPENED + dialogId, 0)
                    .apply();
        }
    }

    public boolean showAgain(int dialogId) {
        return mPrefs.getBoolean(KEY_SHOW_AGAIN + dialogId, true);
    }

    public void setShowAgain(boolean showAgain, int dialogId) {
        mPrefs.edit().putBoolean(KEY_SHOW_AGAIN + dialogId, showAgain).apply();
    }

    public int getAppOpenedCount(int dialogId) {
        return mPrefs.getInt(KEY_APP_OPENED + dialogId, 0);
    }

    public void resetAppOpenedCount(int dialogId) {
        mPrefs.edit().putInt(KEY_APP_OPENED + dialogId, 0).apply();
    }
}
