package com.beltavio.android.mirada.ui.activity

import com.beltavio.android.mirada.data.DatabaseGraph

/**
 * Moves MiradaActivity between the overview, a table and an entry.
 */
interface MiradaNavigation {
    fun onTableClicked(table: DatabaseGraph.Table)
    fun onTableClicked(table: String)
    fun onEntryClicked(table: DatabaseGraph.Table, i: Long)
    fun onEntryClicked(table: String, i: Long)
    fun onUpTableClicked()
    fun onUpEntryClicked(table: String)
}
