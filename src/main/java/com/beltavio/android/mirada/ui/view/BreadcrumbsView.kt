/*
 * Lays out a horizontal chain of TextViews for a path of crumbs. Each crumb becomes a name view
 * and an id view, with a separator view between crumbs, and each view is wired to that crumb's own
 * callbacks. Calling addBreadCrumbs again appends after the views already present.
 */
package com.beltavio.android.mirada.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of crumbs "table (id) > table (id)". The table name opens the table, the id opens the entry.
 */
class BreadcrumbsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class BreadCrumb(
        val name: String,
        val id: Long,
        val onEntryClicked: (String, Long) -> Unit,
        val onTableClicked: (String) -> Unit
    )

    init {
        orientation = HORIZONTAL
    }

    /**
     * For crumbs A(1) and B(2) the views are "A", " (1)", " > ", "B", " (2)". No separator goes
     * before index 0, and separators get no click listener.
     */
    fun addBreadCrumbs(breadCrumbs: List<BreadCrumb>) {
        breadCrumbs.forEachIndexed { index, crumb ->
            if (index > 0) addView(crumbView(" > "))
            addView(crumbView(crumb.name).apply { setOnClickListener { crumb.onTableClicked(crumb.name) } })
            // The id view passes both name and id, so its callback can open that exact entry.
            addView(crumbView(" (${crumb.id})").apply { setOnClickListener { crumb.onEntryClicked(crumb.name, crumb.id) } })
        }
    }

    private fun crumbView(text: String) = TextView(context).apply {
        this.text = text
        setPadding(0, PADDING, 0, PADDING)
    }

    private companion object {
        const val PADDING = 16
    }
}
