/*
 * Resolves reference fields between synced tables and writes the resolved values back to the local
 * database. For each schema table with reference fields, sync builds one ReferenceMatch per field
 * and runs each on the io scheduler through createSyncObservable, merging the results into one
 * stream. Each match gets its own SyncReferences instance. That instance scans every row of the
 * table, queues per-row updates in mReferenceTableUpdate through checkReference, collapses them
 * per row in runTableUpdates and applies them inside a transaction.
 */
package com.beltavio.android.commons.network.graph.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.squareup.sqlbrite2.BriteDatabase;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.log.ProgressUpdate;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.commons.network.graph.rx.ContentObservable;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.EitherCompat;
import com.beltavio.android.commons.network.graph.rx.EitherObserver;
import com.beltavio.android.commons.network.graph.rx.SyncRxUtils;
import com.beltavio.android.commons.network.metadata.SchemaFields;
import com.beltavio.android.commons.network.metadata.SchemaTable;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.gson.TypeTokens;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class SyncReferences {

  private final SchemaTable mSchemaTable;
  private final SchemaFields mField;
  private final RxLog.RxEntryLog mEntryLog;

  /**
   * Pending updates keyed by the _id of the row being updated; a row may collect several entries,
   * one per resolved reference, which runTableUpdates later collapses into one update.
   */
  private HashMap<Long, List<SyncReferenceTableUpdate>> mReferenceTableUpdate = new HashMap<>();

  /**
   * Bundles a table, one of its reference fields and that field's log entry; sync creates one per
   * reference field and each becomes its own SyncReferences run.
   */
  private static class ReferenceMatch {
    public ReferenceMatch(final SchemaTable schemaTable, final SchemaFields schemaField, final RxLog.RxEntryLog rxEntryLog) {
      this.field = schemaField;
      this.table = schemaTable;
      entryLog = rxEntryLog;
    }

    public SchemaFields field;
    public SchemaTable table;
    private final RxLog.RxEntryLog entryLog;
  }

  /**
   * One queued row update; groupId repeats the _id used in selectionArgs so that updates for the
   * same row can be grouped.
   */
  private static class SyncReferenceTableUpdate {
    public SyncReferenceTableUpdate(final String tableName, final ContentValues contentValues, final String selection,
        final String[] selectionArgs, final long groupId, RxLog.RxEntryLog entryLog) {
      this.tableName = tableName;
      this.contentValues = contentValues;
      this.selection = selection;
      this.selectionArgs = selectionArgs;
      this.groupId = groupId;
      subEntryLog = entryLog;
    }

    public String tableName;
    public ContentValues contentValues;
    public String selection;
    public String[] selectionArgs;
    public long groupId;

    private final RxLog.RxEntryLog subEntryLog;
  }

  private SyncReferences(final ReferenceMatch referenceMatch) {
    this.mSchemaTable = referenceMatch.table;
    this.mField = referenceMatch.field;
    mEntryLog = referenceMatch.entryLog;
  }

  /**
   * Errors are turned into an Either.error value followed by onComplete, so a failing field never
   * terminates the merged stream in sync and the other fields keep running.
   */
  private static Observable<Either<Unit>> createSyncObservable(final ReferenceMatch referenceMatch) {
    return Observable.<Either<Unit>>create(e -> {
      try {
        SyncReferences.runReferences(referenceMatch);
        e.onNext(Either.empty());
        e.onComplete();
      } catch (Exception exception) {
        exception.printStackTrace();
        e.onNext(Either.error(exception));
        e.onComplete();
      }
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Queues updates for row updateIdKeyTable in one of two directions. When referenceTableValue is
   * set, it finds target rows whose referenceTableField matches and stores their _id in the
   * field's key column. Otherwise, given a local id, it copies that target row's
   * referenceTableField into tableField and sets REMOTE_NEEDS_UPDATE to 1.
   */
  private void checkReference(final SchemaFields schemaFields, final String referenceTableValue,
      final long localReferenceTableIdKey, final long updateIdKeyTable, final RxLog.RxEntryLog entryLog)
      throws RemoteException {

    // The literal string "null" counts as empty, so such rows fall through to the local-id branch.
    if (!TextUtils.isEmpty(referenceTableValue) && !referenceTableValue.equals("null")) {
      final Cursor cursor = SqlBriteDatabase
          .getInstance()
          .query(Uri.parse(BeltavioContent.CONTENT_URI + "/" + schemaFields.targetType), new String[]{"_id"},
              schemaFields.referenceTableField + "=?", new String[]{referenceTableValue}, null);

      ContentObservable
          .fromCursor(cursor)
          .forEach(refCursor -> {
            String remoteId = refCursor.getString(refCursor.getColumnIndex("_id"));

            entryLog.addMessage("Found a reference in table " + schemaFields.referenceTableField + " with id " + remoteId
                + " and queue for update");

            final ContentValues cv = new ContentValues();
            cv.put(schemaFields.key, remoteId);

            insertTableUpdate(new SyncReferenceTableUpdate(mSchemaTable.tableName, cv, "_id=?", new String[]{String.valueOf
                (updateIdKeyTable)}, updateIdKeyTable, entryLog));
          });
    } else if (localReferenceTableIdKey != 0) {
      // A local id of 0 means no local reference, so a row with neither a value nor a local id
      // queues nothing.
      Cursor cursor = SqlBriteDatabase
          .getInstance()
          .query(Uri.parse(BeltavioContent.CONTENT_URI + "/" + schemaFields.targetType), new String[]{schemaFields
              .referenceTableField}, "_id=?", new String[]{"" + localReferenceTableIdKey}, null);


      ContentObservable
          .fromCursor(cursor)
          .forEach(refCursor -> {
            String remoteId = refCursor.getString(refCursor.getColumnIndex(schemaFields.referenceTableField));

            entryLog.addMessage("Found a remoteId of the locally referenced table " + schemaFields.targetType + " with id "
                + remoteId + " and queue for update");

            final ContentValues cv = new ContentValues();
            cv.put(schemaFields.tableField, remoteId);
            cv.put(BeltavioContent.user.Columns.REMOTE_NEEDS_UPDATE.getName(), 1);
            insertTableUpdate(new SyncReferenceTableUpdate(mSchemaTable.tableName, cv, "_id=?", new String[]{String.valueOf
                (updateIdKeyTable)}, updateIdKeyTable, entryLog));
          });
    }
  }

  /**
   * Reads _id, tableField and key for every row of the table, with no selection, and routes each
   * row to checkReference according to schemaFields.targets; any other targets value queues
   * nothing for that row.
   */
  private void createReference(final SchemaFields schemaFields) throws RemoteException {
    final Cursor cursor = SqlBriteDatabase
        .getInstance()
        .query(Uri.parse(BeltavioContent.CONTENT_URI + "/" + mSchemaTable.tableName), new String[]{"_id", schemaFields
            .tableField, schemaFields.key}, null, null, null);

    mEntryLog.addMessage("Found " + (cursor != null ? cursor.getCount() : 0) + " entries");


    ContentObservable
        .fromCursor(cursor)
        .forEach(c -> {
          String referenceTableValue = c.getString(c.getColumnIndex(schemaFields.tableField));
          long currentTableIdKey = c.getLong(c.getColumnIndex("_id"));
          // Each row gets its own log entry named by its _id, and that entry travels with every
          // update queued for the row.
          RxLog.RxEntryLog entryLog = mEntryLog.addEntry(String.valueOf(currentTableIdKey));

          try {
            switch (schemaFields.targets) {
              case "single":
                long referenceTableIdKey = c.getLong(c.getColumnIndex(schemaFields.key));
                entryLog.addMessage("Field is a single reference field");
                checkReference(schemaFields, referenceTableValue, referenceTableIdKey, currentTableIdKey, entryLog);
                break;
              case "multiple":
                entryLog.addMessage("Field is a multi reference field");
                Gson gson = new Gson();
                // For multiple targets, tableField holds a JSON array of strings such as
                // ["a","b"]. Each element is checked with local id 0, so only the lookup by value
                // runs, and a null parse result, as for a null column, skips the row.
                List<String> referenceTableValueList = gson.fromJson(referenceTableValue, TypeTokens.STRING_LIST_TOKEN);

                if (referenceTableValueList != null) {
                  for (final String tableValue : referenceTableValueList) {
                    checkReference(schemaFields, tableValue, 0, currentTableIdKey, entryLog);
                  }
                }
                break;
            }
          } catch (RemoteException e) {
            // Swallowing the exception here means a failed query skips only the current row, and
            // the scan goes on with the next one.
            e.printStackTrace();
          }
        });
  }

  /**
   * Appends to the row's list, creating the list on the first update for that groupId, so several
   * updates for one row are kept in arrival order.
   */
  private void insertTableUpdate(final SyncReferenceTableUpdate tableUpdate) {
    List<SyncReferenceTableUpdate> tableUpdates = mReferenceTableUpdate.get(tableUpdate.groupId);

    if (tableUpdates == null) {
      tableUpdates = new ArrayList<>();
      mReferenceTableUpdate.put(tableUpdate.groupId, tableUpdates);
    }

    tableUpdates.add(tableUpdate);
  }

  private static void runReferences(final ReferenceMatch referenceMatch) throws Exception {
    new SyncReferences(referenceMatch).runReferenceCreation();
  }

  private void runReferenceCreation() throws Exception {
    createReference(mField);

    runTableUpdates();
  }

  /**
   * Turns the grouped updates into at most one update per row, then applies all of them in a
   * single call to updateTablesTransaction.
   */
  private void runTableUpdates() throws Exception {
    ArrayList<SyncReferenceTableUpdate> tableUpdateArray = new ArrayList<>();

    for (Map.Entry<Long, List<SyncReferenceTableUpdate>> entry : mReferenceTableUpdate.entrySet()) {
      List<SyncReferenceTableUpdate> tableUpdateItems = entry.getValue();

      if (mReferenceTableUpdate.size() == 0) {
        return;
      }

      // The field's targets value decides how a row's queued updates are merged; with any other
      // value the row is left out.
      switch (mField.targets) {
        case "multiple":
          SyncReferenceTableUpdate update = null;
          List<Long> idKeys = new ArrayList<>();

          for (SyncReferenceTableUpdate tableUpdate : tableUpdateItems) {
            // The first queued update supplies the table, selection and ContentValues; the new
            // object shares that same ContentValues instance, so the key written below lands in
            // it.
            if (update == null) {
              update = new SyncReferenceTableUpdate(tableUpdate.tableName, tableUpdate.contentValues, tableUpdate.selection,
                  tableUpdate.selectionArgs, tableUpdate.groupId, tableUpdate.subEntryLog);
            }

            idKeys.add(tableUpdate.contentValues.getAsLong(mField.key));
          }

          if (idKeys.size() > 0 && update != null) {
            Gson gson = new Gson();
            // Example: row 7 whose value list resolved to local ids 3 and 5 has two queued
            // updates, so idKeys is [3, 5] and the key column is set to the JSON text "[3,5]".
            final String keyList = gson.toJson(idKeys, TypeTokens.LONG_LIST_TYPE);
            update.contentValues.put(mField.key, keyList);
            update.subEntryLog.addMessage("updating with " + keyList);
            tableUpdateArray.add(update);
          }

          break;
        case "single":
          // Only the first queued update for the row is applied; any later ones in the list are
          // dropped.
          SyncReferenceTableUpdate tableUpdate = tableUpdateItems.get(0);
          tableUpdate.subEntryLog.addMessage("updating with " + tableUpdate.contentValues.getAsLong(mField.key));
          tableUpdateArray.add(tableUpdate);
          break;
      }

    }

    updateTablesTransaction(tableUpdateArray);
  }

  /**
   * Returns a Completable that posts the RxLog on the SyncService bus and then runs every
   * reference field of the synced tables. In the observer, onError only logs, while onComplete and
   * onFatalError both complete the subscriber and record the sync_references progress step.
   */
  public static Completable sync(final ProgressUpdate progressUpdate) {
    final long startTime = System.currentTimeMillis();
    final RxLog.Type type = RxLog.Type.SYNC_REFERENCES;
    final RxLog log = new RxLog(type);

    return Completable
        .create(subscriber -> {
          SyncService
              .getBus()
              .post(log);

          EitherCompat
              .subscribe(Observable
                  .merge(SyncRxUtils
                      .getSyncSchemaTables()
                      .filter(schemaTable -> schemaTable.getReferenceList().size() > 0)
                      .flatMap(
                          schemaTable -> {
                            RxLog.RxTableLog tableMessage = log.addTable(schemaTable.tableName);

                            return Stream
                                .of(schemaTable
                                    .getReferenceList())
                                .map(schemaField -> new ReferenceMatch(schemaTable, schemaField, tableMessage.addEntry
                                    (schemaField.tableField)));
                          })
                      .map(SyncReferences::createSyncObservable)
                      .collect(Collectors.toList())
                  )
                  .subscribeOn(Schedulers.io()), new EitherObserver<Unit>() {
                @Override
                public void onNext(final Unit unit) {

                }

                @Override
                public void onComplete() {
                  // The statistic measures from startTime, which is taken when sync is called
                  // rather than when the Completable is subscribed.
                  SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncReference", startTime));

                  subscriber.onComplete();
                  progressUpdate.add("sync_references");
                }

                @Override
                public void onError(final Throwable e) {
                  SLog.e(e.getMessage());
                }

                @Override
                public void onFatalError(@NonNull Throwable e) {
                  SLog.e("Fatal error References on error: " + e.getMessage());
                  progressUpdate.add("sync_references");
                  subscriber.onComplete();
                }


              });

        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Applies every update through the content URI of its table and expects each to change exactly
   * one row. The BriteDatabase transaction is marked successful only if all of them do, and end()
   * runs in every case.
   */
  private void updateTablesTransaction(final ArrayList<SyncReferenceTableUpdate> tableUpdateArray) throws Exception {
    final BriteDatabase db = SqlBriteDatabase
        .getInstance()
        .getDb();

    BriteDatabase.Transaction transaction = db.newTransaction();

    try {
      for (final SyncReferenceTableUpdate syncTableUpdate : tableUpdateArray) {
        try {
          final int count = SqlBriteDatabase
              .getInstance()
              .update(Uri.parse(BeltavioContent.CONTENT_URI + "/" + syncTableUpdate.tableName), syncTableUpdate.contentValues,
                  syncTableUpdate.selection, syncTableUpdate.selectionArgs);

          // Any count other than 1, such as 0 when the row with that _id is gone, is logged and
          // aborts the remaining updates.
          if (count != 1) {
            String log = ("Update of " + mSchemaTable.tableName + " with remoteid failed " + count + " " + mSchemaTable.tableName
                + " have been updated.");
            SLog.e(log);
            throw new Exception(log);
          }
        } catch (Exception e2) {
          // Every failure, including the count check above, is rethrown as a generic Exception
          // naming the table, and createSyncObservable turns it into an Either.error.
          throw new Exception("runTable update generic exception " + syncTableUpdate.tableName            );
        }
      }
      transaction.markSuccessful();
    } finally {
      transaction.end();
    }
  }
}
