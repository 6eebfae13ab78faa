/*
 * Turns a JSON array of capability strings into enum constants. fromJson parses the text with a
 * shared Moshi list adapter that is built on first use, then passes each string to from, which
 * matches it against representation ignoring case.
 */
package com.beltavio.android.commons.data.models.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

enum class TrackerCapability(val representation: String) {
    LIVE_TRACKING("LT"),
    LED("LED"),
    BUZZER("BUZZER"),
    BUZZER_BLE("BUZZER_BLE"),
    LED_BLE("LED_BLE"),
    LIVE_TRACKING_BLE("LT_BLE"),
    ACTIVITY_TRACKING("ACTIVITY_TRACKING");

    companion object {

        private val jsonAdapter: JsonAdapter<List<String>> by lazy {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            moshi.adapter<List<String>>(type)
        }

        @JvmStatic
        fun fromJson(json: String?): List<TrackerCapability> {
            val capabilityList = try {
                // A null input skips parsing, and malformed JSON throws and is caught below, so
                // both end as an empty list.
                json?.let { jsonAdapter.fromJson(it) }
            } catch (e: Exception) {
                null
            }
            return if (capabilityList != null) {
                // Strings with no matching representation are dropped, so ["lt","X"] gives
                // [LIVE_TRACKING].
                capabilityList.mapNotNull { from(it) }
            } else {
                listOf()
            }

        }

        fun from(capability: String): TrackerCapability? {
            return values().firstOrNull {
                it.representation.equals(capability, true)
            }
        }
    }
}
