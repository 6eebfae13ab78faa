/*
 * Binds Friend items to rows that show the full name and a circular avatar that Glide loads from
 * the server's user picture path. Assigning values replaces the whole list and refreshes every
 * row. One shared RequestOptions supplies the default user icon as both placeholder and error
 * image for all loads. Friends without a picture id get that icon set directly.
 */
package com.beltavio.android.walk.feature.friends.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beltavio.android.network.Constants
import com.beltavio.android.ui.R
import com.beltavio.android.walk.feature.friends.data.Friend

class MyFriendRecyclerViewAdapter(
    private val context: Context
) : RecyclerView.Adapter<MyFriendRecyclerViewAdapter.ViewHolder>() {

    var values: List<Friend> = emptyList()
        set(value) {
            field = value
            // There is no diffing, so each assignment redraws all visible rows.
            notifyDataSetChanged()
        }

    /**
     * Built once per adapter; the same drawable shows while loading and when a load fails.
     */
    private val requestOptions: RequestOptions =
        RequestOptions().apply {
            val placeholderDrawable = AppCompatResources.getDrawable(context,
                R.drawable.ic_defaultuser_primary_24dp)
            placeholder(placeholderDrawable)
            error(placeholderDrawable)
        }

    private fun getProfileImageUrl(imageId: String): String {
        // For example, imageId "abc" yields serverUrl + "/media/user_picture/abc.256_256_1.jpg".
        return Constants.getInstance().serverUrl + "/media/user_picture/" + imageId + ".256_256_1.jpg"
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_friendfragment_firstname)
        val avatarView: ImageView = view.findViewById(R.id.iv_friendfragment_avatar)
    }

    override fun getItemCount(): Int = values.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.name.text = item.firstName + " " + item.lastName

        // A null picture id and an empty one both take the else branch.
        if (item.pictureId?.isNotEmpty() == true) {
            Glide.with(context)
                .load(getProfileImageUrl(item.pictureId))
                .apply(requestOptions)
                .apply(RequestOptions().circleCrop())
                .into(holder.avatarView)
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // friend's avatar cannot arrive after the default icon is set.
            Glide.with(context).clear(holder.avatarView)
            holder.avatarView.setImageResource(R.drawable.ic_defaultuser_primary_24dp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_friend, parent, false)
        return ViewHolder(view)
    }
}
