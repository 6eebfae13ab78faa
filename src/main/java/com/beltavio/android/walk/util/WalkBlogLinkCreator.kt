/*
 * Builds the "about" and "menu" blog links for the dogwalk-app section in the default locale's
 * language, which is read once when the object is first loaded.
 */
package com.beltavio.android.walk.util

import com.beltavio.android.commons.util.BlogLinkCreator
import java.util.Locale

object WalkBlogLinkCreator : BlogLinkCreator("dogwalk-app", Locale.getDefault().language) {

    @JvmStatic
    val aboutLink by lazy { generateBlogLink("bloglink-about") }
    @JvmStatic
    val menuLink by lazy { generateBlogLink("bloglink-menu") }

}
