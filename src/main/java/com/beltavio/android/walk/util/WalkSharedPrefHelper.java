/*
 * Stores walk state and small UI flags in shared preferences through the mPrefs field inherited
 * from SharedPrefHelperBase, and is reached as a lazily created singleton. Setters write with
 * apply(), so the new value is visible to the getters at once while the disk write happens in the
 * background. Stored times read back as -1 when never written. The public sharing hint uses a
 * stored counter that each check increments.
 */
package com.beltavio.android.walk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.android.gms.maps.GoogleMap;
import com.beltavio.android.commons.util.SharedPrefHelperBase;
import com.beltavio.android.walk.util.app.MyApplication;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class WalkSharedPrefHelper extends SharedPrefHelperBase {

   private static WalkSharedPrefHelper sInstance;
   private static final String ELAPSED_TIME = "elapsed_time";
   private static final String IMAGE_LOCATION = "image_location";
   private static final String MAP_TYPE = "map_type";
   private static final String PAUSE_TIME = "pause_time";
   private static final String START_TIME = "start_time";
   private static final String KEY_FIRST_REMINDER_SCHEDULED = "first_reminder_scheduled";
   private static final String PUBLICSHARING_HIGHLIGHTING_COUNT = "public_highlighting_count";
   private static final String PUBLICSHARING_WHATSNEW_SHOWN = "publicsharing_whatsnew_shown";

   /**
    * List of counts on which we show the PublicSharingHighlighting
    */
   private static final List<Long> sBackoffList = Arrays.asList(1L, 2L, 4L, 8L, 16L);

   private WalkSharedPrefHelper() {
   }

   public static WalkSharedPrefHelper getInstance() {
      if (sInstance == null) {
         sInstance = new WalkSharedPrefHelper();
      }
      return sInstance;
   }

   /**
    * Writing 17, one past the last backoff step, means each later check increments to 18 or more,
    * which is never in the list, so the hint stops appearing.
    */
   public void dismissLiveHintPermanently() {
      mPrefs.edit()
          .putLong(PUBLICSHARING_HIGHLIGHTING_COUNT, 17)
          .apply();
   }

   public void firstReminderScheduled() {
      mPrefs.edit().putBoolean(KEY_FIRST_REMINDER_SCHEDULED, true).apply();
   }

   @Override
   protected Context getContext() {
      return MyApplication.getContext();
   }

   public long getElapsedTime() {
      // Returns -1 when no elapsed time has been stored; start and pause times use the same
      // default.
      return mPrefs.getLong(ELAPSED_TIME, -1);
   }

   public String getImageLocation() {
      String defaultLocation = mPrefs.getString(IMAGE_LOCATION, null);
      // The fallback directory under external storage is created if needed but not written back to
      // the preferences, so it is worked out again on every call until setImageLocation stores a
      // path.
      if (defaultLocation == null) {
         File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PetWalkResources/walk_images/");

         //noinspection ResultOfMethodCallIgnored
         file.mkdirs();
         defaultLocation = file.getAbsolutePath();
      }
      return defaultLocation;
   }

   @Override
   public String getLoggedInUser() {
      return super.getLoggedInUser();
   }

   @Override
   public String getLoggedInUserId() {
      return super.getLoggedInUserId();
   }

   public int getMapType() {
      // Falls back to the normal map type when none has been stored.
      return mPrefs.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
   }

   public long getPauseTime() {
      return mPrefs.getLong(PAUSE_TIME, -1);
   }

   public SharedPreferences getPreferences() {
      return mPrefs;
   }

   public boolean getPublicSharingWhatsNewShown() {
      return mPrefs.getBoolean(PUBLICSHARING_WHATSNEW_SHOWN, false);
   }

   public long getStartTime() {
      return mPrefs.getLong(START_TIME, -1);
   }

   @Override
   public String getToken() {
      return super.getToken();
   }

   public boolean isFirstReminderScheduled() {
      return mPrefs.getBoolean(KEY_FIRST_REMINDER_SCHEDULED, false);
   }

   /**
    * Sets the elapsedTime for the current walk
    */
   public void setElapsedTime(long elapsedTime) {
      mPrefs.edit().putLong(ELAPSED_TIME, elapsedTime).apply();
   }

   public void setImageLocation(String imageLocation) {
      mPrefs.edit().putString(IMAGE_LOCATION, imageLocation).apply();
   }

   public void setMapType(int mapType) {
      mPrefs.edit().putInt(MAP_TYPE, mapType).apply();
   }

   public void setPauseTime(long pauseTime) {
      mPrefs.edit().putLong(PAUSE_TIME, pauseTime).apply();
   }

   public void setPublicSharingWhatsNewShown(boolean shown) {
      mPrefs.edit()
          .putBoolean(PUBLICSHARING_WHATSNEW_SHOWN, shown)
          .apply();
   }

   public void setStartTime(long startTime) {
      mPrefs.edit().putLong(START_TIME, startTime).apply();
   }

   @Override
   public void setToken(String token) {
      super.setToken(token);
   }

   /**
    * Increments the stored highlighting count and checks it against the backoff steps (1, 2, 4, 8, 16)
    * to decide whether the public sharing highlighting should be shown again.
    *
    * @return true if highlighting should be shown
    */
   public boolean shouldShowPublicSharingHintWithBackoff() {
      // The count starts at 0 when never stored, so the first call stores 1 and returns true.
      // Calls two, four, eight and sixteen also return true, three or five do not, and from the
      // seventeenth call on it always returns false.
      Long oldCount = mPrefs.getLong(PUBLICSHARING_HIGHLIGHTING_COUNT, 0);

      oldCount++;

      mPrefs.edit()
          .putLong(PUBLICSHARING_HIGHLIGHTING_COUNT, oldCount)
          .apply();

      // oldCount is a boxed Long and the list holds Long values, so contains matches by numeric
      // value through Long.equals.
      return sBackoffList.contains(oldCount);
   }

}
