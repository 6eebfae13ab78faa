/*
 * A single Retrofit call that starts demo mode and returns the resulting object.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.requests.tracker.StartDemoRequest
import com.beltavio.android.network.responses.obj.ObjectResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface RetroDemoApi {

    @POST("demo/start")
    fun startDemoMode(@Body request: StartDemoRequest): Single<ObjectResponse>

    /**
     * Each case carries its numeric code in the code field.
     */
    enum class StartDemoModeError(val code: Int) {
        NO_TRACKER_AVAILABLE(3852),
        USER_NOT_ELIGIBLE(3851)
    }
}
