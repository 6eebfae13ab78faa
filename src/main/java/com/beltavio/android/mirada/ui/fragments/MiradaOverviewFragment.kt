/*
 * Builds the table-list screen. It inflates the layout and reads the table names from the host
 * activity's database. It then sets up a toolbar with a share item and fills a ListView whose row
 * clicks go to the activity's navigation. The host is cast to MiradaActivity, so this fragment
 * only works inside that activity.
 */
package com.beltavio.android.mirada.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beltavio.android.mirada.R
import com.beltavio.android.mirada.ui.activity.MiradaActivity

/**
 * Lists the tables of the database; a click opens the table.
 */
class MiradaOverviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_overview, container, false)
        // The cast throws if the fragment is attached to any other activity, or to none yet.
        val miradaActivity = activity as MiradaActivity
        val tables = miradaActivity.miradaDbData.miradaDatabase.allTables

        val toolbar = view.findViewById<Toolbar>(R.id.tb_overview)
        toolbar.setTitle(R.string.mirada_overview_title)
        toolbar.inflateMenu(R.menu.menu_overview)
        // The lambda returns true only for the share item, so any other menu item is reported as
        // not handled.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.mi_overview_share) miradaActivity.shareDatabase()
            it.itemId == R.id.mi_overview_share
        }

        val list = view.findViewById<ListView>(R.id.lv_overview_tables)
        list.adapter = ArrayAdapter(miradaActivity, android.R.layout.simple_list_item_1, tables)
        // The position indexes the same tables list that backs the ArrayAdapter, so a row maps
        // straight to its table.
        list.setOnItemClickListener { _, _, position, _ -> miradaActivity.navigation.onTableClicked(tables[position]) }
        return view
    }

    companion object {
        fun newInstance() = MiradaOverviewFragment()
    }
}
