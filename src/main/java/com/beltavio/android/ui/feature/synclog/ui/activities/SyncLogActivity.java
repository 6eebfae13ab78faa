/*
 * Shows the sync state as plain text. Each render rebuilds the whole text from the shared sync and
 * error statistics and from the log objects collected from the sync bus. The bus subscription
 * starts in onCreate and is disposed in onDestroy. Every received log, the first creation and
 * every resume cause a full rebuild. Log trees are walked recursively from a log down to its
 * tables and entries.
 */
package com.beltavio.android.ui.feature.synclog.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.log.SyncErrorStatistics;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.log.objects.SyncLog;
import com.beltavio.android.commons.network.graph.log.subsyncs.LogMessageSupport;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.ui.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the sync log: the tables and errors of the last sync (SyncStatistics, SyncErrorStatistics)
 * and the object and sub sync logs (SyncLog, RxLog) that SyncService's bus hands on, with their
 * tables and entries.
 */
public class SyncLogActivity extends AppCompatActivity {

    /**
     * Logs the bus delivers, kept in arrival order for the life of the activity. They are only
     * touched on the main thread.
     */
    private final List<LogMessageSupport> mLogs = new ArrayList<>();
    private TextView mLogText;
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synclog);
        // The text view must be found before subscribing, because every received log writes to it
        // through showLog.
        mLogText = findViewById(R.id.activity_synclog_tv_log);
        setTitle(R.string.synclog_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // ofType keeps only log messages from the bus events, and observeOn moves them to the main
        // thread before they touch mLogs or the view.
        mDisposable = SyncService.getBus().listen()
                .ofType(LogMessageSupport.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(log -> {
                    mLogs.add(log);
                    showLog();
                });
        // The first render, before any log arrives, shows the statistics alone or the empty
        // placeholder.
        showLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics are read from their singletons, not observed, so each resume shows their
        // current content.
        showLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus deliveries so that no more logs are written to this activity's view.
        mDisposable.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow was enabled in onCreate; it simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showLog() {
        StringBuilder text = new StringBuilder();
        SyncStatistics statistics = SyncStatistics.getInstance();
        // The table lines appear only when at least one of the two lists has something in it.
        if (!statistics.mSyncedTables.isEmpty() || !statistics.mUnSyncedTables.isEmpty()) {
            text.append("Synced tables: ").append(statistics.mSyncedTables).append('\n');
            text.append("Unsynced tables: ").append(statistics.mUnSyncedTables).append('\n');
        }
        SyncErrorStatistics errors = SyncErrorStatistics.getInstance();
        // Typed errors are printed one per line as "! <type>: <message>", grouped by type.
        for (Map.Entry<SyncException.Type, List<String>> group : errors.mSyncExceptionList.entrySet()) {
            for (String error : group.getValue()) {
                text.append("! ").append(group.getKey()).append(": ").append(error).append('\n');
            }
        }
        // Untyped errors follow, each as "! <message>".
        for (String error : errors.mExceptionList) {
            text.append("! ").append(error).append('\n');
        }
        // SyncLog and RxLog get a header in brackets. Any other log type gets no header, but its
        // messages are still appended.
        for (LogMessageSupport log : mLogs) {
            if (log instanceof SyncLog) {
                SyncLog syncLog = (SyncLog) log;
                text.append('[').append(syncLog.prefix).append(' ').append(syncLog.id).append(' ')
                        .append(syncLog.remoteId).append("]\n");
            } else if (log instanceof RxLog) {
                text.append('[').append(((RxLog) log).type).append("]\n");
            }
            appendMessages(text, log);
        }
        // The builder is empty only when nothing was appended at all, and then the placeholder
        // string is shown.
        mLogText.setText(text.length() == 0 ? getString(R.string.synclog_empty) : text);
    }

    /** The messages of a log, then those of its tables and entries, errors marked with "!". */
    private static void appendMessages(StringBuilder text, LogMessageSupport log) {
        // The loop runs over a copy, so messages added while the text is being built do not change
        // the loop. Error messages get "! ", and all others get two spaces to line up.
        for (RxLog.LogMessage message : new ArrayList<>(log.messages)) {
            text.append(message.type == RxLog.LogMessage.Type.ERROR ? "! " : "  ").append(message.message).append('\n');
        }
        // Recurses from a sub sync down to its tables, then to their entries, and from an entry
        // into its nested entries. The depth follows the log tree.
        if (log instanceof RxLog) {
            for (RxLog.RxTableLog table : new ArrayList<>(((RxLog) log).tables)) {
                appendMessages(text, table);
            }
        } else if (log instanceof RxLog.RxTableLog) {
            for (RxLog.RxEntryLog entry : new ArrayList<>(((RxLog.RxTableLog) log).entries)) {
                appendMessages(text, entry);
            }
        } else if (log instanceof RxLog.RxEntryLog) {
            for (RxLog.RxEntryLog entry : new ArrayList<>(((RxLog.RxEntryLog) log).entries)) {
                appendMessages(text, entry);
            }
        }
    }
}
