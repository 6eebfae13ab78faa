package com.beltavio.android.ui.analytics

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

/**
 * The buttons clicked on the about screen, each one event of the screen's category.
 */
object AboutScreenAnalytics {

    private const val CATEGORY = "SCREEN_About"
    private const val KEY = "button_clicked"

    /**
     * Exposes the object itself as a static getter for Java callers.
     */
    @JvmStatic
    val instance: AboutScreenAnalytics = this

    private fun log(button: String) {
        Answers.getInstance().logCustom(CustomEvent(CATEGORY).putCustomAttribute(KEY, button))
    }

    fun faqClicked() = log("faq")

    fun blogClicked() = log("blog")

    fun licensesClicked() = log("licenses")

    fun rateUsClicked() = log("rate_us")

    fun supportClicked() = log("support")
}
