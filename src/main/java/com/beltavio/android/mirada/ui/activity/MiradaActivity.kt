/*
 * Hosts a database browser: onCreate opens the app's database file as a MiradaDatabase and shows
 * the overview screen in one content container. Fragments reach the database through miradaDbData
 * and move between screens through navigation. Its table and entry callbacks replace the container
 * and push a named back-stack entry, while its up callbacks clear the stack back to the overview.
 * Both objects read the database field, which is set in onCreate, so neither may be used before
 * then.
 */
package com.beltavio.android.mirada.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.beltavio.android.mirada.R
import com.beltavio.android.mirada.data.DatabaseGraph
import com.beltavio.android.mirada.data.MiradaDatabase
import com.beltavio.android.mirada.ui.fragments.MiradaEntryFragment
import com.beltavio.android.mirada.ui.fragments.MiradaOverviewFragment
import com.beltavio.android.mirada.ui.fragments.MiradaTableFragment
import java.io.File
import kotlin.io.normalize

class MiradaActivity : AppCompatActivity() {

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var database: MiradaDatabase

    /**
     * Returns reference to MiradaDbData
     *
     * @return MiradaDbData
     */
    val miradaDbData = object : MiradaDbData {
        override fun getMiradaDatabase() = database
    }

    /**
     * Returns reference to MiradaNavigation
     *
     * @return MiradaNavigation
     */
    val navigation = object : MiradaNavigation {
        override fun onEntryClicked(table: String, i: Long) {
            // The String overloads resolve the name through the lazily built graph, so the first
            // call opens the database file.
            onEntryClicked(this@MiradaActivity.database.graph.getTableByName(table), i)
        }

        override fun onUpTableClicked() {
            // Each popBackStack call queues one pop, so with two entries on the stack both are
            // cleared before the overview replaces the container.
            for (i in 0 until supportFragmentManager.backStackEntryCount) {
                supportFragmentManager.popBackStack()
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_debugdatabase_content, MiradaOverviewFragment.newInstance())
                .commit()
        }

        override fun onEntryClicked(table: DatabaseGraph.Table, i: Long) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_debugdatabase_content, MiradaEntryFragment.newInstance(table.name, i))
                .addToBackStack("entry_" + table.name + "_" + i)
                .commit()
        }

        override fun onTableClicked(table: DatabaseGraph.Table) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_debugdatabase_content, MiradaTableFragment.newInstance(table.name))
                .addToBackStack("table_" + table.name)
                .commit()
        }

        override fun onTableClicked(table: String) {
            onTableClicked(this@MiradaActivity.database.graph.getTableByName(table))
        }

        override fun onUpEntryClicked(table: String) {
            // Returning to the overview first leaves the table screen directly above it, so Back
            // from the table goes to the overview instead of the entry.
            onUpTableClicked()
            onTableClicked(table)
        }

    }

    /**
     * @see AppCompatActivity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_database)

        // The "../databases" path leads from filesDir to the sibling databases directory, and
        // normalize removes the "..".
        database = MiradaDatabase(
                file = File(filesDir, "../databases/BeltavioProvider.db").normalize())

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_debugdatabase_content, MiradaOverviewFragment.newInstance())
            .commit()
    }

    /**
     * Shares a copy of the database file
     */
    fun shareDatabase() {
        val databaseFile = database.file
        // The timestamp gives each copy a new name, because copyTo without overwrite throws if the
        // target already exists.
        val tmpFile = File(cacheDir, "BeltavioDatabase_" + System.currentTimeMillis().toString() + ".db")
        databaseFile.copyTo(tmpFile)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/octet-stream"
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the cache file.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, this.packageName + ".mirada", tmpFile))

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Beltavio Database")
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Share Beltavio Database")
        startActivity(Intent.createChooser(shareIntent, "Share Database"))
    }
}
