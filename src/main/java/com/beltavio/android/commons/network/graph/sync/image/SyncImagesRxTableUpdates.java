/*
 * Queues database writes produced during image sync and runs them in one pass afterwards. Updates
 * are bucketed by group id and then by type. updateParent queues an UPDATE_PARENT write keyed by
 * the parent's local id and records that id under its table for a later sync. runTableUpdates
 * writes UPDATE_IMAGE entries one by one and hands UPDATE_PARENT lists to handleParents, which
 * folds MULTIPLE-target updates for an owner table into one JSON list write.
 */
package com.beltavio.android.commons.network.graph.sync.image;

import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.metadata.SchemaTable;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.gson.TypeTokens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SyncImagesRxTableUpdates {

    /**
     * Maps an owner table name to the local ids of rows flagged with remote_needs_update;
     * SyncImagesRx reads it when it calls SyncService.
     */
    private HashMap<String, HashSet<Long>> mIdsToSync = new HashMap<>();

    /**
     * One pending provider update: the values, selection and args for a table, plus its type,
     * group and owner table config.
     */
    public static class ImageSyncTableUpdate {
        public enum Type {
            UPDATE_IMAGE,
            UPDATE_PARENT
        }

        public String tableName;
        public ContentValues contentValues;
        public String selection;
        public String[] selectionArgs;
        public Type type;
        /**
         * Bucket key. updateParent uses the parent's local id, so all updates for one parent land
         * together.
         */
        public long groupId;
        public SchemaTable schemaTable;

        public ImageSyncTableUpdate(String tableName,
                                    ContentValues contentValues,
                                    String selection,
                                    String[] selectionArgs,
                                    Type type,
                                    long groupId,
                                    SchemaTable schemaTable) {
            this.tableName = tableName;
            this.contentValues = contentValues;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.type = type;
            this.groupId = groupId;
            this.schemaTable = schemaTable;
        }
    }

    /**
     * Maps groupId to type to queued updates; insertImageSyncTableUpdate fills it and
     * runTableUpdates runs it.
     */
    private HashMap<Long, HashMap<ImageSyncTableUpdate.Type, List<ImageSyncTableUpdate>>> mImageSyncTableUpdates = new HashMap<>();

    private void addIdsToSync(String tableName, long id) {
        HashSet<Long> ids = mIdsToSync.get(tableName);
        if (ids == null) {
            ids = new HashSet<>();
            mIdsToSync.put(tableName, ids);
        }
        ids.add(id);
    }

    /**
     * Runs one update through the content provider. A count other than 1, whether zero or several
     * rows, is only logged and does not throw.
     */
    private void runTableUpdate(ImageSyncTableUpdate tableUpdate) throws RemoteException {
        SqlBriteDatabase db = SqlBriteDatabase.getInstance();
        int count = db.update(Uri.parse(BeltavioContent.CONTENT_URI + "/" + tableUpdate.tableName),
                tableUpdate.contentValues, tableUpdate.selection, tableUpdate.selectionArgs);
        if (count != 1) {
            SLog.e("Update of " + tableUpdate.tableName + " with remoteid failed " + count + " " + (tableUpdate.tableName) + " have been updated.");
        }
    }

    public HashMap<String, HashSet<Long>> getIdsToSync() {
        return mIdsToSync;
    }

    /**
     * Splits one group's parent updates by owner table. SINGLE updates run one by one, so when
     * several hit the same row the last write wins. MULTIPLE updates are folded into one write:
     * the remote image id from each update's values goes into a JSON array, which is stored in the
     * remote foreign-key column using the first update's selection. For example, ids "a" and "b"
     * for one parent give ["a","b"]; the column then holds exactly the ids gathered in this call.
     */
    public void handleParents(List<ImageSyncTableUpdate> imageSyncTableUpdates, ImageSyncTableUpdate.Type type, long groupId) throws RemoteException {
        HashMap<String, List<ImageSyncTableUpdate>> mParentTable = new HashMap<>();
        Stream.of(imageSyncTableUpdates).forEach(imageSyncTableUpdate -> {
            List<ImageSyncTableUpdate> imageSyncTableUpdates1 = mParentTable.get(imageSyncTableUpdate.schemaTable.tableName);
            if (imageSyncTableUpdates1 == null) {
                imageSyncTableUpdates1 = new ArrayList<>();
                mParentTable.put(imageSyncTableUpdate.schemaTable.tableName, imageSyncTableUpdates1);
            }
            imageSyncTableUpdates1.add(imageSyncTableUpdate);
        });

        for (Map.Entry<String, List<ImageSyncTableUpdate>> imageSyncTableUpdateEntry : mParentTable.entrySet()) {
            List<String> serverIdList = new ArrayList<>();
            ImageSyncTableUpdate copyImageSyncTableUpdate = null;

            List<ImageSyncTableUpdate> imageSyncTableUpdateList = imageSyncTableUpdateEntry.getValue();
            for (int i = 0; i < imageSyncTableUpdateList.size(); i++) {
                ImageSyncTableUpdate imageSyncTableUpdate = imageSyncTableUpdateList.get(i);
                switch (imageSyncTableUpdate.schemaTable.attachedImages.targets) {
                    case SINGLE:
                        runTableUpdate(imageSyncTableUpdate);
                        break;

                    case MULTIPLE:
                        if (copyImageSyncTableUpdate == null) {
                            // The merged update reuses the first update's ContentValues object, so
                            // the put below also changes that entry's values.
                            copyImageSyncTableUpdate = new ImageSyncTableUpdate(imageSyncTableUpdate.tableName,
                                    imageSyncTableUpdate.contentValues,
                                    imageSyncTableUpdate.selection,
                                    imageSyncTableUpdate.selectionArgs,
                                    type,
                                    groupId,
                                    imageSyncTableUpdate.schemaTable);
                        }
                        serverIdList.add(imageSyncTableUpdate.contentValues.getAsString(imageSyncTableUpdate.schemaTable.attachedImages.remoteForeignKey));
                        break;
                }
            }
            if (serverIdList.size() > 0) {
                if (copyImageSyncTableUpdate != null) {
                    Gson gson = new Gson();
                    String jsonStringToUpdate = gson.toJson(serverIdList, TypeTokens.STRING_LIST_TOKEN);
                    copyImageSyncTableUpdate.contentValues.put(imageSyncTableUpdateEntry.getValue().get(0).schemaTable.attachedImages.remoteForeignKey, jsonStringToUpdate);
                    runTableUpdate(copyImageSyncTableUpdate);
                }
            }

        }
    }

    /**
     * Creates the group and type buckets on first use, then appends, so each bucket keeps
     * insertion order.
     */
    public void insertImageSyncTableUpdate(ImageSyncTableUpdate imageSyncTableUpdate) {
        HashMap<ImageSyncTableUpdate.Type, List<ImageSyncTableUpdate>> syncTableUpdateHashMap = mImageSyncTableUpdates.get(imageSyncTableUpdate.groupId);
        if (syncTableUpdateHashMap == null) {
            syncTableUpdateHashMap = new HashMap<>();
            mImageSyncTableUpdates.put(imageSyncTableUpdate.groupId, syncTableUpdateHashMap);
        }
        List<ImageSyncTableUpdate> syncTableUpdateList = syncTableUpdateHashMap.get(imageSyncTableUpdate.type);
        if (syncTableUpdateList == null) {
            syncTableUpdateList = new ArrayList<>();
            syncTableUpdateHashMap.put(imageSyncTableUpdate.type, syncTableUpdateList);
        }

        syncTableUpdateList.add(imageSyncTableUpdate);
    }

    /**
     * Writes every queued update. The order of groups and types follows the HashMaps and is
     * unspecified. The queue is not cleared, so a second call repeats the same writes. The first
     * RemoteException stops the remaining updates.
     */
    public void runTableUpdates() throws RemoteException {

        for (Map.Entry<Long, HashMap<ImageSyncTableUpdate.Type, List<ImageSyncTableUpdate>>> groupEntry : mImageSyncTableUpdates.entrySet()) {

            HashMap<ImageSyncTableUpdate.Type, List<ImageSyncTableUpdate>> typeListHashMap = groupEntry.getValue();
            long groupId = groupEntry.getKey();

            for (Map.Entry<ImageSyncTableUpdate.Type, List<ImageSyncTableUpdate>> imageSyncTableUpdateEntry : typeListHashMap.entrySet()) {

                ImageSyncTableUpdate.Type type = imageSyncTableUpdateEntry.getKey();
                List<ImageSyncTableUpdate> imageSyncTableUpdateList = imageSyncTableUpdateEntry.getValue();

                if (imageSyncTableUpdateList.size() == 0) {
                    continue;
                }

                switch (type) {
                    case UPDATE_IMAGE:
                        for (ImageSyncTableUpdate imageSyncTableUpdate : imageSyncTableUpdateList) {
                            runTableUpdate(imageSyncTableUpdate);
                        }
                        break;
                    case UPDATE_PARENT:
                        handleParents(imageSyncTableUpdateList, type, groupId);
                        break;
                }
            }

        }

    }

    /**
     * Queues a write that points the owner row, found by its remote id, at an uploaded image and
     * flags it for remote update. The write is grouped under the owner's local id, and that id is
     * recorded for syncing. Nothing reaches the database until runTableUpdates.
     */
    public void updateParent(String tableName,
                              String serverId,
                              String imageServerId,
                              long parentId,
                              SchemaTable imageOwnerTable) throws RemoteException {

        ContentValues cv = new ContentValues();
        cv.put("remote_needs_update", 1);
        cv.put(imageOwnerTable.attachedImages.remoteForeignKey, imageServerId);

        ImageSyncTableUpdate imageTableUpdate = new ImageSyncTableUpdate(tableName,
                cv,
                "_remoteId = ?",
                new String[]{serverId},
                ImageSyncTableUpdate.Type.UPDATE_PARENT,
                parentId,
                imageOwnerTable);

        insertImageSyncTableUpdate(imageTableUpdate);

        // Mark the parent row to be synced
        addIdsToSync(imageOwnerTable.tableName, parentId);
    }

}
