/*
 * Uploads a batch of images in a chain of three network steps per image. First it posts the
 * image's parameters to create a remote resource. Then it sends the local file to the upload URL
 * that comes back. Finally it updates the remote object's version, visibility and tagged ids, and
 * hands updates for the local image row and its owners to a shared SyncImagesRxTableUpdates
 * collector. Each image runs in its own Observable that reports its outcome as an Either value and
 * then completes, rather than signalling onError. upload merges these observables and turns the
 * whole batch into one Single. Writes to the shared collector are made under its lock because the
 * callbacks for different images run concurrently on io threads.
 */
package com.beltavio.android.commons.network.graph.sync.image;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.RemoteException;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.google.gson.Gson;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.EitherCompat;
import com.beltavio.android.commons.network.graph.rx.EitherObserver;
import com.beltavio.android.commons.network.graph.rx.LogSingle;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.network.responses.obj.ObjectResponse;
import com.beltavio.android.network.responses.resource.ResourceUploadResponse;
import com.beltavio.android.network.service.AmazonService;
import com.beltavio.android.utils.gson.TypeTokens;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncImagesRxUploadImage {

    /**
     * Remote id of the current user, read once from DatabaseService when the instance is built and
     * passed to every uploadResource call, so it reflects the user at construction time.
     */
    String mUserRemoteId;

    /**
     * Collector shared by all concurrent image uploads; each write to it below happens inside
     * synchronized(mTableUpdate).
     */
    private final SyncImagesRxTableUpdates mTableUpdate;

    public SyncImagesRxUploadImage(final SyncImagesRxTableUpdates tableUpdates) {
        mUserRemoteId = DatabaseService.getInstance().user.getUserRemoteId();
        mTableUpdate = tableUpdates;
    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed, and each subscription
     * starts a fresh upload chain through uploadImageRx with that subscription's emitter.
     */
    private Observable<Either<Unit>> createImageUploadObservable(final SyncImagesRx.ImageSyncInfo imageSyncInfo) {
        return Observable.create(new ObservableOnSubscribe<Either<Unit>>() {
            @Override
            public void subscribe(final ObservableEmitter<Either<Unit>> emitter) {
                uploadImageRx(imageSyncInfo, emitter);
            }
        });
    }

    /**
     * we need to update the metadata from the resource..
     *
     * @param resourceId
     * @param version
     * @param imageSyncInfo
     * @param emitter
     */
    @SuppressLint("RxLeakedSubscription")
    private void updateMetadata(final String resourceId, final String version, final SyncImagesRx.ImageSyncInfo imageSyncInfo, final ObservableEmitter<? super Either<Unit>> emitter) {
        JSONObject params = new JSONObject();
        try {
            // The version and id come from the uploadResource response, passed down through
            // uploadToS3.
            params.put("_version", version);
            params.put("id", resourceId);
            params.put("visibility", imageSyncInfo.visibility);
            final JSONArray taArray = new JSONArray();
            if (imageSyncInfo.taggedRemoteIds != null) {
                Stream.of(imageSyncInfo.taggedRemoteIds).forEach(new Consumer<String>() {
                    @Override
                    public void accept(final String remoteObjectId) {
                        taArray.put(remoteObjectId);
                    }
                });
            }
            // An empty JSONArray is sent when taggedRemoteIds is null, so the field is present in
            // every update body.
            params.put("trackable_object_ids", taArray);
        } catch (final JSONException e) {
            e.printStackTrace();
            // JSON failures are reported as an Either value instead of onError, so one failing
            // image does not terminate the merged stream in upload.
            emitter.onNext(Either.<Unit>error(e));
            emitter.onComplete();
        }
        BeltavioRetrofit.getInstance().getObjectApi().updateRemoteObject(imageSyncInfo.getUrlsSegment(), resourceId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<ObjectResponse>() {
                    @Override
                    public void accept(final ObjectResponse resource) {
                        try {
                            final ContentValues values = new ContentValues();
                            // The local image row takes the id and version returned by this update
                            // response.
                            values.put("_remoteId", resource.getId());
                            values.put("_version", resource.getVersion());
                            // Only the first owner's schema decides which images table and tagging
                            // column are written; an empty ownerInfo list throws here and ends in
                            // the catch below as an Either error.
                            final SyncImagesRx.ImageSyncInfo.OwnerInfo ownerInfo = imageSyncInfo.ownerInfo.get(0);
                            // When the schema names a tagging reference column, the tagged ids are
                            // stored there as a JSON string list, e.g. ids a and b become
                            // ["a","b"].
                            if (!TextUtils.isEmpty(ownerInfo.schemaTable.attachedImages.taggingInfo.referenceField)) {
                                final String taggedToJson = new Gson().toJson(imageSyncInfo.taggedRemoteIds, TypeTokens.STRING_LIST_TOKEN);
                                values.put(ownerInfo.schemaTable.attachedImages.taggingInfo.referenceField, taggedToJson);
                            }

                            // Callbacks for different images run on separate io threads, so the
                            // shared collector is locked for each insert.
                            synchronized (mTableUpdate) {
                                // Hands over an UPDATE_IMAGE change for the local image row,
                                // selected by _id = imageId, together with the first owner's local
                                // id and schema.
                                mTableUpdate.insertImageSyncTableUpdate(new SyncImagesRxTableUpdates.ImageSyncTableUpdate(ownerInfo.schemaTable.attachedImages.tableName,
                                        values, "_id = ?", new String[]{String.valueOf(imageSyncInfo.imageId)},
                                        SyncImagesRxTableUpdates.ImageSyncTableUpdate.Type.UPDATE_IMAGE, ownerInfo.ownerLocalId, ownerInfo.schemaTable));
                            }

                            // Every owner, not just the first, gets its parent reference set to
                            // the new remote id, so an image attached to several records is linked
                            // from each of them.
                            Stream.of(imageSyncInfo.ownerInfo).forEach(new Consumer<SyncImagesRx.ImageSyncInfo.OwnerInfo>() {
                                @Override
                                public void accept(final SyncImagesRx.ImageSyncInfo.OwnerInfo ownerInfo) {
                                    try {
                                        // update the refs in the parent
                                        synchronized (mTableUpdate) {
                                            mTableUpdate.updateParent(ownerInfo.schemaTable.tableName, ownerInfo.ownerRemoteId, resource.getId(), ownerInfo.ownerLocalId, ownerInfo.schemaTable);
                                        }
                                    } catch (final RemoteException e) {
                                        e.printStackTrace();
                                        // The create emitter drops events after onComplete, so
                                        // once an owner fails, the success emission below is not
                                        // delivered for this image.
                                        emitter.onNext(Either.<Unit>error(e));
                                        emitter.onComplete();
                                    }
                                }
                            });

                            // Success is an empty Either followed by completion; the value carries
                            // no data.
                            emitter.onNext(Either.<Unit>empty());
                            emitter.onComplete();
                        } catch (final Exception e) {
                            e.printStackTrace();
                            emitter.onNext(Either.<Unit>error(e));
                            emitter.onComplete();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        SLog.e(throwable.getMessage());
                        // A failed update call is logged and passed on as an Either error, so the
                        // batch keeps running.
                        emitter.onNext(Either.<Unit>error(throwable));
                        emitter.onComplete();
                    }
                });
    }

    /**
     * First posts the meta data of an image and after that we upload the image with `uploadToS3`
     *
     * @param imageSyncInfo
     * @param emitter
     */
    @SuppressLint("RxLeakedSubscription")
    private void uploadImageRx(final SyncImagesRx.ImageSyncInfo imageSyncInfo, final ObservableEmitter<? super Either<Unit>> emitter) {
        SLog.v("###### uploadImage #####");
        JSONObject params = new JSONObject();
        try {
            // Copies every entry of getParams into the request body; captured_at is put
            // afterwards, so it overwrites any captured_at key from getParams.
            Iterator<Map.Entry<String, String>> it = imageSyncInfo.getParams().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = it.next();
                params.put(pair.getKey(), pair.getValue());
            }
            params.put("captured_at", imageSyncInfo.capturedAt);

            // Creates the remote resource for the image; its response supplies the upload URL,
            // resource id and version that the next two steps need.
            BeltavioRetrofit.getInstance().getResourceApi().uploadResource(imageSyncInfo.getUrlsSegment(), imageSyncInfo.getServerRelationName(), mUserRemoteId, params)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new io.reactivex.functions.Consumer<ResourceUploadResponse>() {
                        @Override
                        public void accept(final ResourceUploadResponse uploadResponse) {
                            SLog.i("uploadImage response: " + uploadResponse.getId() + " upload url: " + uploadResponse.getUploadUrl());
                            // Step two starts inside this callback, so the file is sent only after
                            // the resource exists; the emitter is passed down so the last step can
                            // finish this image.
                            uploadToS3(uploadResponse.getUploadUrl(), uploadResponse.getId(), uploadResponse.getVersion(), imageSyncInfo, emitter);
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {
                            try {
                                SLog.e(throwable.getMessage());
                            } catch (final Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block reports and completes this image even if
                                // logging throws; the original cause is replaced by a fixed
                                // message.
                                emitter.onNext(Either.<Unit>error(new Exception("upload profile picture call failed")));
                                emitter.onComplete();
                            }
                        }
                    });
        } catch (final JSONException e) {
            e.printStackTrace();
            // Because the request is built and sent inside this try, a JSONException ends this
            // image before any network call.
            emitter.onNext(Either.<Unit>error(new Exception("json creation for uploaded profile pic failed")));
            emitter.onComplete();
        }
    }

    /** Upload the actual image to AmazonS3
     *
     * @param url            AmazonS3 `upload_url`
     * @param resourceId     image resource remote_id
     * @param version        image objects version
     * @param imageSyncInfo  object with all infos about the uplaod itself
     * @param emitter
     */
    @SuppressLint("RxLeakedSubscription")
    private void uploadToS3(final String url, final String resourceId, final String version, final SyncImagesRx.ImageSyncInfo imageSyncInfo, final ObservableEmitter<? super Either<Unit>> emitter) {
        SLog.d("Upload to S3 to url: " + url);
        // The file at localPath goes to the returned upload URL; updateMetadata runs only from the
        // success callback, so the remote object is not updated when the file upload fails.
        AmazonService.getInstance().uploadImageToS3(url, imageSyncInfo.localPath).subscribe(
                new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object _each) {
                        SLog.i("Upload to S3 complete");
                        updateMetadata(resourceId, version, imageSyncInfo, emitter);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // The message carries the resource id and the throwable's message, or "no
                        // message" when that is null, e.g. a timeout on resource 42 ends with
                        // "resourceId 42 " plus the timeout text.
                        emitter.onNext(Either.<Unit>error(new Exception("Error during image upload to S3 for resourceId " + resourceId + " " + (throwable.getMessage() != null ? throwable.getMessage() : "no message"))));
                        emitter.onComplete();
                    }
                });
    }

    /**
     * Starts all image uploads in parallel by merging their observables; an empty list merges into
     * a stream that completes at once, so the Single succeeds immediately.
     */
    public Single<Unit> upload(final List<SyncImagesRx.ImageSyncInfo> combinedSyncInfo) {
        return Single.create(new LogSingle.OnSubscribe<Unit>() {
            @Override
            @SuppressLint("RxLeakedSubscription")
            public void call(final LogSingle.LogSingleSubscriber<Unit> subscriber) {
                List<Observable<Either<Unit>>> observables =
                        Stream.of(combinedSyncInfo)
                                .map(new Function<SyncImagesRx.ImageSyncInfo, Observable<Either<Unit>>>() {
                                    @Override
                                    public Observable<Either<Unit>> apply(final SyncImagesRx.ImageSyncInfo _each) {
                                        return createImageUploadObservable(_each);
                                    }
                                })
                                .collect(Collectors.<Observable<Either<Unit>>>toList());


                // Failures reaching onError are only logged and do not fail the Single, which
                // succeeds when the merge completes; only onFatalError turns into an error of the
                // Single.
                EitherCompat.subscribe(Observable.merge(observables)
                        .subscribeOn(Schedulers.io()), new EitherObserver<Unit>() {
                    @Override
                    public void onComplete() {
                        subscriber.onSuccess(Unit.INSTANCE);
                    }

                    @Override
                    public void onError(Throwable _throwable) {
                        SLog.e("Image upload failed");
                        _throwable.printStackTrace();
                    }

                    @Override
                    public void onFatalError(Throwable _throwable) {
                        subscriber.onError(_throwable);
                    }

                    @Override
                    public void onNext(Unit _each) {

                    }
                });
            }
        });
    }
}
