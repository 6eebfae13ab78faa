/*
 * Converts ServerMessageRequest.Message to and from JSON with Moshi. Separate adapters handle the
 * Double timestamp, the Int line, the required strings and the optional class and method strings.
 * fromJson accepts the keys in any order and stores each value in a local variable. It then checks
 * that every required field was present before building the Message. toJson always writes all six
 * keys, passing a null class or method to the writer as a JSON null.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServerMessageRequest_MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerMessageRequest.Message>() {
    /**
     * The branches 0 to 5 in fromJson rely on this order. The JSON key "class" maps to the
     * property className, because class is a reserved word in Kotlin.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timestamp", "level", "class", "method", "line", "message")

    /**
     * The timestamp must be a JSON number; nonNull rejects a JSON null for it.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java)
        .nonNull()
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
        .nonNull()
    /**
     * nullSafe lets a JSON null read as null and write as null. This makes "class" and "method"
     * the only fields that may be null or left out.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
        .nullSafe()
    /**
     * The Int adapter reads the value as a 32-bit integer, so a fractional number such as 12.5 is
     * rejected rather than truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
        .nonNull()

    override fun fromJson(reader: JsonReader): ServerMessageRequest.Message {
        var timestamp: Double? = null
        var level: String? = null
        var className: String? = null
        var method: String? = null
        var line: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timestamp = doubleAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'timestamp' was null at ${reader.path}")
                1 -> level = stringAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'level' was null at ${reader.path}")
                // No null check here: an explicit null and an absent key both leave className
                // null.
                2 -> className = nullableStringAdapter.fromJson(reader)
                3 -> method = nullableStringAdapter.fromJson(reader)
                4 -> line = intAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'line' was null at ${reader.path}")
                5 -> message = stringAdapter.fromJson(reader)?: throw JsonDataException(
                        "Non-null value 'message' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // timestamp, level, line and message must each have appeared. className and method pass
        // through unchecked, so {"timestamp":1.0,"level":"I","line":3,"message":"x"} is enough to
        // build a Message.
        return ServerMessageRequest.Message(
                timestamp = timestamp?: throw JsonDataException("Required property 'timestamp' missing at ${reader.path}"),
                level = level?: throw JsonDataException("Required property 'level' missing at ${reader.path}"),
                className = className,
                method = method,
                line = line?: throw JsonDataException("Required property 'line' missing at ${reader.path}"),
                message = message?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ServerMessageRequest.Message?) {
        // Null input is refused; a nullable Message must be wrapped with nullSafe before it is
        // written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        doubleAdapter.toJson(writer, value.timestamp)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("class")
        // Unlike the required fields, a null className here does not throw; the nullable adapter
        // forwards it to the writer as a JSON null.
        nullableStringAdapter.toJson(writer, value.className)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value.method)
        writer.name("line")
        intAdapter.toJson(writer, value.line)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ServerMessageRequest.Message)"
}
