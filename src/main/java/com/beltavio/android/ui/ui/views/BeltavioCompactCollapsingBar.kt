package com.beltavio.android.ui.ui.views

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.beltavio.android.ui.R

/**
 * The header of the profile-like screens (layout view_compactcollapsingbar, included in the
 * screen): a toolbar with title, a portrait, a header background and an optional photo action.
 * [root] is the view that holds the included header.
 */
class BeltavioCompactCollapsingBar(root: View) {

    val toolbar: Toolbar = root.findViewById(R.id.tb_compactbar)
    private val appBar: AppBarLayout = root.findViewById(R.id.appbar_compactbar)
    private val header: ImageView = root.findViewById(R.id.iv_compactbar_header)
    private val portrait: ImageView = root.findViewById(R.id.iv_compactbar_portrait)
    private val actionIcon: ImageView = root.findViewById(R.id.iv_compactbar_action)
    private val progressBar: ProgressBar = root.findViewById(R.id.pbar_compactbar)

    var title: String
        get() = toolbar.title?.toString() ?: ""
        @JvmName("changeTitle") set(value) {
            toolbar.title = value
        }

    var visibility: Int
        get() = appBar.visibility
        set(value) {
            appBar.visibility = value
        }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTitle(@StringRes title: Int) {
        toolbar.setTitle(title)
    }

    fun setHeaderColor(@ColorRes color: Int) {
        header.setImageDrawable(null)
        header.setBackgroundColor(ContextCompat.getColor(header.context, color))
    }

    fun setPortrait(@DrawableRes image: Int) {
        portrait.setImageResource(image)
    }

    fun setPortrait(filePath: String) {
        BitmapFactory.decodeFile(filePath)?.let { portrait.setImageBitmap(it) }
    }

    /**
     * The picture shrunk to a sixteenth and stretched over the header, which blurs it.
     */
    fun setHeaderBlurred(filePath: String) {
        val options = BitmapFactory.Options().apply { inSampleSize = 16 }
        BitmapFactory.decodeFile(filePath, options)?.let { header.setImageBitmap(it) }
    }

    fun showPhotoIcon() {
        actionIcon.visibility = View.VISIBLE
    }

    fun hideActionIcon() {
        actionIcon.visibility = View.GONE
    }

    fun setActionIconAction(action: () -> Unit) {
        actionIcon.setOnClickListener { action() }
    }

    /**
     * Keeps the header expanded whatever the content below does.
     */
    fun disableScroll() {
        appBar.setExpanded(true, false)
        (appBar.layoutParams as? androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)?.behavior = null
    }

    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }
}
