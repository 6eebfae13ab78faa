package com.beltavio.android.network.api

import com.beltavio.android.network.requests.resource.SendLivePositionRequest
import com.beltavio.android.network.responses.resource.ResourceUploadResponse
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RetroResourceApi {

    /**
     * Creates a resource owned by the user, e.g. resource/user/resources/me; the answer holds the
     * upload URL of its binary.
     */
    @POST("{url_segment}/user/{relation}/{owner_id}")
    fun uploadResource(
        @Path("url_segment") urlSegment: String,
        @Path("relation") relation: String,
        @Path("owner_id") ownerId: String,
        @Body body: JSONObject
    ): Single<ResourceUploadResponse>

    @POST("resource/{resource_id}/live_position")
    fun sendLivePosition(@Path("resource_id") resourceId: String, @Body request: SendLivePositionRequest): Completable
}
