/*
 * Sends Google Analytics events under the demomode category, naming each action as prefix_action.
 * The inner Authentication class fixes the prefixes for the login screen and the demo dialog.
 */
package com.beltavio.android.ui.analytics

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

open class DemoModeAnalytics(val tracker: Tracker) {
    /**
     * For example, the login screen with action click gives the action login_click.
     */
    protected fun sendEvent(actionPrefix: String, action: String) {
        val event = HitBuilders.EventBuilder()
                .setCategory(CATEGORY)
                .setAction("${actionPrefix}_$action")
                .build()
        tracker.send(event)
    }
    /**
     * Inner, so it can call the outer sendEvent and reach its tracker.
     */
    inner class Authentication {
        private val screenName = "login"
        private val dialogName = "logindemodialog"

        fun openDemoDialog() {
            sendEvent(screenName, "click")
        }

        fun dialogCancel() {
            sendEvent(dialogName, "cancel")
        }

        fun dialogSignIn() {
            sendEvent(dialogName, "login")
        }

        fun dialogSignUp() {
            sendEvent(dialogName, "register")
        }

        fun signIn() {
            sendEvent(screenName, "login")
        }

        fun signUp() {
            sendEvent(screenName, "register")
        }
    }

    /**
     * Created once per DemoModeAnalytics and shares its tracker.
     */
    val authentication = Authentication()

    companion object {
        protected const val CATEGORY = "demomode"
    }

}
