package com.beltavio.android.commons.network.graph.log;

/**
 * Whether the table with this prefix took part in a sync.
 */
public class SyncState {
    public final String prefix;
    public final boolean synced;

    public SyncState(String prefix, boolean synced) {
        this.prefix = prefix;
        this.synced = synced;
    }
}
