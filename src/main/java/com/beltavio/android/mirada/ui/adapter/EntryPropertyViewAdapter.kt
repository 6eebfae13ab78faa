package com.beltavio.android.mirada.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.mirada.R
import com.beltavio.android.mirada.ui.dialog.AlertDialogs
import com.beltavio.android.mirada.ui.dialog.ImageViewDialog
import com.beltavio.android.mirada.ui.dialog.JsonViewDialog
import com.beltavio.android.mirada.ui.dialog.TextViewDialog
import java.util.Locale

class EntryPropertyViewAdapter(
        val activity: FragmentActivity,
        val propertyList: List<PropertyInfo>,
        val valueChangedAction: (String, String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Constants for the different property field views
     */
    enum class View {
        IMAGE,
        TEXT,
        REAL,
        BLOB,
        INTEGER,
        JSON,
        FILE,
        TIME
    }

    /**
     * Displays a panel for editing the selected property and executes the desired action
     *
     * @param property PropertyInfo
     * @param position Int
     */
    private fun editProperty(property: PropertyInfo, position: Int) {
        // The change is passed to valueChangedAction before the local copy changes. If that
        // callback throws, the row keeps its old value.
        AlertDialogs.showEditDialog(activity, property.name, property.value) {
            valueChangedAction.invoke(property.name, it)

            property.value = it
            notifyItemChanged(position)
        }
    }

    /**
     * Displays a panel for showing the selected property in the correct view and format
     *
     * @param property PropertyInfo
     */
    private fun viewProperty(property: PropertyInfo) {
        // TEXT, REAL, BLOB and INTEGER have no viewer, so tapping their value does nothing.
        when(property.type) {
            View.FILE -> TextViewDialog.newInstance(property.value).show(activity.supportFragmentManager, "view_file")
            View.IMAGE -> ImageViewDialog.newInstance(property.value).show(activity.supportFragmentManager, "view_image")
            View.JSON -> JsonViewDialog.newInstance(property.value).show(activity.supportFragmentManager, "view_json")
            View.TIME -> AlertDialogs.showTimeDialog(activity, property.name, property.value)
            else -> {}
        }
    }

    /**
     * The number of all properties of the table entry is transmitted
     *
     * @return Int
     */
    override fun getItemCount(): Int = propertyList.size

    /**
     * Returns the type of view to use for a view at the given position
     *
     * @param position Int
     * @return @see View
     */
    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type. onCreateViewHolder ignores it and inflates one layout
        // for every type, so this only keeps recycled holders grouped by type.
        return propertyList[position].type.ordinal
    }

    /**
     * @see RecyclerView.Adapter.onBindViewHolder
     *
     * @param holder RecyclerView.ViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val property = propertyList[position]

        // onCreateViewHolder returns only PropertyViewHolder, so this check always passes.
        if(holder is PropertyViewHolder) {
            holder.fieldName.text = property.name
            holder.fieldValue.text = property.value
            // The enum name is shown in lower case, for example INTEGER becomes "integer".
            holder.fieldType.text = property.type.toString().lowercase(Locale.getDefault())

            // The edit button uses the position captured at bind time. This adapter never changes
            // the list size, so notifyItemChanged gets a valid index.
            holder.showIcon.setOnClickListener { editProperty(property, position) }
            holder.fieldValue.setOnClickListener { viewProperty(property) }
        }
    }

    /**
     * @see RecyclerView.Adapter.onCreateViewHolder
     *
     * @param parent ViewGroup
     * @param viewType Int
     * @return PropertyViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_entryproperty_text, parent, false)
            return PropertyViewHolder(view)
    }

    class PropertyViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val fieldName: TextView = itemView.findViewById(R.id.tv_entryproperty_fieldname)
        val fieldType: TextView = itemView.findViewById(R.id.tv_entryproperty_fieldtype)
        val fieldValue: TextView = itemView.findViewById(R.id.tv_entryproperty_fieldvalue)
        val showIcon: ImageView = itemView.findViewById(R.id.iv_entryproperty_show)
    }

    /**
     * value is var so an edit can update the row in place before it is rebound.
     */
    data class PropertyInfo(
            val type: View,
            val name: String,
            var value: String)
}
