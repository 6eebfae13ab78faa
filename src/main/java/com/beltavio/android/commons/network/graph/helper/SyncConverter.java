/*
 * Translates between the local rows of a synced table and the server's JSON objects, driven by the
 * schema table that Metadata returns for a type. getLocalObject and getRemoteIdsOfLocalIds read
 * rows only when subscribed and report through the LogSingle subscriber. toContentValues and
 * toJson are plain calls used by SyncServerRequests and the geotrace sync. Both conversions walk
 * the same schema fields, skip relations and fields without a server key, and use the server key
 * as the column name, so each field maps to a column of the same name.
 */
package com.beltavio.android.commons.network.graph.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.data.LocalObject;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.rx.LogSingle;
import com.beltavio.android.commons.network.graph.rx.LogSingle.LogSingleSubscriber;
import com.beltavio.android.commons.network.graph.rx.LogSingle.OnSubscribe;
import com.beltavio.android.commons.network.metadata.Metadata;
import com.beltavio.android.commons.network.metadata.SchemaFields;
import com.beltavio.android.commons.network.metadata.SchemaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between local rows and server objects, as the schema describes their fields: _id is
 * the column _remoteId, _version stays; relations are not columns.
 */
public class SyncConverter {

    /**
     * The class holds no other fields, so the one shared instance carries no state between calls.
     */
    private static final SyncConverter sInstance = new SyncConverter();

    public static SyncConverter getInstance() {
        return sInstance;
    }

    /**
     * Nothing is read at call time; the query runs on subscription and yields the row's remote id,
     * version and remote_needs_update flag as a LocalObject.
     */
    public LogSingle<LocalObject> getLocalObject(final String type, final long localId) {
        return LogSingle.create(new OnSubscribe<LocalObject>() {
            @Override
            public void call(LogSingleSubscriber<LocalObject> subscriber) {
                // The methodLog inherited from OnSubscribe is named so that its messages can be
                // traced back to this step.
                methodLog.setMethodName("getLocalObject");
                // try-with-resources closes the cursor on every path, including the early return
                // when no row matches.
                try (Cursor c = SqlBriteDatabase.getInstance().getDatabase().query(
                        "SELECT _remoteId, _version, remote_needs_update FROM " + type + " WHERE _id=?", String.valueOf(localId))) {
                    // A local id with no row is reported as DATABASE_ERROR, and onSuccess is never
                    // called.
                    if (!c.moveToFirst()) {
                        subscriber.onError(new SyncException(SyncException.Type.DATABASE_ERROR, "no " + type + " with _id " + localId));
                        return;
                    }
                    // The column indexes follow the SELECT order: 0 is _remoteId, 1 is _version,
                    // and 2 is the update flag, read as an int.
                    subscriber.onSuccess(new LocalObject(type, localId, c.getString(0), c.getString(1), c.getInt(2)));
                }
            }
        });
    }

    /** The remote ids of the rows of table with these local ids; rows without one are left out. */
    public LogSingle<List<String>> getRemoteIdsOfLocalIds(final List<Long> localIds, final String table) {
        // Runs one query per local id and keeps the input order; for example, ids [3, 7, 9] where
        // row 7 has an empty _remoteId give two remote ids, for 3 and 9.
        return LogSingle.create(new OnSubscribe<List<String>>() {
            @Override
            public void call(LogSingleSubscriber<List<String>> subscriber) {
                methodLog.setMethodName("getRemoteIdsOfLocalIds");
                List<String> remoteIds = new ArrayList<>();
                // A null list is treated as empty, which gives a successful empty result.
                for (Long localId : localIds == null ? new ArrayList<Long>() : localIds) {
                    try (Cursor c = SqlBriteDatabase.getInstance().getDatabase().query(
                            "SELECT _remoteId FROM " + table + " WHERE _id=?", String.valueOf(localId))) {
                        // A missing row, a NULL remote id and an empty one are all skipped, so the
                        // result can be shorter than the input and its positions need not match
                        // the input's.
                        if (c.moveToFirst() && c.getString(0) != null && !c.getString(0).isEmpty()) {
                            remoteIds.add(c.getString(0));
                        }
                    }
                }
                // Success is emitted even when every id was skipped.
                subscriber.onSuccess(remoteIds);
            }
        });
    }

    /** The server object's schema fields as column values. */
    public ContentValues toContentValues(String type, JSONObject remote) {
        // The result holds only the columns set here, so when it is used for an update, columns
        // the server object lacks keep their values.
        ContentValues values = new ContentValues();
        // The server's _id is stored in the _remoteId column, and _version is copied as a string.
        values.put("_remoteId", remote.optString("_id"));
        values.put("_version", remote.optString("_version"));
        SchemaTable table = Metadata.getSchemaTable(type);
        for (SchemaFields field : table.fields) {
            String key = field.serverKey();
            // A key absent from the server object leaves its column out entirely, whereas a key
            // present with JSON null clears the column below.
            if (field.isRelation || key == null || !remote.has(key)) continue;
            Object value = remote.opt(key);
            if (value == null || value == JSONObject.NULL) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, which toJson reads back as getInt != 0.
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Long) {
                // Integer values keep whole precision as long; other numbers, such as 2.5, are
                // stored as double.
                values.put(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                // Strings, and nested JSONObject or JSONArray values, are stored as their text;
                // toJson parses that text back for _object and _list fields.
                values.put(key, value.toString());
            }
        }
        return values;
    }

    /** The row's schema fields (not relations) as a server object. */
    public JSONObject toJson(String type, long localId) throws JSONException {
        // Fields are added in schema order, and the row's _remoteId and _version columns are not
        // sent unless the schema lists them.
        JSONObject json = new JSONObject();
        SchemaTable table = Metadata.getSchemaTable(type);
        // SELECT * lets each schema field look up its column by name.
        try (Cursor c = SqlBriteDatabase.getInstance().getDatabase().query("SELECT * FROM " + type + " WHERE _id=?", String.valueOf(localId))) {
            // A missing row is raised as JSONException, so callers handle it on the same path as
            // malformed JSON text.
            if (!c.moveToFirst()) throw new JSONException("no " + type + " with _id " + localId);
            for (SchemaFields field : table.fields) {
                String key = field.serverKey();
                // A field without a key, or whose column is absent from the table, gets -1 and is
                // skipped.
                int index = key == null ? -1 : c.getColumnIndex(key);
                if (field.isRelation || index < 0) continue;
                // SQL NULL is sent as an explicit JSON null rather than being omitted.
                if (c.isNull(index)) {
                    json.put(key, JSONObject.NULL);
                    continue;
                }
                // A field with no element type is sent as a string.
                String elementType = field.elementType == null ? "_string" : field.elementType;
                // the table's insert binds "" for an object or list it wasn't given: nothing to send
                if ((elementType.equals("_object") || elementType.equals("_list")) && c.getString(index).isEmpty()) continue;
                switch (elementType) {
                    case "_number":
                        double d = c.getDouble(index);
                        // Whole values are sent as integers and fractions as doubles: 3.0 goes out
                        // as 3, and 2.5 stays 2.5.
                        json.put(key, d == Math.rint(d) ? (Object) (long) d : (Object) d);
                        break;
                    case "_boolean":
                        // Any non-zero stored value becomes true.
                        json.put(key, c.getInt(index) != 0);
                        break;
                    case "_list":
                        // The column's text must be valid JSON; otherwise JSONException leaves
                        // toJson.
                        json.put(key, new JSONArray(c.getString(index)));
                        break;
                    case "_object":
                        json.put(key, new JSONObject(c.getString(index)));
                        break;
                    default:
                        json.put(key, c.getString(index));
                }
            }
        }
        return json;
    }
}
