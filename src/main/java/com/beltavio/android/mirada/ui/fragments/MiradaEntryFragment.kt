/*
 * Shows one database row as a scrollable detail screen, given a table name and row id passed
 * through the fragment arguments. onCreateView reads those arguments, resolves the table from the
 * hosting activity's database graph and hands off to prepareData. prepareData queries the row,
 * sets up the toolbar and breadcrumbs, and builds a merged list with the row's fields first and
 * its non-empty child relations after. Each field is routed to a display kind by mapFieldsToView,
 * which uses the file, JSON and timestamp checks at the bottom.
 */
package com.beltavio.android.mirada.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.mirada.R
import com.beltavio.android.mirada.data.DatabaseGraph
import com.beltavio.android.mirada.data.MiradaDatabase
import com.beltavio.android.mirada.data.getId
import com.beltavio.android.mirada.ui.activity.MiradaActivity
import com.beltavio.android.mirada.ui.adapter.EntryPropertyViewAdapter
import com.beltavio.android.mirada.ui.adapter.TableEntryChildRelationsAdapter
import com.beltavio.android.mirada.ui.dialog.AlertDialogs
import com.beltavio.android.mirada.ui.util.RecyclingMergeAdapter
import com.beltavio.android.mirada.ui.view.BreadcrumbsView
import com.beltavio.android.mirada.utils.FieldTypeConversion
import java.io.File
import java.io.FileFilter
import org.json.JSONArray
import org.json.JSONObject

class MiradaEntryFragment : Fragment() {

    companion object {
        private val TABLE_KEY = "table_key"
        private val ID_KEY = "id_key"

        /**
         * Use this to create the fragment, because onCreateView casts both arguments without a
         * fallback and would throw if either key were missing.
         */
        fun newInstance(table: String, id: Long): MiradaEntryFragment {
            return MiradaEntryFragment().apply {
                arguments = Bundle().apply {
                    putString(TABLE_KEY, table)
                    putLong(ID_KEY, id)
                }
            }
        }
    }

    private lateinit var database: MiradaDatabase
    private lateinit var propertyRecyclerView: RecyclerView
    private lateinit var miradaActivity: MiradaActivity

    private lateinit var table: DatabaseGraph.Table
    private var entryId: Long = 0

    private lateinit var breadcrumbsView: BreadcrumbsView
    private lateinit var toolbar: Toolbar

    /**
     * Starts empty and is filled from table.query in prepareData before anything reads it.
     */
    private var entryData = mapOf<DatabaseGraph.Field, Any?>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_entry, container, false)

        // The host must be a MiradaActivity, because the database and navigation are both reached
        // through it.
        miradaActivity = activity as MiradaActivity
        database = miradaActivity.miradaDbData.miradaDatabase

        // The table must be resolved before entryId is used, since prepareData queries and edits
        // through this table.
        table = database.graph.getTableByName(arguments?.get(TABLE_KEY) as String)
        entryId = arguments?.get(ID_KEY) as Long
        prepareData(view)

        return view
    }

    /**
     * Returns true straight away so the menu click counts as handled, even though the row is
     * deleted only if the dialog is confirmed. After deletion the back press leaves the screen of
     * a row that no longer exists.
     */
    private fun deleteEntry(): Boolean {
        AlertDialogs.showDeleteDialog(miradaActivity) {
            table.delete(entryId)
            this.activity?.onBackPressed()
        }
        return true
    }

    private fun prepareData(view: View) {
        val fragmentActivity: FragmentActivity? = activity
        if (fragmentActivity == null) {
            return
        }
        // Loaded first because the toolbar title and the property adapter both read entryData.
        entryData = table.query(entryId)

        breadcrumbsView = view.findViewById(R.id.view_entryview_breadcrumbs)
        toolbar = view.findViewById(R.id.tb_entry)
        toolbar.inflateMenu(R.menu.menu_entry)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { miradaActivity.navigation.onUpEntryClicked(table.name) }
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.mi_entry_delete -> deleteEntry()
                else -> false
            }
        }
        toolbar.title = "(${entryData.getId()}) ${table.name}"
        val breadCrumbs = table.getRelationGraph(entryId)
        val breadCrumbsViews = breadCrumbs.map {
            // The lambda's table parameter shadows the field, so this.table below is the table
            // shown on this screen. A crumb for the current row does nothing, and any other crumb
            // opens that entry.
            BreadcrumbsView.BreadCrumb(it.name, it.id, { table, id ->
                // Only navigate when the crumb points to an entry other than the one shown
                if (this.table.name != table || id != entryId) {
                    miradaActivity.navigation.onEntryClicked(table, id)
                }
            }, miradaActivity.navigation::onTableClicked)
        }
        breadcrumbsView.addBreadCrumbs(breadCrumbsViews)

        propertyRecyclerView = view.findViewById(R.id.rv_entryview_properties)
        val recyclingMergeAdapter = RecyclingMergeAdapter()
        // Edits from the property list are written straight to the table through the callback.
        // entryData itself is not reloaded here.
        val adapter = EntryPropertyViewAdapter(fragmentActivity, entryData.map(this::mapFieldsToView)) { key, value ->
            table.edit(entryId, key, value)
        }
        recyclingMergeAdapter.addAdapter(adapter)

        // Child groups with an empty second list are dropped, so the relations section shows only
        // groups that have entries.
        val children = table.getChildren(entryId).filter { !it.second.isEmpty() }
        val relationsAdapter = TableEntryChildRelationsAdapter(
            children,
            miradaActivity.navigation::onEntryClicked,
            miradaActivity.navigation::onTableClicked
        )
        recyclingMergeAdapter.addAdapter(relationsAdapter)
        // Order of addAdapter calls sets the list order, so properties always come before child
        // relations.
        propertyRecyclerView.adapter = recyclingMergeAdapter
    }

    private fun mapFieldsToView(
        fieldEntry: Map.Entry<DatabaseGraph.Field, Any?>
    ): EntryPropertyViewAdapter.PropertyInfo {
        // Every branch shows the same converted string and changes only the view kind it is tagged
        // with.
        val fieldString = FieldTypeConversion.toString(fieldEntry.key.fieldType, fieldEntry.value)
        return when (fieldEntry.key.fieldType) {
            // A number in the timestamp window is shown as a time, and any other number keeps its
            // numeric view.
            DatabaseGraph.Field.Type.INTEGER -> if (isTimestamp(fieldString)) {
                EntryPropertyViewAdapter.PropertyInfo(
                    EntryPropertyViewAdapter.View.TIME,
                    fieldEntry.key.name,
                    fieldString
                )
            } else {
                EntryPropertyViewAdapter.PropertyInfo(
                    EntryPropertyViewAdapter.View.INTEGER,
                    fieldEntry.key.name,
                    fieldString
                )
            }
            DatabaseGraph.Field.Type.REAL ->
                if (isTimestamp(fieldString)) {
                    EntryPropertyViewAdapter.PropertyInfo(
                        EntryPropertyViewAdapter.View.TIME,
                        fieldEntry.key.name,
                        fieldString
                    )
                } else {
                    EntryPropertyViewAdapter.PropertyInfo(
                        EntryPropertyViewAdapter.View.REAL,
                        fieldEntry.key.name,
                        fieldString
                    )
                }
            DatabaseGraph.Field.Type.TEXT -> {
                // The file check runs before the JSON check, so a string that names an existing
                // file is always shown as an image or a file, never as JSON or plain text.
                if (File(fieldString).exists()) {
                    if (ImageFilter().accept(File(fieldString))) {
                        EntryPropertyViewAdapter.PropertyInfo(
                            EntryPropertyViewAdapter.View.IMAGE,
                            fieldEntry.key.name,
                            fieldString
                        )
                    } else {
                        EntryPropertyViewAdapter.PropertyInfo(
                            EntryPropertyViewAdapter.View.FILE,
                            fieldEntry.key.name,
                            fieldString
                        )
                    }
                } else if (isJson(fieldString)) {
                    EntryPropertyViewAdapter.PropertyInfo(
                        EntryPropertyViewAdapter.View.JSON,
                        fieldEntry.key.name,
                        fieldString
                    )
                } else {
                    EntryPropertyViewAdapter.PropertyInfo(
                        EntryPropertyViewAdapter.View.TEXT,
                        fieldEntry.key.name,
                        fieldString
                    )
                }
            }
            DatabaseGraph.Field.Type.BLOB -> EntryPropertyViewAdapter.PropertyInfo(
                EntryPropertyViewAdapter.View.BLOB,
                fieldEntry.key.name,
                fieldString
            )
        }
    }

    // Accepts files whose lower-cased name ends with a known image extension
    class ImageFilter : FileFilter {
        /**
         * Keeps only the extensions the lower-cased name ends with, then returns true if any are
         * left. For example, "Photo.JPG" becomes "photo.jpg", which matches "jpg". A null file or
         * null name gives false.
         */
        override fun accept(f: File?): Boolean = listOf("jpg", "png", "jpeg")
            .filter { f?.name?.toLowerCase()?.endsWith(it) ?: false }
            .map { true }
            .firstOrNull()
            ?: false
    }

    /**
     * Tries an object first and then an array, and returns true if either parse succeeds. For
     * example, "[1,2]" fails as an object but passes as an array, while "abc" fails both and gives
     * false.
     */
    private fun isJson(jsonString: String): Boolean = try {
        JSONObject(jsonString)
        true
    } catch (e: Exception) {
        try {
            JSONArray(jsonString)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun isTimestamp(timeString: String): Boolean = try {
        // Reads the value as seconds, drops any fraction and converts to milliseconds. For
        // example, "42.9" becomes 42000, which is below the lower bound, so it is not treated as a
        // time.
        val testTime = (timeString.toDouble().toLong() * 1000)
        // Both bounds are strict, so the value must be after the fixed lower bound and before the
        // current time.
        testTime < System.currentTimeMillis() && testTime > 1349049600L * 1000
    } catch (e: Exception) {
        false
    }
}
