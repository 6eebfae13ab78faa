/*
 * Holds the parsed sync schema in static maps that loadMetadata fills from a raw resource: tables
 * by name, and local type names mapped to server ones. loadMetadata must run first, since it
 * stores the application context that setSelectiveSync and getConfigs also use. Table lookups
 * return null for unknown names, while server type lookups fall back to the name given.
 */
package com.beltavio.android.commons.network.metadata;

import android.content.Context;

import com.beltavio.android.commons.R;
import com.beltavio.android.commons.network.graph.sync.remoteconfig.RemoteConfigPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The sync schema (raw resource sync_schema): the syncable tables with their fields, and the local
 * types that the server names otherwise; plus the list of tables a client syncs.
 */
public class Metadata {

    /**
     * The application context rather than the caller's, so the static field keeps no activity
     * alive.
     */
    private static Context sContext;
    private static final Map<String, SchemaTable> sTables = new HashMap<>();
    private static final Map<String, String> sServerTypes = new HashMap<>();
    /**
     * Empty until setSelectiveSync loads a list.
     */
    private static JSONArray sSelectiveSync = new JSONArray();

    public static synchronized void loadMetadata(Context context) {
        sContext = context.getApplicationContext();
        try {
            // A schema without a tables object throws JSONException, which is rethrown below as
            // IllegalStateException.
            JSONObject schema = new JSONObject(loadJsonFromFile(sContext, R.raw.sync_schema));
            JSONObject tables = schema.getJSONObject("tables");
            // Cleared only once the tables object has parsed, so a file that fails before this
            // point leaves the previous tables in place.
            sTables.clear();
            for (Iterator<String> it = tables.keys(); it.hasNext(); ) {
                String name = it.next();
                sTables.put(name, new SchemaTable(name, tables.getJSONObject(name)));
            }
            sServerTypes.clear();
            JSONObject mismatches = schema.optJSONObject("allowed_mismatches");
            // allowed_mismatches is optional: when it is absent the iterator is null and no type
            // is renamed.
            for (Iterator<String> it = mismatches == null ? null : mismatches.keys(); it != null && it.hasNext(); ) {
                String local = it.next();
                sServerTypes.put(local, mismatches.getString(local));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("sync schema is invalid", e);
        }
    }

    /** rawRes: a JSON array of the table names to sync. */
    public static synchronized void setSelectiveSync(int rawRes) {
        try {
            sSelectiveSync = new JSONArray(loadJsonFromFile(sContext, rawRes));
        } catch (JSONException e) {
            throw new IllegalStateException("list of syncable tables is invalid", e);
        }
    }

    public static synchronized JSONArray getSelectiveSync() {
        return sSelectiveSync;
    }

    public static synchronized SchemaTable getSchemaTable(String name) {
        return sTables.get(name);
    }

    public static String getServerTypeFromAllowedMismatches(String type) {
        // Example: with {"a":"b"} under allowed_mismatches, "a" gives "b" and any other name comes
        // back unchanged.
        String serverType = sServerTypes.get(type);
        return serverType != null ? serverType : type;
    }

    public static List<RemoteConfigPreferences.Config<?>> getConfigs() {
        return new RemoteConfigPreferences(sContext).getSupportedConfigs();
    }

    public static String loadJsonFromFile(Context context, int rawRes) {
        // Read errors here become an IllegalStateException, whereas the file variant below returns
        // null.
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file in the app's files directory; null when it can't be read. */
    public static String loadJsonFromFile(Context context, String fileName) {
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), fileName))) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
