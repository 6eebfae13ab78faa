/*
 * Moshi model of a battle summary. It holds a battle count and an optional list of opponents, and
 * each opponent nests a reference to its owner and optionally to its pet.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BattleResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "_type") val type: String,
    @Json(name = "battles") val battleCount: Int,
    @Json(name = "opponents") val opponents: List<BattleResponse.Opponent>?
) {
    /**
     * Two pairs of counts are kept, won/lost and battle_won/battle_lost, and rank may be null. The
     * owner reference is required, while the pet reference and pet name are optional.
     */
    @JsonClass(generateAdapter = true)
    data class Opponent(
        @Json(name = "_id") val id: String,
        @Json(name = "_type") val type: String,
        @Json(name = "owner") val ownerInfo: BattleResponse.Opponent.OwnerInfo,
        @Json(name = "owner_name") val ownerName: String,
        @Json(name = "pet_name") val petName: String?,
        @Json(name = "pet") val petInfo: BattleResponse.Opponent.PetInfo?,
        @Json(name = "won") val won: Int,
        @Json(name = "lost") val lost: Int,
        @Json(name = "rank") val rank: Int?,
        @Json(name = "battle_won") val battleWon: Int,
        @Json(name = "battle_lost") val battleLost: Int
    ) {
        /**
         * The owner and pet references share the same three required fields: _id, _type and
         * _version.
         */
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

