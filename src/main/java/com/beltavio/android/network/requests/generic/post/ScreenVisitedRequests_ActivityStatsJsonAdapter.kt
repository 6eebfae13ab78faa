/*
 * Reads and writes ActivityStats as a JSON object with the keys "mobile_id" and "data". The string
 * goes through Moshi's String adapter and the nested object through the adapter Moshi supplies for
 * ActivityStats.Data. Both delegates are wrapped with nonNull, so a JSON null under either key is
 * rejected instead of becoming null. fromJson accepts the keys in any order and skips unknown
 * ones; it checks for missing keys only after the object closes. toJson always writes both keys,
 * mobile_id first.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.ActivityStats

class ScreenVisitedRequests_ActivityStatsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityStats>() {
    /**
     * Index 0 ("mobile_id") and index 1 ("data") select the branches in fromJson. Reordering these
     * names would route each value into the other field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobile_id",
            "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val dataAdapter: JsonAdapter<ActivityStats.Data> =
            moshi.adapter(ActivityStats.Data::class.java).nonNull()

    override fun fromJson(reader: JsonReader): ActivityStats {
        var mobileId: String? = null
        var data: ActivityStats.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears more than once, the later value overwrites the earlier one.
                0 -> mobileId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'mobileId' was null at ${reader.getPath()}")
                1 -> data = dataAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'data' was null at ${reader.getPath()}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue discard the unknown key and its whole value,
                    // including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, and this throws JsonDataException
        // naming the missing property.
        return ActivityStats(
            mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.getPath()}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.getPath()}")
        )
    }

    /**
     * A null value throws NullPointerException. Callers that must write null need to wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ActivityStats?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile_id")
        stringAdapter.toJson(writer, value.mobileId)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 49 is only the builder's initial capacity; the builder grows to fit the full adapter name.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ScreenVisitedRequests.ActivityStats").append(')')
        }
}
