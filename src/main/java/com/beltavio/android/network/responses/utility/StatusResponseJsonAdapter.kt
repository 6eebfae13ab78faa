/*
 * Reads and writes StatusResponse as a JSON object holding an "apps" array of strings and a
 * "messages" object of string values. Each field goes through a Moshi collection adapter that is
 * built once in init and reused for every call. fromJson keeps each field in a nullable local,
 * ignores unknown keys and checks for missing fields only after the object closes; toJson always
 * writes apps first and then messages.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class StatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StatusResponse>() {

    private val options: JsonReader.Options
    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>>
    private val hashMapOfStringStringAdapter: JsonAdapter<HashMap<String, String>>

    init {
        // The position of each name is the index selectName returns: 0 for apps, 1 for messages.
        this.options = JsonReader.Options.of("apps", "messages")

        // newParameterizedType describes ArrayList<String>, so Moshi reads every element as a
        // string; nonNull rejects a JSON null for the whole list.
        this.arrayListOfStringAdapter = moshi.adapter<ArrayList<String>>(Types.newParameterizedType(ArrayList::class.java, String::class.java))
                .nonNull()

        // Both the keys and the values of the messages object are read as strings, so {"a":"b"}
        // becomes a map from "a" to "b".
        this.hashMapOfStringStringAdapter = moshi.adapter<HashMap<String, String>>(Types.newParameterizedType(HashMap::class.java, String::class.java, String::class.java))
                .nonNull()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): StatusResponse {
        var apps: ArrayList<String>? = null
        var messages: HashMap<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key replaces the value read earlier.
            when (reader.selectName(this.options)) {
                0 -> apps = this.arrayListOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'apps' was null at ${reader.path}")
                1 -> messages = this.hashMapOfStringStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'messages' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty list or map is accepted, but a missing key is not: {"apps":[]} fails with
        // "Required property 'messages' missing".
        return StatusResponse(
                apps = apps ?: throw JsonDataException("Required property 'apps' missing at ${reader.path}"),
                messages = messages ?: throw JsonDataException("Required property 'messages' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: StatusResponse?) {
        // Writing null is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("apps")
            this.arrayListOfStringAdapter.toJson(writer, value.apps)
            writer.name("messages")
            this.hashMapOfStringStringAdapter.toJson(writer, value.messages)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StatusResponse)"
    }
}
