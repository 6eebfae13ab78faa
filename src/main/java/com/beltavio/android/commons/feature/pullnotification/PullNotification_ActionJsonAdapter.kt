/*
 * Converts a PullNotification.Action to and from a JSON object with the keys "type" and "value",
 * using Moshi's String adapter for both. fromJson reads keys in any order into locals and builds
 * the Action once the object closes. "type" must be present and non-null, while "value" may be
 * null or absent.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PullNotification_ActionJsonAdapter(moshi: Moshi) : JsonAdapter<PullNotification.Action>() {
    /**
     * selectName returns the index of a matched name here (0 for "type", 1 for "value") or -1 for
     * any other name, which picks the branch below.
     */
    private val options = JsonReader.Options.of("type", "value")
    private val stringAdapter = moshi.adapter(String::class.java).nonNull()
    /**
     * nullSafe lets a JSON null for "value" become a Kotlin null instead of failing.
     */
    private val nullableStringAdapter = moshi.adapter(String::class.java).nullSafe()
    override fun fromJson(reader: JsonReader): PullNotification.Action {
        var type: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once; a missing key is only caught after the loop.
                0 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields,
                    // even nested objects, do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "type" never appeared it is still null here and parsing fails: {"value":"x"} throws,
        // while {"type":"t"} gives Action("t", null).
        return PullNotification.Action(type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"), value)
    }

    override fun toJson(writer: JsonWriter, value: PullNotification.Action?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        // The null-safe adapter writes a null value as JSON null rather than throwing.
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PullNotification.Action)"
}
