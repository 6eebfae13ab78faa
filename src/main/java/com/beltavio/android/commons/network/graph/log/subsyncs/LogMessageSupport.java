package com.beltavio.android.commons.network.graph.log.subsyncs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of log messages, errors and plain messages in the order they were added.
 */
public class LogMessageSupport {

    public final List<RxLog.LogMessage> messages = Collections.synchronizedList(new ArrayList<>());

    public void addError(String msg) {
        messages.add(new RxLog.LogMessage(RxLog.LogMessage.Type.ERROR, msg));
    }

    public void addMessage(String msg) {
        messages.add(new RxLog.LogMessage(RxLog.LogMessage.Type.MESSAGE, msg));
    }
}
