/*
 * Models a battle response body: a battle id, winner, battle count and a list of opponents, each
 * carrying owner and optional pet references plus win and loss tallies. Each @Json annotation maps
 * a Kotlin property to its JSON key, so property names such as ownerInfo differ from wire names
 * such as owner.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendBattleResponse(
    @Json(name = "_id")
    val id: String,
    @Json(name = "winner")
    val winner: Int,
    @Json(name = "battles")
    val battles: Int,
    @Json(name = "opponents")
    val opponents: List<Opponent>
) {
    /**
     * Only petName, petInfo and rank are nullable here; every other opponent field is declared
     * non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Opponent(
        @Json(name = "_id")
        val id: String,
        @Json(name = "_type")
        val type: String,
        @Json(name = "owner")
        val ownerInfo: OwnerInfo,
        @Json(name = "owner_name")
        val ownerName: String,
        @Json(name = "pet_name")
        val petName: String?,
        @Json(name = "pet")
        val petInfo: PetInfo?,
        @Json(name = "won")
        val won: Int,
        @Json(name = "lost")
        val lost: Int,
        @Json(name = "rank")
        val rank: Int?,
        @Json(name = "battle_won")
        val battleWon: Int,
        @Json(name = "battle_lost")
        val battleLost: Int
    ) {
        /**
         * Owner and pet references share the same shape of three strings: id, type and version.
         */
        @JsonClass(generateAdapter = true)
        data class OwnerInfo(
            @Json(name = "_id")
            val id: String,
            @Json(name = "_type")
            val type: String,
            @Json(name = "_version")
            val version: String
        )

        @JsonClass(generateAdapter = true)
        data class PetInfo(
            @Json(name = "_id")
            val id: String,
            @Json(name = "_type")
            val type: String,
            @Json(name = "_version")
            val version: String
        )
    }
}
