/*
 * Builds, for one synced object, a list of relation syncs, each an Observable of either an error
 * or the SyncObject sync of one related row. The owner's server copy is fetched once. Each
 * relation field then compares the ids the server lists with the owner's local child rows, which
 * are found by parentid and parenttype. Local rows are adopted, inserted or deleted while the list
 * is built, and unsent rows are created on the server then too, before their sync is added.
 */
package com.beltavio.android.commons.network.graph.sync.objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.data.LocalObject;
import com.beltavio.android.commons.network.graph.data.SyncInfo;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.helper.SyncConverter;
import com.beltavio.android.commons.network.graph.helper.SyncDbAccess;
import com.beltavio.android.commons.network.graph.helper.SyncServerRequests;
import com.beltavio.android.commons.network.graph.log.ProgressUpdateSyncObject;
import com.beltavio.android.commons.network.graph.log.SyncState;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.SyncRxUtils;
import com.beltavio.android.commons.network.metadata.Metadata;
import com.beltavio.android.commons.network.metadata.SchemaFields;
import com.beltavio.android.commons.network.metadata.SchemaTable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The relations of a synced object: for each relation field whose table is synced, the objects the
 * server lists there are synced (new ones first get a local row), local objects it no longer lists
 * are removed, and local objects never sent are created on the server in that relation.
 */
public class SyncRelation {

    /**
     * options.recursive goes to every child sync; options.ignoreVersionDifferences goes only to
     * children the server already lists, while newly created ones get false.
     */
    public static List<Observable<Either<Unit>>> sync(SyncInfo.TableInfo tableInfo, SyncInfo.ObjectInfo objectInfo,
                                                     SyncInfo.ParentInfo parentInfo, SyncInfo.Options options) {
        SyncStatistics.syncRelationCalls++;
        List<Observable<Either<Unit>>> syncs = new ArrayList<>();
        SchemaTable schemaTable = Metadata.getSchemaTable(tableInfo.type);
        LocalObject owner = SyncConverter.getInstance().getLocalObject(tableInfo.type, objectInfo.localId).value();
        // Without a schema, a local row or a remote id there is nothing to compare with the
        // server, so an empty list is returned and no error is reported.
        if (schemaTable == null || owner == null || TextUtils.isEmpty(owner.remoteId)) {
            return syncs;
        }
        String ownerServerType = Metadata.getServerTypeFromAllowedMismatches(owner.type);
        // The owner is fetched under its server type name; if it can't be had, the whole call
        // yields one NETWORK_ERROR and no field is touched.
        JSONObject remote = SyncServerRequests.getInstance().getRemoteObject(ownerServerType, owner.remoteId).value();
        if (remote == null) {
            syncs.add(Observable.just(Either.error(new SyncException(SyncException.Type.NETWORK_ERROR, "relations of " + owner.type + " " + owner.remoteId))));
            return syncs;
        }
        List<String> syncedTables = new ArrayList<>();
        // Names of the tables this client syncs, used to skip relations into any other table.
        SyncRxUtils.getSyncSchemaTables().forEach(table -> syncedTables.add(table.tableName));

        for (SchemaFields field : schemaTable.getRelationFields()) {
            // A relation into a table that isn't synced is only recorded in the statistics as not
            // synced, and its rows are left alone.
            if (!syncedTables.contains(field.targetType)) {
                SyncStatistics.getInstance().pushSyncState(new SyncState(field.targetType, false));
                continue;
            }
            // The progress ticks only for a target table not yet in mSyncedTables.
            if (!SyncStatistics.getInstance().mSyncedTables.contains(field.targetType)) {
                SyncStatistics.getInstance().pushSyncState(new SyncState(field.targetType, true));
                ProgressUpdateSyncObject.tick();
            }
            // A field absent from the server object gives opt null, which remoteObjects turns into
            // an empty map.
            Map<String, String> remoteVersions = remoteObjects(remote.opt(field.key));
            Map<String, Long> localIds = new LinkedHashMap<>();
            List<Long> unsent = new ArrayList<>();
            // Rows with a _remoteId go into localIds keyed by it, and rows without one go into
            // unsent, both in query order; a row with a null parenttype also counts as this
            // owner's.
            try (Cursor c = SqlBriteDatabase.getInstance().getDatabase().query(
                    "SELECT _id, _remoteId FROM " + field.targetType + " WHERE parentid=? AND (parenttype=? OR parenttype IS NULL)",
                    String.valueOf(owner.localId), owner.type)) {
                while (c.moveToNext()) {
                    if (TextUtils.isEmpty(c.getString(1))) unsent.add(c.getLong(0));
                    else localIds.put(c.getString(1), c.getLong(0));
                }
            }

            for (Map.Entry<String, String> entry : remoteVersions.entrySet()) {
                String remoteId = entry.getKey();
                // Any result other than -1 skips this id, so it gets neither a local row nor a
                // sync.
                if (SyncDbAccess.getInstance().hasBeenDeletedLocally(remoteId, field.targetType) != -1) continue;
                Long localId = localIds.get(remoteId);
                // For a single relation, the server's id and an unsent local row are taken as one
                // object: the first unsent row gets the remote id and leaves unsent, so it is not
                // also created on the server below.
                if (localId == null && "single".equals(field.targets) && !unsent.isEmpty()) {
                    // the one local object of the relation, never sent, is the server's
                    localId = unsent.remove(0);
                    ContentValues values = new ContentValues();
                    values.put("_remoteId", remoteId);
                    SyncDbAccess.getInstance().update(field.targetType, values, "_id=?", new String[]{String.valueOf(localId)}).value();
                }
                if (localId == null) {
                    ContentValues values = new ContentValues();
                    values.put("_remoteId", remoteId);
                    values.put("parentid", owner.localId);
                    values.put("parenttype", owner.type);
                    // An id new to this device gets a bare row under the owner; if the insert
                    // returns null, the id is skipped without an error.
                    localId = SyncDbAccess.getInstance().insert(field.targetType, values).value();
                    if (localId == null) continue;
                }
                // a relation that names the id only: the object is synced at its server version, as the root is (SyncService)
                String version = entry.getValue();
                // If this fetch fails the version stays null and the child is still synced.
                if (version == null) {
                    JSONObject object = SyncServerRequests.getInstance().getRemoteObject(Metadata.getServerTypeFromAllowedMismatches(field.targetType), remoteId).value();
                    if (object != null) version = object.optString("_version");
                }
                syncs.add(SyncObject.Builder().table(field.targetType).object(localId, remoteId, version)
                        .parent(owner.localId, owner.type).options(options.recursive, options.ignoreVersionDifferences).sync());
            }

            // gone from the server: removed here too (a missing field says nothing)
            if (remote.has(field.key)) {
                // Only rows with a remote id can be removed here; unsent rows are kept, and each
                // removal goes through recursiveDeleteLocalObject.
                for (Map.Entry<String, Long> local : localIds.entrySet()) {
                    if (!remoteVersions.containsKey(local.getKey())) {
                        SyncDbAccess.getInstance().recursiveDeleteLocalObject(field.targetType, local.getValue()).value();
                    }
                }
            }

            SchemaTable target = Metadata.getSchemaTable(field.targetType);
            // Without a schema for the target, or with noRemoteCreation set, unsent rows simply
            // stay local.
            if (target == null || target.noRemoteCreation) continue;
            for (Long localId : unsent) {
                // Each unsent row is created on the server under the owner's field key; a null
                // result adds a SYNC_ERROR and the next row is tried.
                if (SyncServerRequests.getInstance().createRemoteObjectFromLocalObject(
                        Metadata.getServerTypeFromAllowedMismatches(field.targetType), localId, field.targetType,
                        ownerServerType, field.key, owner.remoteId).value() == null) {
                    syncs.add(Observable.just(Either.error(new SyncException(SyncException.Type.SYNC_ERROR, "creation of " + field.targetType + " " + localId))));
                    continue;
                }
                // The row is read again so the child sync starts from its current remote id and
                // version.
                LocalObject created = SyncConverter.getInstance().getLocalObject(field.targetType, localId).value();
                syncs.add(SyncObject.Builder().table(field.targetType).object(localId, created.remoteId, created.version)
                        .parent(owner.localId, owner.type).options(options.recursive, false).sync());
            }
        }
        return syncs;
    }

    /** remote id -> version (null when the server names the id only) of a relation's value. */
    private static Map<String, String> remoteObjects(Object value) {
        // Example: ["a", {"_id":"b","_version":"3"}] gives {a=null, b="3"} in that order, and a
        // single string "a" gives {a=null}.
        Map<String, String> objects = new LinkedHashMap<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                addRemoteObject(objects, array.opt(i));
            }
        } else {
            addRemoteObject(objects, value);
        }
        return objects;
    }

    private static void addRemoteObject(Map<String, String> objects, Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // A JSONObject gives its _id and, only if present, its _version; a later entry with
            // the same id replaces an earlier one, and values of any other kind are ignored.
            objects.put(object.optString("_id"), object.has("_version") ? object.optString("_version") : null);
        } else if (value instanceof String) {
            objects.put((String) value, null);
        }
    }
}
