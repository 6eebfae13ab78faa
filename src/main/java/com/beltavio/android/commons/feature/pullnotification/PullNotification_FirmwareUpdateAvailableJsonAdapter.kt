/*
 * Converts a PullNotification.FirmwareUpdateAvailable to and from JSON. It maps the wire names
 * "tracker_id", "old_fw_version" and "new_fw_version" onto trackerRemoteId, oldVersion and
 * newVersion. fromJson reads keys in any order and needs four string fields. It treats isSilent
 * and showOnce as optional: when they are absent, the constructor's default values are kept by
 * copying the built object. toJson always writes all six keys, including both flags.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PullNotification_FirmwareUpdateAvailableJsonAdapter(moshi: Moshi) : JsonAdapter<PullNotification.FirmwareUpdateAvailable>() {
    /**
     * The wire names are mixed: "isSilent" and "showOnce" are camelCase, the rest snake_case. Each
     * string must match the JSON exactly, and its position sets the index used in fromJson.
     */
    private val options = JsonReader.Options.of("id", "tracker_id", "old_fw_version", "new_fw_version", "isSilent", "showOnce")
    private val stringAdapter = moshi.adapter(String::class.java).nonNull()
    /**
     * nonNull makes a JSON null for a flag throw, even though the flag itself may be left out.
     */
    private val booleanAdapter = moshi.adapter(Boolean::class.java).nonNull()
    override fun fromJson(reader: JsonReader): PullNotification.FirmwareUpdateAvailable {
        // Each local starts as null, meaning "not seen". For the two flags, null after the loop
        // means "use the default".
        var isSilent: Boolean? = null
        var id: String? = null
        var trackerRemoteId: String? = null
        var oldVersion: String? = null
        var newVersion: String? = null
        var showOnce: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                // The error names the Kotlin property trackerRemoteId, not the JSON key
                // "tracker_id".
                1 -> trackerRemoteId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'trackerRemoteId' was null at ${reader.path}")
                2 -> oldVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'oldVersion' was null at ${reader.path}")
                3 -> newVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'newVersion' was null at ${reader.path}")
                // A flag that is present but null fails here; only an absent flag falls back to
                // its default.
                4 -> isSilent = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isSilent' was null at ${reader.path}")
                5 -> showOnce = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'showOnce' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor gets only the four required values, so both flags start at their
        // defaults. A missing required value throws, checked in the order id, trackerRemoteId,
        // oldVersion, newVersion. For example, the four strings plus "isSilent":true give an
        // object with isSilent true and showOnce at its default.
        return PullNotification.FirmwareUpdateAvailable(id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"), trackerRemoteId
            ?: throw JsonDataException("Required property 'trackerRemoteId' missing at ${reader.path}"), oldVersion
            ?: throw JsonDataException("Required property 'oldVersion' missing at ${reader.path}"), newVersion
            ?: throw JsonDataException("Required property 'newVersion' missing at ${reader.path}")).let {
            // Absent optional properties keep the constructor defaults
            it.copy(isSilent = isSilent ?: it.isSilent, showOnce = showOnce ?: it.showOnce)
        }
    }

    /**
     * All six keys are written in fixed order, so output carries both flags even when they hold
     * defaults, and reading it back gives the same values.
     */
    override fun toJson(writer: JsonWriter, value: PullNotification.FirmwareUpdateAvailable?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("tracker_id")
        // Written under "tracker_id" to match index 1 in options, so the field survives a round
        // trip.
        stringAdapter.toJson(writer, value.trackerRemoteId)
        writer.name("old_fw_version")
        stringAdapter.toJson(writer, value.oldVersion)
        writer.name("new_fw_version")
        stringAdapter.toJson(writer, value.newVersion)
        writer.name("isSilent")
        // The flags are written under their camelCase names, matching how fromJson reads them.
        booleanAdapter.toJson(writer, value.isSilent)
        writer.name("showOnce")
        booleanAdapter.toJson(writer, value.showOnce)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PullNotification.FirmwareUpdateAvailable)"
}
