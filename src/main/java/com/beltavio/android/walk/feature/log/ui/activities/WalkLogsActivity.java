/*
 * Screen that lists every file in the private walk log folder, ordered by FileService's
 * modified-date comparator. Its menu shares all of them as one zip or opens the sync log or Mirada
 * screens. The folder is read once in onCreate, so files written later appear only when the
 * activity is created again. Sharing zips the folder contents into a freshly emptied public share
 * folder and sends the zip through a chooser.
 */
package com.beltavio.android.walk.feature.log.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.beltavio.android.mirada.ui.activity.MiradaActivity;
import com.beltavio.android.ui.feature.synclog.ui.activities.SyncLogActivity;
import com.beltavio.android.utils.io.CompressionService;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.log.ui.adapter.WalkLogAdapter;
import com.beltavio.android.walk.util.FileProviderHelper;

import java.io.File;
import java.util.List;

public class WalkLogsActivity extends AppCompatActivity {

    private RecyclerView mLogList;
    private WalkLogAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_walklogs);
        mLogList = findViewById(R.id.activity_walklogs_rv_loglist);
        mLogList.hasFixedSize();
        mLogList.setLayoutManager(new LinearLayoutManager(this));


        // The order comes entirely from dateModifiedComparator; the list is a snapshot and is not
        // refreshed while the screen is open.
        List<File> logList = Stream.of(FolderLocations.Private.Log.walk().listFiles())
                .sorted(FileService.dateModifiedComparator())
                .collect(Collectors.toList());
        // The adapter gets this activity as its context along with the sorted file list.
        mAdapter = new WalkLogAdapter(this, logList);
        mLogList.setAdapter(mAdapter);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle("Walk Logs");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_walklogs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share_logs:
                shareLogs();
                return true;
            // Opening the sync log or Mirada screen finishes this one, so pressing back there does
            // not return to this list.
            case R.id.action_open_synclogs:
                startActivity(new Intent(this, SyncLogActivity.class));
                finish();
                return true;
            case R.id.action_open_mirada:
                startActivity(new Intent(this, MiradaActivity.class));
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareLogs() {
        File[] logFolder = FolderLocations.Private.Log.walk().listFiles();

        // An empty folder produces a toast instead of an empty zip.
        if (logFolder.length == 0) {
            Toast.makeText(this, "No files to share", Toast.LENGTH_SHORT).show();
            return;
        }

        File zipFolder = FolderLocations.Public.Share.walkLog();
        // This is the same public share folder the single-log share in WalkLogViewerActivity uses,
        // so emptying it also removes any earlier exported log or zip.
        FileService.getInstance().deleteFolder(zipFolder);

        // All files from the log folder go into one archive named walk_log_share.zip inside the
        // share folder.
        File zip = CompressionService.getInstance().generateZip(logFolder,zipFolder, "walk_log_share.zip");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type tells the chooser to offer apps that accept zip archives.
        shareIntent.setType("application/zip");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getFileUri(zip));
        startActivity(Intent.createChooser(shareIntent, "Share Logs"));
    }
}
