/*
 * Inflates a header layout that holds an image and a toolbar. The toolbar is public so callers can
 * set it up directly. setImageUrl loads a remote image into the image view.
 */
package com.beltavio.android.ui.feature.pullnotification.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beltavio.android.ui.R

class PullHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    val toolbar: Toolbar

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pullheader, this)
        imageView = view.findViewById(R.id.iv_pullheader_image)
        toolbar = view.findViewById(R.id.toolbar_pullheader)
    }

    fun setImageUrl(imageUrl: String) {
        // Glide.with(this) ties the load to this view. centerInside scales the image down to fit
        // inside the view without cropping it.
        Glide.with(this).load(imageUrl).apply(RequestOptions().centerInside()).into(imageView)
    }
}
