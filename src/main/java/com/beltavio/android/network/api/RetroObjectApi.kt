package com.beltavio.android.network.api

import com.beltavio.android.network.responses.obj.ObjectResponse
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Graph objects: {_id, _version, _type, ...fields}.
 */
interface RetroObjectApi {

    @GET("{type}/{id}")
    fun getObjectOfType(@Path("type") type: String, @Path("id") id: String): Single<JSONObject>

    /**
     * The body carries the _version it is based on; the server answers the new version.
     */
    @PUT("{type}/{id}")
    fun updateRemoteObject(@Path("type") type: String, @Path("id") id: String, @Body body: JSONObject): Single<ObjectResponse>

    /**
     * path is {type}/{owner type}/{relation}/{owner id}, e.g. pee_poo/pet/pees_poos/{pet id}.
     */
    @DELETE("{type}/{id}")
    fun deleteRemoteObject(@Path("type") type: String, @Path("id") id: String): Completable

    @POST("{path}")
    fun createRemoteObject(@Path(value = "path", encoded = true) path: String, @Body body: JSONObject): Single<ObjectResponse>
}
