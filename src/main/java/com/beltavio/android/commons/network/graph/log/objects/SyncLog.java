/*
 * Formats each message of one object's sync and sends it to the in-memory message list, SLog or
 * both, as SyncSettings' objectLog settings choose. The settings are read on every call, so
 * changing them takes effect for the next message. Messages of a MethodLog can be taken over and
 * are routed the same way.
 */
package com.beltavio.android.commons.network.graph.log.objects;

import com.beltavio.android.commons.network.graph.log.LogTarget;
import com.beltavio.android.commons.network.graph.log.MethodLog;
import com.beltavio.android.commons.network.graph.log.subsyncs.LogMessageSupport;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.network.log.SLog;

/**
 * The log of one object's sync, sent to the targets of ObjectLogSettings.
 */
public class SyncLog extends LogMessageSupport {

    public enum Level { INFO, WARNING, ERROR }

    public enum Type { OBJECT }

    public Type logType;
    public String prefix;
    public long id;
    public String remoteId;

    public void log(String msg) {
        log(Level.INFO, msg);
    }

    /**
     * With globalMessagePrefix on, prefix "pet", id 4 and remoteId "r1" turn "sent" into "[pet 4
     * r1] sent".
     */
    public void log(Level level, String msg) {
        String text = SyncSettings.getInstance().objectLog.globalMessagePrefix
                ? "[" + prefix + " " + id + " " + remoteId + "] " + msg : msg;
        if (SyncSettings.getInstance().objectLog.logTargets.contains(LogTarget.SYNC_LOG)) {
            // The in-memory list has only two kinds, so WARNING is stored as an error there, while
            // SLog keeps all three levels.
            if (level == Level.INFO) addMessage(text); else addError(text);
        }
        if (SyncSettings.getInstance().objectLog.logTargets.contains(LogTarget.SLOG)) {
            if (level == Level.INFO) SLog.i(text); else if (level == Level.WARNING) SLog.w(text); else SLog.e(text);
        }
    }

    /** Takes over the messages of a method's log. */
    public void log(MethodLog methodLog) {
        for (RxLog.LogMessage m : methodLog.messages) {
            // A MethodLog message has only ERROR or MESSAGE, so this path never logs a warning.
            log(m.type == RxLog.LogMessage.Type.ERROR ? Level.ERROR : Level.INFO, m.message);
        }
    }
}
