/*
 * Describes the body of an aggregation request: skip and limit, an optional sort, a list of
 * type/value filters and a list of field specs. The nested classes are the spec shapes. Because
 * fields is a List<Any>, Moshi writes each element by its runtime class, so any of them can be
 * mixed there.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sort may be null, while filters and fields must be lists, possibly empty.
 */
@JsonClass(generateAdapter = true)
data class AggregationRequest(
    @Json(name = "skip") val skip: Int,
    @Json(name = "limit") val limit: Int,
    @Json(name = "sort") val sort: AggregationRequest.Sort?,
    @Json(name = "filters") val filters: List<AggregationRequest.Filter>,
    @Json(name = "fields") val fields: List<Any>
) {
    /**
     * The JSON key "comments" maps to areCommentsIncluded, and pivot may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Comments(
        @Json(name = "name") val name: String,
        @Json(name = "skip") val skip: Int,
        @Json(name = "limit") val limit: Int,
        @Json(name = "pivot") val pivot: String?,
        @Json(name = "comments") val areCommentsIncluded: Boolean
    )

    /**
     * A filter's value is optional, so a filter can carry only its type.
     */
    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "type") val type: String,
        @Json(name = "value") val value: String?
    )

    /**
     * The JSON key "exceed" maps to canExceed, beside the width and height.
     */
    @JsonClass(generateAdapter = true)
    data class Format(
        @Json(name = "width") val width: Int,
        @Json(name = "height") val height: Int,
        @Json(name = "exceed") val canExceed: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class Likes(
        @Json(name = "name") val name: String,
        @Json(name = "skip") val skip: Int,
        @Json(name = "limit") val limit: Int,
        @Json(name = "users") val areUsersIncluded: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class Owner(
        @Json(name = "name") val name: String
    )

    /**
     * Related takes a list of formats, and its "related" key maps to areRelatedItemsIncluded.
     */
    @JsonClass(generateAdapter = true)
    data class Related(
        @Json(name = "name") val name: String,
        @Json(name = "skip") val skip: Int,
        @Json(name = "limit") val limit: Int,
        @Json(name = "formats") val formats: List<Format>,
        @Json(name = "related") val areRelatedItemsIncluded: Boolean
    )

    /**
     * The property is named format but holds a list, written under the key "formats".
     */
    @JsonClass(generateAdapter = true)
    data class Resource(
        @Json(name = "name") val name: String,
        @Json(name = "formats") val format: List<Format>
    )

    /**
     * The seed is either null or a list of doubles.
     */
    @JsonClass(generateAdapter = true)
    data class Sort(
        @Json(name = "type") val type: String,
        @Json(name = "value") val value: String?,
        @Json(name = "seed") val seed: List<Double>?
    )

    @JsonClass(generateAdapter = true)
    data class Tags(
        @Json(name = "name") val name: String
    )
}

