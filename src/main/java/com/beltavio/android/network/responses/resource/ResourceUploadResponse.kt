/*
 * Holds a resource's _id, _type and _version together with its upload_url and request_url, all of
 * them required non-null strings when parsed.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceUploadResponse(
        @Json(name = "_id")
        val id: String,
        @Json(name = "_type")
        val type: String,
        @Json(name = "_version")
        val version: String,
        @Json(name = "upload_url")
        val uploadUrl: String,
        @Json(name = "request_url")
        val requestUrl: String)
