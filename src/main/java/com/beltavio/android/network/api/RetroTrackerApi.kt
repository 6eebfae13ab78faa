/*
 * Retrofit endpoints for tracker shares, firmware updates, position history, commands and device
 * position uploads. Each call returns an RxJava Single or Completable. Several calls take plain
 * strings that callers fill from the Sensor enum or from fixed defaults. The companion object
 * lists the numeric error codes for these calls.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.requests.tracker.DevicePosReportUploadRequest
import com.beltavio.android.network.requests.tracker.TrackerShareRequestEmail
import com.beltavio.android.network.requests.tracker.TrackerShareRequestId
import com.beltavio.android.network.responses.tracker.FirmwareUpdateResponse
import com.beltavio.android.network.responses.tracker.PositionReportResponse
import com.beltavio.android.network.responses.tracker.TrackerCommandStateResponse
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RetroTrackerApi {

    @POST("share/{id}/accept")
    fun acceptShare(@Path("id") shareId: String): Completable

    @POST("share/{id}/cancel")
    fun cancelShare(@Path("id") shareId: String): Completable

    @POST("share/{id}/decline")
    fun declineShare(@Path("id") shareId: String): Completable

    /**
     * Both queries default to null, and Retrofit leaves null query values out of the request.
     */
    @GET("tracker/{id}/firmware_update")
    fun downloadFirmwarUpdate(
        @Path("id") trackerId: String,
        @Query("current_firmware") currentFirmware: String? = null,
        @Query("latest_version") latestVersion: Boolean? = null
    ): Single<FirmwareUpdateResponse>

    @GET("tracker/{trackerId}/positions")
    fun getHistory(
        @Path("trackerId") trackerId: String,
        @Query("time_from") timeFrom: Long,
        @Query("time_to") timeTo: Long,
        @Query("sensor[]") sensor: List<String>
    ): Single<List<PositionReportResponse>>

    /**
     * The path already includes format=json_segments, and Retrofit appends time_from and the other
     * queries after it. The result is a list of segments, and each segment is a list of position
     * reports.
     */
    @GET("tracker/{trackerId}/positions?format=json_segments")
    fun getHistorySegments(
        @Path("trackerId") trackerId: String,
        @Query("time_from") timeFrom: Long,
        @Query("time_to") timeTo: Long,
        @Query("sensor[]") sensor: List<String>
    ): Single<List<List<PositionReportResponse>>>

    @POST("share/{id}/resend")
    fun resendInvitation(@Path("id") shareId: String): Completable

    /**
     * A command is sent as a GET with its type and state as path segments. When Kotlin callers
     * leave out triggerSource, it is sent as "SERVER".
     */
    @GET("tracker/{trackerId}/command/{command_type}/{state}")
    fun sendCommand(
        @Path("trackerId") trackerId: String,
        @Path("command_type") commandType: String,
        @Path("state") state: String,
        @Query("trigger_source") triggerSource: String = "SERVER"
    ): Single<TrackerCommandStateResponse>

    /**
     * Email and user-id invitations post to the same path and differ only in the request body
     * type.
     */
    @POST("user/me/shares")
    fun shareTrackerWithEmail(@Body trackerShareRequest: TrackerShareRequestEmail): Single<JSONObject>

    @POST("user/me/shares")
    fun shareTrackerWithUser(@Body trackerShareRequest: TrackerShareRequestId): Single<JSONObject>

    @POST("device_pos_report")
    fun uploadDevicePosReport(@Body devicePosReportUploadRequest: DevicePosReportUploadRequest): Completable

    /**
     * CELL is sent as "CELL_LOCATE", so callers must pass the representation and not the enum
     * name.
     */
    enum class Sensor(val representation: String) {
        GPS("GPS"), CELL("CELL_LOCATE"), PHONE("PHONE")
    }

    /**
     * The codes 3501 to 3513 run without gaps, and 6001 stands alone.
     */
    companion object {
        const val ERROR_SHAREEXISTS = 3501
        const val ERROR_EMAILINVALID = 3502
        const val ERROR_EXPIRESATINVALID = 3503
        const val ERROR_SHAREALREADYACCEPTED = 3504
        const val ERROR_SHAREALREADYACCEPTEDBYTHISUSER = 3505
        const val ERROR_SHAREACCEPTEDBYOTHERUSER = 3506
        const val ERROR_SHAREISINACTIVE = 3507
        const val ERROR_SHAREINVALIDSTATE = 3508
        const val ERROR_NOSUBSCRIPTIONFORTRACKER = 3509
        const val ERROR_NOPREMIUMSUBSCRIPTION = 3510
        const val ERROR_CANNOTBEACCEPTEDBYOWNER = 3511
        const val ERROR_CANNOTINVITEYOURSELF = 3512
        const val ERROR_NOT_A_FB_FRIEND = 3513
        const val ERROR_DEVICEDOESNOTEXIST = 6001
    }
}
