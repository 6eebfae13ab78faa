package com.beltavio.android.ui.util

import android.content.Context
import android.net.Uri
import android.text.Spanned

import androidx.annotation.StringRes

/**
 * Util object for proper insertion clickable links
 */
object LinkUtils {

    /**
     * Loads the resource with the given context and then creates a [String] and parses the "HTML"
     *  tags and sets the in the string resource the placedholders for links accordingly with link
     *  given as parameter.
     */
    fun createdLinkableString(context: Context, @StringRes stringRes: Int, link: Uri): Spanned {
        // The resource needs two string placeholders, the opening tag first. For example, "Read
        // %1$sterms%2$s" turns "terms" into the link.
        return context.getString(stringRes, "<a href='$link'>", "</a>").htmlCompat
    }
}
