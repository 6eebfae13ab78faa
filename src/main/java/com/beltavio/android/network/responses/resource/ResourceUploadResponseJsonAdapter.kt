/*
 * Maps ResourceUploadResponse to and from a JSON object with five string keys. fromJson reads the
 * object once and uses the index that selectName returns from options to choose which of five
 * nullable locals to fill. It skips any other key together with its value. After endObject each
 * local is checked in constructor order, so the error names the earliest missing property among
 * id, type, version, uploadUrl and requestUrl. toJson writes all five keys in that same order
 * through the single string adapter.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResourceUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceUploadResponse>() {
    /**
     * Indices 0 to 4 here must stay aligned with the when branches in fromJson, so adding a key
     * means adding both a branch and a local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version",
            "upload_url", "request_url")

    /**
     * One nonNull string adapter serves all five fields, so a JSON null for any of them throws
     * instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): ResourceUploadResponse {
        var id: String? = null
        var type: String? = null
        var version: String? = null
        var uploadUrl: String? = null
        var requestUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at " + reader.path)
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at " + reader.path)
                2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'version' was null at " + reader.path)
                3 -> uploadUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'uploadUrl' was null at " + reader.path)
                4 -> requestUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'requestUrl' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only _id, _type and upload_url fails here with "Required
        // property 'version' missing", because version is checked before the other absent
        // properties.
        return ResourceUploadResponse(
                id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
                version = version ?: throw JsonDataException(
                        "Required property 'version' missing at " + reader.path),
                uploadUrl = uploadUrl ?: throw JsonDataException(
                        "Required property 'uploadUrl' missing at " + reader.path),
                requestUrl = requestUrl ?: throw JsonDataException(
                        "Required property 'requestUrl' missing at " + reader.path))
    }

    override fun toJson(writer: JsonWriter, value: ResourceUploadResponse?) {
        // Writing null throws; wrap this adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        stringAdapter.toJson(writer, value.version)
        writer.name("upload_url")
        stringAdapter.toJson(writer, value.uploadUrl)
        writer.name("request_url")
        stringAdapter.toJson(writer, value.requestUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(",
            "ResourceUploadResponse", ")") }
}
