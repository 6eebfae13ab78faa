/*
 * Stores and loads the state of one walk for MyBeltavioWalk.Repository. Timing, pets, pees, poos,
 * images, caption and live-walk data go to the temporary walk store of WalkDatabaseService, while
 * map type and hint settings go to the preferences. New points from LocationLoader pass through
 * onNewLocation to the registered callbacks together with a recomputed distance. A walk runs
 * startWalk, then stopWalk, then either saveWalkToDatabase or discardWalk. Saving reads the
 * loader's cached points, writes the walk, starts a sync and then discards the temporary data;
 * both loaders follow resume and stop.
 */
package com.beltavio.android.walk.feature.walk.repository

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.location.LocationServices
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService
import com.beltavio.android.walk.data.walk.MultipleTimestamp
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk
import com.beltavio.android.walk.feature.publicsharing.data.loader.ShareReadyLoader
import com.beltavio.android.walk.feature.walk.MyBeltavioWalk
import com.beltavio.android.walk.feature.walk.presenter.BeltavioWalkPresenter
import com.beltavio.android.walk.feature.walk.presenter.convertToJPetWalkInfo
import com.beltavio.android.walk.feature.walk.presenter.convertToKtPetWalkInfo
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import com.beltavio.android.walk.util.app.MyApplication

import io.reactivex.Observable

import java.io.File


/**
 * Keeps the first entry for each time value and drops later entries with the same time, preserving
 * list order.
 */
internal fun List<WalkLocationModel>.filterDuplicateTimestamps(): List<WalkLocationModel> {
    return distinctBy { it.time }
}

/**
 * Sums the distance between each point and the one before it in list order; the first point has no
 * predecessor and is paired with itself, adding zero. For points A, B, C with A to B 10 and B to C
 * 15, the total is 25. Callers sort by time first, so the sum follows the path in time order.
 */
internal fun List<WalkLocationModel>.calculateDistance(): Double {
    var totalDistance = 0.0
    forEach {
        val location1 = it
        val location2 = getOrNull(indexOf(it) -1) ?: location1
        totalDistance += location1.distanceTo(location2)
    }
    return totalDistance
}

/**
 * Converts both points with getLocation, uses that type's distanceTo and widens the result to
 * Double.
 */
private fun WalkLocationModel.distanceTo(location: WalkLocationModel): Double {
return this.getLocation().distanceTo(location.getLocation()).toDouble()
}

class BeltavioWalkRepository(
    val activity: AppCompatActivity,
    val preferences: WalkSharedPrefHelper
) : MyBeltavioWalk.Repository {
    /**
     * Null until setCallbacks; every event goes through ?. so anything raised before registration
     * is dropped.
     */
    private var callbacks: MyBeltavioWalk.Repository.Callbacks? = null

    /**
     * Set by startWalk and cleared by stopWalk and discardWalk; it is not derived from the
     * loaders.
     */
    private var walkInProgress = false

    /**
     * Points of the current walk as reported through onNewLocation; startWalk, stopWalk and
     * discardWalk replace it with an empty list, and each update deduplicates it by time.
     */
    private var locations = mutableListOf<WalkLocationModel>()
    /**
     * Empty until the pet loader delivers its first list, then replaced wholesale on each
     * delivery.
     */
    private var activePets: List<PetPickerDialog.PetDataset> = emptyList()
    private val locationLoader: LocationLoader
    private val shareReadyLoader: ShareReadyLoader
    private val petLoader: PetDatasetLoader

    init {
        // Every emission of the location query is routed into onNewLocation.
        locationLoader = LocationLoader { data -> onNewLocation(data) }
        shareReadyLoader = ShareReadyLoader()
        petLoader = PetDatasetLoader(object : PetDatasetLoader.PetLoaderCallback {
            override fun onPetListLoaded(petList: List<PetPickerDialog.PetDataset>) {
                activePets = petList
            }
        })
        // The pet loader is first resumed here. resume() restarts both loaders, and stop() pauses
        // both.
        petLoader.resume()
    }

    override fun resume() {
        petLoader.resume()
        locationLoader.resume()
    }

    override fun stop() {
        petLoader.pause()
        locationLoader.pause()
    }

    /**
     * Emits the distance unit now and again whenever the user_setting table changes, reading the
     * first column of the queried row.
     */
    override fun observeDistanceUnitChanges(): Observable<UnitSystem> {
        //observe for relevant changes in the user database
        return WalkDatabaseService.getInstance().user.database.createQuery(
            "user_setting",
            "SELECT distance_unit FROM user_setting"
        )
            .mapToOne { cursor -> UnitSystem.fromString(cursor.getString(0)) }
    }

    /**
     * Asks the fused provider once for its last known position, and a null result sends nothing.
     * Without location permission the call throws SecurityException, which is only logged, so the
     * callback never fires in that case.
     */
    override fun loadCurrentLocation() {
        val locationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
        try {
            val lastLocation = locationProviderClient.lastLocation
            lastLocation.addOnSuccessListener { location ->
                location ?: return@addOnSuccessListener
                callbacks?.currentLocationLoaded(
                    MyBeltavioWalk.Repository.LatLng(location.latitude, location.longitude)
                )
            }
        } catch (e: SecurityException) {
            SLog.e("Error fetching the last user location: " + e.message)
        }
    }

    /**
     * Empty deltas are ignored. The whole-list branch runs on the first emission after startWalk,
     * because the loader cache was cleared. The distance is recomputed over all points sorted by
     * time before the list is deduplicated, so deduplication only affects later updates.
     */
    private fun onNewLocation(locationData: LocationLoader.LocationData) {
        if (!locationData.deltaLocations.isEmpty()) {
            //all locations are new when the delta covers the whole list
            if (locationData.allLocations.size == locationData.deltaLocations.size) {
                locations.addAll(locationData.allLocations)
                callbacks?.newLocationsAdded(
                    locationData.allLocations,
                    locationData.deltaLocations,
                    locations.sortedBy { it.time }.toMutableList().calculateDistance()
                )
            } else {
                locations.addAll(locationData.deltaLocations)
                callbacks?.newLocationsAdded(
                    locationData.allLocations,
                    locationData.deltaLocations,
                    locations.sortedBy { it.time }.toMutableList().calculateDistance()
                )
            }
            // Reassigns a new list with one point per timestamp, so a point reported twice with
            // the same time counts once in later distance sums.
            locations = locations.filterDuplicateTimestamps().toMutableList()
        }
    }

    override fun setCallbacks(callbacks: MyBeltavioWalk.Repository.Callbacks) {
        this.callbacks = callbacks
    }

    override fun isLocationListEmpty(): Boolean {
        // Checks the loader cache: startWalk starts it empty, stopWalk keeps it, discardWalk resets
        // it.
        return locationLoader.cachedLocations.isEmpty()
    }

    /**
     * startLoader clears the loader cache before querying, so the first emission reports every
     * stored row as new.
     */
    override fun startWalk() {
        locationLoader.startLoader()
        walkInProgress = true
        locations = mutableListOf()
    }

    /**
     * Only pauses the query. The loader cache survives so saveWalkToDatabase can still read the
     * points, while the local list is emptied.
     */
    override fun stopWalk() {
        locationLoader.pause()
        locations = mutableListOf()
        walkInProgress = false
    }

    /**
     * Wipes the temporary store, clears the loader cache and disposes its query;
     * saveWalkToDatabase also calls this as its last step.
     */
    override fun discardWalk() {
        WalkDatabaseService.getInstance().tmp.discardTmpData()
        locationLoader.resetLoader()
        locations = mutableListOf()
        walkInProgress = false
    }

    override fun isWalkInProgress(): Boolean {
        return walkInProgress
    }

    override fun saveStartTime(startTime: Long) {
        WalkDatabaseService.getInstance().tmp.saveStartTime(startTime)
    }

    override fun saveElapsedTime(elapsedTime: Long) {
        WalkDatabaseService.getInstance().tmp.saveElapsedTime(MultipleTimestamp(elapsedTime))
    }

    override fun saveStopWatchPauseTime(deltaPauseTime: Long) {
        WalkDatabaseService.getInstance().tmp.stopWatchPauseTime(MultipleTimestamp(deltaPauseTime))
    }

    /**
     * Elapsed and pause times are stored wrapped in MultipleTimestamp and read back through its
     * defaultTimestamp.
     */
    override fun loadElapsedTime(): Long {
        return WalkDatabaseService.getInstance().tmp.loadElapsedTime().defaultTimestamp
    }

    override fun loadStartTime(): Long {
        return WalkDatabaseService.getInstance().tmp.loadStartTime()
    }

    override fun loadPauseTime(): Long {
        return WalkDatabaseService.getInstance().tmp.loadPauseTime().defaultTimestamp
    }

    /**
     * Reads the integer written by saveMapType; any value other than 1, 4 or 5 falls back to
     * STREET.
     */
    override fun loadMapType(): BeltavioWalkPresenter.BeltavioMapTye {
        when (preferences.mapType) {
            1 -> return BeltavioWalkPresenter.BeltavioMapTye.STREET
            4 -> return BeltavioWalkPresenter.BeltavioMapTye.HYBRID
            5 -> return BeltavioWalkPresenter.BeltavioMapTye.OSM
        }
        return BeltavioWalkPresenter.BeltavioMapTye.STREET
    }

    /**
     * Success delivers the LiveWalk and failure delivers the error, both through callbacks;
     * cancelShareReadyLoader stops the request.
     */
    override fun startShareReadyLoader(localPetIds: List<Long>, starttime: Long) {
        shareReadyLoader.startShare(localPetIds, starttime, { liveWalk ->
            callbacks?.shareReadyLoaderSuccess(liveWalk)
        }, { error ->
            callbacks?.shareReadyLoaderFailure(error)
        })
    }

    override fun getRemoteId(localId: Long): String {
        return WalkDatabaseService.getInstance().pet.getRemoteIdFromLocalId(localId)
    }

    override fun cancelShareReadyLoader() {
        shareReadyLoader.cancelShare()
    }

    override fun dismissLiveSharePermanently() {
        preferences.dismissLiveHintPermanently()
    }

    override fun saveTotalDistance(distance: Double) {
        WalkDatabaseService.getInstance().tmp.saveTotalDistance(distance)
    }

    override fun saveCaption(caption: String) {
        WalkDatabaseService.getInstance().tmp.saveCaption(caption)
    }

    override fun saveMapType(mapTypes: BeltavioWalkPresenter.BeltavioMapTye) {
        preferences.mapType = when (mapTypes) {
            BeltavioWalkPresenter.BeltavioMapTye.OSM -> 5
            BeltavioWalkPresenter.BeltavioMapTye.STREET -> 1
            BeltavioWalkPresenter.BeltavioMapTye.HYBRID -> 4
        }
    }

    /**
     * Builds the stored walk from walkData and the given times and writes it through the temporary
     * store. The order matters: locations are read from the loader cache before discardWalk clears
     * it, and the sync starts only after the write.
     */
    override fun saveWalkToDatabase(
        walkData: WalkCoreData,
        startTime: Long,
        elapsedTime: Long,
        liveWalk: LiveWalk?
    ) {
        //saves a walk loaded tmpData object into the database
        //take walk data object, add location list and start date
        val info = com.beltavio.android.walk.data.walk.WalkInfo().apply {
            setStartTime(startTime)
            setElapsedTime(MultipleTimestamp(elapsedTime))
            // Each pet is added before its pees and poos, which are keyed by that pet.
            walkData.petWalkInfoList.convertToJPetWalkInfo().forEach {
                addPet(it.pet)
                it.pees.forEach { pee -> addPee(it.pet, pee) }
                it.poos.forEach { poo -> addPoo(it.pet, poo) }
            }
            walkData.walkImageList.forEach {
                addImageToWalkImages(it)
            }
            // Uses the loader cache rather than the locations field, because stopWalk empties the
            // field but keeps the cache; the cache is an unordered HashSet, so it is sorted by
            // time.
            addLocations(locationLoader.cachedLocations.sortedBy { it.time }
                .toMutableList(), mutableListOf())
            setTotalDistance(walkData.totalDistance)
            setCaption(walkData.caption)

            setLiveWalk(liveWalk)
            setIsLiveWalk(liveWalk != null)
        }
        WalkDatabaseService.getInstance().tmp.saveWalkToDb(info)
        //for Walk Sync completion to database
        MyApplication.getInstance().sync.startSync("sync_after_saving_walk_to_db")
        discardWalk()
    }

    override fun hasInternetConnection(): Boolean {
        val observer =
            MyApplication.getInstance().networkObserverModule.observer
        // A missing network observer counts as offline.
        return observer?.isNetworkAvailable ?: false
    }

    /**
     * Clears the selected flag on each dataset in place and returns the same list held in
     * activePets, so selections made on the result stay on those objects until the next call.
     */
    override fun getAllPets(): List<PetPickerDialog.PetDataset> {
        val thisGetRidOf = activePets
        thisGetRidOf.forEach { p -> p.selected = false }
        return thisGetRidOf
    }

    override fun addImage(image: WalkImageModel): Long {
        return WalkDatabaseService.getInstance().tmp.addImage(image)
    }

    /**
     * Moves the file into the preferences' image folder under a name built from capturedAt, so two
     * images with the same capturedAt get the same name; returns whatever moveFile returns,
     * including null.
     */
    override fun movePictureToUploadLocation(image: WalkImageModel): String? {
        return FileService.getInstance().moveFile(
            image.filePath,
            File(preferences.imageLocation).absolutePath,
            "walk_image_" + image.capturedAt + ".jpg"
        )
    }

    override fun updatePees(
        pet: PetDetailModel?,
        pees: List<WalkLocationModel>?
    ) {
        WalkDatabaseService.getInstance().tmp.updatePees(pet, pees)
    }

    override fun updatePoos(
        pet: PetDetailModel?,
        poos: List<WalkLocationModel>?
    ) {
        WalkDatabaseService.getInstance().tmp.updatePoos(pet, poos)
    }

    override fun addPet(pet: PetDetailModel) {
        WalkDatabaseService.getInstance().tmp.addPet(pet)
    }

    /**
     * Earliest point by time in the locations field, or null while it is empty, as after
     * startWalk, stopWalk or discardWalk until new points arrive.
     */
    override fun firstLocation(): WalkLocationModel? {
        return locations
            .sortedWith(Comparator { o1, o2 -> compareValues(o1.time, o2.time) }).firstOrNull()
    }

    override fun discardTmpData() {
        WalkDatabaseService.getInstance().tmp.discardTmpData()
    }

    override fun discardLiveWalk(liveWalk: LiveWalk?) {
        WalkDatabaseService.getInstance().tmp.discardLiveWalk(liveWalk)
    }

    override fun setLiveWalk(liveWalk: LiveWalk) {
        WalkDatabaseService.getInstance().tmp.setLiveWalk(liveWalk)
    }

    override fun shouldShowLiveShareHint(): Boolean {
        return preferences.shouldShowPublicSharingHintWithBackoff()
    }

    override fun setIsLiveWalk(isLiveWalk: Boolean) {
        WalkDatabaseService.getInstance().tmp.setIsLiveWalk(isLiveWalk)
    }

    /**
     * Rebuilds the walk from the temporary store field by field. A missing caption becomes empty,
     * and the live walk is loaded only when the stored flag is set, otherwise null.
     */
    override fun getWalkFromDatabase(): WalkInfo {
        val isLiveWalk = WalkDatabaseService.getInstance().tmp.loadIsLiveWalk()
        return WalkInfo(
            WalkCoreData(
                //petWalkInfoList
                WalkDatabaseService.getInstance().tmp.loadPetWalkInfo().convertToKtPetWalkInfo(),
                //walkImageList
                WalkDatabaseService.getInstance().tmp.loadImages(),
                //distance
                WalkDatabaseService.getInstance().tmp.loadTotalDistance(),
                //elapsedTime
                WalkDatabaseService.getInstance().tmp.loadElapsedTime().defaultTimestamp,
                //caption
                WalkDatabaseService.getInstance().tmp.loadCaption() ?: ""
            ),
            //start time
            WalkDatabaseService.getInstance().tmp.loadStartTime(),
            //pause time
            WalkDatabaseService.getInstance().tmp.loadPauseTime().defaultTimestamp,
            //resume time
            WalkDatabaseService.getInstance().tmp.loadStopwatchStartTime()
                .defaultTimestamp,
            //isLiveWalk
            isLiveWalk,
            //liveWalk
            if (isLiveWalk) {
                WalkDatabaseService.getInstance().tmp.loadLiveWalk()
            } else {
                null
            }
        )
    }

    companion object {
        const val RND_MIN = 0.0001
        const val RND_MAX = 0.0009
    }
}
