/*
 * Synchronizes one locally stored object with its server copy and, when the options ask for
 * recursion, its related tables. The Builder checks the input and builds a SyncObject. The
 * constructor loads the local object, derives the server type and log parameters, and posts the
 * log on the service bus. sync() wraps syncLocalWithRemote(), which either fetches the remote
 * object (differentVersion) or pushes local changes (sameVersion). The remote path then does one
 * of three things: it succeeds with nothing to do, it overwrites the local row, or it merges both
 * sides and pushes the result.
 */
package com.beltavio.android.commons.network.graph.sync.objects;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.data.LocalObject;
import com.beltavio.android.commons.network.graph.data.SyncInfo;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.helper.SyncConverter;
import com.beltavio.android.commons.network.graph.helper.SyncDbAccess;
import com.beltavio.android.commons.network.graph.helper.SyncMerge;
import com.beltavio.android.commons.network.graph.helper.SyncServerRequests;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.log.objects.SyncLog;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.EitherCompat;
import com.beltavio.android.commons.network.graph.rx.EitherObserver;
import com.beltavio.android.commons.network.metadata.Metadata;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Locale;

import kotlin.Unit;

public class SyncObject {

    private final SyncInfo.TableInfo    mTableInfo;
    private final SyncInfo.ObjectInfo   mObjectInfo;
    private final SyncInfo.ParentInfo   mParentInfo;
    private final SyncInfo.Options      mOptions;
    private final LocalObject           mLocalObject;
    /**
     * Assigned each time the Observable from sync() is subscribed, so a later subscription
     * replaces the emitter an earlier one was using.
     */
    private       ObservableEmitter<? super Either<Unit>> mSubscriber;
    /**
     * mParams and mServerType are set only in the constructor and stay null when the local object
     * could not be loaded; sync() stops before either is read in that case.
     */
    private       String                mParams;
    private       String                mServerType;
    /**
     * Filled with object type, table prefix and ids in the constructor, then posted to the bus;
     * every later step appends to it through log(mLog::log).
     */
    private       SyncLog               mLog = new SyncLog();

    /**
     * Factory for the Builder; the SyncObject constructor is private, so a sync starts from a
     * Builder.
     */
    public static Builder Builder () { return new Builder(); }

    /**
     * Fetches the server copy by server type, table type and remote id. An empty ContentValues
     * counts as success with nothing changed. Otherwise remoteNeedsUpdate == 1 (local edits not
     * yet sent) selects a merge, and any other value overwrites the local row. Request failures
     * become a NETWORK_ERROR SyncException, and the original throwable is not passed on.
     */
    private void differentVersion(SingleEmitter<? super Unit> subscriber) {
        SyncServerRequests.getInstance().getObjectOfType(mServerType, mTableInfo.type, mObjectInfo.remoteId)
                .log(mLog::log)
                .single()
                .subscribe(remoteObject -> {
                    if (remoteObject.size() == 0) {
                        subscriber.onSuccess(Unit.INSTANCE);
                    } else {
                        if (mLocalObject.remoteNeedsUpdate == 1) {
                            merge(remoteObject, subscriber);
                        } else {
                            updateLocal(remoteObject, subscriber);
                        }
                    }
                }, throwable -> subscriber.onError(new SyncException(SyncException.Type.NETWORK_ERROR, "finished (getObjectOfType call failed)"))
        );
    }

    private void merge(ContentValues remoteObject, SingleEmitter<? super Unit> subscriber) {
        mLog.log("Local Object: change && Remote Object: change => Merge Remote and Local object");
        // The parent link is added only when both the parent id is not -1 and the type is present,
        // so the merged object keeps its parent.
        if (mParentInfo.parentId != -1 && mParentInfo.parentType != null) {
            remoteObject.put("parenttype", mParentInfo.parentType);
            remoteObject.put("parentid", mParentInfo.parentId);
        }
        Boolean success = SyncMerge.getInstance().mergeLocalObjectWithRemoteObject(mLocalObject, remoteObject).log(mLog::log).value();
        //  push the merged object to the server
        if (success) {
            // A mismatch is only logged; the push below still uses the server's remote id.
            String remoteId = remoteObject.getAsString("_remoteId");
            if (!mLocalObject.remoteId.equals(remoteId)) {
                mLog.log(SyncLog.Level.WARNING, "remoteIds do not match between local and remote object:" + mLocalObject.remoteId + " server:" + remoteId);
            }
            // The server's current version is sent with the merged values, not the local one that
            // differed from it.
            String version = remoteObject.getAsString("_version");
            SyncServerRequests.getInstance().updateRemoteObjectFromLocalObject(
                    mServerType,
                    mLocalObject.localId,
                    mLocalObject.type,
                    remoteId,
                    version
            ).log(mLog::log)
                    .single()
                    .subscribe(succ -> {
                        // The %b slot records the outcome, true here and false in the error
                        // branch, with mParams appended to the message.
                        mLog.log(String.format("Merge of remote and local object finished successfully => %b - " + mParams, true));
                        subscriber.onSuccess(Unit.INSTANCE);
                    }, throwable -> {
                        mLog.log(String.format("Merge of remote and local object finished successfully => %b - " + mParams, false));
                        subscriber.onError(throwable);
                    });
        } else {
            mLog.log(SyncLog.Level.WARNING, "finished (merge of remote and local object failed) - " + mParams);
            subscriber.onError(new Exception("finished (merge of remote and local object failed) - " + mParams));
        }
    }

    /**
     * Reached when the versions match. Only a local change flag triggers a push; otherwise there
     * is nothing to sync.
     */
    private void sameVersion(SingleEmitter<? super Unit> subscriber) {
        if (mLocalObject.remoteNeedsUpdate == 1) {
            updateServer(subscriber);
        } else {
            subscriber.onSuccess(Unit.INSTANCE);
        }
    }

    /**
     * Work starts per subscription because of Observable.create. Most failures arrive as
     * Either.error values rather than onError. Only a fatal error from a related sync terminates
     * the stream through onError.
     */
    private Observable<Either<Unit>> sync() {
        return Observable.create(subscriber -> {
            mSubscriber = subscriber;
            // mLocalObject is null when the constructor could not load it. This check must come
            // before syncLocalWithRemote(), which dereferences it.
            if ( mLocalObject == null || mTableInfo.type == null ) {
                mSubscriber.onNext(Either.error(new Exception("Params are invalid")));
                mSubscriber.onComplete();
                return;
            }
            syncLocalWithRemote()
                    .subscribe(objectSync -> {
                        // sync linked tables if this request is recursive
                        if (!mOptions.recursive) {
                            mSubscriber.onNext(Either.empty());
                            mSubscriber.onComplete();
                        } else {
                            // Related syncs from SyncRelation are merged into one stream. Their
                            // ordinary errors are forwarded as Either.error items without ending
                            // the stream, and only their completion emits the final Either.empty.
                            EitherCompat.subscribe(Observable.merge(SyncRelation.sync(mTableInfo, mObjectInfo, mParentInfo, mOptions)), new EitherObserver<Unit>() {
                                @Override
                                public void onComplete() {
                                    subscriber.onNext(Either.empty());
                                    subscriber.onComplete();
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    subscriber.onNext(Either.error(e));
                                }

                                @Override
                                public void onFatalError(@NonNull Throwable e) {
                                    subscriber.onError(e);
                                }

                                @Override
                                public void onNext(Unit o) {
                                    // values are ignored
                                }
                            });
                        }
                    }, throwable -> {
                        // The object-level failure is replaced by a generic "SyncObjectIssue"
                        // error value, so its cause does not reach the caller.
                        mSubscriber.onNext(Either.error(new Exception("SyncObjectIssue")));
                        mSubscriber.onComplete();
                    });
        });
    }

    /**
     * Picks the path by version. For example, a local version of null or "3" against an ObjectInfo
     * version of "4" fetches the remote copy. Equal versions with ignoreVersionDifferences set
     * also fetch it. Equal versions without that option go to sameVersion.
     */
    private Single<Unit> syncLocalWithRemote() {
        return Single.create(subscriber -> {
            if (mLocalObject.version == null || !mLocalObject.version.equals(mObjectInfo.version)) {
                differentVersion(subscriber);
            } else if (mOptions.ignoreVersionDifferences) {
                differentVersion(subscriber);
            } else {
                sameVersion(subscriber);
            }
        });
    }

    /**
     * Overwrites the local row with the remote values. A false result from the database helper is
     * logged as a warning and emitted as an error carrying mParams.
     */
    private void updateLocal(ContentValues remoteObject, SingleEmitter<? super Unit> subscriber){
        Boolean success = SyncDbAccess.getInstance().updateLocalObjectWithRemoteData(mLocalObject, remoteObject).log(mLog::log).value();
        if (success) {
            mLog.log("Local Object: !change && Remote Object: change => Update Local Object with remote values");
            subscriber.onSuccess(Unit.INSTANCE);
        } else {
            mLog.log(SyncLog.Level.WARNING,"finished (update local object because of version change failed because there is more than one local object) - " + mParams);
            subscriber.onError(new Exception("finished (update local object because of version change failed because there is more than one local object) - " + mParams));
        }
    }

    /**
     * Unlike merge, this push sends the local object's own remote id and version, since the server
     * copy was not fetched.
     */
    private void updateServer(SingleEmitter<? super Unit> subscriber) {
        mLog.log("Local Object: change && Remote Object: !change => Update Remote Object with Local Values");
        SyncServerRequests.getInstance().updateRemoteObjectFromLocalObject(
                mServerType,
                mLocalObject.localId,
                mLocalObject.type,
                mLocalObject.remoteId,
                mLocalObject.version
        ).log(mLog::log)
                .single()
                .subscribe(success -> {
                    mLog.log(String.format("Remote object update finished successfully => %b - " + mParams, true));
                    subscriber.onSuccess(Unit.INSTANCE);
                }, throwable -> {
                    mLog.log(String.format("Remote object update finished successfully => %b - " + mParams, false));
                    subscriber.onError(throwable);
                });
    }

    /**
     * sync() can throw synchronously, before any Observable exists, if the inherited checks fail.
     */
    public static class Builder extends SyncInfo.SyncInfoBuilder<Builder> {
        @Override
        public Observable<Either<Unit>> sync() {
            checkValidity();
            // Local ids must be positive; 0 or a negative id throws IllegalStateException.
            if (mObjectInfo.localId <= 0) {
                throw new IllegalStateException("Local id of the object to sync is invalid:" + mObjectInfo.localId );
            }
            return new SyncObject(mTableInfo, mObjectInfo, mParentInfo, mOptions).sync();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }

    /**
     * Every construction increments the global syncObjectCalls counter. The log is posted before
     * the local object is loaded, so listeners receive it even if loading fails.
     */
    private SyncObject(SyncInfo.TableInfo tableInfo, SyncInfo.ObjectInfo objectInfo, SyncInfo.ParentInfo parentInfo, SyncInfo.Options options) {
        SyncStatistics.syncObjectCalls++;
        mLog.logType = SyncLog.Type.OBJECT;
        mLog.prefix = tableInfo.prefix;
        mLog.id = objectInfo.localId;
        mLog.remoteId = objectInfo.remoteId;
        mTableInfo = tableInfo;
        mObjectInfo = objectInfo;
        mParentInfo = parentInfo;
        mOptions = options;
        SyncService.getBus().post(mLog);

        // May produce null, which leaves mParams and mServerType unset and makes sync() emit
        // "Params are invalid".
        mLocalObject = SyncConverter.getInstance().getLocalObject(mTableInfo.type, mObjectInfo.localId).log(mLog::log).value();
        if (mLocalObject != null) {
            // Locale.US keeps the %d formatting of the local id independent of the device locale.
            mParams = String.format(Locale.US, "obj(%s %s) localId(%d) - remoteId(%s)", mLocalObject.type, mLocalObject.remoteId, mLocalObject.localId, mObjectInfo.remoteId);
            // The server type is derived from the local object's type through Metadata, and all
            // server requests in this class use it.
            mServerType = Metadata.getServerTypeFromAllowedMismatches(mLocalObject.type);
        }
    }
}
