/*
 * Downloads one binary, identified by the table's url key and a remote id, and stores it according
 * to the table's target type. createDownloadObservable wraps the API call. On success it saves the
 * bytes first, then emits Either.empty and completes. On failure it logs a tracking token, emits
 * Either.error and completes, so the returned observable never ends with onError. save runs
 * SaveFileSubscriber and blocks until it finishes.
 */
package com.beltavio.android.commons.network.graph.sync.binary;

import android.annotation.SuppressLint;

import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.metadata.SchemaTable;
import com.beltavio.android.network.Constants;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.error.BeltavioNetworkError;
import com.beltavio.android.network.log.SLog;

import io.reactivex.Observable;

import kotlin.Unit;

public class SyncBinaryRxEntry {

    private RxLog.RxEntryLog mRxEntryLog;
    private String mRemoteId;
    private SchemaTable mSchemaTable;

    public SyncBinaryRxEntry(String remoteId, RxLog.RxEntryLog rxEntryLog, SchemaTable schemaTable) {
        mRxEntryLog = rxEntryLog;
        mRemoteId = remoteId;
        mSchemaTable = schemaTable;
    }


    @SuppressLint("RxLeakedSubscription")
    public Observable<Either<Unit>> createDownloadObservable() {
        return Observable.create(emitter ->
        {
            // Used only for the log message; the request itself passes urlKey and the remote id to
            // the binary API. For example, key "images" and id "42" log "<media
            // url>/media/images/42".
            final String downloadURL = Constants.getInstance().getMediaUrl() + "/media/" + mSchemaTable.binaryDownload.urlKey + "/" + mRemoteId;
            mRxEntryLog.addMessage("url: " + downloadURL);
            BeltavioRetrofit.getInstance().getBinaryApi()
                    .downloadBinary(mSchemaTable.binaryDownload.urlKey, mRemoteId)
                    .subscribe(bytes -> {
                        mRxEntryLog.addMessage("download successful");
                        SLog.i("download sucessful:" + downloadURL);
                        // save blocks, so onNext is emitted only after the file write and the
                        // database update have finished.
                        save(bytes.bytes());
                        emitter.onNext(Either.empty());
                        emitter.onComplete();

                    }, e ->
                    {
                        // The token is the cause's text if there is a cause. It is replaced by the
                        // error's data when the class is exactly BeltavioNetworkError, because
                        // equals does not match subclasses.
                        String trackingToken = "";
                        try {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                trackingToken = cause.toString();
                            }
                            if (e.getClass().equals(BeltavioNetworkError.class)) {
                                trackingToken = ((BeltavioNetworkError) e).getData();
                            }
                        } catch (Exception anE) {
                            anE.printStackTrace();
                        } finally {
                            // Being in the finally block, the error is logged and emitted even if
                            // building the token throws.
                            mRxEntryLog.addError("Error:Network message " + e.getMessage() + " tra: " + trackingToken);
                            emitter.onNext(Either.error(e));
                            emitter.onComplete();
                        }
                    });
        });
    }

    public void save(byte[] data) {
        switch (mSchemaTable.binaryDownload.targetType) {
            case FILE:
                // targetLocation becomes the subfolder under the resources directory, and
                // filePathField names the column that receives the saved path.
                Observable<Unit> observable = Observable.create(new SyncBinariesObservable.SaveFileSubscriber(data, mRemoteId, mSchemaTable.tableName, mSchemaTable.binaryDownload.targetLocation, mSchemaTable.binaryDownload.filePathField, mSchemaTable.binaryDownload.extension, mRxEntryLog)
                );
                // onErrorResumeNext turns a save failure into plain completion, so failures show
                // up only in the entry log. blockingLast(null) returns null because
                // SaveFileSubscriber emits no items.
                observable.onErrorResumeNext(Observable.empty())
                        .blockingLast(null);
                break;
            // Other target types ignore the downloaded bytes.
            default:
                break;
        }
    }
}
