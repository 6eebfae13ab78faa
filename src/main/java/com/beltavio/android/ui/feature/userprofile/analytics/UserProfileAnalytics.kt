/*
 * Logs custom Answers events for edits to the user's profile and for the password-change screen.
 * Each enum constant supplies three strings: its category becomes the event name, its key the
 * attribute name and its value the attribute value. The private log method builds and sends one
 * event from those strings. logProfileChange compares two snapshots of the user details and sends
 * one event for each field that differs.
 */
package com.beltavio.android.ui.feature.userprofile.analytics

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.beltavio.android.ui.feature.userprofile.UserDetailsView
import kotlin.math.min

object UserProfileAnalytics {
    /**
     * Fetched once, when the object is first used, and shared by every log call.
     */
    private val answers: Answers = Answers.getInstance()

    enum class ProfileChangeType(val value : String){
        FIRST_NAME("first_name"),
        LAST_NAME("last_name"),
        GENDER("gender"),
        BIRTHDAY("birthday"),
        COUNTRY("country");

        val key = "profile_changed"
        val category = "SCREEN_UserDetails"
    }

    enum class PasswordChangeButton(val value : String){
        CHANGE_PASSWORD("change_password");

        val key = "button_clicked"
        val category = "SCREEN_ChangePassword"
    }

    const val CATEGORY_CHANGE_PASSWORD = "SCREEN_ChangePassword"

    enum class PasswordChangeStatus(val value : String){
        SUCCESS("success"),
        FAILED("failed");

        val key = "status"
        val category = CATEGORY_CHANGE_PASSWORD
    }

    enum class PasswordChangeError(val value : String){
        NO_INTERNET("no_internet"),
        CONFIRM_MISMATCH("confirm_mismatch"),
        POLICY_MISMATCH("policy_mismatch"),
        SERVER_ERROR("server_error");

        val key = "error"
        val category = CATEGORY_CHANGE_PASSWORD
    }

    // Attribute values are cut to at most 100 characters
    private fun log(category : String, key : String, value : String) {
        val event = CustomEvent(category)
        // A 150-character value keeps its first 100 characters; a shorter value is kept whole,
        // because min then picks its own length.
        val s = value.substring(0, min(value.length, 100))
        answers.logCustom(event.putCustomAttribute(key, s))
    }

    fun logProfileChange(original: UserDetailsView.UserDetails, modified: UserDetailsView.UserDetails) {
        // Gender is compared by its symbol and birthday by its toString text. A gender that is
        // null on both sides therefore counts as unchanged.
        val compareList = mapOf(
            ProfileChangeType.FIRST_NAME to DataCompare(original.firstName, modified.firstName),
            ProfileChangeType.LAST_NAME to DataCompare(original.lastName, modified.lastName),
            ProfileChangeType.GENDER to DataCompare(original.gender?.symbol, modified.gender?.symbol),
            ProfileChangeType.BIRTHDAY to DataCompare(original.birthday.toString(), modified.birthday.toString())
        )

        for (item in compareList) {
            // Plain string inequality, so a field going from null to any text counts as a change.
            if (item.value.original != item.value.modified) {
                // The attribute records which field changed, such as "first_name", not the field's
                // old or new content.
                log(item.key.category, item.key.key, item.key.value)
            }
        }
    }

    fun logPasswordChangeButtonClick(){
        log(PasswordChangeButton.CHANGE_PASSWORD.category, PasswordChangeButton.CHANGE_PASSWORD.key, PasswordChangeButton.CHANGE_PASSWORD.value)
    }

    fun logPasswordChangeStatus(status : PasswordChangeStatus){
        log(status.category, status.key, status.value)
    }

    fun logPasswordChangeError(error : PasswordChangeError){
        log(error.category, error.key, error.value)
    }
    private data class DataCompare(val original: String?, val modified: String?)
}
