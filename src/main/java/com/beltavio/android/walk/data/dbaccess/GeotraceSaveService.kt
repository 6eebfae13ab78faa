/*
 * Saves a finished walk to the local content tables, and queues remote deletions when a live walk
 * is thrown away. To save, it keeps only pets that still exist locally, writes the walk's
 * locations to a JSON file, stores the images, and inserts one geotrace row that points at the
 * file, the image ids and the pet ids. Images are saved before the geotrace insert because their
 * row ids go into that row. Pee and poo rows then get the new geotrace id, and points already
 * uploaded during the live walk get their remote id and version. Discarding instead writes
 * deleted-object rows and then starts a sync.
 */
package com.beltavio.android.walk.data.dbaccess

import android.content.ContentValues

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.commons.data.provider.BeltavioContent.deletedobjects as DeletedObjects
import com.beltavio.android.commons.data.provider.BeltavioContent.deletedobjects.Columns as DeletedObjectsColumns
import com.beltavio.android.commons.data.provider.BeltavioContent.geotrace as Geotrace
import com.beltavio.android.commons.data.provider.BeltavioContent.geotrace.Columns as GeotraceColumns
import com.beltavio.android.commons.data.provider.BeltavioContent.image as Image
import com.beltavio.android.commons.data.provider.BeltavioContent.image.Columns as ImageColumns
import com.beltavio.android.commons.data.provider.BeltavioContent.pee_poo as PeePoo
import com.beltavio.android.commons.data.provider.BeltavioContent.pee_poo.Columns as PeePooColumns
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.CommonsTypeTokens
import com.beltavio.android.commons.util.extensions.sqlbrite.insert
import com.beltavio.android.commons.util.extensions.sqlbrite.update
import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.gson.TypeTokens
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations
import com.beltavio.android.walk.data.walk.PetWalkInfo
import com.beltavio.android.walk.data.walk.WalkInfo
import com.beltavio.android.walk.feature.log.data.events.DataEvent
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import com.beltavio.android.walk.util.app.MyApplication

import java.io.File
import java.util.concurrent.TimeUnit

class GeotraceSaveService {

    /**
     * A null liveWalk does nothing. Each uploaded point adds a "pee_poo" entry and the geotrace
     * adds one "geotrace" entry, so a walk with 2 uploaded points inserts 3 rows.
     */
    fun discardLiveWalk(liveWalk: LiveWalk?) {
        // delete all POIs and the whole geotrace + Sync to delete remotely
        liveWalk?.let {
            val entries = ArrayList<Pair<String, String>>().apply {
                for (uploadedPoi in liveWalk.uploadedPoi) {
                    add(Pair("pee_poo", uploadedPoi.remoteId))
                }
                add(Pair("geotrace", liveWalk.geotraceRemoteId))
            }.map {
                ContentValues().apply {
                    put(DeletedObjectsColumns.TYPE.getName(), it.first)
                    put(DeletedObjectsColumns.REMOTE_ID.getName(), it.second)
                }
            }

            entries.forEach {
                SqlBriteDatabase.database.insert(DeletedObjects.CONTENT_URI, it)
            }

            // This starts only after every deletion row has been inserted.
            MyApplication.getInstance().sync.startSync("sync after livewalk discard")
        }

    }

    /**
     * Returns 0 when none of the walk's pets still exist locally, and nothing is written in that
     * case. Otherwise it returns the id from the geotrace insert.
     */
    fun saveWalkToDb(walkInfo: WalkInfo): Long {
        val petWalkInfoList: List<PetWalkInfo> = ArrayList<PetWalkInfo>().apply {
            walkInfo.petWalkInfo.forEach {
                // A pet with no row for its mLocalId is dropped, so its pees and poos are not
                // stored either.
                if (DatabaseService.getInstance().general.doesRowExists(it.pet.mLocalId, PetDetailModel::class.java)) {
                    add(it)
                }
            }
        }

        if (petWalkInfoList.isEmpty()) {
            return 0
        }

        // These parentId values are also used to filter image tags and as the parent of the
        // pee_poo rows.
        val petLocalIds = petWalkInfoList.map {
            it.pet.parentId
        }

        val gson = GsonBuilder().setPrettyPrinting().create()
        val locationsJson: String = gson.toJson(walkInfo.walkLocations, CommonsTypeTokens.LOCATION_LIST_TOKEN)

        // The file name comes from the start time in milliseconds. For example, startTime
        // 1500000000000 gives dogwalk_1500000000000.json.
        val locationsFile = File(FolderLocations.Public.Resource.geotraceLocationsFolder().toString() + File.separator +
                "dogwalk_" + walkInfo.startTime + ".json")

        val localPath = FileService.getInstance().saveStringToFile(locationsJson, locationsFile)

        val elapsedTimeMs = walkInfo.elapsedTime.getDefaultTimestamp()
        // A zero or negative elapsed time is reported to Crashlytics and stored as a duration of
        // 0.
        val durationMs = if (elapsedTimeMs > 0) {
            elapsedTimeMs
        } else {
            Crashlytics.logException(Exception("elapsed time is under 0"))
            0L
        }

        val geoTraceValues = ContentValues().apply {
            put(GeotraceColumns.LOCATIONS_PATH.getName(), localPath)
            put(GeotraceColumns.DISTANCE.getName(), walkInfo.totalDistance.toDouble())
            // Duration and start time are stored in whole seconds. toSeconds truncates, so 1999 ms
            // becomes 1.
            put(GeotraceColumns.DURATION.getName(), TimeUnit.MILLISECONDS.toSeconds(durationMs))
            put(GeotraceColumns.CAPTION.getName(), walkInfo.caption)
            put(GeotraceColumns.PARENTID.getName(), WalkDatabaseService.getInstance().user.userInfo.userLocalId)
            put(GeotraceColumns.PARENTTYPE.getName(), "user")
            put(GeotraceColumns.STARTED_AT.getName(), TimeUnit.MILLISECONDS.toSeconds(walkInfo.startTime))
            put(GeotraceColumns.LOCAL_PET_IDS.getName(), Gson().toJson(petLocalIds))

            // Images are inserted here, before the geotrace row exists. LOCAL_IMAGE_IDS is left
            // out when the walk has no images.
            val gtImageIds = saveImagesToDb(walkInfo, petLocalIds)
            if (gtImageIds.isNotEmpty()) {
                put(GeotraceColumns.LOCAL_IMAGE_IDS.getName(), Gson().toJson(gtImageIds))
            }

            // Only a live walk provides the remote id, version and URLs. The trackable ids are the
            // pets' remote ids as a JSON list.
            walkInfo.liveWalk?.let {
                put(GeotraceColumns._REMOTE_ID.getName(), it.geotraceRemoteId)
                put(GeotraceColumns._VERSION.getName(), it.version)
                put(GeotraceColumns.UPLOAD_URL.getName(), it.uploadUrl)
                put(GeotraceColumns.REQUEST_URL.getName(), it.requestUrl)
                put(GeotraceColumns.TRACKABLE_OBJECT_IDS.getName(), Gson().toJson(it.petRemoteIds.map { it.remoteId }))
            }
        }

        val geotraceId = SqlBriteDatabase.database.insert(Geotrace.CONTENT_URI, geoTraceValues)

        // The event carries the same values that were inserted, not the new row id.
        LogBus.getInstance().send(DataEvent.WalkInfo(geoTraceValues))

        petWalkInfoList.forEach {
            insertActionOfInterest(it.pees, "PEE", it.pet.parentId, geotraceId)
            insertActionOfInterest(it.poos, "POO", it.pet.parentId, geotraceId)

            // This runs after the pet's points are inserted, so the done_at match in the update
            // has rows it can find.
            walkInfo.liveWalk?.uploadedPoi?.forEach {
                updateActionOfInterest(it)
            }
        }

        return geotraceId
    }

    /**
     * Returns the row ids of newly inserted images, followed by the existing local ids of images
     * uploaded during the live walk.
     */
    private fun saveImagesToDb(walkInfo: WalkInfo, existingPetLocalIds: List<Long>): List<Long> {
        // images already uploaded during the live walk keep their local ids, the rest get stored now
        val uploadedImages = walkInfo.liveWalk?.uploadedImages?.filter {
            walkInfo.walkImages.map { it.id }.contains(it.tmpLocalId)
        } ?: emptyList()

        // Without a live walk or an upload list, every walk image is treated as not uploaded and
        // stored now.
        val unuploadedImages: List<WalkImageModel> = walkInfo.liveWalk?.uploadedImages?.let {
            walkInfo.walkImages.filter {
                it.id !in uploadedImages.map { it.tmpLocalId }
            }
        } ?: walkInfo.walkImages

        val imageModels = unuploadedImages.map {
            // apply changes the walk's own image models. Tagged pets are cut down to the pets
            // being saved: tags [3, 7] with saved pets [3] become [3]. If the tags parse to null,
            // they are left unchanged.
            it.apply {
                val petIds: List<Long>? = Gson().fromJson(taggedPets, TypeTokens.LONG_LIST_TYPE)
                petIds?.let { ids ->
                    setTaggedPets(ids.filter {
                        existingPetLocalIds.contains(it)
                    })
                }
            }
        }

        val localId = DatabaseService.getInstance().user.userInfo.userLocalId
        val uri = WalkSharedPrefHelper.getInstance().imageLocation
        val imageFolder = File(uri).absolutePath
        val imageValues = imageModels.map {
            // The image file is moved into the folder from shared preferences and renamed using
            // its capture time in milliseconds.
            val imagePath = FileService.getInstance().moveFile(it.filePath, imageFolder, "walk_image_${it.capturedAt}.jpg")
            ContentValues().apply {
                // Capture time goes from milliseconds to seconds by integer division, so
                // 1500000000999 becomes 1500000000.
                put(ImageColumns.CAPTURED_AT.getName(), it.capturedAt / 1000)
                put(ImageColumns.LOCAL_PATH.getName(), imagePath)
                put(ImageColumns.LOCAL_PET_IDS.getName(), it.taggedPets)
                put(ImageColumns.PARENTTYPE.getName(), "user")
                put(ImageColumns.PARENTID.getName(), localId)
                put(ImageColumns.VISIBILITY.getName(), "GEOTRACE_PUBLIC")
            }
        }

        return imageValues.map {
            SqlBriteDatabase.database.insert(Image.CONTENT_URI, it)
        } + uploadedImages.map {
            it.localId
        }
    }

    private fun updateActionOfInterest(uploadedPoi: LiveWalk.Poi) {
        val actionValues = ContentValues().apply {
            put(PeePooColumns._VERSION.getName(), uploadedPoi.version)
            put(PeePooColumns._REMOTE_ID.getName(), uploadedPoi.remoteId)
        }

        // Rows are matched on done_at equal to the point's timestamp as a string. When no row
        // matches, the error is only logged and nothing is retried.
        if (SqlBriteDatabase.database.update(PeePoo.CONTENT_URI, actionValues, "done_at=?", uploadedPoi.timestamp.toString()) == 0) {
            SLog.e("Could not update pee_poo: $uploadedPoi")
        }
    }

    private fun insertActionOfInterest(actions: List<WalkLocationModel>, type: String, petLocalId: Long, geotraceId: Long) {
        actions.forEach {
            val actionValues = ContentValues().apply {
                // The location is stored as the text "[lat, lng]", and DONE_AT stores the point's
                // time as a double.
                put(PeePooColumns.LOCATION.getName(), "[${it.latitude}, ${it.longitude}]")
                put(PeePooColumns.DONE_AT.getName(), it.time.toDouble())
                put(PeePooColumns.TYPE.getName(), type)
                put(PeePooColumns.LOCAL_GEOTRACE_ID.getName(), geotraceId)
                put(PeePooColumns.PARENTID.getName(), petLocalId)
                put(PeePooColumns.PARENTTYPE.getName(), "pet")
            }

            SqlBriteDatabase.database.insert(PeePoo.CONTENT_URI, actionValues)
        }
    }
}
