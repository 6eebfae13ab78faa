package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {
  public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

  public static final class user_setting extends BeltavioContent {
    /**
     * getIndex() returns the ordinal, so the declaration order here must stay the same as in
     * PROJECTION and createTable. Reordering or inserting a constant in the middle shifts the
     * cursor index used for every later column.
     */
    public enum Columns implements ColumnMetadata {
      _ID("_id", "integer"),
      _REMOTE_ID("_remoteId", "text"),
      _VERSION("_version", "text"),
      REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
      PUSH_SETTINGS("push_settings", "text"),
      MAIL_SETTINGS("mail_settings", "text"),
      EMAIL("email", "text"),
      USER_FLAGGED("user_flagged", "integer"),
      METRIC_SYSTEM("metric_system", "integer"),
      PARENTTYPE("parenttype", "text"),
      PARENTID("parentid", "integer"),
      DISTANCE_UNIT("distance_unit", "text"),
      WEIGHT_UNIT("weight_unit", "text");


      private final String mName;
      private final String mType;

      private Columns(final String pName, final String pType) {
        mName = pName;
        mType = pType;
      }

      public int getIndex() {
        return ordinal();
      }

      public String getName() {
        return mName;
      }

      public String getType() {
        return mType;
      }
    }

    private static final String LOG_TAG = user_setting.class.getSimpleName();

    public static final String TABLE_NAME = "user_setting";

    public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

    /**
     * MIME types a provider reports for one row (item) and for a set of rows (dir) of this table.
     */
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

    public static final String[] PROJECTION = new String[] { Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.PUSH_SETTINGS.getName(), Columns.MAIL_SETTINGS.getName(), Columns.EMAIL.getName(), Columns.USER_FLAGGED.getName(), Columns.METRIC_SYSTEM.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.DISTANCE_UNIT.getName(), Columns.WEIGHT_UNIT.getName()};

    /**
     * Only static members, so no instances are created.
     */
    private user_setting() {
      super();
    }

    static void bindValuesInBulkInsert(final SQLiteStatement pSqLiteStatement, final ContentValues pContentValues) {
      final String remoteIdValue = pContentValues.getAsString(Columns._REMOTE_ID.getName());
      pSqLiteStatement.bindString(1, remoteIdValue != null ? remoteIdValue : "");
      final String versionValue = pContentValues.getAsString(Columns._VERSION.getName());
      pSqLiteStatement.bindString(2, versionValue != null ? versionValue : "");
      pSqLiteStatement.bindLong(3, pContentValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
      final String pushSettingsValue = pContentValues.getAsString(Columns.PUSH_SETTINGS.getName());
      pSqLiteStatement.bindString(4, pushSettingsValue != null ? pushSettingsValue : "");
      final String mailSettingsValue = pContentValues.getAsString(Columns.MAIL_SETTINGS.getName());
      pSqLiteStatement.bindString(5, mailSettingsValue != null ? mailSettingsValue : "");
      final String emailValue = pContentValues.getAsString(Columns.EMAIL.getName());
      pSqLiteStatement.bindString(6, emailValue != null ? emailValue : "");
      pSqLiteStatement.bindLong(7, pContentValues.getAsLong(Columns.USER_FLAGGED.getName()));
      pSqLiteStatement.bindLong(8, pContentValues.getAsLong(Columns.METRIC_SYSTEM.getName()));
      final String parenttypeValue = pContentValues.getAsString(Columns.PARENTTYPE.getName());
      pSqLiteStatement.bindString(9, parenttypeValue != null ? parenttypeValue : "");
      pSqLiteStatement.bindLong(10, pContentValues.getAsLong(Columns.PARENTID.getName()));
      final String distanceUnit = pContentValues.getAsString(Columns.DISTANCE_UNIT.getName());
      pSqLiteStatement.bindString(11, distanceUnit != null ? distanceUnit : "");
      final String weightUnit = pContentValues.getAsString(Columns.WEIGHT_UNIT.getName());
      pSqLiteStatement.bindString(12, weightUnit != null ? weightUnit : "");
    }

    public static void createTable(final SQLiteDatabase db) {
      db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PUSH_SETTINGS.getName() + " " + Columns.PUSH_SETTINGS.getType() + ", " + Columns.MAIL_SETTINGS.getName() + " " + Columns.MAIL_SETTINGS.getType() + ", " + Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", " + Columns.USER_FLAGGED.getName() + " " + Columns.USER_FLAGGED.getType() + ", " + Columns.METRIC_SYSTEM.getName() + " " + Columns.METRIC_SYSTEM.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DISTANCE_UNIT.getName() + " " + Columns.DISTANCE_UNIT.getType() + ", " + Columns.WEIGHT_UNIT.getName() + " " + Columns.WEIGHT_UNIT.getType() + ");");
    }

    static String getBulkInsertString() {
      return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", " + Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + Columns.PUSH_SETTINGS.getName() + ", " + Columns.MAIL_SETTINGS.getName() + ", " + Columns.EMAIL.getName() + ", " + Columns.USER_FLAGGED.getName() + ", " + Columns.METRIC_SYSTEM.getName() + ", " + Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName() + ", " + Columns.DISTANCE_UNIT.getName() + ", " + Columns.WEIGHT_UNIT.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public static void upgradeTable(final SQLiteDatabase db, int oldVersion, final int newVersion) {
      // Tables older than 3 are not migrated; they are dropped and rebuilt empty. The early return
      // also skips the final version check.
      if (oldVersion < 3) {
        Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        createTable(db);

        return;
      }

      // Schema 39 added distance_unit and weight_unit. The table is rebuilt through a _tmp copy,
      // and existing rows get '' in both new columns.
      if (oldVersion < 39) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PUSH_SETTINGS.getName() + " " + Columns.PUSH_SETTINGS.getType() + ", " + Columns.MAIL_SETTINGS.getName() + " " + Columns.MAIL_SETTINGS.getType() + ", " + Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", " + Columns.USER_FLAGGED.getName() + " " + Columns.USER_FLAGGED.getType() + ", " + Columns.METRIC_SYSTEM.getName() + " " + Columns.METRIC_SYSTEM.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DISTANCE_UNIT.getName() + " " + Columns.DISTANCE_UNIT.getType() + ", " + Columns.WEIGHT_UNIT.getName() + " " + Columns.WEIGHT_UNIT.getType() + ");");
        // INSERT ... SELECT maps columns by position, so the eleven selected columns plus the two
        // '' literals must match the 13 columns of _tmp in order. The type word after each name
        // only acts as a result alias.
        db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp SELECT " + Columns._ID.getName() + " " + Columns._ID.getType() + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PUSH_SETTINGS.getName() + " " + Columns.PUSH_SETTINGS.getType() + ", " + Columns.MAIL_SETTINGS.getName() + " " + Columns.MAIL_SETTINGS.getType() + ", " + Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", " + Columns.USER_FLAGGED.getName() + " " + Columns.USER_FLAGGED.getType() + ", " + Columns.METRIC_SYSTEM.getName() + " " + Columns.METRIC_SYSTEM.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", '', '' " + "FROM " + TABLE_NAME + ";");
        // The original table must be dropped before the rename, because _tmp cannot take a name
        // that is still in use.
        db.execSQL("DROP TABLE " + TABLE_NAME + ";");
        db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
        oldVersion = 39;
      }

      // Any target version other than 39 fails here, so a schema change beyond 39 needs its own
      // step above this check.
      if (oldVersion != newVersion) {
        throw new IllegalStateException("Error upgrading the database to version " + newVersion);
      }
    }
  }

  public static final class share extends BeltavioContent {
    /**
     * Declaration order must match PROJECTION and createTable, because getIndex() returns the
     * ordinal.
     */
    public enum Columns implements ColumnMetadata {
      _ID("_id", "integer"),
      _REMOTE_ID("_remoteId", "text"),
      _VERSION("_version", "text"),
      REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
      OWNER_NAME("owner_name", "text"),
      INVITEE_EMAIL("invitee_email", "text"),
      STATUS("status", "text"),
      EXPIRES_AT("expires_at", "real"),
      LOCAL_TRACKER_ID("local_tracker_id", "text"),
      TRACKER_ID("tracker_id", "text"),
      OWNER_ID("owner_id", "text"),
      INVITEE_ID("invitee_id", "text"),
      PARENTTYPE("parenttype", "text"),
      PARENTID("parentid", "integer"),
      DEMO("demo", "integer");


      private final String mName;
      private final String mType;

      private Columns(final String pName, final String pType) {
        mName = pName;
        mType = pType;
      }

      public int getIndex() {
        return ordinal();
      }

      public String getName() {
        return mName;
      }

      public String getType() {
        return mType;
      }
    }

    private static final String LOG_TAG = share.class.getSimpleName();

    public static final String TABLE_NAME = "share";

    public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

    public static final String[] PROJECTION = new String[] { Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.OWNER_NAME.getName(), Columns.INVITEE_EMAIL.getName(), Columns.STATUS.getName(), Columns.EXPIRES_AT.getName(), Columns.LOCAL_TRACKER_ID.getName(), Columns.TRACKER_ID.getName(), Columns.OWNER_ID.getName(), Columns.INVITEE_ID.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.DEMO.getName()};

    private share() {
      super();
    }

    static void bindValuesInBulkInsert(final SQLiteStatement pSqLiteStatement, final ContentValues pContentValues) {
      final String remoteIdValue = pContentValues.getAsString(Columns._REMOTE_ID.getName());
      pSqLiteStatement.bindString(1, remoteIdValue != null ? remoteIdValue : "");
      final String versionValue = pContentValues.getAsString(Columns._VERSION.getName());
      pSqLiteStatement.bindString(2, versionValue != null ? versionValue : "");
      pSqLiteStatement.bindLong(3, pContentValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
      final String ownerNameValue = pContentValues.getAsString(Columns.OWNER_NAME.getName());
      pSqLiteStatement.bindString(4, ownerNameValue != null ? ownerNameValue : "");
      final String inviteeEmailValue = pContentValues.getAsString(Columns.INVITEE_EMAIL.getName());
      pSqLiteStatement.bindString(5, inviteeEmailValue != null ? inviteeEmailValue : "");
      final String statusValue = pContentValues.getAsString(Columns.STATUS.getName());
      pSqLiteStatement.bindString(6, statusValue != null ? statusValue : "");
      // expires_at is declared "real", so it is bound as a double and not as text.
      pSqLiteStatement.bindDouble(7, pContentValues.getAsDouble(Columns.EXPIRES_AT.getName()));
      final String localTrackerIdValue = pContentValues.getAsString(Columns.LOCAL_TRACKER_ID.getName());
      pSqLiteStatement.bindString(8, localTrackerIdValue != null ? localTrackerIdValue : "");
      final String trackerIdValue = pContentValues.getAsString(Columns.TRACKER_ID.getName());
      pSqLiteStatement.bindString(9, trackerIdValue != null ? trackerIdValue : "");
      final String ownerIdValue = pContentValues.getAsString(Columns.OWNER_ID.getName());
      pSqLiteStatement.bindString(10, ownerIdValue != null ? ownerIdValue : "");
      final String inviteeIdValue = pContentValues.getAsString(Columns.INVITEE_ID.getName());
      pSqLiteStatement.bindString(11, inviteeIdValue != null ? inviteeIdValue : "");
      final String parenttypeValue = pContentValues.getAsString(Columns.PARENTTYPE.getName());
      pSqLiteStatement.bindString(12, parenttypeValue != null ? parenttypeValue : "");
      pSqLiteStatement.bindLong(13, pContentValues.getAsLong(Columns.PARENTID.getName()));
      pSqLiteStatement.bindLong(14, pContentValues.getAsLong(Columns.DEMO.getName()));
    }

    public static void createTable(final SQLiteDatabase db) {
      db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.OWNER_NAME.getName() + " " + Columns.OWNER_NAME.getType() + ", " + Columns.INVITEE_EMAIL.getName() + " " + Columns.INVITEE_EMAIL.getType() + ", " + Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + Columns.LOCAL_TRACKER_ID.getName() + " " + Columns.LOCAL_TRACKER_ID.getType() + ", " + Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + Columns.OWNER_ID.getName() + " " + Columns.OWNER_ID.getType() + ", " + Columns.INVITEE_ID.getName() + " " + Columns.INVITEE_ID.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DEMO.getName() + " " + Columns.DEMO.getType() + ");");
    }

    /**
     * Has fourteen placeholders for fourteen columns. Keep the list, the count and the bind
     * indexes in step.
     */
    static String getBulkInsertString() {
      return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", " + Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + Columns.OWNER_NAME.getName() + ", " + Columns.INVITEE_EMAIL.getName() + ", " + Columns.STATUS.getName() + ", " + Columns.EXPIRES_AT.getName() + ", " + Columns.LOCAL_TRACKER_ID.getName() + ", " + Columns.TRACKER_ID.getName() + ", " + Columns.OWNER_ID.getName() + ", " + Columns.INVITEE_ID.getName() + ", " + Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName() + ", " + Columns.DEMO.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public static void upgradeTable(final SQLiteDatabase db, int oldVersion, final int newVersion) {
      // Tables older than 11 are dropped and recreated empty, losing their rows. The return skips
      // the final check.
      if (oldVersion < 11) {
        Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        createTable(db);

        return;
      }

      // Schema 31 added the demo column. Rows copied through _tmp get -1 for it.
      if (oldVersion < 31) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.OWNER_NAME.getName() + " " + Columns.OWNER_NAME.getType() + ", " + Columns.INVITEE_EMAIL.getName() + " " + Columns.INVITEE_EMAIL.getType() + ", " + Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + Columns.LOCAL_TRACKER_ID.getName() + " " + Columns.LOCAL_TRACKER_ID.getType() + ", " + Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + Columns.OWNER_ID.getName() + " " + Columns.OWNER_ID.getType() + ", " + Columns.INVITEE_ID.getName() + " " + Columns.INVITEE_ID.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DEMO.getName() + " " + Columns.DEMO.getType() + ");");
        // The fourteen selected columns plus the -1 literal must line up by position with the
        // fifteen columns of _tmp, because INSERT ... SELECT does not match by name.
        db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp SELECT " + Columns._ID.getName() + " " + Columns._ID.getType() + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.OWNER_NAME.getName() + " " + Columns.OWNER_NAME.getType() + ", " + Columns.INVITEE_EMAIL.getName() + " " + Columns.INVITEE_EMAIL.getType() + ", " + Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + Columns.LOCAL_TRACKER_ID.getName() + " " + Columns.LOCAL_TRACKER_ID.getType() + ", " + Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + Columns.OWNER_ID.getName() + " " + Columns.OWNER_ID.getType() + ", " + Columns.INVITEE_ID.getName() + " " + Columns.INVITEE_ID.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", -1 " + "FROM " + TABLE_NAME + ";");
        // The drop has to come before the rename so the _tmp table can take over the original
        // name.
        db.execSQL("DROP TABLE " + TABLE_NAME + ";");
        db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
        oldVersion = 31;
      }

      // Versions from 31 up to the target need no further migration
      if (oldVersion > newVersion) {
        throw new IllegalStateException("Error upgrading the database to version " + newVersion);
      }
    }
  }
}
