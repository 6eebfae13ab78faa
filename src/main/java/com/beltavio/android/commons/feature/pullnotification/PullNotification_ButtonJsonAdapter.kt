/*
 * Converts a PullNotification.Button to and from a JSON object with "text", "action", "type" and
 * "id". The nested "action" object goes to the adapter Moshi resolves for PullNotification.Action,
 * so parsing a button recurses into that adapter. fromJson takes keys in any order and skips
 * unknown ones. It requires all four keys to be present and non-null, and toJson writes them in
 * the order listed.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PullNotification_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<PullNotification.Button>() {
    private val options = JsonReader.Options.of("text", "action", "type", "id")
    private val stringAdapter = moshi.adapter(String::class.java).nonNull()
    /**
     * Resolved from the Moshi instance at construction. Because of nonNull, a JSON null for
     * "action" throws instead of yielding null.
     */
    private val actionAdapter = moshi.adapter(PullNotification.Action::class.java).nonNull()
    override fun fromJson(reader: JsonReader): PullNotification.Button {
        var text: String? = null
        var action: PullNotification.Action? = null
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 3 follow the order of names in options, so reordering that list without
            // changing these branches would put values into the wrong fields.
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'text' was null at ${reader.path}")
                1 -> action = actionAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'action' was null at ${reader.path}")
                2 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                // If a key repeats, the last occurrence wins because each branch overwrites its
                // local.
                3 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run left to right, so the error names the first absent property in the order
        // text, action, type, id. For example, {"text":"OK","type":"x"} reports 'action'.
        return PullNotification.Button(text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"), action ?: throw JsonDataException("Required property 'action' missing at ${reader.path}"), type
            ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"), id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"))
    }

    /**
     * Null is rejected outright; callers that need null output must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PullNotification.Button?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("action")
        // The nested object is written by the same Action adapter used for reading, so a written
        // button reads back the same way.
        actionAdapter.toJson(writer, value.action)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PullNotification.Button)"
}
