/*
 * Runs the walk-tracking screen: renderer button presses and repository location and loader
 * callbacks all arrive here, the running walk is held in a PresenterProperties model, it is
 * mirrored to the repository so it can be rebuilt, and changes are pushed back to the renderer. A
 * walk moves from start, through location updates that extend the line and distance, to stop,
 * which shows a finish screen; from there it is resumed, saved or deleted, and save and delete
 * both end in clearWalkAfterFinish. Elapsed time is always the current time minus startTime minus
 * the accumulated pause time. Once live sharing succeeds, images and pee/poo points already
 * recorded are uploaded in one pass, and later ones are uploaded as they are added. After a
 * restart, resumeWalkFromCrash rebuilds the model and the map from the walk stored in the
 * database.
 */
package com.beltavio.android.walk.feature.walk.presenter

import com.google.gson.Gson
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.commons.util.ImageUtils
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.gson.TypeTokens
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations
import com.beltavio.android.walk.analytics.WalkAnalytics
import com.beltavio.android.walk.data.walk.PetWalkInfo
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.location.service.LocationModule
import com.beltavio.android.walk.feature.log.data.events.DataEvent
import com.beltavio.android.walk.feature.log.data.events.LiveEvent
import com.beltavio.android.walk.feature.log.data.events.WalkEvent
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService
import com.beltavio.android.walk.feature.walk.MyBeltavioWalk
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Serves both as the view's presenter and as the repository's callback target, so location updates
 * and share-loader results arrive through the overridden callback methods below. The two
 * schedulers are used only for the distance-unit stream.
 */
class BeltavioWalkPresenter(
    val repository: MyBeltavioWalk.Repository,
    private val locationModule: LocationModule,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler
) : MyBeltavioWalk.Presenter, MyBeltavioWalk.Repository.Callbacks {
    /**
     * Nullable so that renderer calls made after detachRenderer, for example from late callbacks,
     * fall through the safe calls and do nothing.
     */
    private var renderer: MyBeltavioWalk.Renderer? = null
    /**
     * Holds the distance-unit subscription made in observeDistanceUnit, and is disposed in
     * detachRenderer.
     */
    private val disposables = CompositeDisposable()
    /**
     * All per-walk state; clearWalkAfterFinish resets most of its fields once a walk is saved or
     * deleted.
     */
    private var model: PresenterProperties = PresenterProperties()

    /**
     * Each attach also subscribes to distance-unit changes so the renderer shows the current unit.
     */
    override fun attachRenderer(renderer: MyBeltavioWalk.Renderer?) {
        this.renderer = renderer
        observeDistanceUnit()
    }

    override fun detachRenderer() {
        renderer = null
        // Disposing ends the distance-unit subscription; repository.stop() is also called from
        // onDestroy.
        disposables.dispose()
        repository.stop()
    }

    /**
     * Temporary data is discarded before the active pets are added, so the new walk begins without
     * the previous one's entries. The pets are added before repository.startWalk().
     */
    private fun startWalk() {
        renderer?.scheduleLocationServiceRestarter(60L)
        repository.discardTmpData()
        startBgService()

        // add the active pets to the walk
        for (pet in model.activePets) {
            addPet(pet)
        }
        repository.startWalk()

        renderer?.startWalk()
        renderer?.startStopwatch(0)
        // The renderer gets copies of the entries, not the model's own instances.
        renderer?.setupPetWalkInfo(model.petWalkInfoList.map { it.copy() })
        // A false value lets the next newLocationsAdded call drop the start pin.
        model.startPinDropped = false
        model.startTime = System.currentTimeMillis()
        // Persisted so that onResume and a crash restore can rebuild the stopwatch from the stored
        // start time.
        repository.saveStartTime(model.startTime)

        // log walk for analytics
        LogBus.getInstance().send(WalkEvent.Start())
        LogBus.getInstance().send(DataEvent.PetInfo(model.activePets.map { PetWalkInfo(it) }))

        if (repository.shouldShowLiveShareHint()) {
            renderer?.showNewWalkFeatures()
        }
    }

    /**
     * The guard continues only when a renderer is attached and its status view is unlocked,
     * because a null renderer also fails the != false test. With zero pets a dialog is shown. With
     * one pet that pet is chosen automatically. With two or more pets the user must pick, and an
     * empty pick does nothing.
     */
    override fun onStartPressed() {
        if (renderer?.walkStatusViewLocked() != false) {
            return
        }

        val petListFromDb = repository.getAllPets()

        if (petListFromDb.isEmpty()) {
            renderer?.showNoPetsAvailableDialog()

        } else if (petListFromDb.size == 1) {
            model.activePets = petListFromDb.map { it.pet }.toMutableList()

            // With power save on, the dialog's ignore button leads to onPowerSaveIgnoreClicked,
            // which starts the walk anyway.
            if (renderer?.isPowerSaveOn() == false) {
                startWalk()
            } else {
                renderer?.showPowerSaveDialog()
            }

        } else if (petListFromDb.size >= 2) {
            renderer?.showStartWalkPetPickerDialog(petListFromDb, forceSelection = true) { chosenPets ->
                if (chosenPets.isNotEmpty()) {
                    model.activePets = chosenPets.map { it.pet }.toMutableList()

                    renderer?.let {
                        if (it.isPowerSaveOn()) {
                            it.showPowerSaveDialog()
                        } else {
                            startWalk()
                        }
                    }
                }
            }
        }
    }

    override fun onPowerSaveIgnoreClicked() {
        startWalk()
    }

    override fun onPowerSaveSettingsClicked() {
        renderer?.showPowerSaveSettingsScreen()
    }

    /**
     * The model list is updated first. The repository's id is then written back into the image,
     * where it later serves as tmpImageId for live uploads, including those in
     * shareReadyLoaderSuccess.
     */
    private fun addImage(image: WalkImageModel): Long {
        model.walkImageList.add(image)
        val id = repository.addImage(image)
        image.id = id
        return id
    }

    /**
     * Each pet gets its own PetWalkInfo, which carries that pet's pee and poo lists for the walk.
     */
    private fun addPet(pet: PetDetailModel) {
        model.petWalkInfoList.add(PetGridView.PetWalkInfo(pet))
        repository.addPet(pet)
    }

    override fun onFocusPressed() {
        renderer?.setAutofollow(true)
        // The answer arrives through currentLocationLoaded, which zooms the map.
        repository.loadCurrentLocation()
    }

    /**
     * Finishing needs at least one recorded location. Without one, the dialog's callback clears
     * the walk instead. pauseStart marks when the finish screen opened, so onResumeWalk can count
     * that time as pause.
     */
    override fun onStopPressed() {
        if (renderer?.walkStatusViewLocked() != false) {
            return
        }

        if (model.lastLocation == null) {
            renderer?.showNoLocationDialog { clearWalkAfterFinish() }
            return
        }

        renderer?.stopStopwatch()
        renderer?.cancelLocationServiceRestarter()
        repository.stopWalk()
        stopBgService()
        model.pauseStart = System.currentTimeMillis()
        // Example: startTime 1,000,000 ms, 60,000 ms of earlier pauses and a stop at 1,900,000 ms
        // give an elapsed time of 840,000 ms.
        model.elapsedTime = System.currentTimeMillis() - model.startTime - model.deltaPauseTime
        repository.saveElapsedTime(model.elapsedTime)

        // The model's own lists are passed, not copies.
        val data = WalkCoreData(
            petWalkInfoList = model.petWalkInfoList,
            walkImageList = model.walkImageList,
            totalDistance = model.distance,
            elapsedTime = model.elapsedTime,
            caption = model.caption
        )
        renderer?.showFinishScreen(data)
    }

    /**
     * Backing out of the tagging dialog still saves the photo, with no pets tagged.
     */
    override fun onCameraPetPickerDialogBackPressed() {
        savePicture(emptyList())
    }

    override fun onCameraPressed() {
        if (model.lastLocation == null) {
            renderer?.showNoLocationMessageCamera()
            return
        }

        // The camera always writes to the same fixed temporary file, which savePicture then
        // renames.
        renderer?.showCameraScreen(getDefaultPhotoFile())
    }

    /**
     * Tagging is optional here (forceSelection = false), and only the walk's active pets are
     * offered.
     */
    override fun onCameraResult() {
        val petListFromDb = mutableListOf<PetPickerDialog.PetDataset>()
        petListFromDb.addAllFromPetDetailList(model.activePets)

        renderer?.showCameraPetPickerDialog(petListFromDb, forceSelection = false) { pets ->
            savePicture(pets)
        }
    }

    /**
     * The fixed name means each new shot overwrites the file until savePicture moves it to a
     * unique name.
     */
    private fun getDefaultPhotoFile(): File {
        val folder = FolderLocations.Public.tmpImagesFolder()
        val path = folder.path + File.separator + "walk_image.jpg"
        return File(path)
    }

    /**
     * Returns quietly when no photo file exists or when no location is known yet.
     */
    private fun savePicture(pets: List<PetPickerDialog.PetDataset>) {
        val imageFile = getDefaultPhotoFile()
        var filePath = imageFile.path

        if (!FileService.getInstance().fileExists(filePath)) return

        if (model.lastLocation == null) {
            renderer?.showNoLocationMessagePoi()
            return
        }

        // move tmp file
        val timeStamp = System.currentTimeMillis()
        // Example: a timestamp of 123456 gives "walk_image_123456.jpg" in the same temporary
        // folder. The same timestamp is stored in the WalkImageModel.
        val newPhotoName = "walk_image_" + timeStamp + ".jpg"

        filePath = FileService.getInstance().moveFile(
            filePath,
            FolderLocations.Public.tmpImagesFolder().absolutePath,
            newPhotoName
        )

        // moveFile returns the new path, and a failed move leaves nothing to record, so the method
        // stops here.
        if (!FileService.getInstance().fileExists(filePath)) {
            return
        }

        //Compress image
        Schedulers.io().scheduleDirect { ImageUtils.compressImage(filePath) }

        // add to GridView and Database
        val wim = WalkImageModel(filePath, timeStamp)
        // Pets are tagged by parentId. shareReadyLoaderSuccess reads these ids back as a JSON list
        // of Long.
        val petIds = pets.map { it.pet.parentId }
        wim.setTaggedPets(petIds)
        // The photo is pinned at the last known location, and that location is stored with the
        // image.
        model.lastLocation?.let { lastLocation ->
            renderer?.dropPhoto(lastLocation.location)
            wim.location = lastLocation
        }
        renderer?.addWalkImage(wim)
        val imageId = addImage(wim)
        val liveWalk = model.liveWalk

        // Photos taken while sharing is active are uploaded at once. Earlier photos are uploaded
        // in shareReadyLoaderSuccess. The callback lets the grid pick up the changed image path.
        if (liveWalk != null) {
            PublicSharingService.uploadImage(liveWalk = liveWalk,
                image = wim,
                petLocalIds = petIds,
                tmpImageId = imageId,
                onImageSaved = { imagePathChange: PublicSharingService.ImagePathChange ->
                    renderer?.updatePhotoGridView(imagePathChange)
                })
        }
    }

    /**
     * With exactly one active pet, the point is recorded for that pet directly. Otherwise a picker
     * is shown, including when no pets are active, and its choice goes through takePoo or takePee.
     */
    override fun onPooOrPeePressed(poi: PoiDialog.PoiType) {
        if (model.lastLocation == null) {
            renderer?.showNoLocationMessagePoi()
            return
        }

        if (model.activePets.size == 1) {
            onPoiPetChoosen(model.activePets[0].mLocalId, model.activePets[0].parentId, poi)
        } else {
            val petListFromDb = mutableListOf<PetPickerDialog.PetDataset>()
            petListFromDb.addAllFromPetDetailList(model.activePets)

            renderer?.showPooOrPeeDialog(petListFromDb, poi) { pet ->
                when (poi) {
                    PoiDialog.PoiType.POO -> takePoo(pet.pet.mLocalId, pet.pet.parentId)
                    PoiDialog.PoiType.PEE -> takePee(pet.pet.mLocalId, pet.pet.parentId)
                }
            }
        }
    }

    /**
     * The location is checked again because the picker path may call this later. When the pet's
     * info is not found by localId, the display falls back to the first pet's entry, while the
     * repository receives the nullable lookup result.
     */
    private fun onPoiPetChoosen(localId: Long, parentId: Long, poi: PoiDialog.PoiType) {
        if (model.lastLocation == null) {
            renderer?.showNoLocationMessagePoi()
            return
        }

        model.lastLocation?.let { lastLocation ->
            renderer?.placePooOrPee(lastLocation.location, poi)
            val petData = model.petWalkInfoList.findPetInfoById(localId)
            // show the poi and store it in the database
            renderer?.addPoi(poi, lastLocation, petData ?: model.petWalkInfoList[0])
            when (poi) {
                PoiDialog.PoiType.PEE -> repository.updatePees(petData?.pet, petData?.pees)
                PoiDialog.PoiType.POO -> repository.updatePoos(petData?.pet, petData?.poos)
            }

            // Upload to public ws
            val liveWalk = model.liveWalk

            // Points are uploaded only while a live walk exists. Points recorded before sharing
            // are uploaded in shareReadyLoaderSuccess.
            if (liveWalk != null) {
                PublicSharingService.uploadPeePoo(
                    geotraceId = liveWalk.geotraceRemoteId,
                    petRemoteId = repository.getRemoteId(parentId),
                    type = if (poi == PoiDialog.PoiType.PEE) PoiDialog.PoiType.PEE else PoiDialog.PoiType.POO,
                    poi = lastLocation,
                    poiUploadAction = { livePoi: LiveWalk.Poi -> liveWalk.addPoi(livePoi) }
                )
            }
        }
    }

    private fun takePoo(localId: Long, parentId: Long) {
        onPoiPetChoosen(localId, parentId, PoiDialog.PoiType.POO)
    }

    private fun takePee(localId: Long, parentId: Long) {
        onPoiPetChoosen(localId, parentId, PoiDialog.PoiType.PEE)
    }

    /**
     * The map type is applied on every resume. The stopwatch and location service restart only
     * when the repository reports a walk in progress.
     */
    override fun onResume() {
        renderer?.changeMapType(repository.loadMapType())

        if (!repository.isWalkInProgress()) {
            return
        }
        repository.resume()
        // Example: a start of 1,000,000, stored pauses of 30,000 and a current time of 1,100,000
        // restart the stopwatch at 70,000 ms.
        renderer?.startStopwatch(System.currentTimeMillis() - repository.loadStartTime() - repository.loadPauseTime())
        startBgService()
    }

    private fun startBgService() {
        locationModule.startService()
    }

    /**
     * The reply to loadCurrentLocation, requested from onFocusPressed, onMapReady and
     * clearWalkAfterFinish.
     */
    override fun currentLocationLoaded(latlng: MyBeltavioWalk.Repository.LatLng) {
        renderer?.zoomToLocation(latlng)
    }

    /**
     * The whole line is redrawn from all locations sorted by time. newLocations must be non-empty,
     * since last() throws on an empty list.
     */
    override fun newLocationsAdded(
        allLocations: List<WalkLocationModel>,
        newLocations: List<WalkLocationModel>,
        distance: Double
    ) {
        renderer?.drawMovementLine(allLocations.sortedBy { it.time }.map { it.latLng })
        model.apply {
            renderer?.zoomToPoint(newLocations.last().location)
            lastLocation = newLocations.last()
            renderer?.changeDistance(distance)
            this.distance = distance
            repository.saveTotalDistance(distance)

            // The start pin is dropped once per walk, using the repository's first location. If
            // that is null, the next update tries again.
            if (!startPinDropped) {
                repository.firstLocation()?.let {
                    renderer?.dropStartPin(it.location)
                    startPinDropped = true
                }
            }

            // A notification close action waits for this update, so it runs with lastLocation
            // already set. The flag is cleared in either case.
            if (closeActionPressed) {
                executeCloseAction()
            }
            closeActionPressed = false
        }
    }

    override fun onChangeMapTypePressed() {
        renderer?.showMapTypeDialog()
    }

    /**
     * The chosen type is saved, and onResume and onMapReady read it back.
     */
    override fun onMapTypeChangeDialog(type: BeltavioMapTye) {
        renderer?.changeMapType(type)
        repository.saveMapType(type)
    }

    override fun onMapReady() {
        repository.loadCurrentLocation()
        renderer?.changeMapType(repository.loadMapType())
    }

    /**
     * Returns from the finish screen to walking. The time spent on the finish screen is added to
     * the pause total, and the stopwatch continues from the stored elapsed time.
     */
    override fun onResumeWalk(caption: String) {
        model.apply {
            this.caption = caption
            elapsedTime = repository.loadElapsedTime()
            repository.saveCaption(caption)
            renderer?.startStopwatch(elapsedTime)
            renderer?.scheduleLocationServiceRestarter(60L)
            renderer?.startWalk()
            renderer?.changeDistance(distance)
            // The cleared line is redrawn in full by the next newLocationsAdded call.
            renderer?.clearPolyLine()
            // Example: pauseStart 1,900,000 and a resume at 1,960,000 add 60,000 ms to
            // deltaPauseTime.
            deltaPauseTime += (System.currentTimeMillis() - pauseStart)
            repository.saveStopWatchPauseTime(deltaPauseTime)
            repository.startWalk()
            startBgService()

            // The live icon comes back only if sharing was still active when the walk was stopped.
            if (liveWalk != null) {
                renderer?.enableLiveWalkIcon()
            }
        }
    }

    /**
     * Only the repository is stopped; the model keeps its state.
     */
    override fun onDestroy() {
        repository.stop()
    }

    /**
     * The walk is saved under the caption given here, not model.caption.
     */
    override fun onSaveWalk(caption: String) {
        model.lastLocation?.let { renderer?.dropEndPin(it.location) }
        val data = WalkCoreData(
            petWalkInfoList = model.petWalkInfoList,
            walkImageList = model.walkImageList,
            totalDistance = model.distance,
            elapsedTime = model.elapsedTime,
            caption = caption
        )
        // The live walk is passed to the save first. It is then nulled before
        // clearWalkAfterFinish, so the discard step there receives no live walk.
        repository.saveWalkToDatabase(data, model.startTime, model.elapsedTime, model.liveWalk)
        renderer?.showWalkSavedMessage()
        model.liveWalk = null
        clearWalkAfterFinish()
        LogBus.getInstance().send(WalkEvent.End())
    }

    /**
     * Unlike saving, the live walk is still set here, so clearWalkAfterFinish discards it.
     */
    override fun onDeleteWalk() {
        renderer?.showWalkDeletedMessage()
        clearWalkAfterFinish()
        LogBus.getInstance().send(WalkEvent.End())
    }

    /**
     * Shared end of every walk: saved, deleted, or dropped for lack of a location. startPinDropped
     * is not reset here; startWalk and resumeWalkFromCrash reset it instead.
     */
    private fun clearWalkAfterFinish() {
        repository.discardWalk()
        discardLiveWalk()
        renderer?.stopWalk()
        // Recentres the map on the user once the walk is gone.
        repository.loadCurrentLocation()
        model.apply {
            petWalkInfoList = ArrayList()
            walkImageList = ArrayList()
            activePets = ArrayList()
            caption = ""
            startTime = 0L
            deltaPauseTime = 0L
            distance = 0.0
            pauseStart = 0L
            elapsedTime = 0L
            lastLocation = null
        }
        locationModule.stopService()
    }

    /**
     * Updates are delivered on uiScheduler and the stream is subscribed on ioScheduler. An error
     * is only logged, and it ends the stream.
     */
    override fun observeDistanceUnit() {
        disposables += repository.observeDistanceUnitChanges()
            .observeOn(uiScheduler)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onNext = { system ->
                    renderer?.updateDistanceUnit(system)
                },
                onError = { throwable: Throwable ->
                    SLog.i("Error fetching a distance unit update from database: ${throwable.message}")
                    throwable.printStackTrace()
                })
    }

    /**
     * The same stop sequence as onStopPressed, without its lock and location checks. It is called
     * only from newLocationsAdded, so a location is always present.
     */
    private fun executeCloseAction() {
        model.closeActionPressed = false

        renderer?.stopStopwatch()
        repository.stopWalk()
        stopBgService()
        model.pauseStart = System.currentTimeMillis()
        model.elapsedTime = System.currentTimeMillis() - model.startTime - model.deltaPauseTime
        repository.saveElapsedTime(model.elapsedTime)

        val data = WalkCoreData(
            petWalkInfoList = model.petWalkInfoList,
            walkImageList = model.walkImageList,
            totalDistance = model.distance,
            elapsedTime = model.elapsedTime,
            caption = model.caption
        )
        renderer?.showFinishScreen(data)
    }

    /**
     * The notification's "close" action: the walk is finished on the next location update. After a
     * restart the walk is first resumed from the database, whose locations then bring that update.
     */
    override fun onCloseActionPressed() {
        model.closeActionPressed = true
        if (!repository.isWalkInProgress()) {
            resumeWalkFromCrash()
        }
    }

    private fun stopBgService() {
        locationModule.stopService()
    }

    /**
     * The repository walk is restarted before the stored walk is loaded. activePets is rebuilt
     * from the restored pet entries so that the camera and pee/poo pickers work again.
     */
    override fun resumeWalkFromCrash() {
        renderer?.clearPolyLine()
        repository.startWalk()
        loadAndInitDbWalk()

        // initialize
        model.startPinDropped = false
        model.activePets = model.petWalkInfoList.map { it.pet }.toMutableList()
        startBgService()
    }

    /**
     * Stops the loader started in onLiveSharePressed and closes its wait dialog.
     */
    override fun onCancelLiveWalkPressed() {
        repository.cancelShareReadyLoader()
        renderer?.dismissLiveShareWaitDialog()
    }

    /**
     * An existing live walk only re-shares its link. Otherwise, after an internet check, the
     * loader is started with the pets' parent ids and the walk start time, and its result arrives
     * in shareReadyLoaderSuccess or shareReadyLoaderFailure.
     */
    override fun onLiveSharePressed() {
        val liveWalk = model.liveWalk

        if (liveWalk != null) {
            LogBus.getInstance().send(LiveEvent.Reshare())
            renderer?.startShareIntent(getLiveShareLink())
            return
        }

        if (!repository.hasInternetConnection()) {
            renderer?.showLiveShareError(BeltavioNetworkError(Throwable("no internet exception")))
            return
        }

        renderer?.showLiveShareWaitDialog()
        LogBus.getInstance().send(LiveEvent.Click())
        WalkAnalytics.Share.liveWalk()
        repository.dismissLiveSharePermanently()
        repository.startShareReadyLoader(
            localPetIds = model.petWalkInfoList.map { it.pet.parentId },
            starttime = model.startTime
        )
    }

    /**
     * With a live walk whose geotraceRemoteId is 42, "/dogwalk/share/?id=42" is appended to the
     * base address. Without a live walk, the base address alone is returned.
     */
    private fun getLiveShareLink(): String =
        "https://petwalk.example" + (model.liveWalk?.let { "/dogwalk/share/?id=${it.geotraceRemoteId}" }
            ?: "")

    /**
     * Uploads everything recorded before sharing began: every image first, then every pet's poos
     * and pees. model.liveWalk is set only after these loops, which is why they use the liveWalk
     * parameter.
     */
    override fun shareReadyLoaderSuccess(liveWalk: LiveWalk) {
        val gson = Gson()

        for (wim in model.walkImageList) {
            // taggedPets is parsed from its JSON form into the list of pet parent ids.
            val pets: List<Long> = gson.fromJson(wim.taggedPets, TypeTokens.LONG_LIST_TYPE)

            PublicSharingService.uploadImage(
                liveWalk = liveWalk,
                image = wim,
                petLocalIds = pets,
                tmpImageId = wim.id,
                onImageSaved = { imagePathChange: PublicSharingService.ImagePathChange ->
                    renderer?.updatePhotoGridView(imagePathChange)
                }
            )
        }

        // initial upload of the poi list
        for (petWalkInfo in model.petWalkInfoList) {
            // The remote id is looked up once per pet and reused for all of that pet's points.
            val petId = repository.getRemoteId(petWalkInfo.pet.parentId)

            for (poo in petWalkInfo.poos) {
                PublicSharingService.uploadPeePoo(
                    geotraceId = liveWalk.geotraceRemoteId,
                    petRemoteId = petId,
                    type = PoiDialog.PoiType.POO,
                    poi = poo,
                    poiUploadAction = { livePoi: LiveWalk.Poi -> liveWalk.addPoi(livePoi) }
                )
            }

            for (pee in petWalkInfo.pees) {
                PublicSharingService.uploadPeePoo(
                    liveWalk.geotraceRemoteId, petId,
                    PoiDialog.PoiType.PEE, pee, poiUploadAction = { livePoi: LiveWalk.Poi -> liveWalk.addPoi(livePoi) }
                )
            }
        }

        model.liveWalk = liveWalk
        // Stored in the repository, so a crash restore sees the live walk again through
        // tmpWalk.liveWalk and isLiveWalk.
        repository.setLiveWalk(liveWalk)
        repository.setIsLiveWalk(true)

        renderer?.enableLiveWalkIcon()
        renderer?.dismissLiveShareWaitDialog()
        renderer?.startShareIntent(getLiveShareLink())
        LogBus.getInstance().send(LiveEvent.Start())
    }

    /**
     * The wait dialog is not dismissed here; only the error is shown.
     */
    override fun shareReadyLoaderFailure(throwable: Throwable) {
        renderer?.showLiveShareError(throwable)
        discardLiveWalk()
        LogBus.getInstance().send(LiveEvent.ShareStartFailure(throwable))
    }

    /**
     * The repository, the log and the icon are updated before the model's reference is cleared, so
     * the repository receives the current live walk.
     */
    private fun discardLiveWalk() {
        repository.discardLiveWalk(model.liveWalk)
        LogBus.getInstance().send(LiveEvent.Discard())
        renderer?.disableLiveWalkIcon()
        model.liveWalk = null
    }

    /**
     * Elapsed time is recomputed from the stored start time and pause total. The map, photo grid,
     * points, pet info and distance are then rebuilt from the loaded data.
     */
    private fun loadAndInitDbWalk() {
        val tmpWalk = repository.getWalkFromDatabase()
        model.startTime = tmpWalk.startTime
        model.deltaPauseTime = tmpWalk.deltaPauseTime

        val walkData = tmpWalk.walkData
        model.elapsedTime =
            System.currentTimeMillis() - model.startTime - model.deltaPauseTime

        model.petWalkInfoList = walkData.petWalkInfoList.toMutableList()
        model.walkImageList = walkData.walkImageList.toMutableList()
        model.caption = walkData.caption
        model.distance = walkData.totalDistance
        model.liveWalk = tmpWalk.liveWalk

        if (tmpWalk.isLiveWalk) {
            renderer?.enableLiveWalkIcon()
        }

        renderer?.startWalk()

        renderer?.startStopwatch(model.elapsedTime)

        // Init Grid View with photos
        renderer?.discardPhotoGrid()

        for (walkImage in model.walkImageList) {
            renderer?.addWalkImage(walkImage)
            // Each stored image is expected to carry a location, since one is set in savePicture.
            renderer?.dropPhoto(walkImage.location.location)
        }

        //Init Poi
        for (petWalkInfo in model.petWalkInfoList) {
            for (poi in petWalkInfo.pees) {
                renderer?.addPoi(PoiDialog.PoiType.PEE, poi, petWalkInfo)
                renderer?.placePooOrPee(poi.location, PoiDialog.PoiType.PEE)
            }

            for (poi in petWalkInfo.poos) {
                renderer?.addPoi(PoiDialog.PoiType.POO, poi, petWalkInfo)
                renderer?.placePooOrPee(poi.location, PoiDialog.PoiType.POO)
            }
        }

        renderer?.setupPetWalkInfo(model.petWalkInfoList.map { it.copy() })
        renderer?.changeDistance(model.distance)
    }

    /**
     * The values are passed to changeMapType, stored through saveMapType and read back with
     * loadMapType.
     */
    enum class BeltavioMapTye {
        HYBRID, STREET, OSM
    }
}
