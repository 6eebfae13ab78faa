package com.beltavio.android.commons.network.graph.errors;

/**
 * A critical sync error, counted by type in SyncErrorStatistics.
 */
public class SyncException extends Exception {

    public enum Type {
        DATABASE_ERROR,
        NETWORK_ERROR,
        SYNC_ERROR
    }

    public final Type mType;

    public SyncException(Type type, String message) {
        super(message);
        mType = type;
    }
}
