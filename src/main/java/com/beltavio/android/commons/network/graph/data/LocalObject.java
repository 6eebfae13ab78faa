package com.beltavio.android.commons.network.graph.data;

/**
 * The sync state of one local row: its table, ids, version and whether it has unsent changes (1).
 */
public class LocalObject {
    public String type;
    public String remoteId;
    public long localId;
    public String version;
    public int remoteNeedsUpdate;

    public LocalObject(String type, long localId, String remoteId, String version, int remoteNeedsUpdate) {
        this.type = type;
        this.localId = localId;
        this.remoteId = remoteId;
        this.version = version;
        this.remoteNeedsUpdate = remoteNeedsUpdate;
    }
}
