/*
 * Holds the state of a walk being shared live: its remote ids, URLs, pets, a version, and the
 * images and points of interest already uploaded. Each change to the version or to either upload
 * list passes the object to the database service's tmp store, so the stored copy follows every
 * change.
 */
package com.beltavio.android.walk.feature.publicsharing.data

import com.google.gson.annotations.SerializedName
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService

class LiveWalk(
        @SerializedName("geotrace_remote_id")
        val geotraceRemoteId: String,
        val uploadUrl: String,
        val requestUrl: String,
        val petRemoteIds: List<Pet>,
        initialVersion: String) {

    class Pet(val remoteId: String, val localId: Long)
    class Image(val tmpLocalId: Long, val localId: Long, val remoteId: String)
    data class Poi(val remoteId: String, val version: String, val timestamp: Double)

    /**
     * The initializer bypasses the setter, so constructing an instance does not save it; only
     * later assignments do.
     */
    var version: String = initialVersion
        set(value) {
            field = value
            updateSelfInDb()
        }

    private fun updateSelfInDb() {
        WalkDatabaseService.getInstance().tmp.setLiveWalk(this)
    }

    /**
     * Kept private so that additions go through addImage, which triggers a save.
     */
    private val _uploadedImages: MutableList<Image> = ArrayList()
    val uploadedImages: List<Image> get() = _uploadedImages
    fun addImage(image: Image) {
        _uploadedImages.add(image)
        updateSelfInDb()
    }

    private val _uploadedPoi: MutableList<Poi> = ArrayList()
    val uploadedPoi: List<Poi> get() = _uploadedPoi
    fun addPoi(poi: Poi) {
        _uploadedPoi.add(poi)
        updateSelfInDb()
    }

}
