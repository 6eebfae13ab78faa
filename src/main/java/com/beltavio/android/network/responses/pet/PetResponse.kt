/*
 * Models the pet payload: the three underscore-prefixed keys and read_only must be present and
 * non-null, while details may be missing or null. Both classes are marked for Moshi code
 * generation.
 */
package com.beltavio.android.network.responses.pet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PetResponse(
        @Json(name = "_id") val id: String,
        @Json(name = "_version") val version: String,
        @Json(name = "_type") val type: String,
        @Json(name = "details") val details: Details?,
        @Json(name = "read_only") val readOnly: Boolean
) {
        @JsonClass(generateAdapter = true)
        data class Details(
                @Json(name = "name") val name: String
        )
}
