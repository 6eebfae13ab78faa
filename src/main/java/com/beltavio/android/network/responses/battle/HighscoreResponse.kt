/*
 * Models the JSON reply for a battle highscore: a required list of top opponents and an optional
 * list of owned ones. Each opponent carries win, loss and rank counts, owner details, and pet
 * details that may be absent. @Json maps each underscore-prefixed or snake-case key to its
 * property.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HighscoreResponse(
  @Json(name = "top") val top: List<Opponent>,
  @Json(name = "owned") val owned: List<Opponent>?
) {

  @JsonClass(generateAdapter = true)
  data class Opponent(
    @Json(name = "_id") val id: String,
    @Json(name = "_type") val type: String,
    @Json(name = "owner") val ownerInfo: OwnerInfo,
    @Json(name = "owner_name") val ownerName: String,
    @Json(name = "pet_name") val petName: String?,
    @Json(name = "pet") val petInfo: PetInfo?,
    @Json(name = "won") val won: Int,
    @Json(name = "lost") val lost: Int,
    @Json(name = "rank") val rank: Int
  ) {

    @JsonClass(generateAdapter = true)
    data class OwnerInfo(
      @Json(name = "_id") val id: String,
      @Json(name = "_type") val type: String,
      @Json(name = "_version") val version: String
    )

    @JsonClass(generateAdapter = true)
    data class PetInfo(
      @Json(name = "_id") val id: String,
      @Json(name = "_type") val type: String,
      @Json(name = "_version") val version: String
    )
  }
}
