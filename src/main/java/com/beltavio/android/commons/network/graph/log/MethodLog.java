/*
 * Sends each method log line to up to two places, depending on the method-log targets in
 * SyncSettings: the inherited message list when SYNC_LOG is set, and SLog when SLOG is set. The
 * settings are read again on every call, so a change of targets applies from the next message.
 * Setting a method name first logs the name in braces and then stores it.
 */
package com.beltavio.android.commons.network.graph.log;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.network.graph.log.subsyncs.LogMessageSupport;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.network.log.SLog;

public class MethodLog extends LogMessageSupport {

    private String mFunction = "MethodLog";

    public void addError(String msg) {
        if(SyncSettings.getInstance().methodLog.logTargets.contains(LogTarget.SYNC_LOG)) {
            super.addError(msg);
        }
        if(SyncSettings.getInstance().methodLog.logTargets.contains(LogTarget.SLOG)) {
            SLog.e(msg);
        }
    }

    public void addMessage(String msg) {
        if(SyncSettings.getInstance().methodLog.logTargets.contains(LogTarget.SYNC_LOG)) {
            super.addMessage(msg);
        }
        if(SyncSettings.getInstance().methodLog.logTargets.contains(LogTarget.SLOG)) {
            SLog.i(msg);
        }
    }

    /**
     * Copies another log's messages into this one and puts one space in front of each text.
     * Nothing goes to SLog here, and nothing is copied unless SYNC_LOG is a target.
     */
    public void addMessages(MethodLog log) {
        if(SyncSettings.getInstance().methodLog.logTargets.contains(LogTarget.SYNC_LOG)) {
            Stream.of(log.messages).forEach(m -> messages.add(new RxLog.LogMessage(m.type, " " + m.message)));
        }
    }

    /**
     * The name goes through setMethodName, so it is logged as the first message; for example, new
     * MethodLog("load") records "{load}".
     */
    public MethodLog(String f) {
        setMethodName(f);
    }

    /**
     * Keeps the default name "MethodLog" and logs nothing.
     */
    public MethodLog() {
    }

    public String getMethodName() {
        return mFunction;
    }

    public void setMethodName(String methodName) {
        addMessage("{" + methodName + "}");
        mFunction = methodName;
    }
}
