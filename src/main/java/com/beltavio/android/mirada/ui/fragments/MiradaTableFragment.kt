/*
 * Shows the records of one database table as a grid of text cells inside a scroll view, with a
 * toolbar for going back and deleting. onCreateView resolves the table from the name stored by
 * newInstance, then prepareData sets up the toolbar, loads all records and calls createTable,
 * which adds one header row plus one row per record. Both getRowFromView and rowViews find cells
 * by child index: grid row r holds children r*fieldCount until (r+1)*fieldCount. A first tap
 * selects and highlights a row, and a second tap on the same row opens that record; activeRow
 * tracks the selection.
 */
package com.beltavio.android.mirada.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.gridlayout.widget.GridLayout
import com.beltavio.android.mirada.R
import com.beltavio.android.mirada.data.DatabaseGraph
import com.beltavio.android.mirada.data.MiradaDatabase
import com.beltavio.android.mirada.data.getId
import com.beltavio.android.mirada.ui.activity.MiradaActivity
import com.beltavio.android.mirada.ui.dialog.AlertDialogs
import com.beltavio.android.mirada.utils.FieldTypeConversion

class MiradaTableFragment : Fragment() {
    private lateinit var database: MiradaDatabase
    internal lateinit var toolbar: Toolbar
    internal lateinit var dataScrollView: ScrollView
    internal lateinit var table: DatabaseGraph.Table
    internal lateinit var tableData: List<Map<DatabaseGraph.Field, Any>>
    internal lateinit var gridLayout: GridLayout
    /**
     * Grid row of the selected record. Row 0 is the header, so 0 means nothing is selected and the
     * record's index in tableData is activeRow - 1.
     */
    internal var activeRow = 0

    private fun createTable() {
        val ctx = activity ?: return
        gridLayout = GridLayout(ctx)
        // The extra row is for the headers. With the column count equal to the field count,
        // GridLayout wraps the children into rows in the order they are added.
        gridLayout.rowCount = tableData.size + 1
        gridLayout.columnCount = table.fields.size
        gridLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        gridLayout.alignmentMode = GridLayout.ALIGN_BOUNDS
        gridLayout.setBackgroundColor(ContextCompat.getColor(dataScrollView.context, R.color.colorPrimary))
        for (field in table.fields) {
            val headerView = TextView(ctx)
            headerView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.table_background_color))
            val params = GridLayout.LayoutParams()
            params.setGravity(Gravity.FILL_HORIZONTAL)
            headerView.layoutParams = params
            headerView.setPadding(20, 5, 20, 5)
            headerView.text = field.name
            headerView.setTextColor(ContextCompat.getColor(ctx, android.R.color.black))
            gridLayout.addView(headerView)
        }
        for (rowData in tableData) {
            for (data in rowData.entries) {
                val tv = TextView(ctx)
                tv.setBackgroundColor(ContextCompat.getColor(dataScrollView.context, android.R.color.white))
                tv.setTextColor(Color.BLACK)
                var value = FieldTypeConversion.toString(data.key.fieldType, data.value)
                // A value of 50 or more characters is cut to its first 50 plus "...". A
                // 60-character value shows 50 characters, and a value of exactly 50 also gains the
                // "...".
                if (value.length >= 50) {
                    value = "${value.substring(0, 50)}..."
                }

                tv.text = value
                val params = GridLayout.LayoutParams()
                params.setGravity(Gravity.FILL_HORIZONTAL)
                params.setMargins(1, 1, 1, 1)
                tv.layoutParams = params
                tv.setPadding(20, 5, 20, 5)
                // The row is worked out when the cell is clicked rather than when it is built,
                // because a deletion moves later cells up by one row. The record id is only used
                // if this row is tapped a second time.
                tv.setOnClickListener { onRowClicked(getRowFromView(tv), rowData.getId().toInt()) }
                gridLayout.addView(tv)
            }
        }
        dataScrollView.addView(gridLayout)
    }

    // Maps a cell view to its grid row; row 0 holds the column headers, -1 if not found.
    internal fun getRowFromView(view: View) : Int {
        // Gets the view's child index, then finds the row whose range [row*n, (row+1)*n) contains
        // it. With 3 fields, child 7 lies in 6 until 9, so the row is 2. An index of -1 matches no
        // range, which gives -1.
        return (0 until gridLayout.childCount)
            .map { gridLayout.getChildAt(it) }
            .indexOf(view)
            .let { index ->
                (0..table.recordCount).map { row ->
                    val fStart = row * table.fields.size
                    val fEnd = (row + 1) * table.fields.size
                    (fStart until fEnd)
                }.indexOfFirst { range ->
                    range.contains(index)
                }
            }
    }
    
    internal fun onRowClicked(row: Int, id: Int) {
        val act = activity as? MiradaActivity ?: return
        // A second tap on the selected row opens that record and resets the selection to 0.
        if (activeRow == row) {
            act.navigation.onEntryClicked(table, id.toLong())
            activeRow = 0
            return
        }
        // The previously selected row goes back to white with black text before the new row is
        // highlighted.
        if (activeRow != 0) rowViews(activeRow).forEach {
            it.setBackgroundColor(ContextCompat.getColor(act, android.R.color.white))
            it.setTextColor(Color.BLACK)
        }
        rowViews(row).forEach {
            it.setBackgroundColor(ContextCompat.getColor(act, R.color.colorPrimary))
            it.setTextColor(ContextCompat.getColor(act, android.R.color.white))
        }
        activeRow = row
        // The delete item is visible only while a row is selected. It starts hidden and is hidden
        // again after a deletion.
        toolbar.menu.findItem(R.id.mi_table_delete).isVisible = true
    }

    private fun prepareData(v: View) {
        dataScrollView = v.findViewById(R.id.hsv_table_data)
        toolbar = v.findViewById(R.id.tb_table)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { (activity as MiradaActivity).navigation.onUpTableClicked() }
        toolbar.title = table.name
        toolbar.inflateMenu(R.menu.menu_table)
        toolbar.menu.findItem(R.id.mi_table_delete).isVisible = false
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.mi_table_delete) {
                AlertDialogs.showDeleteDialog(dataScrollView.context) {
                    // activeRow - 1 turns the grid row into a data index, because row 0 holds the
                    // headers.
                    table.delete(tableData[activeRow - 1].getId())
                    // The grid's later rows move up by one, so the data list drops the row too.
                    tableData = tableData.filterIndexed { index, _ -> index != activeRow - 1 }
                    toolbar.menu.findItem(R.id.mi_table_delete).isVisible = false
                    // This still uses the old activeRow, so rowViews picks that row's cells before
                    // the selection is reset.
                    rowViews(activeRow).forEach { gridLayout.removeView(it) }
                    activeRow = 0
                }
            }
            // Returning false reports the menu click as not consumed.
            return@setOnMenuItemClickListener false
        }
        // Loaded after the toolbar is set up and before createTable, which reads tableData.
        tableData = table.queryAll()
        createTable()
    }

    /**
     * Returns the cells of one grid row. Every child in that index range must be a TextView, and
     * the row must exist in the grid.
     */
    internal fun rowViews(row: Int) =
        (table.fields.size * row until table.fields.size * (row + 1))
        .map { gridLayout.getChildAt(it) }
        .map { it as TextView }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_table, container, false)
        // The host activity must be a MiradaActivity. The database has to be set before the table
        // lookup on the next line.
        database = (activity as MiradaActivity).miradaDbData.miradaDatabase
        table = database.graph.getTableByName(arguments?.get(TABLE_KEY) as String)
        prepareData(v)
        return v
    }

    companion object {
        private const val TABLE_KEY = "table_key"
        /**
         * Stores the table name under TABLE_KEY so that onCreateView can look up the table.
         */
        fun newInstance(table: String): MiradaTableFragment {
            val bundle = Bundle()
            bundle.putString(TABLE_KEY, table)
            val fragment = MiradaTableFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
