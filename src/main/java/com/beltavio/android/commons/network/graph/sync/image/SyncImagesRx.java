/*
 * Finds images attached to owner rows in the configured schema tables, uploads the ones with no
 * remote id yet, and records remote image ids back on their owners. For each table, owner rows
 * with a non-empty foreign key are read and their image rows are selected. Each image either
 * becomes an ImageSyncInfo to upload (no remote id) or, when its remote id is not yet on the
 * owner, a queued parent update. Upload candidates are grouped by image id, so an image shared by
 * several owners is uploaded once with all owners attached. After the upload, the updates queued
 * in the SyncImagesRxTableUpdates instance shared with the uploader are written, and the touched
 * owner tables are passed to SyncService.
 */
package com.beltavio.android.commons.network.graph.sync.image;

import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.data.dbaccess.FieldQuery;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.helper.SyncConverter;
import com.beltavio.android.commons.network.graph.log.ProgressUpdate;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.rx.ContentObservable;
import com.beltavio.android.commons.network.graph.rx.SyncRxUtils;
import com.beltavio.android.commons.network.metadata.SchemaTable;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.gson.TypeTokens;
import com.beltavio.android.utils.io.FileService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

public class SyncImagesRx {

    /**
     * Column read from the image cursor for the file to upload; candidates whose file is not on
     * disk are dropped before upload.
     */
    private static final String LOCAL_PATH = "local_path";
    private static final String VISIBILITY_COLUMN = "visibility";
    /**
     * Used when the image row has no visibility column or an empty value in it.
     */
    private static final String DEFAULT_VISIBILITY = "PRIVATE";

    /**
     * Owner tables to scan; sync() passes only tables kept by filterSchemaTable.
     */
    private final List<SchemaTable> mImageTable;
    /**
     * Collects parent updates and ids to sync. The same instance is given to the uploader, so
     * updates from both land in the one queue that runTableUpdates writes.
     */
    private final SyncImagesRxTableUpdates mTableUpdates;
    private final SyncImagesRxUploadImage mImageUploader;

    public SyncImagesRx(List<SchemaTable> imageTable) {
        mImageTable = imageTable;
        mTableUpdates = new SyncImagesRxTableUpdates();
        mImageUploader = new SyncImagesRxUploadImage(mTableUpdates);
    }

    /**
     * Builds the selection that picks an owner's images from the image table. parentId is the
     * owner's foreign-key value: a plain local id for SINGLE, a JSON array of local ids for
     * MULTIPLE.
     */
    private Where buildWhereCondition(SchemaTable schemaTable, String parentId) {
        String selection = null;
        String [] selectionArgs = null;
        switch (schemaTable.attachedImages.targets) {
            case SINGLE:
                // For SINGLE, e.g. parentId "12" selects the image row with _id 12.
                selection = "_id=?";
                selectionArgs = new String[]{parentId};
                break;
            // Example: "[3,7]" gives "_id=? OR _id=?" with args {"3","7"}. An empty list "[]"
            // gives a selection that matches no row and no args.
            case MULTIPLE:
                Gson gson = new Gson();
                List<Long> ids = gson.fromJson(parentId, TypeTokens.LONG_LIST_TYPE);
                selectionArgs = new String[ids.size()];
                selection = ids.isEmpty() ? "0" : "";
                for (int i = 0; i < ids.size(); i++) {
                    if(i != 0) {
                        selection += " OR ";
                    }
                    Long id = ids.get(i);
                    selection += "_id=?";
                    selectionArgs[i] = String.valueOf(id);
                }
                break;
        }

        return new Where(selection, selectionArgs);
    }

    /**
     * Merges all entries for one image into the first one by appending every owner to its
     * ownerInfo; the first list element is changed and returned. Lists built by groupByImageId
     * always hold at least one entry, so the empty-list exception is not reached from
     * getSyncImageSingle.
     */
    private ImageSyncInfo combineImageSyncInfo(List<ImageSyncInfo> _imageSyncInfo) {
        if (_imageSyncInfo.size() == 0) {
            throw new IllegalArgumentException("_imageSyncInfo has 0 elements");
        }
        ImageSyncInfo imageSyncInfo = _imageSyncInfo.get(0);
        Stream.of(_imageSyncInfo).skip(1).forEach(imageSyncInfo::combine);
        return imageSyncInfo;
    }

    /**
     * Keeps only tables that declare attached images through a non-empty foreign-key column; any
     * other table gives imageOwnerQuery nothing to select.
     */
    private static boolean filterSchemaTable(SchemaTable schemaTable) {
        return schemaTable != null
                && schemaTable.attachedImages != null
                && !TextUtils.isEmpty(schemaTable.attachedImages.foreignKey);
    }

    /**
     * Wraps the table-to-ids map filled by updateParent so getSyncImageSingle can hand it to
     * SyncService.
     */
    private Result getResults() {
        return new Result(mTableUpdates.getIdsToSync());
    }

    /**
     * Buckets upload candidates by image id, so the same image reached through several owners ends
     * up in one list. The key is the image id cast to int.
     */
    private void groupByImageId(ImageSyncInfo imageSyncInfo, SparseArray<List<ImageSyncInfo>> imageSyncInfoSparseArray) {
        List<ImageSyncInfo> imageList = imageSyncInfoSparseArray.get((int) imageSyncInfo.imageId);
        if (imageList == null) {
            imageList = new ArrayList<>();
            imageSyncInfoSparseArray.put((int) imageSyncInfo.imageId, imageList);
        }
        imageList.add(imageSyncInfo);
    }

    /**
     * Reads every row of the owner table whose foreign-key column is not an empty string. Each row
     * becomes an ImageParentInfo carrying the selection for its images, its remote id, its local
     * id and the remote image reference already stored on it.
     */
    private Stream<ImageParentInfo> imageOwnerQuery(SchemaTable schemaTable) {
        Cursor imageOwnerCursor = SqlBriteDatabase.getInstance().query(Uri.parse(BeltavioContent.CONTENT_URI + "/" + schemaTable.tableName),
                null,
                schemaTable.attachedImages.foreignKey + "<> ''",
                null,
                null);

        // blockingIterable waits on the cursor observable, so the stream yields parents on the
        // calling thread as it is iterated.
        return Stream.of(ContentObservable.fromCursor(imageOwnerCursor)
                .flatMap(imageOwnerCursor1 -> {

                    FieldQuery imageOwnerFieldQuery = DatabaseService.getInstance().field()
                            .byCursor(imageOwnerCursor1)
                            .table(schemaTable.tableName);

                    // Local image id or ids as stored: one id or a JSON list depending on targets;
                    // buildWhereCondition turns it into a selection.
                    String ids = imageOwnerFieldQuery.field(schemaTable.attachedImages.foreignKey).getString();

                    String parentRemoteId = imageOwnerFieldQuery.field("_remoteId").getString();

                    // Remote image reference already recorded on the owner; imageQuery compares
                    // against it to decide whether a parent update is needed.
                    String serverImageReferences = imageOwnerFieldQuery
                            .field(schemaTable.attachedImages.remoteForeignKey).getString();

                    long localId = imageOwnerFieldQuery.field("_id").getLong();

                    return Observable.just(new ImageParentInfo(schemaTable,
                            buildWhereCondition(schemaTable, ids),
                            parentRemoteId,
                            localId,
                            serverImageReferences));
                }).blockingIterable());
    }

    /**
     * Reads the images selected by the owner's Where. An image without a remote id becomes an
     * upload candidate. An image that already has one only queues a parent update when the owner
     * does not yet reference it. Only upload candidates are returned.
     */
    private Stream<ImageSyncInfo> imageQuery(ImageParentInfo imageParentInfo) {
        final SchemaTable schemaTable = imageParentInfo.schemaTable;
        final String parentRemoteId = imageParentInfo.parentRemoteId;
        final long parentId = imageParentInfo.parentId;
        Cursor cursor = SqlBriteDatabase.getInstance().query(Uri.parse(BeltavioContent.CONTENT_URI + "/" + schemaTable.attachedImages.tableName),
                null,
                imageParentInfo.where.whereCondition,
                imageParentInfo.where.whereParams,
                null);

        final List<ImageSyncInfo> imageSyncInfo = new ArrayList<>();
        ContentObservable.fromCursor(cursor)
                .forEach(imageCursor -> {

                    FieldQuery imageFieldQuery = DatabaseService.getInstance().field().byCursor(imageCursor).table(schemaTable.attachedImages.tableName);
                    String imageRemoteId = imageFieldQuery.field("_remoteId").getString();
                    long imageId = imageFieldQuery.field("_id").getLong();
                    long capturedAt = imageFieldQuery.field(BeltavioContent.image.Columns.CAPTURED_AT).getLong();
                    String imageTaggingInfo = imageFieldQuery.field(schemaTable.attachedImages.taggingInfo.field).getString();

                    // An empty remote id means the image has not been uploaded yet.
                    if (TextUtils.isEmpty(imageRemoteId)) {

                        List<Long> imageTaggingLocalIds;
                        // Tagging info is read as a JSON array of local ids; a bare value such as
                        // 42 fails to parse as a list and is taken as a single id instead.
                        try {
                            imageTaggingLocalIds = new Gson().fromJson(imageTaggingInfo, TypeTokens.LONG_LIST_TYPE);
                        } catch (JsonSyntaxException e) {
                            imageTaggingLocalIds = Collections.singletonList(Long.parseLong(imageTaggingInfo));
                        }


                        // Tags are sent as remote ids, looked up in the tagging table configured
                        // for these images.
                        List<String> imageTaggingServerIds = SyncConverter
                                .getInstance()
                                .getRemoteIdsOfLocalIds(imageTaggingLocalIds, schemaTable.attachedImages.taggingInfo.table)
                                .value();

                        String localPath = cursor.getString(cursor.getColumnIndex(LOCAL_PATH));

                        // Backwards compatibility - the visibility column may be missing.
                        String visibility;
                        int visibilityIndex = cursor.getColumnIndex(VISIBILITY_COLUMN);
                        if(visibilityIndex == -1 || TextUtils.isEmpty((visibility = cursor.getString(visibilityIndex)))) {
                            // Always the default value
                            visibility = DEFAULT_VISIBILITY;
                        }

                        SLog.i("[IMAGE] Upload Image: " + imageId + " parentRemoteId: " + imageParentInfo.parentRemoteId + " localpath " + localPath + " parentId " + imageParentInfo.parentId);
                        // Each candidate starts with a single owner; groupByImageId and combine
                        // add the others.
                        ImageSyncInfo imageSyncInfo1 = new ImageSyncInfo(imageId, localPath, imageTaggingServerIds, capturedAt, schemaTable, imageParentInfo.parentId, imageParentInfo.parentRemoteId, visibility);
                        imageSyncInfo.add(imageSyncInfo1);
                    } else {
                        // The image is already on the server, so only the owner's reference to it
                        // may need updating.
                        String serverImageReferences = imageParentInfo.parentImageRemoteReference;
                        switch (schemaTable.attachedImages.targets) {
                            case SINGLE:
                                // A SINGLE owner is only updated when its reference is empty or
                                // the text "null"; an owner already pointing at some remote image
                                // is left as it is.
                                if (TextUtils.isEmpty(serverImageReferences) || serverImageReferences.equals("null")) {
                                    try {
                                        mTableUpdates.updateParent(schemaTable.tableName,
                                                parentRemoteId,
                                                imageRemoteId,
                                                parentId,
                                                schemaTable);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case MULTIPLE:
                                // Queues an update whenever this image's remote id is not one of
                                // the quoted ids in the stored reference list.
                                if (TextUtils.isEmpty(serverImageReferences) || !serverImageReferences.contains("\"" + imageRemoteId + "\"")) {
                                    try {
                                        mTableUpdates.updateParent(schemaTable.tableName,
                                                parentRemoteId,
                                                imageRemoteId,
                                                parentId,
                                                schemaTable);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                        }
                    }
                });

        return Stream.of(imageSyncInfo);
    }

    /**
     * Looks up the sync tables when subscribed, runs the whole image sync on the io scheduler, and
     * completes on success and on error alike, so an image sync error is not passed on to the
     * caller's chain.
     */
    public static Observable<Unit> sync() {
        return Observable.create(new ObservableOnSubscribe<Unit>() {
            @Override
            public void subscribe(ObservableEmitter<Unit> emitter) throws Exception {
                List<SchemaTable> syncImageTables = SyncRxUtils.getSyncSchemaTables()
                        .filter(SyncImagesRx::filterSchemaTable)
                        .collect(Collectors.toList());
                new SyncImagesRx(syncImageTables).getSyncImageSingle().subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        emitter.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        emitter.onComplete();
                    }
                });

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs the full pass: collect candidates from every table, merge them per image, drop those
     * whose local file is missing, upload, then write the queued table updates and sync the owner
     * tables. Success is emitted only after SyncService.syncTableEntry completes; an error at any
     * step goes to the emitter.
     */
    public Single<Unit> getSyncImageSingle() {
        return Single.create(emitter -> {

            SparseArray<List<ImageSyncInfo>> imageSyncInfoSparseArray = new SparseArray<>();

            Stream.of(mImageTable)
                    .flatMap(this::imageOwnerQuery)
                    .flatMap(this::imageQuery)
                    .forEach(imageSyncInfo -> groupByImageId(imageSyncInfo, imageSyncInfoSparseArray));

            // Walks the SparseArray by index in key order. For example, entries for image 5
            // reached from owners A and B collapse into one ImageSyncInfo with two owners.
            List<ImageSyncInfo> updateImageInfo = Stream.range(0, imageSyncInfoSparseArray.size())
                    .map(indexInteger -> combineImageSyncInfo(imageSyncInfoSparseArray.get(imageSyncInfoSparseArray.keyAt(indexInteger))))
                    .filter(imageSyncInfo -> FileService.getInstance().fileExists(imageSyncInfo.localPath))
                    .collect(Collectors.toList());

            mImageUploader.upload(updateImageInfo).subscribe(
                    unit -> {
                        try {
                            // Queued updates are written before syncTableEntry, so the owner rows
                            // it syncs already hold the new remote image ids and the
                            // remote_needs_update flag.
                            mTableUpdates.runTableUpdates();
                            SyncService.syncTableEntry(getResults().syncingTables).subscribe(() -> emitter.onSuccess(Unit.INSTANCE), emitter::onError);
                        } catch (RemoteException e) {
                            emitter.onError(e);
                        }
                    }, emitter::onError
            );
        });
    }


    /**
     * Same flow as sync(), but also reports progress "sync_images" and a SyncImages statistic on
     * both success and error. start is taken when this method is called rather than at
     * subscription, so the statistic includes any delay before subscribe.
     */
    public static Observable<Unit> sync(ProgressUpdate progressUpdate) {
        final long start = System.currentTimeMillis();
        return Observable.<Unit>create(emitter -> {
            List<SchemaTable> syncImageTables = SyncRxUtils.getSyncSchemaTables()
                    .filter(SyncImagesRx::filterSchemaTable)
                    .collect(Collectors.toList());
            new SyncImagesRx(syncImageTables).getSyncImageSingle().subscribe(
                    unit -> {
                        progressUpdate.add("sync_images");
                        SyncStatistics.SubSyncStatistic statistic = new SyncStatistics.SubSyncStatistic("SyncImages", start);
                        SyncStatistics.sendSubSyncStatistic(statistic);
                        emitter.onComplete();
                    }, throwable -> {
                        progressUpdate.add("sync_images");
                        SyncStatistics.SubSyncStatistic statistic = new SyncStatistics.SubSyncStatistic("SyncImages", start);
                        SyncStatistics.sendSubSyncStatistic(statistic);
                        emitter.onComplete();
                    }
            );
        }).subscribeOn(Schedulers.io());
    }

    /**
     * One owner row with the data imageQuery needs to find and reconcile its images.
     */
    private static class ImageParentInfo {
        SchemaTable schemaTable;
        Where where;
        String parentRemoteId;
        long parentId;
        /**
         * Remote image reference stored on the owner: one id for SINGLE, or a JSON array of quoted
         * ids for MULTIPLE.
         */
        String parentImageRemoteReference;

        public ImageParentInfo(SchemaTable schemaTable,
                               Where where,
                               String parentRemoteId,
                               long parentId,
                               String parentImageRemoteReference) {
            this.where = where;
            this.schemaTable = schemaTable;
            this.parentRemoteId = parentRemoteId;
            this.parentId = parentId;
            this.parentImageRemoteReference = parentImageRemoteReference;
        }
    }

    /**
     * One local image waiting for upload, together with every owner row it is attached to.
     */
    public static class ImageSyncInfo {
        public long imageId;

        public static class OwnerInfo {
            public SchemaTable schemaTable;
            public long ownerLocalId;
            public String ownerRemoteId;

            OwnerInfo(SchemaTable schemaTable, long ownerLocalId, String ownerRemoteId) {
                this.schemaTable = schemaTable;
                this.ownerLocalId = ownerLocalId;
                this.ownerRemoteId = ownerRemoteId;
            }
        }

        public ArrayList<OwnerInfo> ownerInfo;
        public String localPath;
        public List<String> taggedRemoteIds;
        public long capturedAt;
        public String visibility;

        public ImageSyncInfo(long imageId, String localPath, List<String> taggedRemoteIds, long capturedAt, SchemaTable imageOwnerTable, long ownerId, String ownerRemoteId, String visibility) {
            ownerInfo = new ArrayList<>();
            this.imageId = imageId;
            ownerInfo.add(new OwnerInfo(imageOwnerTable, ownerId, ownerRemoteId));
            this.localPath = localPath;
            this.taggedRemoteIds = taggedRemoteIds;
            this.capturedAt = capturedAt;
            this.visibility = visibility;
        }

        /**
         * Adds the other entry's owners to this one; entries for different images are rejected
         * with IllegalArgumentException.
         */
        public ImageSyncInfo combine(ImageSyncInfo imageSyncInfo) {
            if (this.imageId != imageSyncInfo.imageId) {
                throw new IllegalArgumentException("imageSyncInfo has different image id");
            }
            this.ownerInfo.addAll(imageSyncInfo.ownerInfo);
            return this;
        }

        /**
         * Upload settings come from the first owner's table config; owners from other tables are
         * not consulted.
         */
        public HashMap<String, String> getParams() {
            return ownerInfo.get(0).schemaTable.attachedImages.params;
        }

        public String getServerRelationName() {
            return ownerInfo.get(0).schemaTable.attachedImages.serverRelationName;
        }

        public String getUrlsSegment() {
            return ownerInfo.get(0).schemaTable.attachedImages.urlSegment;
        }
    }

    /**
     * Maps an owner table name to the local owner ids whose rows were flagged for sync. The sets
     * are put in as they are, not copied, so they are the same objects held by
     * SyncImagesRxTableUpdates.
     */
    public static class Result {
        private HashMap<String, Collection<Long>> syncingTables = new HashMap<>();

        public Result(HashMap<String, HashSet<Long>> publicIdsToBeSynced) {
            Stream.of(publicIdsToBeSynced.entrySet())
                    .forEach(stringHashSetEntry -> syncingTables.put(stringHashSetEntry.getKey(), stringHashSetEntry.getValue()));
        }
    }

    /**
     * Selection and arguments for querying one owner's images.
     */
    private static class Where {
        String whereCondition;
        String[] whereParams;

        public Where(String whereCondition, String[] whereParams) {
            this.whereCondition = whereCondition;
            this.whereParams = whereParams;
        }
    }
}
