/*
 * Retrofit endpoints for leaderboards and per-pet records, each returning an RxJava Single.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.responses.gamification.BoardResponse
import com.beltavio.android.network.responses.gamification.RecordsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RetroGamificationApi {
    /**
     * petId and petLimit are nullable, and Retrofit drops null query values from the request.
     */
    @GET("stream/boards/{board}")
    fun getBoard(
        @Path("board") board: String,
        @Query("interval") interval: String,
        @Query("board_limit") boardLimit: Int,
        @Query("pet_id") petId: String?,
        @Query("pet_limit") petLimit: Int?
    ): Single<BoardResponse>

    @GET("trackable_object/{pet_id}/records")
    fun getRecords(@Path("pet_id") petId: String): Single<RecordsResponse>

    /**
     * The enums' representation strings are the values passed as the interval and board
     * parameters.
     */
    enum class Interval(val representation: String) {
        DEFAULT("default")
    }

    enum class Board(val representation: String) {
        WORLDWIDE("worldwide"),
        FRIENDS("friends");
    }
}
