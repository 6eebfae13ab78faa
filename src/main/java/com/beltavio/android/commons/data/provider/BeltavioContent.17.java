package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {

   public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

   public static final class tracker extends BeltavioContent {

   /**
    * Column definitions of tracker.
    */
   public static enum Columns implements ColumnMetadata {
      _ID("_id", "integer"),
      _REMOTE_ID("_remoteId", "text"),
      _VERSION("_version", "text"),
      REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
      HW_ID("hw_id", "text"),
      HW_TYPE("hw_type", "text"),
      DEVICE_POS_REPORT("device_pos_report", "text"),
      DEVICE_HW_REPORT("device_hw_report", "text"),
      MODEL_NUMBER("model_number", "text"),
      STATE("state", "text"),
      LIVE_TRACKING_STATE("live_tracking_state", "text"),
      LED_CONTROL_STATE("led_control_state", "text"),
      BUZZER_CONTROL_STATE("buzzer_control_state", "text"),
      HW_EDITION("hw_edition", "text"),
      BLUETOOTH_MAC("bluetooth_mac", "text"),
      READ_ONLY("read_only", "integer"),
      PARENTTYPE("parenttype", "text"),
      PARENTID("parentid", "integer"),
      /**
       * Stored as "real", unlike the integer and text columns around it.
       */
      LAST_SYNC_TIME("lastSyncTime", "real"),
      LED_ENABLED("led_enabled", "integer"),
      STATE_REASON("state_reason", "text"),
      CAPABILITIES("capabilities", "text"),
      SELF_TEST_AVAILABLE("self_test_available", "integer");

      private final String mName;
      private final String mType;

      private Columns(String name, String type) {
         mName = name;
         mType = type;
      }

      @Override
      public int getIndex() {
         // The index is the declaration position, so reordering constants changes every index.
         return ordinal();
      }

      @Override
      public String getName() {
         return mName;
      }

      @Override
      public String getType() {
         return mType;
      }
   }

   }

   public static final class pee_poo extends BeltavioContent {

      /**
       * Tag used for logging.
       */
      private static final String LOG_TAG = "pee_poo";

      public static final String TABLE_NAME = "pee_poo";
      
      /**
       * Gives "vnd.android.cursor.dir/beltavio-pee_poo", the MIME type for a set of rows;
       * TYPE_ELEM_TYPE is the single-row form.
       */
      public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;
      
      public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;
      
      public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);
      
      public static final String[] PROJECTION = {
         Columns._ID.getName(),
         Columns._REMOTE_ID.getName(),
         Columns._VERSION.getName(),
         Columns.GEOTRACE_ID.getName(),
         Columns.LOCAL_GEOTRACE_ID.getName(),
         Columns.REMOTE_NEEDS_UPDATE.getName(),
         Columns.TYPE.getName(),
         Columns.LOCATION.getName(),
         Columns.DONE_AT.getName(),
         Columns.PARENTTYPE.getName(),
         Columns.PARENTID.getName(),
      };

      /**
       * Column definitions of pee_poo.
       */
      public static enum Columns implements ColumnMetadata {
         _ID("_id", "integer"),
         _REMOTE_ID("_remoteId", "text"),
         _VERSION("_version", "text"),
         GEOTRACE_ID("geotrace_id", "text"),
         LOCAL_GEOTRACE_ID("local_geotrace_id", "text"),
         REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
         TYPE("type", "text"),
         LOCATION("location", "text"),
         DONE_AT("done_at", "real"),
         PARENTTYPE("parenttype", "text"),
         PARENTID("parentid", "integer");

         private Columns(String name, String type) {
            mName = name;
            mType = type;
         }

         @Override
         public int getIndex() {
            // Matches the column position in PROJECTION only while PROJECTION lists columns in
            // this same order; both start with _ID at 0.
            return ordinal();
         }

         @Override
         public String getName() {
            return mName;
         }

         @Override
         public String getType() {
            return mType;
         }

         private final String mName;
         private final String mType;
      }

   /**
    * Constructor is private to prevent instantiation of this class.
    */
   private pee_poo() {}

   /**
    * Binds one row for the statement from getBulkInsertString(). The bind order must match that
    * column list exactly, and _ID is never bound, so SQLite assigns it through AUTOINCREMENT.
    */
   static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
      String s;
      
      // SQLite bind parameters are numbered from 1, not 0.
      int index = 1;

      s = values.getAsString(Columns._REMOTE_ID.getName()); 
      // A missing or null string is stored as "" rather than NULL, for every text column here.
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns._VERSION.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns.GEOTRACE_ID.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns.LOCAL_GEOTRACE_ID.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      // The value must be present: getAsLong returns a Long, and unboxing a null throws
      // NullPointerException. The same applies to DONE_AT and PARENTID.
      statement.bindLong(index++, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName())); // Integer

      s = values.getAsString(Columns.TYPE.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns.LOCATION.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      statement.bindDouble(index++, values.getAsDouble(Columns.DONE_AT.getName())); // Real

      s = values.getAsString(Columns.PARENTTYPE.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      statement.bindLong(index++, values.getAsLong(Columns.PARENTID.getName())); // Integer
   }


   /**
    * Creates a pee_poo table in the given database.
    *
    * @param db The SQLiteDatabase to create the table in.
    */
   public static void createTable(SQLiteDatabase db) {
      // _ID uses the "integer" type so that PRIMARY KEY AUTOINCREMENT is accepted by SQLite.
      db.execSQL(
               "CREATE TABLE " + TABLE_NAME + " (" + 
      Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
      Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
      Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
      Columns.GEOTRACE_ID.getName() + " " + Columns.GEOTRACE_ID.getType() + ", " + 
      Columns.LOCAL_GEOTRACE_ID.getName() + " " + Columns.LOCAL_GEOTRACE_ID.getType() + ", " + 
      Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
      Columns.TYPE.getName() + " " + Columns.TYPE.getType() + ", " + 
      Columns.LOCATION.getName() + " " + Columns.LOCATION.getType() + ", " + 
      Columns.DONE_AT.getName() + " " + Columns.DONE_AT.getType() + ", " + 
      Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
      Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() +
               ");");
   }


   static String getBulkInsertString() {
      // Ten columns and ten placeholders; adding a column means changing this list, the
      // placeholder count and bindValuesInBulkInsert together.
      return "INSERT INTO " + TABLE_NAME + " ( " + 
      Columns._REMOTE_ID.getName() + ", " + 
      Columns._VERSION.getName() + ", " + 
      Columns.GEOTRACE_ID.getName() + ", " + 
      Columns.LOCAL_GEOTRACE_ID.getName() + ", " + 
      Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + 
      Columns.TYPE.getName() + ", " + 
      Columns.LOCATION.getName() + ", " + 
      Columns.DONE_AT.getName() + ", " + 
      Columns.PARENTTYPE.getName() + ", " + 
      Columns.PARENTID.getName() +
            " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
   }

   /**
    * Upgrades a pee_poo table in the given database from an old version to a specific newer version.
    *
    * @param db The SQLiteDatabase to update the table in.
    * @param fromVersion               The version from which onwards the table will be updated.
    * @param toVersion                 The version to which the table will be updated.
    */
   public static void upgradeTable(SQLiteDatabase db, int fromVersion, int toVersion) {
      // Starting at 5 or above, no schema change is applied; version just jumps to toVersion.
      int version = fromVersion;

      /**
       * Upgrade from any version lower than 5 -> will result in loss of data!!!
       */
      if (version < 5) {
         // Below version 5 the table is dropped and rebuilt empty, so every stored row is lost.
         Log.i(LOG_TAG, "Upgrading from version " + fromVersion + " to " + toVersion + ", data will be lost!");

         // drop the table if it exists otherwise we get errors
         db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

         createTable(db);

         // Returns before the version check, so this path never throws.
         return;
      }
      else if (version < toVersion) {
         version = toVersion;
      }

      // Only reached when fromVersion is 5 or more; a fromVersion above toVersion leaves version
      // unchanged and throws here.
      if (version != toVersion) {
         throw new IllegalStateException("Error upgrading the database to version " + toVersion);
      }
   }
   }

}
