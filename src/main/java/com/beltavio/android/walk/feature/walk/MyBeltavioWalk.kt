/*
 * Declares the contracts for the walk-tracking screen as nested interfaces: a Presenter that takes
 * user and lifecycle events, a Renderer with domain-typed display calls (Location, UnitSystem,
 * BeltavioMapTye), a Repository for stored walk state and location data, a lower-level View
 * working with map MarkerOptions, Int values and tags, and a Derenderer that mirrors Presenter
 * actions. Repository methods such as loadCurrentLocation and startShareReadyLoader return
 * nothing, and matching results are declared on Repository.Callbacks, whose two share-loader
 * methods repeat Presenter's signatures exactly. No state or behaviour lives here.
 */
package com.beltavio.android.walk.feature.walk

import android.content.Intent
import android.location.Location

import com.google.android.gms.maps.model.MarkerOptions
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService
import com.beltavio.android.walk.feature.walk.presenter.BeltavioWalkPresenter
import com.beltavio.android.walk.feature.walk.repository.WalkInfo
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog

import io.reactivex.Observable

import java.io.File

/**
 * Holds only nested types and declares no members of its own, so it is never implemented directly.
 */
interface MyBeltavioWalk {

    interface Presenter {
        /**
         * Takes a nullable Renderer, while detachRenderer exists as a separate call.
         */
        fun attachRenderer(renderer: Renderer?)
        fun detachRenderer()
        fun onDeleteWalk()
        /**
         * Both resuming and saving carry a caption string, which Repository.saveCaption can store.
         */
        fun onResumeWalk(caption: String)
        fun onStartPressed()
        fun onStopPressed()
        fun onSaveWalk(caption: String)
        fun onCloseActionPressed()
        fun onFocusPressed()
        fun onCameraPressed()
        fun onCameraPetPickerDialogBackPressed()
        /**
         * The same PoiDialog.PoiType value is taken by Renderer.showPooOrPeeDialog, addPoi and
         * placePooOrPee.
         */
        fun onPooOrPeePressed(poi: PoiDialog.PoiType)
        /**
         * Takes the BeltavioMapTye type, which Repository.saveMapType and loadMapType also use,
         * while View.changeMapType and Derenderer take an Int instead.
         */
        fun onMapTypeChangeDialog(type: BeltavioWalkPresenter.BeltavioMapTye)
        fun onChangeMapTypePressed()
        fun onCancelLiveWalkPressed()
        fun onLiveSharePressed()
        fun onResume()
        fun onDestroy()
        fun resumeWalkFromCrash()
        fun onCameraResult()
        fun onPowerSaveSettingsClicked()
        fun onPowerSaveIgnoreClicked()
        fun observeDistanceUnit()
        fun onMapReady()
        /**
         * This and shareReadyLoaderFailure have the same signatures as the ones in
         * Repository.Callbacks.
         */
        fun shareReadyLoaderSuccess(liveWalk: LiveWalk)
        fun shareReadyLoaderFailure(throwable: Throwable)

        /**
         * Each subtype passes a fixed id from 1 to 5 to the base constructor, so no two subtypes
         * share an id. P1, P4 and P5 are singletons, but P2 and P3 are plain classes carrying a
         * pet name, so two P2 instances with the same name are still unequal under ==, since no
         * data class equality is generated.
         */
        sealed class NotificationType(val id : Int) {
            object P1 : NotificationType(1)
            // For example, P2 built with any name still reports id 2; only petName differs between
            // instances.
            class P2(val petName : String) : NotificationType(2)
            class P3(val petName : String) : NotificationType(3)
            object P4 : NotificationType(4)
            object P5 : NotificationType(5)
        }

    }

    interface Renderer {
        //properties
        fun walkStatusViewLocked() : Boolean

        //user actions
        fun startWalk()
        /**
         * Takes a UnitSystem, while View.updateDistanceUnit takes only an isMetric Boolean, so a
         * conversion sits between them.
         */
        fun updateDistanceUnit(unit: UnitSystem)
        fun changeDistance(distance: Double)
        fun stopWalk()
        /**
         * Takes a start time rather than a duration; the Repository saves start, elapsed and pause
         * times separately.
         */
        fun startStopwatch(startTime: Long)
        fun stopStopwatch()
        fun setAutofollow(follow: Boolean)
        fun isPowerSaveOn(): Boolean


        //show dialogs
        fun showWalkDeletedMessage()
        fun showWalkSavedMessage()
        fun showFinishScreen(walkInfo: WalkCoreData)
        /**
         * The picked pets are delivered through the callback as a list, not returned, and
         * forceSelection is passed through with them.
         */
        fun showStartWalkPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: (List<PetPickerDialog.PetDataset>) -> Unit)
        fun showCameraScreen(fileUrl: File)
        fun showNoLocationDialog(discardAction: () -> Unit)
        fun showNoLocationMessagePoi()
        fun showNoLocationMessageCamera()
        /**
         * Has the same shape as the start-walk picker.
         */
        fun showCameraPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: (List<PetPickerDialog.PetDataset>) -> Unit)
        fun updatePhotoGridView(imagePathChange: PublicSharingService.ImagePathChange)
        //poo or pee
        fun showPooOrPeeDialog(pets: List<PetPickerDialog.PetDataset>, poiType: PoiDialog.PoiType, callback: (PetPickerDialog.PetDataset) -> Unit)

        /**
         * Takes one PetGridView.PetWalkInfo, matching showPooOrPeeDialog, whose callback yields a
         * single PetDataset rather than a list.
         */
        fun addPoi(poi: PoiDialog.PoiType, location: WalkLocationModel, petInfo: PetGridView.PetWalkInfo)
        fun addWalkImage(image: WalkImageModel)
        fun changeMapType(type: BeltavioWalkPresenter.BeltavioMapTye)
        /**
         * Uses the Google Maps LatLng written out in full, to keep it apart from
         * Repository.LatLng, which zoomToLocation takes.
         */
        fun drawMovementLine(latLng: List<com.google.android.gms.maps.model.LatLng>)
        fun clearPolyLine()
        fun dropPhoto(location: Location)
        fun discardPhotoGrid()
        fun setupPetWalkInfo(petInfo: List<PetGridView.PetWalkInfo>)
        //no pets
        fun showNoPetsAvailableDialog()
        fun cancelLocationServiceRestarter()
        /**
         * The delay is in seconds, as the parameter states; View's version of this and of cancel
         * adds a String tag.
         */
        fun scheduleLocationServiceRestarter(initialDelaySeconds: Long)

        //maps
        fun zoomToPoint(location: Location)
        /**
         * Takes the Repository.LatLng type that Callbacks.currentLocationLoaded delivers.
         */
        fun zoomToLocation(latlng: Repository.LatLng)
        fun dropStartPin(location: Location)
        fun dropEndPin(location: Location)
        fun placePooOrPee(location: Location, poi: PoiDialog.PoiType)
        /**
         * Overloads the single-location zoomToPoint with a pair of locations; View declares the
         * same pair.
         */
        fun zoomToPoint(lastLocation: Location, currentLocation: Location)
        fun enableLiveWalkIcon()
        fun disableLiveWalkIcon()
        fun showPowerSaveDialog()
        fun showPowerSaveSettingsScreen()
        fun showNewWalkFeatures()
        fun showMapTypeDialog()
        fun showLiveShareWaitDialog()
        fun dismissLiveShareWaitDialog()
        fun showLiveShareError(throwable: Throwable)
        fun startShareIntent(link : String)
    }

    /**
     * Holds stored walk state: start, elapsed and pause times, caption, map type, total distance,
     * images and pets. It also gives access to locations and live-walk sharing.
     */
    interface Repository {
        fun startWalk()
        fun resume()
        /**
         * Takes local pet ids and a start time; success or failure is declared on Callbacks, and
         * cancelShareReadyLoader exists to stop it.
         */
        fun startShareReadyLoader(localPetIds: List<Long>, starttime: Long)
        fun cancelShareReadyLoader()
        /**
         * Maps a local Long id to a String remote id.
         */
        fun getRemoteId(localId: Long): String
        fun setIsLiveWalk(isLiveWalk: Boolean)
        fun setLiveWalk(liveWalk: LiveWalk)
        /**
         * Accepts null, so it can be called when no live walk exists.
         */
        fun discardLiveWalk(liveWalk: LiveWalk?)
        fun dismissLiveSharePermanently()
        fun shouldShowLiveShareHint(): Boolean
        fun stopWalk()
        fun setCallbacks(callbacks: Repository.Callbacks)
        fun getAllPets(): List<PetPickerDialog.PetDataset>
        fun addPet(pet: PetDetailModel)
        fun discardTmpData()
        fun isWalkInProgress(): Boolean
        fun loadPauseTime(): Long
        fun loadElapsedTime(): Long
        fun loadStartTime(): Long
        fun getWalkFromDatabase(): WalkInfo
        fun saveStartTime(startTime: Long)
        fun saveElapsedTime(elapsedTime: Long)
        /**
         * The parameter is a delta rather than an absolute time, unlike saveStartTime and
         * saveElapsedTime.
         */
        fun saveStopWatchPauseTime(deltaPauseTime: Long)

        fun saveCaption(caption: String)
        /**
         * Both the pet and the list are nullable here and in updatePees.
         */
        fun updatePoos(pet: PetDetailModel?, poos: List<WalkLocationModel>?)
        fun updatePees(pet: PetDetailModel?, pees: List<WalkLocationModel>?)
        fun saveMapType(mapTypes: BeltavioWalkPresenter.BeltavioMapTye)
        fun loadMapType(): BeltavioWalkPresenter.BeltavioMapTye

        fun addImage(image: WalkImageModel): Long
        /**
         * Returns a nullable String, so callers have to handle null.
         */
        fun movePictureToUploadLocation(image: WalkImageModel): String?
        fun loadCurrentLocation()
        /**
         * Nullable, so callers must cope with there being no stored location.
         */
        fun firstLocation(): WalkLocationModel?
        fun isLocationListEmpty() : Boolean
        /**
         * Returns an RxJava Observable that can emit more than once, unlike the one-shot getters
         * around it.
         */
        fun observeDistanceUnitChanges(): Observable<UnitSystem>
        fun saveTotalDistance(distance: Double)
        fun hasInternetConnection(): Boolean
        fun stop()
        fun discardWalk()
        /**
         * liveWalk is nullable, so a walk can be saved without a live-share record.
         */
        fun saveWalkToDatabase(walkData: WalkCoreData, startTime: Long, elapsedTime: Long, liveWalk: LiveWalk?)

        /**
         * Data class: two instances are equal when both lat and long match, and the longitude
         * property is named long.
         */
        data class LatLng(val lat: Double, val long: Double)
        interface Callbacks {
            fun currentLocationLoaded(latlng: LatLng)
            // Gives the full location list, only the newly added part, and a distance in one call.
            fun newLocationsAdded(allLocations: List<WalkLocationModel>, newLocations: List<WalkLocationModel>, distance: Double)
            fun shareReadyLoaderSuccess(liveWalk: LiveWalk)
            fun shareReadyLoaderFailure(throwable: Throwable)
        }
    }

    /**
     * Works with prepared MarkerOptions, Int values and String tags instead of the domain types
     * Renderer takes.
     */
    interface View {
        fun zoomToCurrentLocation(latlng: Repository.LatLng)
        fun zoomToPoint(location: Location)
        fun dropStartPinOnLocation(marker: MarkerOptions)
        fun dropEndPin(marker: MarkerOptions)
        fun placePooOrPee(marker: MarkerOptions)
        fun dropPhoto(marker: MarkerOptions)
        fun updatePhotoGridView(imagePathChange: PublicSharingService.ImagePathChange)
        fun startShareIntent(link : String)
        fun showLiveShareWaitDialog()
        fun dismissLiveShareWaitDialog()
        fun discardPhotoGridView()

        fun hideCameraButton()
        fun activateStartButton()
        fun deactivateStartButton()
        fun disableStartButton()
        fun hideWalkBar()
        fun discardPetGridView()
        fun showWalkBar()
        fun resetStopwatch()
        fun startStopwatch(startTime: Long)
        fun stopStopwatch()
        fun addWalkImage(image: WalkImageModel)
        fun addPoi(poi: PoiDialog.PoiType, location: WalkLocationModel, petInfo: PetGridView.PetWalkInfo)
        /**
         * This takes an Int, while Renderer.changeMapType takes BeltavioMapTye.
         */
        fun changeMapType(type: Int)
        fun drawMovementLine(latLng: List<com.google.android.gms.maps.model.LatLng>)
        /**
         * clearPolyLine and clearPolyline further down are separate methods differing only in
         * case, so implementers must provide both.
         */
        fun clearPolyLine()
        fun zoomToPoint(lastLocation: Location, currentLocation: Location)
        fun setupPetWalkInfo(petInfo: List<PetGridView.PetWalkInfo>)
        fun setAutoFollow(follow: Boolean)
        fun setMaxZoom()
        fun cancelLocationServiceRestarter(tag: String)
        /**
         * The tag given here is a String parameter that cancelLocationServiceRestarter also takes.
         */
        fun scheduleLocationServiceRestarter(initialDelaySeconds: Long, tag: String)
        fun changeDistance(distance: Double)
        fun enableStartButton()
        fun enableLiveWalkIcon()
        fun disableLiveWalkIcon()
        fun isPowerSaveOn(): Boolean
        fun showNewWalkFeatures()
        fun showNoPetsAvailableDialog()
        fun showNoLocationDialog(discardAction: () -> Unit)
        fun showCameraButton()
        fun showPowerSaveDialog()
        fun showPowerSaveSettingsScreen()
        fun showFinishActivity(walkInfo: WalkCoreData)
        fun clearMap()
        fun showMapTypeDialog()
        fun showMessage(msg: Int)
        fun discardPhotoGrid()
        fun clearPolyline()
        fun showPooButton()
        fun showPeeButton()
        fun hidePooButton()
        fun hidePeeButton()
        fun hideLiveShareButton()
        fun showLiveShareButton()
        fun activateLockButton()
        fun deactivateLockButton()
        fun hideLockButton()
        fun showLockButton()
        fun showPooOrPeeDialog(pets: List<PetPickerDialog.PetDataset>, poi: PoiDialog.PoiType, callback: (PetPickerDialog.PetDataset) -> Unit)
        fun showCameraActivity(destinationFolder: File)
        /**
         * Adds Int titleRes and btRes parameters; the overload below lacks them.
         */
        fun showPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: (List<PetPickerDialog.PetDataset>) -> Unit, titleRes: Int, btRes : Int)
        fun showPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: (List<PetPickerDialog.PetDataset>) -> Unit)
        /**
         * Takes an isMetric Boolean, whereas Renderer.updateDistanceUnit takes a UnitSystem.
         */
        fun updateDistanceUnit(isMetric: Boolean)
    }

    /**
     * Mirrors a subset of Presenter actions. Map types arrive as an Int, not BeltavioMapTye, and
     * it adds onActivityFinished for activity results.
     */
    interface Derenderer {
        fun onDestroy()
        fun onCloseActionPressed()
        fun onStartPressed()
        fun onStopPressed()
        fun onFocusPressed()
        fun onCancelLiveWalkPressed()
        fun onChangeMapTypePressed()
        fun onResume()
        /**
         * The Int here corresponds to the BeltavioMapTye that Presenter.onMapTypeChangeDialog
         * takes, so a conversion sits between the two.
         */
        fun onMapTypeChangeDialog(type: Int)
        fun onCameraPressed()
        /**
         * Returns Any, whereas the Presenter method of the same name returns Unit.
         */
        fun onCameraPetPickerDialogBackPressed(): Any
        fun onPowerSaveSettingsClicked()
        fun onPowerSaveIgnoreClicked()
        /**
         * The Intent is nullable, so results without data must be handled.
         */
        fun onActivityFinished(requestCode: Int, resultCode: Int, data: Intent?)
        fun onPooOrPeePressed(poi: PoiDialog.PoiType)
        fun resumeWalkFromCrash()
        fun onMapReady()
        fun onLiveSharePressed()
    }
}
