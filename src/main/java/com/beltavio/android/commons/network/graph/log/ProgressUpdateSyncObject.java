/*
 * Keeps one static Split for the objects phase so progress can be reported through static calls.
 * startSyncObjects has to run first; tick and done do nothing while there is no split, and done
 * clears it.
 */
package com.beltavio.android.commons.network.graph.log;

import com.beltavio.android.commons.network.metadata.Metadata;
import com.beltavio.android.network.log.SLog;

import java.util.Date;

public class ProgressUpdateSyncObject {

    private static ProgressUpdate.Split sSplit;

    public static void done() {
        SLog.i("ProgressUpdate - done " + new Date().toString() + " sSplit is: "+sSplit);
        if (sSplit != null) {
            sSplit.done();
        }
        sSplit = null;
    }

    public static void startSyncObjects(ProgressUpdate progressUpdate) {
        sSplit = new ProgressUpdate.Split(progressUpdate, ProgressUpdate.SYNC_OBJECTS);
        // A selective-sync length of one gives a count of zero, so the whole share arrives at
        // done.
        sSplit.setCount(Metadata.getSelectiveSync().length() - 1);
        SLog.i("ProgressUpdate - start " + new Date().toString());
    }

    public static void tick() {
        if(sSplit != null) {
            sSplit.tick();
        }
    }
}
