/*
 * Turns JSON text into PullNotification subclasses in two passes. org.json first reads the "type"
 * field, and then the Moshi adapter for the matching class parses the full text again. Each public
 * entry point wraps the same throwing core: parse and parseList return null on any exception,
 * while the Single variants defer the work until subscription and report failures as errors.
 */
package com.beltavio.android.commons.feature.pullnotification.parser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.beltavio.android.commons.feature.pullnotification.PullNotification
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class PullNotificationParser {

    private val moshi = Moshi.Builder().build()

    private fun getAdapter(type: PullNotification.Type): JsonAdapter<out PullNotification> {
        return moshi.adapter(getNotificationClass(type))
    }

    /**
     * The when covers every Type case, so adding a Type value breaks compilation until a class is
     * mapped here.
     */
    private fun getNotificationClass(type: PullNotification.Type): Class<out PullNotification> {
        return when (type) {
            PullNotification.Type.FivePointsRatingDialog -> PullNotification.FiveRatingDialog::class.java
            PullNotification.Type.TwoButtonDialog -> PullNotification.TwoButtonDialog::class.java
            PullNotification.Type.FirmwareUpdateAvailable -> PullNotification.FirmwareUpdateAvailable::class.java
        }
    }

    /**
     * A payload that is not a JSON array, or has an element that is not an object, throws.
     * Elements that fail inside parse are silently dropped, so [valid, {"type":"unknown"}] yields
     * a one-item list.
     */
    @Throws(Exception::class)
    private fun parseListWithErrors(payload: String): List<PullNotification> {
        val jsons = JSONArray(payload)
        val notifications = arrayListOf<PullNotification>()
        for (i in 0 until jsons.length()) {
            val json = jsons.getJSONObject(i).toString()
            parse(json)?.let { notifications.add(it) }
        }
        return notifications
    }

    @Throws(Exception::class)
    private fun parseWithErrors(payload: String): PullNotification {
        // determine type at first
        val jsonObject = JSONObject(payload)
        // getString throws when "type" is absent, so a payload without it fails before any adapter
        // is chosen.
        val typeForInput = jsonObject.getString("type")
        val type =
            PullNotification.Type.fromString(typeForInput) ?: throw Exception("unknown type: $typeForInput")

        // perform matching parsing
        val adapter = getAdapter(type)
        // The same payload string is parsed a second time here, now as the concrete class.
        return adapter.fromJson(payload)
            ?: throw Exception("could not parse json for campaign: ${type.value}")
    }

    fun parse(payload: String): PullNotification? {
        return try {
            parseWithErrors(payload)
        } catch (_: Exception) {
            null
        }
    }

    fun parseList(payload: String): List<PullNotification>? {
        return try {
            parseListWithErrors(payload)
        } catch (_: Exception) {
            null
        }
    }

    fun parseListSingle(payload: String): Single<List<PullNotification>> {
        // Nothing is parsed until subscription, and each new subscriber parses again. A bad array
        // arrives as onError, but bad elements are still dropped by parse.
        return Single.fromCallable { parseListWithErrors(payload) }
    }

    fun parseSingle(payload: String): Single<PullNotification> {
        return Single.fromCallable { parseWithErrors(payload) }
    }
}
