/*
 * Describes a ranking payload with a required flag, an optional pet_id, and two required lists of
 * BoardEntry, board and pet_board.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoardResponse(
    @Json(name = "pet_in_board") val isPetInBoard: Boolean,
    @Json(name = "pet_id") val petId: String?,
    @Json(name = "board") val board: List<BoardEntry>,
    @Json(name = "pet_board") val petBoard: List<BoardEntry>
) {
  /**
   * Each entry needs rank, name, score, pet_type and three flags. Only image_url and breed_id may
   * be null.
   */
  @JsonClass(generateAdapter = true)
  data class BoardEntry(
      @Json(name = "rank") val rank: Int,
      @Json(name = "name") val name: String,
      @Json(name = "image_url") val image: String?,
      @Json(name = "score") val points: Int,
      @Json(name = "pet_type") val type: String,
      @Json(name = "breed_id") val breedId: String?,
      @Json(name = "is_shared") val isShared: Boolean,
      @Json(name = "is_owned") val isOwn: Boolean,
      @Json(name = "is_requested") val isRequestedPet: Boolean,
  )
}
