/*
 * Sends a live walk to the backend: it creates a public geotrace, posts live positions, uploads
 * walk images and records pee/poo events. An image upload runs as one Rx chain. It creates an
 * image resource, uploads the file, sets the resource's metadata, adds the resource to the
 * geotrace's image list, then moves the file locally and stores it in the database. The LiveWalk
 * passed in is shared state: each image upload reads its uploaded images and version and writes
 * both back, on one single-thread scheduler. Results reach callers through callbacks on the main
 * thread, and failures are only logged or reported on the LogBus.
 */
package com.beltavio.android.walk.feature.publicsharing.network

import android.content.ContentValues
import com.google.gson.Gson
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.extensions.sqlbrite.insert
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.network.requests.resource.SendLivePositionRequest
import com.beltavio.android.network.responses.resource.ResourceUploadResponse
import com.beltavio.android.network.service.AmazonService
import com.beltavio.android.utils.gson.TypeTokens
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService
import com.beltavio.android.walk.feature.log.data.events.LiveEvent
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object PublicSharingService {

    /**
     * A scheduler backed by one thread, shared by every image upload of this object, so the
     * geotrace image-list updates of different uploads start one after another.
     */
    private val geotraceUpdates = Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * Handed to the caller after an image is saved, with the file path before and after the move
     * and the pets tagged on the image.
     */
    data class ImagePathChange(val fromPath: String, val toPath: String, val taggedPets: String)

    /**
     * startedAt is in milliseconds and is sent in seconds, so 90500 becomes 90. The request marks
     * the geotrace PUBLIC and lists the pets it tracks.
     */
    fun getGeotraceCreationObservable(userRemoteId: String, petRemoteIds: List<String>, startedAt: Long): Single<ResourceUploadResponse> {
        val json = JSONObject(
            mapOf("resource_type" to "GEOTRACE",
                "trackable_object_ids" to JSONArray(petRemoteIds),
                "visibility" to "PUBLIC",
                "started_at" to TimeUnit.MILLISECONDS.toSeconds(startedAt)
            ))

        return BeltavioRetrofit.getInstance().resourceApi.uploadResource("resource", "resources", userRemoteId, json)
    }

    fun getUploadLocationObservable(geotraceId: String, location: WalkLocationModel): Completable {

        // Latitude and longitude are narrowed to Float and the time to Long; the Completable
        // carries no result, only success or failure.
        return BeltavioRetrofit.getInstance().resourceApi.sendLivePosition(geotraceId, SendLivePositionRequest(location.latitude.toFloat(), location.longitude.toFloat(), location.time.toLong()))
    }

    fun uploadImage(image: WalkImageModel, petLocalIds: List<Long>, tmpImageId: Long, liveWalk: LiveWalk, onImageSaved: (ImagePathChange) -> Unit) {
        // Divided by 1000 for the server and for the CAPTURED_AT column, while the local file name
        // below uses the undivided value.
        val capturedAt = image.capturedAt.div(1000)
        // first throws if a local pet id has no entry in liveWalk.petRemoteIds, and the error
        // reaches the caller before any request is made.
        val petRemoteIds = petLocalIds.map { localId -> liveWalk.petRemoteIds.first { it.localId == localId }.remoteId }
        val jSonObject = JSONObject(
            mapOf("captured_at" to capturedAt,
                "trackable_object_ids" to JSONArray(petRemoteIds),
                "visibility" to "GEOTRACE_PUBLIC"))

        // Set once the resource is created, then read by the later steps of the chain and by the
        // success handler.
        var resourceId = ""
        val api = BeltavioRetrofit.getInstance()

        // retry(2) resubscribes the whole chain, so a failing upload is tried up to three times,
        // and each try creates a new IMAGE resource. The server version from creation goes into
        // the metadata JSON so that the metadata update targets that version.
        val requestObservable = api.resourceApi.uploadResource("resource", "resources", "me", JSONObject(mapOf("resource_type" to "IMAGE")))
            .doOnSuccess { jSonObject.put("_version", it.version) }
            .doOnSuccess { resourceId = it.id }
            .flatMap { AmazonService.getInstance().uploadImageToS3(it.uploadUrl, image.filePath) }
            .flatMap { api.objectApi.updateRemoteObject("resource", resourceId, jSonObject) }
            // The geotrace update and the saving below run on one thread, one upload after the
            // other, so each reads the image list and version that the upload before it left.
            .observeOn(geotraceUpdates)
            .flatMap { response ->
                val jsonArray = JSONArray()
                (liveWalk.uploadedImages.map { it.remoteId }.plus(resourceId)).forEach { jsonArray.put(it) }

                // image_ids is the full list: the remote ids already uploaded plus the new one, so
                // [a, b] plus c sends [a, b, c]. The geotrace version sent is liveWalk.version,
                // and the returned version replaces it, so the next upload sends the current one.
                return@flatMap api.objectApi.updateRemoteObject("geotrace", liveWalk.geotraceRemoteId, JSONObject().put("image_ids", jsonArray).put("process_binary_object", false).put("_version", liveWalk.version))
                    .map {
                        liveWalk.version = it.version
                        response
                    }
            }
            .subscribeOn(Schedulers.io())
            .retry(2)

        // Errors are only logged and reported on the LogBus. Only onImageSaved is handed to the
        // main thread.
        requestObservable.subscribeBy(onError = {
            SLog.e("image upload during live walk failed")
            LogBus.getInstance().send(LiveEvent.ImageUploadFailed(it))
        }, onSuccess = {
            @Suppress("DEPRECATION") val oldPath = image.filePath

            var newPath: String? = oldPath
            val folderPath = WalkSharedPrefHelper.getInstance().imageLocation

            // Move the image into the walk image folder unless it is already stored there
            if (oldPath != File(folderPath).absolutePath + "/" + "walk_image_" + image.capturedAt + ".jpg") {
                // moveFile may return null, in which case the image keeps its old path. The target
                // name is built from the undivided capturedAt, so an image already named
                // walk_image_<capturedAt>.jpg in the folder is not moved.
                newPath = FileService.getInstance().moveFile(oldPath, File(folderPath).absolutePath, "walk_image_" + image.capturedAt + ".jpg")
            }

            image.filePath = newPath ?: oldPath
            WalkDatabaseService.getInstance().tmp.updateImage(image)

            val contentValues = ContentValues()
            contentValues.put(BeltavioContent.image.Columns.CAPTURED_AT.name, capturedAt)
            contentValues.put(BeltavioContent.image.Columns.LOCAL_PATH.name, image.filePath)
            contentValues.put(BeltavioContent.image.Columns.LOCAL_PET_IDS.name, image.taggedPets)
            contentValues.put(BeltavioContent.image.Columns.PARENTTYPE.name, "user")
            contentValues.put(BeltavioContent.image.Columns.PARENTID.name, DatabaseService.getInstance().user.userInfo.userLocalId)
            contentValues.put(BeltavioContent.image.Columns._REMOTE_ID.getName(), it.id)
            contentValues.put(BeltavioContent.image.Columns._VERSION.name, it.version)

            contentValues.put(BeltavioContent.image.Columns.STORED.name, true)
            contentValues.put(BeltavioContent.image.Columns.TRACKABLE_OBJECT_IDS.name, Gson().toJson(petRemoteIds, TypeTokens.STRING_LIST_TOKEN))

            val inserted = SqlBriteDatabase.database.insert(BeltavioContent.image.CONTENT_URI, contentValues)
            liveWalk.addImage(LiveWalk.Image(tmpImageId, inserted, resourceId))
            LogBus.getInstance().send(LiveEvent.ImageUploaded())
            val pathChange = ImagePathChange(oldPath, image.filePath, image.taggedPets)
            AndroidSchedulers.mainThread().scheduleDirect { onImageSaved(pathChange) }
        })
    }

    /**
     * Uploads a pee or poo marker for one pet on the given geotrace. On success, poiUploadAction
     * gets a LiveWalk.Poi with the new object's id and version and the marker's time.
     */
    fun uploadPeePoo(geotraceId: String, petRemoteId: String, type: PoiDialog.PoiType, poi: WalkLocationModel, poiUploadAction: (LiveWalk.Poi) -> Unit) {
        // The when covers both PoiType values, so adding a type requires a new branch here.
        val typeString = when (type) {
            PoiDialog.PoiType.POO -> "POO"
            PoiDialog.PoiType.PEE -> "PEE"
        }
        val json = JSONObject(mapOf(
            "geotrace_id" to geotraceId,
            "type" to typeString,
            "done_at" to poi.time, "location" to JSONArray(listOf(poi.latitude, poi.longitude))))
        // The object is created under the path for this pet. The result is mapped on the io thread
        // and delivered on the main thread.
        val uploadPeePooObservable = BeltavioRetrofit.getInstance().objectApi.createRemoteObject("pee_poo/pet/pees_poos/" + petRemoteId, json)
            .subscribeOn(Schedulers.io())
            .map { LiveWalk.Poi(it.id, it.version, poi.time) }
            .observeOn(AndroidSchedulers.mainThread())
        // Sent as soon as the chain is built, before the request is subscribed, so this event is
        // posted even when the upload later fails.
        LogBus.getInstance().send(LiveEvent.PeePooUploaded(type, poi))

        // A failed upload is only logged, and poiUploadAction is not called.
        uploadPeePooObservable.subscribeBy(onError = {
            SLog.e("Could not upload pee/poo")
        }, onSuccess = poiUploadAction)
    }
}
