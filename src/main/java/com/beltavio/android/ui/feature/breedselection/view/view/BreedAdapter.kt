/*
 * Lists breeds in a RecyclerView and reports taps only as breed ids through the callback; it never
 * changes selection itself, so a tap shows only after search gets a new list. Highlight colors are
 * resolved once, when the adapter is created. Each row is bound from an immutable BreedElement.
 */
package com.beltavio.android.ui.feature.breedselection.view.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R

class BreedAdapter(private val breedSelectionAction: (String)->Unit) : RecyclerView.Adapter<BreedAdapter.BreedViewHolder>() {

    /**
     * Replaced as a whole by search and never changed in place.
     */
    private var searchableList = listOf<BreedElement>()
    private val selectedColor = ContextCompat.getColor(LibApp.context, R.color.color_primary)
    private val black54Color = ContextCompat.getColor(LibApp.context, R.color.black_percent_54)


    override fun getItemCount(): Int = searchableList.size

    /**
     * Replaces the displayed list with the given breeds
     */
    fun search(breeds: List<BreedElement>) {
        searchableList = breeds
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BreedViewHolder, position: Int) {
        val breedPosition = holder.adapterPosition
        val breed = searchableList[breedPosition]

        holder.breedName.text = breed.name
        val alternativenames = breed.alternatives
        holder.alternativeName.text = alternativenames
        // An empty string, as produced for a breed without alternative names, removes the line
        // with GONE instead of leaving a blank gap.
        holder.alternativeName.visibility = if (alternativenames.isNotEmpty()) View.VISIBLE else View.GONE

        holder.silhouette.setImageResource(breed.drawableId)

        if(breed.isSelected) {
            holder.view.setBackgroundColor(selectedColor)
            holder.breedName.setTextColor(Color.WHITE)
            holder.alternativeName.setTextColor(Color.WHITE)
            // SRC_IN keeps the silhouette's shape but replaces its color.
            holder.silhouette.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        } else {
            // Both branches set every color because recycled holders keep the previous breed's
            // styling.
            holder.view.setBackgroundColor(Color.WHITE)
            holder.breedName.setTextColor(Color.BLACK)
            holder.alternativeName.setTextColor(black54Color)
            holder.silhouette.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        }

        // Captures this breed's id at bind time; each rebind replaces the listener.
        holder.view.setOnClickListener {
            breedSelectionAction(breed.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_breedselection, parent, false)
        return BreedViewHolder(view)
    }

    /**
     * alternatives is an already joined display string; drawableId is passed directly to
     * setImageResource.
     */
    data class BreedElement(val id: String, val name: String, val alternatives: String, val drawableId: Int, val isSelected: Boolean)

    class BreedViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Child views are found once per holder and reused on every bind.
         */
        val breedName = view.findViewById(R.id.tv_listitem_breed_name) as TextView
        val alternativeName = view.findViewById(R.id.tv_listitem_breed_alternativenames) as TextView
        val silhouette = view.findViewById(R.id.iv_listitem_breed_breedimage) as ImageView
    }
}
