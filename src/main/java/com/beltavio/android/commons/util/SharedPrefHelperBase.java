/*
 * Stores login, token, user and app-update state in one SharedPreferences file named by
 * getPrefKey, and moves the auth token into an encrypted store. Subclasses only supply getContext,
 * which is called during construction: first by the encryptedPreferences initializer, then to open
 * the file. getCutOffAppVersionObservable combines the update-related keys reactively, so writes
 * from setAppVersionCodeAndTime or the remind-me-later methods produce a new CutOffVersionResult.
 * Login state is spread over several keys that logout resets together.
 */
package com.beltavio.android.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.gson.Gson;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.beltavio.android.commons.data.models.user.UserModel;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.log.TTLog;

import io.reactivex.Observable;

import javax.annotation.Nullable;

public abstract class SharedPrefHelperBase {

    /**
     * Uses the base class literal, so every subclass logs with the same tag: "class " followed by
     * the full class name.
     */
    protected final String TAG = SharedPrefHelperBase.class.toString();

    private static final String KEY_TOKEN = "token";
    /**
     * Key in the encrypted store. KEY_TOKEN holds the older plain copy that getToken migrates
     * from.
     */
    private static final String KEY_TOKEN_ENCRYPTED = "token2";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGGED_IN_USER = "key_logged_in_user";
    private static final String KEY_LOGGED_IN_USER_ID = "logged_in_user_Id";
    /**
     * Older key, read only as a fallback by getLoggedInUser, which copies its value to
     * KEY_LOGGED_IN_USER.
     */
    private static final String KEY_LOGGED_IN_USER_OLD = "last_loggedin_user";
    private static final String KEY_IS_FACEBOOK_USER = "is_facebook_user";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_DATABASE_VERSION = "database_version";
    private static final String KEY_EXPIRY = "expiry";
    public static final String KEY_DEBUGMODE = "debugmode";
    public static final String KEY_MINAPP_VERSION = "min_app_version";
    public static final String KEY_MINOS_VERSION = "min_os_version";
    static final String KEY_CUT_OFF_VERSION = "cut_off_version";
    /**
     * Holds seconds, since the cut-off check multiplies it by 1000 before comparing it with the
     * clock in milliseconds.
     */
    static final String KEY_MINAPP_SHOWTIME = "min_app_showtime";
    /**
     * 1000*60*60*24*10 = 864,000,000, which still fits in an int.
     */
    public static final int MS_10_DAYS = 1000 * 60 * 60 * 24 * 10;
    private static final String KEY_APPUPDATE_REMINDMELATERTIME = "min_app_remindmelater";
    private static final String KEY_ANDROIDUPDATE_REMINDMELATERTIME = "os_update_remindmelater";
    private static final String KEY_APP_OPENING_COUNT = "opening_count";
    private static final String KEY_ONBOARDING_SHOWN = "show_onboarding";


    protected SharedPreferences mPrefs;
    protected RxSharedPreferences mRxPreferences;

    /**
     * Runs before the constructor body, so a subclass's getContext must already work at that
     * point, before the subclass's own fields are set.
     */
    protected EncryptedPreferences encryptedPreferences = new EncryptedPreferences.Builder(getContext()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

    private EncryptedPreferences getEncryptedPreferences() {
        return encryptedPreferences;
    }


    protected SharedPrefHelperBase() {

        // initialize shared prefs
        if (mPrefs == null) {
            String prefsKey = getPrefKey();
            // The Rx wrapper sits on the same SharedPreferences, so writes through mPrefs also
            // reach the observables.
            mPrefs = getContext().getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
            mRxPreferences = RxSharedPreferences.create(mPrefs);
        }
    }

    public void appOpened() {
        // A missing count reads as 0, so the first call stores 1.
        int count = mPrefs.getInt(KEY_APP_OPENING_COUNT, 0) + 1;
        mPrefs.edit().putInt(KEY_APP_OPENING_COUNT, count).apply();
        TTLog.i(TAG, "app opened, count set to => " + count);
    }

    public int getAppOpenedCount() {
        int count = mPrefs.getInt(KEY_APP_OPENING_COUNT, 0);
        TTLog.i(TAG, "app opened count => " + count);
        return count;
    }

    protected abstract Context getContext();

    protected String getPrefKey() {
        return getContext().getPackageName();
    }

    /**
     * combineLatest emits once all six preferences have a value and again whenever any of them
     * changes, so the result is recomputed after each version or reminder write. Example:
     * minAppVersion 120, cut-off time 1,600,000,000 s, appVersion 110 and no reminder give
     * showOldAppVersion true once the clock passes 1,600,000,000,000 ms.
     */
    public Observable<CutOffVersionResult> getCutOffAppVersionObservable(int appVersion, int osVersion) {

            // combineLatest takes the latest value of each preference and passes them to CutOffParams
            // in argument order, which must match the constructor's parameter order.
            return Observable.combineLatest(
                    mRxPreferences.getInteger(KEY_CUT_OFF_VERSION, 0).asObservable(),
                    mRxPreferences.getLong(KEY_MINAPP_SHOWTIME, 0L).asObservable(),
                    mRxPreferences.getInteger(KEY_MINAPP_VERSION, 0).asObservable(),
                    mRxPreferences.getInteger(KEY_MINOS_VERSION, 0).asObservable(),
                    mRxPreferences.getLong(KEY_APPUPDATE_REMINDMELATERTIME, 0L).asObservable(),
                    mRxPreferences.getLong(KEY_ANDROIDUPDATE_REMINDMELATERTIME, 0L).asObservable(),
                    CutOffParams::new)
                    .map(cutOffParams -> {
                        CutOffVersionResult result = new CutOffVersionResult();

                        // The old-version prompt needs a positive minimum, a positive time and an
                        // app below that minimum. A 0 in either stored value turns it off.
                        if ((cutOffParams.minAppVersion > 0) &&
                                ((cutOffParams.cutOffTimeSeconds > 0)) &&
                                (appVersion < cutOffParams.minAppVersion)
                                ) {

                            // A reminder later than the cut-off time takes precedence and keeps
                            // the prompt hidden until the reminder time passes.
                            // remindMeLaterAppUpdate sets that reminder ten days ahead.
                            if (cutOffParams.remindMeLaterTime > (cutOffParams.cutOffTimeSeconds * 1000)) {
                                result.showOldAppVersion = System.currentTimeMillis() > cutOffParams.remindMeLaterTime;
                            } else {
                                if (appVersion < cutOffParams.minAppVersion) {
                                    result.showOldAppVersion = System.currentTimeMillis() > (cutOffParams.cutOffTimeSeconds * 1000);
                                }
                            }
                        }

                        // A stored cut-off of 0 never triggers this for non-negative app versions.
                        if (appVersion < cutOffParams.cutOffVersion) {
                            result.showCutOffAppVersion = true;
                        }
                        if (osVersion < cutOffParams.minOsVersion) {

                            // The OS cut-off flag is set only when the app is also below its
                            // cut-off version.
                            if (result.showCutOffAppVersion) {
                                result.showCutOffOsVersion = true;
                            }

                            // With no reminder stored the time is 0, so this is true as soon as
                            // the OS is below the minimum.
                            result.showOldOsVersion= System.currentTimeMillis() > cutOffParams.androidUpdateRemindMeLaterTime;
                        }
                        return result;
                    });



    }

    public long getDatabaseVersion() {
        return mPrefs.getLong(KEY_DATABASE_VERSION, 0);
    }

    public long getExpiry() {
        // -1 means no expiry was stored, and isTokenExpired treats it as expired.
        long expiry = mPrefs.getLong(KEY_EXPIRY, -1);
        TTLog.i(TAG, "getExpiry => " + expiry);
        return expiry;
    }

    public String getLoggedInUser() {
        String loggedInUser = mPrefs.getString(KEY_LOGGED_IN_USER, null);
        // Migrates the old key on first read, so later calls find the value under
        // KEY_LOGGED_IN_USER.
        if (loggedInUser == null) {
            loggedInUser = mPrefs.getString(KEY_LOGGED_IN_USER_OLD, null);
            if (loggedInUser != null) {
                setLoggedInUser(loggedInUser);
            }
        }
        TTLog.i(TAG, "getLoggedInUser => " + loggedInUser);
        return loggedInUser;
    }

    public String getLoggedInUserId() {
        // Returns an empty string, not null, when no id is stored.
        String loggedInUserId = mPrefs.getString(KEY_LOGGED_IN_USER_ID, "");
        TTLog.i(TAG, "getLoggedInUserId => " + loggedInUserId);
        return loggedInUserId;
    }

    public String getPushToken() {
        String pushToken = mPrefs.getString(KEY_PUSH_TOKEN, null);
        // Logs only whether a token exists, never its value.
        TTLog.i(TAG, "getPushToken => " + (pushToken != null ? "***" : null));
        return pushToken;
    }

    public String getToken() {
        long startTime = System.currentTimeMillis();
        String userToken = mPrefs.getString(KEY_TOKEN, null);
        String userEncryptedToken = getEncryptedPreferences().getString(KEY_TOKEN_ENCRYPTED, null);
        // The encrypted copy wins. A plain copy found beside it is blanked, so only one copy
        // remains.
        if (!TextUtils.isEmpty(userEncryptedToken)){
                // user token exist in enc
                if (!TextUtils.isEmpty(userToken)) {
                    mPrefs.edit().putString(KEY_TOKEN, "").apply();
                }
                userToken = userEncryptedToken;
        } else if (!TextUtils.isEmpty(userToken)) {
                // token exist in old shared pref and not in the encrypted place
                if (!TextUtils.isEmpty(userToken) && TextUtils.isEmpty(userEncryptedToken) ) {
                    // With only a plain copy, it is copied into the encrypted store and returned
                    // as is. The next call then takes the first branch and blanks the plain key.
                    getEncryptedPreferences().edit().putString(KEY_TOKEN_ENCRYPTED, userToken).apply();
                }
        } else {
                // Neither store holds a token here, so this returns null or an empty string.
                userToken = userEncryptedToken;
        }
        TTLog.i(TAG, "Time for get token:" + (System.currentTimeMillis() - startTime));
        return userToken;
    }

    public UserModel getUser() {
        String userStr = mPrefs.getString(KEY_USER, null);

        // setUser(null) stores Gson's "null" text, which parses back to null here.
        return userStr != null ? new Gson().fromJson(userStr, UserModel.class) : null;
    }

    public boolean isDebugMode() {
        return mPrefs.getBoolean(KEY_DEBUGMODE, false);
    }

    public boolean isFacebookUser() {
        boolean isFastUser = mPrefs.getBoolean(KEY_IS_FACEBOOK_USER, false);
        TTLog.i(TAG, "isFacebookUser => " + isFastUser);
        return isFastUser;
    }

    public boolean isFirstStart() {
        // Reads and then clears the flag, so only the very first call ever returns true.
        boolean isFirstStart = mPrefs.getBoolean(KEY_FIRST_START, true);
        mPrefs.edit().putBoolean(KEY_FIRST_START, false).apply();
        TTLog.d(TAG, "isFirstStart => " + isFirstStart);
        return isFirstStart;
    }

    public boolean isLoggedIn() {
        boolean isLoggedIn = isTokenAvailable();
        TTLog.i(TAG, "isLoggedIn() => " + isLoggedIn);
        return isLoggedIn;
    }

    public boolean isOnboardingShown() {
        boolean isOnboardingShown = mPrefs.getBoolean(KEY_ONBOARDING_SHOWN, false);
        TTLog.d(TAG, "isOnboardingShown => " + isOnboardingShown);
        return isOnboardingShown;
    }

    public boolean isTokenAvailable() {
        // True if either store holds a non-empty token, so a plain token not yet migrated still
        // counts as logged in.
        boolean isTokenAvailable = !TextUtils.isEmpty(getEncryptedPreferences().getString(KEY_TOKEN_ENCRYPTED, null)) || !TextUtils.isEmpty(mPrefs.getString(KEY_TOKEN, null));
        TTLog.i(TAG, "isTokenAvailable => " + isTokenAvailable);
        return isTokenAvailable;
    }

    public Boolean isTokenExpired() {
        // Compares the stored expiry with the current time in seconds. The default of -1 always
        // counts as expired.
        boolean tokenExpired = getExpiry() <= (System.currentTimeMillis() / 1000);
        TTLog.i(TAG, "isTokenExpired =>  " + tokenExpired);
        return tokenExpired;
    }

    public void logout() {
        TTLog.i(TAG, "logging out...");
        // Clears both the encrypted and the plain copy of the token.
        setToken("");
        mPrefs.edit().putString(KEY_TOKEN, "").apply();
        // With both token copies blanked and the expiry back at -1, isLoggedIn returns false and
        // isTokenExpired returns true after this.
        setLoggedInUser(null);
        setLoggedInUserId(null);
        setExpiry(-1);
        setIsFacebookUser(false);
        setUser(null);
    }

    public void remindMeLaterAndroidUpdate() {
        // Stores an absolute time in milliseconds, which the cut-off observable reads as the OS
        // reminder.
        mPrefs.edit().putLong(KEY_ANDROIDUPDATE_REMINDMELATERTIME, System.currentTimeMillis() + MS_10_DAYS).apply();
    }

    public void remindMeLaterAppUpdate() {
        mPrefs.edit().putLong(KEY_APPUPDATE_REMINDMELATERTIME, System.currentTimeMillis() + MS_10_DAYS).apply();
    }

    public void setDataBaseVersion(long dataBaseVersion) {
        mPrefs.edit().putLong(KEY_DATABASE_VERSION, dataBaseVersion).apply();
    }

    public void setDebugMode(boolean debug) {
        mPrefs.edit().putBoolean(KEY_DEBUGMODE, debug).apply();
    }

    public void setExpiry(long expiry) {
        mPrefs.edit().putLong(KEY_EXPIRY, expiry).apply();
        TTLog.i(TAG, "setExpiry => " + expiry);
    }

    public void setIsFacebookUser(boolean isFacebookUser) {
        mPrefs.edit().putBoolean(KEY_IS_FACEBOOK_USER, isFacebookUser).apply();
        TTLog.i(TAG, "setIsFacebookUser => " + isFacebookUser);
    }

    public void setLoggedInUser(String email) {
        mPrefs.edit().putString(KEY_LOGGED_IN_USER, email).apply();
        TTLog.i(TAG, "setLoggedInUser => " + email);
    }

    public void setLoggedInUserId(String userId) {
        mPrefs.edit().putString(KEY_LOGGED_IN_USER_ID, userId).apply();
        TTLog.i(TAG, "setLoggedInUserId => " + userId);
    }

    public void setOnboardingShown(boolean isOnboardingShown) {
        mPrefs.edit().putBoolean(KEY_ONBOARDING_SHOWN, isOnboardingShown).apply();
        TTLog.d(TAG, "setOnboardingShown => " + isOnboardingShown);
    }

    public void setPushToken(String pushToken) {
        mPrefs.edit().putString(KEY_PUSH_TOKEN, pushToken).apply();
        TTLog.i(TAG, "setPushToken => " + (pushToken != null ? "***" : null));
    }

    public void setToken(@Nullable String token) {
        long startTime = System.currentTimeMillis();
        // Null is stored as an empty string, but BeltavioRetrofit receives the token unchanged,
        // including null.
        getEncryptedPreferences().edit().putString(KEY_TOKEN_ENCRYPTED, (token == null) ? "" : token).apply();
        BeltavioRetrofit.getInstance().setToken(token);
        TTLog.i(TAG, "Time for set token:" + (System.currentTimeMillis() - startTime));

    }

    public void setUser(UserModel user) {
        // Stores the user as JSON, which getUser reads back.
        mPrefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * Fields are in the order combineLatest supplies them. cutOffTimeSeconds is in seconds; both
     * remind-me-later times are in milliseconds.
     */
    private static class CutOffParams {
        final int cutOffVersion;
        final long cutOffTimeSeconds;
        final int minAppVersion;
        final int minOsVersion;
        final long remindMeLaterTime;
        final long androidUpdateRemindMeLaterTime;

        /**
         * Parameter order must match the source order in the combineLatest call, because swapping
         * two sources of the same type would swap their values without any error.
         */
        CutOffParams(int cutOffVersion,
                     long cutOffTimeSeconds,
                     int minAppVersion,
                     int minOsVersion,
                     long remindMeLaterTime,
                     long androidUpdateRemindMeLaterTime) {
            this.cutOffVersion = cutOffVersion;
            this.cutOffTimeSeconds = cutOffTimeSeconds;
            this.minAppVersion = minAppVersion;
            this.minOsVersion = minOsVersion;
            this.remindMeLaterTime = remindMeLaterTime;
            this.androidUpdateRemindMeLaterTime = androidUpdateRemindMeLaterTime;
        }

        @Override
        public String toString() {
            return "CutOffParams{" +
                    "cutOffVersion=" + cutOffVersion +
                    ", cutOffTimeSeconds=" + cutOffTimeSeconds +
                    ", minAppVersion=" + minAppVersion +
                    ", minOsVersion=" + minOsVersion +
                    ", remindMeLaterTime=" + remindMeLaterTime +
                    '}';
        }
    }

    /**
     * Every flag defaults to false, and only the map in getCutOffAppVersionObservable sets any of
     * them to true.
     */
    public static class CutOffVersionResult {
        public boolean showCutOffAppVersion;
        public boolean showCutOffOsVersion;
        public boolean showOldAppVersion;
        public boolean showOldOsVersion;

    }

}
