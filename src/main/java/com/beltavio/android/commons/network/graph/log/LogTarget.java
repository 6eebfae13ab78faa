package com.beltavio.android.commons.network.graph.log;

/**
 * Where sync log messages go: the server log (SLog) or the sync's own in-memory log.
 */
public enum LogTarget {
    SLOG,
    SYNC_LOG
}
