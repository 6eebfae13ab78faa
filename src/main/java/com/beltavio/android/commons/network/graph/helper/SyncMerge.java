/*
 * Combines a remote object's values with the stored local row and writes the result back.
 * mergeLocalObjectWithRemoteObject adopts the remote version and remote id, builds a fresh
 * ContentValues through merge, then hands it to SyncDbAccess.updateLocalObjectWithRemoteData.
 * Ordinary keys are copied from the remote values. The accelerometer, temperature and ambient byte
 * arrays are merged slot by slot with the stored blob, where a per-key sentinel byte marks an
 * empty slot. Any of those keys being present also sets remote_needs_update to 1.
 */
package com.beltavio.android.commons.network.graph.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.data.LocalObject;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.rx.LogSingle;
import com.beltavio.android.commons.network.graph.rx.LogSingle.LogSingleSubscriber;
import com.beltavio.android.commons.network.graph.rx.LogSingle.OnSubscribe;
import com.beltavio.android.network.Constants;
import com.beltavio.android.network.log.SLog;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Merges local and remote objects
 */
public class SyncMerge {

    public final static String ACCELEROMETER = "accelerometer";
    public final static String TEMPERATURE = "temperature";
    public final static String AMBIENT = "ambient";

    /**
     * Sentinel bytes for an empty slot in each array. They are compared as ints with sign-extended
     * bytes, so -1 matches a 0xFF byte and 127 matches the largest byte value.
     */
    public final static int ACCELEROMETER_NOVAL = -1;
    public final static int TEMPERATURE_NOVAL = 127;
    public final static int AMBIENT_NOVAL = -1;

    private static SyncMerge sInstance = new SyncMerge();
    private String mContentUrl = Constants.getInstance().getContentUrl();

    /**
     * When merging local and remote object data, the following rules apply:
     * - Use the remote value for all non-mergeable elements
     * - Use the merge method for all mergeable elements
     * - Set the local update flag
     */
    ArrayList<String> mMergeableElements = new ArrayList<>();


    /**
     * Registers the three array keys: the copy pass in merge skips them, and the second pass
     * merges each one the remote values contain.
     */
    public SyncMerge() {
        mMergeableElements.add(ACCELEROMETER);
        mMergeableElements.add(TEMPERATURE);
        mMergeableElements.add(AMBIENT);
    }

    public static SyncMerge getInstance() {
        return sInstance;
    }


    /**
     * Copies o into the ContentValues supplied by getter under key, using the put overload that
     * matches o's runtime type. Any other type is stored as its toString() text, so o must not be
     * null; merge skips null remote values before calling this.
     */
    final void insertContentValue(String key, Object o,Function0<ContentValues> getter) {
        ContentValues _mergedValues = getter.invoke();

        if (o instanceof String)
            _mergedValues.put(key, (String) o);
        else if (o instanceof Boolean)
            _mergedValues.put(key, (Boolean) o);
        else if (o instanceof Long)
            _mergedValues.put(key, (Long) o);
        else if (o instanceof Integer)
            _mergedValues.put(key, (Integer) o);
        else if (o instanceof Float)
            _mergedValues.put(key, (Float) o);
        else if (o instanceof Byte)
            _mergedValues.put(key, (Byte) o);
        else if (o instanceof Double)
            _mergedValues.put(key, (Double) o);
        else if (o instanceof Short)
            _mergedValues.put(key, (Short) o);
        else if (o instanceof byte[])
            _mergedValues.put(key, (byte[]) o);
        else {
            _mergedValues.put(key, o.toString());
        }
    }


    /**
     * Fills _mergedValues and emits true only when at least one mergeable key is in _remoteValues.
     * Otherwise it emits an error, although the ordinary keys have already been copied by then.
     * For ordinary keys, a value already in _mergedValues wins, and remote nulls are not copied.
     */
    public LogSingle<Boolean> merge(final ContentValues _mergedValues,
                                final ContentValues _remoteValues,
                                final LocalObject _localObject) {
        return LogSingle.create(new OnSubscribe<Boolean>() {
            @Override
            public void call(LogSingleSubscriber<Boolean> subscriber) {
                methodLog.setMethodName("merge");

                //Loop over all remote values.
                for (Map.Entry<String, Object> entry : _remoteValues.valueSet()) {
                    if( ! _mergedValues.containsKey(entry.getKey())) {
                        if(!mMergeableElements.contains(entry.getKey())) { // Mergeable elements are handled later
                            if( _remoteValues.get(entry.getKey()) != null ) {
                                SyncMerge.this.insertContentValue(entry.getKey(),_remoteValues.get(entry.getKey()), () -> _mergedValues);
                            }
                        }
                    }
                }

                boolean isLocalUpdateNeeded = false;

                //Merge all known mergeable elements
                for(String element : mMergeableElements) {
                    // The per-key merge writes into _mergedValues, but its result from value() is
                    // not inspected. The flag is therefore set whenever the key was present,
                    // whatever the slot merge found.
                    if( _remoteValues.containsKey(element)) {
                        switch(element) {
                            case ACCELEROMETER:
                                merge(_mergedValues,_remoteValues,_localObject,ACCELEROMETER_NOVAL,ACCELEROMETER).value();
                                break;
                            case TEMPERATURE:
                                merge(_mergedValues,_remoteValues,_localObject,TEMPERATURE_NOVAL,TEMPERATURE).value();
                                break;
                            case AMBIENT:
                                merge(_mergedValues,_remoteValues,_localObject,AMBIENT_NOVAL,AMBIENT).value();
                                break;
                            default:
                                continue;
                        }
                        isLocalUpdateNeeded = true;
                    }
                }

                // Mark object as needs update
                if( isLocalUpdateNeeded ) {
                    _mergedValues.put("remote_needs_update", 1);
                    subscriber.onSuccess(true);
                }
                else {
                    subscriber.onError(new Exception("Merge failed"));
                }
            }
        });
    } // End-merge

    /**
     * Server wins for version and remote id: both are copied from _remoteValues onto _localObject
     * before merging. Emits true when the row update succeeds; a failed update, or any error in
     * this chain, becomes false through onErrorReturn.
     */
    public LogSingle<Boolean> mergeLocalObjectWithRemoteObject(final LocalObject _localObject, final ContentValues _remoteValues) {
        return LogSingle.create(new OnSubscribe<Boolean>() {
            @Override
            public void call(LogSingleSubscriber<Boolean> subscriber) {
                methodLog.setMethodName("mergeLocalObjectWithRemoteObject");

                final String remoteVersion = _remoteValues.getAsString("_version");
                final String remoteId = _remoteValues.getAsString("_remoteId");

                //currently take the servers value
                methodLog.addMessage(String.format("The current merge strategy is to just replace the local version %s with the remote version %s", _localObject.version, remoteVersion));

                // _localObject is changed in place, so the caller's object keeps the remote
                // version and id even if the later update fails.
                _localObject.version = remoteVersion;
                _localObject.remoteId = remoteId;

                //Merge remote values with local values.
                ContentValues collapsedValues = new ContentValues();
                // collapsedValues starts empty, so it receives every non-null ordinary remote key
                // plus whatever the array merges put in. Its outcome is not checked before the
                // update, which then pads any missing schema fields.
                merge(collapsedValues, _remoteValues, _localObject).log(methodLog::addMessages).value();

                methodLog.addMessage(String.format("Update localobject %s, %s (version %s) with contentvalues %s",
                        _localObject.localId,
                        _localObject.type,
                        _localObject.version,
                        collapsedValues));

                boolean updated = SyncDbAccess.getInstance().updateLocalObjectWithRemoteData(_localObject, collapsedValues).log(methodLog::addMessages).value();
                if (updated) {
                    subscriber.onSuccess(true);
                } else {
                    subscriber.onError(new Exception("Update of Local object with remote data failed"));
                }
            }
        }).onErrorReturn(e -> false);
    }


    /**
     * Merges byte-array column _type of stored row _localObject.localId with the same key from
     * _remoteValues. A local sentinel slot takes the remote byte; a remote sentinel keeps the
     * local byte; two different real bytes log a conflict and take the remote one. Example with
     * _noval -1: local [-1,5,3] and remote [4,6,-1] give [4,6,3], and index 1 is logged.
     */
    final LogSingle<Boolean> merge(ContentValues _mergedValues,
                                ContentValues _remoteValues,
                                LocalObject _localObject,
                                int _noval,
                                String _type) {
        return LogSingle.create(new OnSubscribe<Boolean>() {
            @Override
            public void call(LogSingleSubscriber<Boolean> subscriber) {
                methodLog.setMethodName("merge");
                SqlBriteDatabase db = SqlBriteDatabase.getInstance();
                Cursor c = db.query(Uri.parse(mContentUrl + _localObject.type),
                        new String[]{_type},
                        "_id" + " = ?",
                        new String[]{String.valueOf(_localObject.localId)},
                        null);

                if (c != null) {
                    c.moveToFirst();
                    byte[] values = c.getBlob(c.getColumnIndex(_type));
                    c.close();

                    byte[] remoteValues = _remoteValues.getAsByteArray(_type);
                    // Arrays of different lengths are not merged slot by slot. The longer one is
                    // written to _mergedValues whole before the error is emitted, so a caller that
                    // ignores the error still uses it. For example, 4 local bytes against 6 remote
                    // bytes keeps the remote array.
                    if (values.length != remoteValues.length) {

                        if (values.length > remoteValues.length) {
                            _mergedValues.put(_type, values);
                            methodLog.addMessage("Merge : Client has more values than the server, override server values.");
                        } else {
                            _mergedValues.put(_type, remoteValues);
                            methodLog.addMessage("Merge : Server has more values than the client, override client values.");
                        }

                        subscriber.onError(new SyncException(SyncException.Type.SYNC_ERROR, "Arrayvalues ("+_type+") to merge have different lengths "+values.length+" vs. " + remoteValues.length+". No merge possible"));
                        return;
                    }

                    //Merge values.
                    boolean modified = false;
                    for (int i = 0; i < values.length; ++i) {
                        if (values[i] == _noval) {
                            if( remoteValues[i] != _noval) {
                                modified = true;
                                values[i] = remoteValues[i]; // if local is _noval, take the server value
                            }
                        } else if( remoteValues[i] != _noval) {
                            // Equal real bytes need no change; only a true conflict is logged to
                            // Crashlytics and SLog and resolved in the server's favour.
                            if( values[i] != remoteValues[i]) {
                                String errorMsg = "merging remote (" + remoteValues[i] +
                                        ") and local (" + values[i] +
                                        " values for index " + i;
                                Crashlytics.log(errorMsg);
                                SLog.w(errorMsg);

                            modified = true;
                            values[i] = remoteValues[i];
                        }
                    }
                }
                    // modified is set only when a local byte was replaced from the remote array.
                    // Otherwise this step adds nothing for the key.
                    if (modified) {
                        _mergedValues.put(_type, values);
                    }
                    subscriber.onSuccess(true);

            } else{
                    // A null cursor means nothing is written to _mergedValues for this key.
                    subscriber.onError(new Throwable("cursor is null"));
            }
            }
        });
    }
}
