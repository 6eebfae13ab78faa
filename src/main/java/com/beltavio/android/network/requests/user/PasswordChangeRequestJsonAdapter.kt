/*
 * Converts PasswordChangeRequest to and from a JSON object with four string keys: _version, _type,
 * pwd_old and pwd. One nonNull string adapter from Moshi serves every field. fromJson fills four
 * nullable locals in whatever order the keys arrive and skips unknown keys. After the object
 * closes it requires all four, throwing JsonDataException on the first missing one in field order.
 * toJson writes the keys in a fixed order and rejects a null request.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PasswordChangeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordChangeRequest>() {
    /**
     * Option indexes follow this list: 0 is _version, 1 is _type, 2 is pwd_old and 3 is pwd. The
     * when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_version", "_type", "pwd_old", "pwd")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): PasswordChangeRequest {
        // Each local stays null until its key is read, so the checks after endObject can tell
        // which key was absent.
        var version: String? = null
        var type: String? = null
        var currentPassword: String? = null
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value replaces the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    version = this.stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw JsonDataException("Non-null value 'version' was null at " + reader.path)
                    }
                }
                1 -> {
                    type = this.stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw JsonDataException("Non-null value 'type' was null at " + reader.path)
                    }
                }
                2 -> {
                    currentPassword = this.stringAdapter.fromJson(reader)
                    if (currentPassword == null) {
                        // Messages name the Kotlin property, for example currentPassword, not the
                        // JSON key pwd_old.
                        throw JsonDataException("Non-null value 'currentPassword' was null at " + reader.path)
                    }
                }
                3 -> {
                    newPassword = this.stringAdapter.fromJson(reader)
                    if (newPassword == null) {
                        throw JsonDataException("Non-null value 'newPassword' was null at " + reader.path)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so {"pwd":"x"} reports version as missing even though
        // type and currentPassword are also absent.
        if (version == null) {
            throw JsonDataException("Required property 'version' missing at " + reader.path)
        }
        if (type == null) {
            throw JsonDataException("Required property 'type' missing at " + reader.path)
        }
        if (currentPassword == null) {
            throw JsonDataException("Required property 'currentPassword' missing at " + reader.path)
        }
        if (newPassword == null) {
            throw JsonDataException("Required property 'newPassword' missing at " + reader.path)
        }
        // The _type read from JSON passes through unchanged. Only create fixes it to "user".
        return PasswordChangeRequest(version, type, currentPassword, newPassword)
    }

    override fun toJson(writer: JsonWriter, value: PasswordChangeRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is always _version, _type, pwd_old, pwd, whatever order the input had.
        writer.beginObject()
        writer.name("_version")
        this.stringAdapter.toJson(writer, value.version)
        writer.name("_type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("pwd_old")
        this.stringAdapter.toJson(writer, value.currentPassword)
        writer.name("pwd")
        this.stringAdapter.toJson(writer, value.newPassword)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasswordChangeRequest)"
    }
}
