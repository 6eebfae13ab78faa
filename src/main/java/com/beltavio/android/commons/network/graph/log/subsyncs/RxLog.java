/*
 * Builds a tree of logs for one sub sync: an RxLog holds an RxTableLog per table, each table holds
 * an RxEntryLog per entry, and entries can nest further. Every node's addMessage and addError go
 * through the two static helpers, which ask SyncSettings' subSyncLog, separately for the in-memory
 * list and for SLog, whether the sub sync's type may log there. Each level prefixes its own name,
 * so a message added to entry 12 of table geotrace is stored as "geotrace 12: …". SLog lines also
 * carry the type. All lists are synchronized, so nodes and messages can be added from different
 * threads.
 */
package com.beltavio.android.commons.network.graph.log.subsyncs;

import com.beltavio.android.commons.network.graph.log.LogTarget;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.network.log.SLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The log of one sub sync: its messages, per table and per entry. Each message goes to the targets
 * that SubSyncLogSettings gives for the sub sync's type.
 */
public class RxLog extends LogMessageSupport {

    public enum Type {
        SYNC_BINARIES,
        SYNC_REFERENCES,
        SYNC_STATIC_MAPS,
        SYNC_GEOTRACES,
        SYNC_DELETE
    }

    public final Type type;
    /**
     * The list is synchronized so tables can be added while other threads log.
     */
    public final List<RxTableLog> tables = Collections.synchronizedList(new ArrayList<>());

    public RxLog(Type type) {
        this.type = type;
    }

    public RxTableLog addTable(String tableName) {
        // The table takes this log's type so that the same per-type settings decide where its
        // messages go.
        RxTableLog table = new RxTableLog(type, tableName);
        tables.add(table);
        return table;
    }

    @Override
    public void addError(String msg) {
        // Overriding replaces LogMessageSupport's unconditional add with the settings check, so a
        // disabled target gets nothing.
        addError(type, this, msg);
    }

    @Override
    public void addMessage(String msg) {
        addMessage(type, this, msg);
    }

    /**
     * The two targets are checked independently, so a message can reach both, one or neither.
     */
    private static void addError(Type type, LogMessageSupport log, String msg) {
        if (SyncSettings.getInstance().subSyncLog.canLog(type, LogTarget.SYNC_LOG)) {
            log.messages.add(new LogMessage(LogMessage.Type.ERROR, msg));
        }
        if (SyncSettings.getInstance().subSyncLog.canLog(type, LogTarget.SLOG)) {
            // SLog lines are tagged with the type, for example "SYNC_GEOTRACES: geotrace: msg".
            SLog.e(type + ": " + msg);
        }
    }

    private static void addMessage(Type type, LogMessageSupport log, String msg) {
        if (SyncSettings.getInstance().subSyncLog.canLog(type, LogTarget.SYNC_LOG)) {
            log.messages.add(new LogMessage(LogMessage.Type.MESSAGE, msg));
        }
        if (SyncSettings.getInstance().subSyncLog.canLog(type, LogTarget.SLOG)) {
            SLog.i(type + ": " + msg);
        }
    }

    public static class LogMessage {
        public enum Type { MESSAGE, ERROR }

        public final Type type;
        public final String message;

        public LogMessage(Type type, String message) {
            this.type = type;
            this.message = message;
        }
    }

    public static class RxTableLog extends LogMessageSupport {
        private final RxLog.Type mType;
        public final String tableName;
        public final List<RxEntryLog> entries = Collections.synchronizedList(new ArrayList<>());

        RxTableLog(RxLog.Type type, String tableName) {
            mType = type;
            this.tableName = tableName;
        }

        public RxEntryLog addEntry(String id) {
            // The entry's name combines the table name and id, for example "geotrace 12", and is
            // the prefix of its messages.
            RxEntryLog entry = new RxEntryLog(mType, tableName + " " + id);
            entries.add(entry);
            return entry;
        }

        /**
         * A local row id is logged by its decimal text, which gives the same name as the String
         * overload.
         */
        public RxEntryLog addEntry(long localId) {
            return addEntry(String.valueOf(localId));
        }

        @Override
        public void addError(String msg) {
            // Table messages are stored with the table name as prefix, for example "geotrace:
            // upload done".
            RxLog.addError(mType, this, tableName + ": " + msg);
        }

        @Override
        public void addMessage(String msg) {
            RxLog.addMessage(mType, this, tableName + ": " + msg);
        }
    }

    public static class RxEntryLog extends LogMessageSupport {
        private final RxLog.Type mType;
        public final String name;
        /**
         * Entries can hold sub-entries, whose names grow with each level, for example "geotrace 12
         * a".
         */
        public final List<RxEntryLog> entries = Collections.synchronizedList(new ArrayList<>());

        RxEntryLog(RxLog.Type type, String name) {
            mType = type;
            this.name = name;
        }

        public RxEntryLog addEntry(String id) {
            RxEntryLog entry = new RxEntryLog(mType, name + " " + id);
            entries.add(entry);
            return entry;
        }

        @Override
        public void addError(String msg) {
            RxLog.addError(mType, this, name + ": " + msg);
        }

        @Override
        public void addMessage(String msg) {
            RxLog.addMessage(mType, this, name + ": " + msg);
        }
    }
}
