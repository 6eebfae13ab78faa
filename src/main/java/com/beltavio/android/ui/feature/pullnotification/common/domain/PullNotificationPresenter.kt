/*
 * Decides what happens after a pull-notification post, based on the response payload. A blank
 * payload or an empty JSON object closes the dialog. Any other payload is parsed into a
 * notification to open. Subclasses call parseDialogResponse and react to the AfterPostAction that
 * the returned Single emits.
 */
package com.beltavio.android.ui.feature.pullnotification.common.domain

import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.commons.feature.pullnotification.parser.PullNotificationParser
import com.beltavio.android.utils.rx.toSingle
import io.reactivex.Single
import org.json.JSONObject

abstract class PullNotificationPresenter {

    private val notificationParser = PullNotificationParser()

    protected fun parseDialogResponse(payload: String): Single<out AfterPostAction> {
        // "  " and "{}" both count as empty and lead to CloseDialog. If JSONObject throws, for
        // example on a payload that is not a JSON object, the payload counts as non-empty and goes
        // on to notificationParser.
        val isPayloadEmpty = try {
            payload.isBlank() || JSONObject(payload).length() == 0
        } catch (ex: Exception) {
            false
        }

        return if (!isPayloadEmpty) {
            notificationParser.parseSingle(payload).map<AfterPostAction> { notification ->
                AfterPostAction.OpenDialog(notification)
            }
        } else {
            AfterPostAction.CloseDialog().toSingle()
        }
    }

    /**
     * Sealed, so a when over the two results can be exhaustive.
     */
    sealed class AfterPostAction {
        class CloseDialog : AfterPostAction()
        class OpenDialog(val notification: PullNotification) : AfterPostAction()
    }
}
