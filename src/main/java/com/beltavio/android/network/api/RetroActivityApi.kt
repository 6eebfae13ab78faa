/*
 * Retrofit endpoints for a pet's activity days and activity stats, each returning an RxJava
 * Single.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.responses.activity.ActivityDayResponse
import com.beltavio.android.network.responses.activity.ActivityStatsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RetroActivityApi {

    @GET("trackable_object/{petId}/activity_days")
    fun getActivityDays(
        @Path("petId") petId: String,
        @Query("time_from") timeFrom: Long? = null,
        @Query("time_to") timeTo: Long? = null,
        @Query("include_binary_data") includeBinaryData: Boolean? = null
    ): Single<List<ActivityDayResponse.ActivityDay>>

    @GET("trackable_object/{petId}/activity_stats")
    fun getActivityStats(
        @Path("petId") petId: String,
        @Query("aggregate") aggregate: String,
        @Query("day") day: Long
    ): Single<ActivityStatsResponse>

    /**
     * getActivityStats takes a plain String, so callers pass the representation, such as "week".
     */
    enum class Aggregate(val representation: String) {
        WEEK("week"),
        MONTH("month"),
        DAY("day")
    }
}
