/*
 * Wraps the sync module's local reads, writes and deletions as LogSingle operations over
 * SqlBriteDatabase. Each table is addressed as the content URL read from Constants followed by the
 * type name. An insert carrying a _remoteId becomes an update when a row already holds that id, so
 * a remote object seen twice keeps one local row. Deleting records a tombstone in deletedobjects
 * when the schema allows it, then removes child rows depth-first before the object itself. Remote
 * data written onto an existing row is first padded with defaults for schema fields the server
 * left out.
 */
package com.beltavio.android.commons.network.graph.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.data.LocalObject;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.log.MethodLog;
import com.beltavio.android.commons.network.graph.rx.LogSingle;
import com.beltavio.android.commons.network.graph.rx.LogSingle.LogSingleSubscriber;
import com.beltavio.android.commons.network.graph.rx.LogSingle.OnSubscribe;
import com.beltavio.android.commons.network.metadata.Metadata;
import com.beltavio.android.commons.network.metadata.SchemaFields;
import com.beltavio.android.commons.network.metadata.SchemaTable;
import com.beltavio.android.network.Constants;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;

/**
 * Wrapper between sync module and the localDatabase
 */
public class SyncDbAccess {


    public final static String TABLE = "table";
    public final static String SYNC_PROCESS_UPDATE = "sync_process_update";
    /**
     * insert locks on this instance, so inserts made through getInstance run one at a time.
     */
    private static SyncDbAccess sInstance = new SyncDbAccess();
    String mContentUrl = Constants.getInstance().getContentUrl();


    public static SyncDbAccess getInstance() {
        return sInstance;
    }

    /**
     * Emits the local _id for _remoteValues in table _type. Without a _remoteId a new row is
     * always inserted. With one, rows holding that remote id are updated, and a row is inserted
     * only if none matched. A result of 0 is emitted as a DATABASE_ERROR instead of success.
     */
    public LogSingle<Long> insert(final String _type,
                                  final ContentValues _remoteValues) {
        return LogSingle.create(new OnSubscribe<Long>() {
            @Override
            public void call(LogSingleSubscriber<Long> subscriber) {
                methodLog.setMethodName("insert");


                long res = 0;
                // The lock spans the update, the lookup and the insert, so two inserts of the same
                // remote id cannot both find no match and each add a row.
                synchronized (SyncDbAccess.this) {
                    methodLog.addMessage(String.format("[db-insert] %s, %s", _type, _remoteValues));

                    final String remoteId = _remoteValues.getAsString("_remoteId");
                    if (remoteId == null) {
                        res = SqlBriteDatabase.getInstance().insert(Uri.parse(mContentUrl + _type), _remoteValues);
                    } else {
                        final Integer updated = update(_type, _remoteValues,
                                "_remoteId" + "=?", new String[]{remoteId})
                                .log(methodLog::addMessages).value();
                        if (updated == 0) {
                            res = SqlBriteDatabase.getInstance().insert(Uri.parse(mContentUrl + _type), _remoteValues);
                        } else {
                            // Example: remote id abc is on the row with _id 7; the update changes
                            // 1 row, this lookup returns 7, and 7 is emitted.
                            res = getIdOfExistingEntry(_type, remoteId);
                            methodLog.addMessage("Entry for type " + _type + " with remoteId " + remoteId + " and localId:" + res + " already exists. So has been updated instead of created. Updated "+updated+" elements");
                        }
                    }
                    // Also catches a matched update whose lookup found no row, since
                    // getIdOfExistingEntry returns 0 in that case too.
                    if (res == 0) {
                        subscriber.onError(new SyncException(SyncException.Type.DATABASE_ERROR, "[db-insert] Creation of local object failed!"));
                        return;
                    }


                    subscriber.onSuccess(res);
                }
            }
        });
    }

    /**
     * Returns the first _id in _type whose _remoteId equals remoteId, or 0 when there is none.
     * remoteId is escaped with sqlEscapeString, while _type goes into the SQL unchanged.
     */
    private long getIdOfExistingEntry(@NonNull String _type, @NonNull String remoteId) {
        SqlBriteDatabase sqlBriteDatabase = SqlBriteDatabase.getInstance();
        Cursor cursor = sqlBriteDatabase.getDb().query("SELECT _id FROM " + _type + " WHERE _remoteId=" + DatabaseUtils.sqlEscapeString(remoteId));

        if (cursor.moveToFirst()) {
            long localId = cursor.getLong(cursor.getColumnIndex("_id"));
            cursor.close();
            return localId;
        }
        cursor.close();
        return 0;
    }

    /**
     * Always emits Unit. A tombstone of the type and remote id is written to deletedobjects first,
     * but only if the object is found, has a non-empty remote id, and its schema table either
     * permits remote creation or sets explicitAllowDeletion. Then the object and its subtree are
     * deleted.
     */
    public LogSingle<Unit> deleteLocalObject(final String _type,
                                             final long _id) {
        return LogSingle.create(new OnSubscribe<Unit>() {
            @Override
            public void call(LogSingleSubscriber<Unit> subscriber) {
                methodLog.setMethodName("deleteLocalObject");
                methodLog.addMessage("Find local object of type "+_type+") with local id "+_id);

                LocalObject lo = SyncConverter.getInstance().getLocalObject(_type, _id).value();
                if (lo != null && !TextUtils.isEmpty(lo.remoteId)) {
                    SchemaTable schemaTable = Metadata.getSchemaTable(lo.type);
                    if (schemaTable != null && (!schemaTable.noRemoteCreation || schemaTable.explicitAllowDeletion)) {
                        ContentValues v = new ContentValues();
                        v.put("type", _type);
                        v.put("id", lo.remoteId);
                        // These values hold no _remoteId, so insert adds a new tombstone row
                        // instead of updating one.
                        SyncDbAccess.getInstance().insert("deletedobjects", v).log(methodLog::addMessages).value();
                    }
                }

                methodLog.addMessage("[Delete] " + _type + " with id " + _id+" and all children");

                SyncDbAccess.getInstance().recursiveDeleteLocalObject(_type, _id).value();

                subscriber.onSuccess(Unit.INSTANCE);
            }
        });
    }

    /**
     * Deletes row _id of _type after recursively deleting every row whose parentid is _id in each
     * relation field's target table, so children go before their parents. Only fields whose
     * targets is single or multiple are followed, and no tombstones are written here.
     */
    public LogSingle<Unit> recursiveDeleteLocalObject(final String _type, final long _id) {
        return LogSingle.create(new OnSubscribe<Unit>() {
            @Override
            public void call(LogSingleSubscriber<Unit> subscriber) {
                methodLog.setMethodName("deleteLocalObject");
                String description = String.format(Locale.US,"type:%s , localId:%d",_type,_id);

                methodLog.addMessage("started - "+description);

                SchemaTable schemaTable = Metadata.getSchemaTable(_type);

                // A type without a schema table has no known children; only the row itself is deleted.
                if (schemaTable != null) for (SchemaFields field : schemaTable.getRelationFields()) {
					methodLog.addMessage("Found childrelation ("+ field.targetType + ") to delete of "+ _type+" with id "+_id);

                    switch (field.targets) {
                        case "single":
                        case "multiple":
                            Uri uri = Uri.parse(mContentUrl + field.targetType);

                            Cursor cursor = SqlBriteDatabase.getInstance().query(uri,
                                    new String[]{"_id"},
                                    "parentid" + " = ?",
                                    new String[]{String.valueOf(_id)},
                                    null);

                            // Example: deleting _id 3 finds child rows 10 and 11; each of their
                            // subtrees is deleted in turn before row 3 is removed.
                            while (cursor.moveToNext()) {
                                int columnIndex = cursor.getColumnIndex("_id");
                                long id;

                                id = cursor.getLong(columnIndex);
								methodLog.addMessage("Delete childrelation ( parentId " +_id+ " ) in table " + field.targetType + " with id " + id);

                                recursiveDeleteLocalObject(field.targetType, id).value();
                            }
                            cursor.close();
                    }
                }

				//Finally delete the object when all children are gone
				int res = SqlBriteDatabase.getInstance().delete(Uri.parse(mContentUrl + _type), "_id" + " = ?", new String[]{String.valueOf(_id)});

				methodLog.addMessage("finished - Delete (" + res + ") object of " + _type + " with id " + _id+" from database.");

                // Success is emitted even when res is 0, that is, when no row had that _id.
                subscriber.onSuccess(Unit.INSTANCE);
            }
        });
    }

    /**
     * Returns the _id of the deletedobjects row for this type and remote id, or -1 if there is
     * none. The argument order here is remoteId first, then _type.
     */
    public long hasBeenDeletedLocally(String remoteId, String _type) {
        long localId = -1;
        MethodLog methodLog = new MethodLog("hasBeenDeletedLocally");
        Cursor cursor = SqlBriteDatabase.getInstance().query(Uri.parse(mContentUrl + "deletedobjects"),
                new String[]{"_id"},
                "type"+"=? AND "+"id"+"=?",
                new String[]{_type, remoteId},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            methodLog.addMessage(String.format("Object %s %s has been deleted locally.", _type, remoteId));

            localId = cursor.getLong(cursor.getColumnIndex("_id"));
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
        }
        return localId;
    }

    /**
     * Emits the number of rows in _type updated with _cv. A count of 0 is a normal result that
     * callers judge for themselves: insert then inserts a new row, and
     * updateLocalObjectWithRemoteData demands exactly 1.
     */
    public LogSingle<Integer> update(final String _type,
                                     final ContentValues _cv,
                                     final String _selection,
                                     final String[] _selectionArg) {
        return LogSingle.create(new OnSubscribe<Integer>() {
            @Override
            public void call(LogSingleSubscriber<Integer> subscriber) {
                methodLog.setMethodName("update");
                methodLog.addMessage(String.format("[db-update] %s, %s, %s, %s", _type, _cv, _selection, Arrays.toString(_selectionArg)));

                subscriber.onSuccess(SqlBriteDatabase.getInstance().update(Uri.parse(mContentUrl + _type), _cv, _selection, _selectionArg));
            }
        });
    }

    /**
     * Add entries from schema table which are missing in the local object.
     */
    private void addMissingRemoteValues(LocalObject _localObject, ContentValues _remoteValues) {
		SchemaTable schemaTable = Metadata.getSchemaTable(_localObject.type);
		// A field counts as missing only when its key is absent, so keys sent with a null value
		// stay null. Reference fields, relation fields, fields without an elementType and the
		// three array keys merged by SyncMerge are never padded.
		Stream.of(schemaTable.fields)
			.filter(field -> !_remoteValues.containsKey(field.key))
			.filter(field -> !field.isReference)
			.filter(field -> !field.isRelation)
			.filter(field -> field.elementType != null)
			.filter(field -> 	!("accelerometer".equals(field.key) ||
								"temperature".equals(field.key) ||
											 "ambient".equals(field.key)))
			.forEach(field -> {
				// A missing _string field is set to NULL and a missing field of any other element
				// type to the empty string, so the later update overwrites those columns as well.
				switch (field.elementType) {
					case "_string":
						_remoteValues.putNull(field.key);
						break;
					default:
						_remoteValues.put(field.key, "");
						break;
				}
			});
    }

    /**
     * Pads _remoteValues and writes it to the row whose _id is _localObject.localId, emitting true
     * only when exactly one row changed. Any other count becomes a DATABASE_ERROR, which
     * onErrorReturn turns into false, as it does any other error here.
     */
    public LogSingle<Boolean> updateLocalObjectWithRemoteData(final LocalObject _localObject,
                                                              final ContentValues _remoteValues) {
        return LogSingle.create(new OnSubscribe<Boolean>() {
            @Override
            public void call(LogSingleSubscriber<Boolean> subscriber) {
                methodLog.setMethodName("updateLocalObjectWithRemoteData");

                // Mutates the caller's ContentValues; afterwards it also holds the padded
                // defaults.
                addMissingRemoteValues(_localObject, _remoteValues);

                int updated = update(_localObject.type,
                        _remoteValues,
                        "_id" + " = ?",
                        new String[]{String.valueOf(_localObject.localId)}).log(methodLog::addMessages).value();
                if (updated == 1) {
                	subscriber.onSuccess(true);
                } else {
                	subscriber.onError(new SyncException(SyncException.Type.DATABASE_ERROR, updated + " elements have been updated in localDB instead of 1"));
				}
            }
        }).onErrorReturn(e -> false);
    }
}
