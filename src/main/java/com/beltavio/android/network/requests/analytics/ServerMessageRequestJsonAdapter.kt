/*
 * Converts ServerMessageRequest to and from JSON with Moshi. Three string fields share one
 * non-null string adapter. The messages array goes through a list adapter that Moshi builds for
 * List<ServerMessageRequest.Message>. That list adapter in turn uses whatever adapter the Moshi
 * instance resolves for Message. fromJson gathers the fields in any order into local variables,
 * then builds the request and fails on any field that is absent. toJson writes the four keys in a
 * fixed order.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ServerMessageRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerMessageRequest>() {
    /**
     * The when branches 0 to 3 in fromJson depend on the order of these names, since selectName
     * returns an index into this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    "app_id", "version", "mobile_id", "messages")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
        .nonNull()
    /**
     * Types.newParameterizedType builds the generic List<Message> type at runtime, so Moshi can
     * look up an adapter for the element type. nonNull rejects a JSON null for the whole array.
     */
    private val listOfMessageAdapter: JsonAdapter<List<ServerMessageRequest.Message>> =
        moshi.adapter<List<ServerMessageRequest.Message>>(
            Types.newParameterizedType(List::class.java,
                ServerMessageRequest.Message::class.java)).nonNull()

    override fun fromJson(reader: JsonReader): ServerMessageRequest {
        var appId: String? = null
        var version: String? = null
        var mobileId: String? = null
        var messages: List<ServerMessageRequest.Message>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and any name not in options yields -1.
            when (reader.selectName(options)) {
                0 -> appId = stringAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'appId' was null at ${reader.path}")
                1 -> version = stringAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'version' was null at ${reader.path}")
                2 -> mobileId = stringAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'mobileId' was null at ${reader.path}")
                3 -> messages = listOfMessageAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'messages' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's entire value, including nested arrays
                    // or objects, so the reader stays aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null here never appeared in the input. For example, a body without
        // "mobile_id" fails with "Required property 'mobileId' missing", even though every other
        // field was read.
        return ServerMessageRequest(
                appId = appId?: throw JsonDataException("Required property 'appId' missing at ${reader.path}"),
                version = version?: throw JsonDataException("Required property 'version' missing at ${reader.path}"),
                mobileId = mobileId?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
                messages = messages?: throw JsonDataException("Required property 'messages' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ServerMessageRequest?) {
        // Null input is refused; writing a nullable request needs the adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("mobile_id")
        stringAdapter.toJson(writer, value.mobileId)
        writer.name("messages")
        // Each message is written through the list adapter, which delegates to the Message adapter
        // that Moshi resolves.
        listOfMessageAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ServerMessageRequest)"
}
