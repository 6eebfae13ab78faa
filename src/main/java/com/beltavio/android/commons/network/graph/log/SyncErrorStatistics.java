/*
 * Collects error summaries for a sync run in a shared singleton: critical SyncExceptions grouped
 * by type, and other throwables in a flat list. Each entry is the throwable's text plus the class,
 * method and line of its top stack frame. The critical count is the number of distinct types; it
 * is written to the application data on every critical error and on reset. printErrors writes both
 * groups to SLog when the matching SyncSettings flags allow it.
 */
package com.beltavio.android.commons.network.graph.log;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.network.log.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncErrorStatistics {
    private static SyncErrorStatistics sInstance;

    public List<String> mExceptionList;
    public HashMap<SyncException.Type, List<String>> mSyncExceptionList;

    static {
        sInstance = new SyncErrorStatistics();
    }

    private String getErrorInfo(Throwable t) {
        // Reads the top stack frame, so a throwable with an empty stack trace makes this throw
        // ArrayIndexOutOfBoundsException.
        StackTraceElement st = t.getStackTrace()[0];
        return t.toString() + "= {class: " + st.getClassName() + ", method: " + st.getMethodName() + ", line: " + st.getLineNumber() + "}";
    }

    public static SyncErrorStatistics getInstance() {
        return sInstance;
    }

    public SyncErrorStatistics() {
        mSyncExceptionList = new HashMap<>();
        mExceptionList = new ArrayList<>();
    }

    public synchronized void addCriticalError(SyncException e) {
        List<String> list = mSyncExceptionList.get(e.mType);
        if(list == null) {
            list = new ArrayList<>();
            mSyncExceptionList.put(e.mType, list);
        }
        list.add(getErrorInfo(e));
        // The stored count is the number of distinct types, not the number of errors: three errors
        // of one type give 1, and one error each of two types gives 2.
        DatabaseService.getInstance().applicationData.setErrorCount(mSyncExceptionList.size());
    }

    public synchronized void addError(Throwable e) {
        mExceptionList.add(getErrorInfo(e));
    }

    public synchronized int getCriticalErrorCount() {
        return mSyncExceptionList.size();
    }

    public synchronized int getErrorCount() {
        return mExceptionList.size();
    }

    /**
     * Critical errors are written at error level and the other errors at info level.
     */
    public void printErrors() {
        if(mSyncExceptionList.size() > 0 && SyncSettings.getInstance().error.printSyncErrors) {
            SLog.e("<= Sync Errors =>");
            Stream.of(mSyncExceptionList.entrySet()).forEach(e -> {
                SLog.e(e.getKey().name() + ":");
                Stream.of(e.getValue()).forEach(SLog::e);
            });
        }
        if(mExceptionList.size() > 0 && SyncSettings.getInstance().error.printErrors) {
            SLog.i("<= Errors =>");
            Stream.of(mExceptionList).forEach(SLog::i);
        }
    }

    public synchronized void resetErrorCount() {
        // New collections replace the old ones rather than clearing them, so a caller that still
        // holds one of the old public collections keeps its contents.
        mSyncExceptionList = new HashMap<>();
        mExceptionList = new ArrayList<>();
        DatabaseService.getInstance().applicationData.setErrorCount(mSyncExceptionList.size());
    }
}
