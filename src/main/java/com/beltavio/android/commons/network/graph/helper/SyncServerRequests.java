/*
 * Wraps each graph call of the sync in a LogSingle whose work runs on subscription.
 * getRemoteObject fetches the raw JSON, and getObjectOfType runs it inline and converts the result
 * with SyncConverter into column values. The update and create calls build their body from the
 * local row with SyncConverter.toJson, send PUT or POST, and only after the server answers write
 * the returned version (and for creation the new remote id) back to the row through SyncDbAccess,
 * clearing remote_needs_update. Any failure before the response is reported as NETWORK_ERROR and
 * leaves the row unchanged.
 */
package com.beltavio.android.commons.network.graph.helper;

import android.content.ContentValues;

import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.rx.LogSingle;
import com.beltavio.android.commons.network.graph.rx.LogSingle.LogSingleSubscriber;
import com.beltavio.android.commons.network.graph.rx.LogSingle.OnSubscribe;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.responses.obj.ObjectResponse;

import org.json.JSONObject;

/**
 * The graph calls of the sync, over the object API. The calls block the subscribing thread.
 */
public class SyncServerRequests {

    private static final SyncServerRequests sInstance = new SyncServerRequests();

    public static SyncServerRequests getInstance() {
        return sInstance;
    }

    /** The server object as it is. */
    public LogSingle<JSONObject> getRemoteObject(final String serverType, final String remoteId) {
        // The request line is logged before the call, so it appears even when the call fails.
        return LogSingle.create(new OnSubscribe<JSONObject>() {
            @Override
            public void call(LogSingleSubscriber<JSONObject> subscriber) {
                methodLog.setMethodName("getRemoteObject");
                methodLog.addMessage("GET " + serverType + "/" + remoteId);
                try {
                    // blockingGet surfaces the call's failure as a RuntimeException; only that
                    // kind is caught and turned into NETWORK_ERROR with the request path.
                    subscriber.onSuccess(BeltavioRetrofit.getInstance().getObjectApi().getObjectOfType(serverType, remoteId).blockingGet());
                } catch (RuntimeException e) {
                    subscriber.onError(new SyncException(SyncException.Type.NETWORK_ERROR, "GET " + serverType + "/" + remoteId + " failed: " + e));
                }
            }
        });
    }

    /** The server object as column values of the local table type. */
    public LogSingle<ContentValues> getObjectOfType(final String serverType, final String type, final String remoteId) {
        return LogSingle.create(new OnSubscribe<ContentValues>() {
            @Override
            public void call(LogSingleSubscriber<ContentValues> subscriber) {
                methodLog.setMethodName("getObjectOfType");
                // Runs getRemoteObject synchronously inside this subscription and copies its log
                // messages into this method's log.
                JSONObject remote = getRemoteObject(serverType, remoteId).log(methodLog::addMessages).value();
                // A null result is taken as a failed fetch and reported with the type and remote
                // id.
                if (remote == null) {
                    subscriber.onError(new SyncException(SyncException.Type.NETWORK_ERROR, "no object " + serverType + "/" + remoteId));
                    return;
                }
                // The conversion uses the local table type, while the fetch above used the server
                // type; the two can differ.
                subscriber.onSuccess(SyncConverter.getInstance().toContentValues(type, remote));
            }
        });
    }

    /**
     * Sends the local row as the change of the server object at version; the row then takes the new
     * version and has no unsent changes.
     */
    public LogSingle<ObjectResponse> updateRemoteObjectFromLocalObject(final String serverType, final long localId, final String type,
                                                                      final String remoteId, final String version) {
        // Example: for version "5", the body is the row's fields plus _version "5"; on success,
        // the row's _version becomes the version the server returns.
        return LogSingle.create(new OnSubscribe<ObjectResponse>() {
            @Override
            public void call(LogSingleSubscriber<ObjectResponse> subscriber) {
                methodLog.setMethodName("updateRemoteObjectFromLocalObject");
                ObjectResponse response;
                try {
                    // toJson can throw for a missing row or bad JSON text in a column; the catch
                    // below reports that as NETWORK_ERROR too.
                    JSONObject body = SyncConverter.getInstance().toJson(type, localId);
                    // Set after the row's fields, so the given version replaces any _version that
                    // toJson put under that key.
                    body.put("_version", version);
                    methodLog.addMessage("PUT " + serverType + "/" + remoteId + " " + body);
                    response = BeltavioRetrofit.getInstance().getObjectApi().updateRemoteObject(serverType, remoteId, body).blockingGet();
                } catch (Exception e) {
                    subscriber.onError(new SyncException(SyncException.Type.NETWORK_ERROR, "PUT " + serverType + "/" + remoteId + " failed: " + e));
                    // Returning here skips the local write, so the row stays marked as needing an
                    // update and is retried by a later sync.
                    return;
                }
                // Only the version and the flag are written; the row's other columns keep their
                // local values.
                ContentValues values = new ContentValues();
                values.put("_version", response.getVersion());
                values.put("remote_needs_update", 0);
                // The local update runs synchronously, and its log messages are merged into this
                // method's log before success is emitted.
                SyncDbAccess.getInstance().update(type, values, "_id=?", new String[]{String.valueOf(localId)}).log(methodLog::addMessages).value();
                subscriber.onSuccess(response);
            }
        });
    }

    /**
     * Creates the local row on the server in the relation of its owner; the row takes the new
     * remote id and version.
     */
    public LogSingle<ObjectResponse> createRemoteObjectFromLocalObject(final String serverType, final long localId, final String type,
                                                                      final String ownerServerType, final String relation, final String ownerRemoteId) {
        return LogSingle.create(new OnSubscribe<ObjectResponse>() {
            @Override
            public void call(LogSingleSubscriber<ObjectResponse> subscriber) {
                methodLog.setMethodName("createRemoteObjectFromLocalObject");
                // Example: serverType "pee_poo", owner "pet", relation "pees_poos" and owner id R
                // give "pee_poo/pet/pees_poos/R".
                String path = serverType + "/" + ownerServerType + "/" + relation + "/" + ownerRemoteId;
                ObjectResponse response;
                try {
                    JSONObject body = SyncConverter.getInstance().toJson(type, localId);
                    methodLog.addMessage("POST " + path + " " + body);
                    response = BeltavioRetrofit.getInstance().getObjectApi().createRemoteObject(path, body).blockingGet();
                } catch (Exception e) {
                    subscriber.onError(new SyncException(SyncException.Type.NETWORK_ERROR, "POST " + path + " failed: " + e));
                    return;
                }
                ContentValues values = new ContentValues();
                // Storing the new remote id means later syncs update this object rather than
                // creating it again.
                values.put("_remoteId", response.getId());
                values.put("_version", response.getVersion());
                values.put("remote_needs_update", 0);
                SyncDbAccess.getInstance().update(type, values, "_id=?", new String[]{String.valueOf(localId)}).log(methodLog::addMessages).value();
                subscriber.onSuccess(response);
            }
        });
    }
}
