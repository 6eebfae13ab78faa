/*
 * Screen that shows one walk log file, named by path in the PATH_EXTRA intent extra, as a
 * searchable list of parsed events. onCreate reads the file on the io scheduler, one BaseLogEvent
 * per line, and then installs the adapter on the main thread. The title and the shared file name
 * both come from the file's last-modified date. Search text goes to the adapter once it exists.
 * The share action copies the file into a public share folder and passes it to a chooser.
 */
package com.beltavio.android.walk.feature.log.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.log.data.events.BaseLogEvent;
import com.beltavio.android.walk.feature.log.ui.adapter.WalkLogViewerAdapter;
import com.beltavio.android.walk.util.FileProviderHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class WalkLogViewerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Used only from main-thread callbacks (onCreate and shareLog), which matters because
     * SimpleDateFormat is not thread-safe.
     */
    private static final SimpleDateFormat DATE_FORMAT_TITLE = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);

    public static final String PATH_EXTRA = "log_path";

    private RecyclerView mLogEntryList;
    private WalkLogViewerAdapter mAdapter;
    private File mLogFile;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_walklogviewer);
        mLogEntryList = findViewById(R.id.activity_walklogviewer_rv_logviewer);
        mLogEntryList.hasFixedSize();

        mLogEntryList.setLayoutManager(new LinearLayoutManager(this));


        // Check intent extras
        String logfilePath = getIntent().getStringExtra(PATH_EXTRA);
        // Without the extra, no file is loaded: the list gets no adapter, the title stays
        // unchanged, and shareLog returns early because mLogFile stays null.
        if (logfilePath != null) {
            mLogFile = new File(logfilePath);

            // The file is read on the io scheduler to keep disk work off the main thread.
            // observeOn is needed because the adapter and the RecyclerView must be touched on the
            // main thread.
            createLogEntries(mLogFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(logEntries -> {

                        mAdapter = new WalkLogViewerAdapter(logEntries);
                        mLogEntryList.setAdapter(mAdapter);

                    }, error -> {
                        // On a load failure only a toast is shown; mAdapter stays null, so search
                        // input is ignored.
                        Toast.makeText(this, "Could not load log", Toast.LENGTH_LONG).show();
                    });

            // File.lastModified returns 0 for a missing file, so the title would then show the
            // epoch date.
            setTitle(DATE_FORMAT_TITLE.format(new Date(mLogFile.lastModified())));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    private Single<List<BaseLogEvent>> createLogEntries(File logFile) {
        return Single.create(emitter -> {
            List<BaseLogEvent> logEntries = new LinkedList<>();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(logFile));
                String logEntry;
                while ((logEntry = reader.readLine()) != null) {
                    // Each line is parsed on its own by BaseLogEvent.fromString, so list order
                    // matches line order in the file.
                    logEntries.add(BaseLogEvent.fromString(logEntry));
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                emitter.onError(e);
            }

            emitter.onSuccess(logEntries);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_logviewer, menu);

        // The SearchView is the action view of the search menu item, and this activity receives
        // its text changes.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search_logs));
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity instead of navigating to a parent; ids not handled here go to
        // the superclass.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share_log:
                shareLog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareLog() {
        if (mLogFile == null) {
            return;
        }

        String title = DATE_FORMAT_TITLE.format(new Date(mLogFile.lastModified()));

        // prepare a temporary copy in the public share folder
        File shareLogFolder = FolderLocations.Public.Share.walkLog();

        // The share folder is emptied before each copy, so it holds only the latest export, named
        // "walk log - <title>.txt".
        FileService.getInstance().deleteFolder(shareLogFolder);
        File exportedLogFile = FileService.getInstance().copyFile(mLogFile, shareLogFolder, "walk log - " + title + ".txt");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The copy is sent in EXTRA_STREAM as the URI that FileProviderHelper builds for it, not
        // as a raw file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getFileUri(exportedLogFile));
        startActivity(Intent.createChooser(shareIntent, "Share Log from " + title));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // the adapter exists only once the log has been loaded
        if (mAdapter == null) {
            return false;
        }
        // The adapter's result is reported as whether the query change was handled.
        return mAdapter.filter(query);
    }
}
