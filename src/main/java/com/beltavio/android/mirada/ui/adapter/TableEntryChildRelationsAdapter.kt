package com.beltavio.android.mirada.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.mirada.data.DatabaseGraph

/**
 * Lists the children of an entry: per child table a header that opens the table, then one row per
 * child that opens it.
 */
class TableEntryChildRelationsAdapter(
    children: List<Pair<DatabaseGraph.Table, List<Long>>>,
    private val entryClickedAction: (DatabaseGraph.Table, Long) -> Unit,
    private val tableClickedAction: (DatabaseGraph.Table) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A null id marks the header of its table.
    private val items: List<Pair<DatabaseGraph.Table, Long?>> =
        children.flatMap { (table, ids) -> listOf(table to null) + ids.map { table to it } }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (table, id) = items[position]
        val view = holder.itemView as TextView
        if (id == null) {
            view.text = table.name
            view.setOnClickListener { tableClickedAction(table) }
        } else {
            view.text = "    ${table.name} ($id)"
            view.setOnClickListener { entryClickedAction(table, id) }
        }
    }
}
