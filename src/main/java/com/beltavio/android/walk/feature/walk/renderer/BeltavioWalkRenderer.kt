/*
 * Turns requests from the walk presenter into calls on the walk activity. Most methods simply
 * forward. Some build Google Maps marker options, turn the map-type enum into a GoogleMap
 * constant, or choose a string resource to show. Every marker gets its icon from getBitmapIcon,
 * which looks up a drawable by string key in iconResources, and every marker uses the same
 * Z_INDEX_ICON. startWalk and stopWalk move the activity's controls between walking and idle
 * states, and the stop path also clears the map, grids, stopwatch and polyline. The renderer keeps
 * no walk state; all of it lives in the activity.
 */
package com.beltavio.android.walk.feature.walk.renderer

import android.location.Location

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.walk.R
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.publicsharing.data.loader.ShareReadyLoader
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService
import com.beltavio.android.walk.feature.walk.MyBeltavioWalk
import com.beltavio.android.walk.feature.walk.presenter.BeltavioWalkPresenter
import com.beltavio.android.walk.feature.walk.view.BeltavioWalkActivityKt
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog
import com.beltavio.android.walk.util.image.ImageHelper

import java.io.File

class BeltavioWalkRenderer(val view: BeltavioWalkActivityKt) : MyBeltavioWalk.Renderer {

    /**
     * Keys are the companion's ICON_* strings. getBitmapIcon reads this map with !!, so every key
     * it matches must have an entry here.
     */
    private val iconResources = mapOf(
        ICON_CAM to R.drawable.icon_walk_camera,
        ICON_PEE to R.drawable.icon_pee,
        ICON_POO to R.drawable.icon_poo,
        ICON_START to R.drawable.map_pinstart,
        ICON_END to R.drawable.map_pinend
    )

    // Start and end pins use plain icons, point-of-interest markers use round marker icons
    private fun getBitmapIcon(iconString: String): BitmapDescriptor {
        // Each caller in this class passes one of the five known keys, so the else branch, which
        // builds from resource -1, is never reached from here.
        return when (iconString) {
            // Start and end pins get a plain icon from the drawable. Camera, pee and poo markers
            // get a round marker icon built with MARKER_RADIUS (30).
            ICON_END, ICON_START -> ImageHelper.getInstance().createIcon(iconResources[iconString]!!)
            ICON_CAM, ICON_PEE, ICON_POO -> ImageHelper.getInstance().createMarkerIcon(iconResources[iconString]!!, MARKER_RADIUS)
            else -> BitmapDescriptorFactory.fromResource(-1)
        }
    }

    /**
     * Lets the presenter ask whether the walk status view is locked. The answer is read live from
     * the activity's view on each call.
     */
    override fun walkStatusViewLocked() = view.walkStatusView.isLocked

    override fun setupPetWalkInfo(petInfo: List<PetGridView.PetWalkInfo>) {
        view.setupPetWalkInfo(petInfo)
    }

    override fun dropPhoto(location: Location) {
        // The marker is placed at the fix's latitude and longitude with the camera icon.
        // Z_INDEX_ICON (2.0) draws it above markers left at the default z-index of 0.
        view.dropPhoto(MarkerOptions().position(LatLng(location.latitude, location.longitude)).icon(getBitmapIcon(ICON_CAM)).zIndex(
            Z_INDEX_ICON
        ))
    }

    override fun addPoi(poi: PoiDialog.PoiType, location: WalkLocationModel, petInfo: PetGridView.PetWalkInfo) {
        view.addPoi(poi, location, petInfo)
    }

    override fun addWalkImage(image: WalkImageModel) {
        view.addWalkImage(image)
    }

    /**
     * OSM maps to MAP_TYPE_NONE, so no Google base tiles are drawn. STREET gives MAP_TYPE_NORMAL
     * and HYBRID gives MAP_TYPE_HYBRID. The when covers every enum value, so it needs no else.
     */
    override fun changeMapType(type: BeltavioWalkPresenter.BeltavioMapTye) {
        val mapTypeNumber = when (type) {
            BeltavioWalkPresenter.BeltavioMapTye.STREET -> GoogleMap.MAP_TYPE_NORMAL
            BeltavioWalkPresenter.BeltavioMapTye.HYBRID -> GoogleMap.MAP_TYPE_HYBRID
            BeltavioWalkPresenter.BeltavioMapTye.OSM -> GoogleMap.MAP_TYPE_NONE
        }
        view.changeMapType(mapTypeNumber)
        // setMaxZoom runs after every map type change, not only when the type is OSM.
        view.setMaxZoom()
    }

    override fun showNoLocationMessagePoi() {
        view.showMessage(R.string.no_location_poi_message)
    }

    override fun showNoLocationMessageCamera() {
        view.showMessage(R.string.no_location_camera_message)
    }

    override fun disableLiveWalkIcon() {
        view.disableLiveWalkIcon()
    }

    override fun enableLiveWalkIcon() {
        view.enableLiveWalkIcon()
    }

    override fun setAutofollow(follow: Boolean) {
        view.setAutoFollow(follow)
    }

    override fun updatePhotoGridView(imagePathChange: PublicSharingService.ImagePathChange) {
        view.updatePhotoGridView(imagePathChange)
    }

    override fun discardPhotoGrid() {
        view.discardPhotoGrid()
    }

    override fun showCameraPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: (List<PetPickerDialog.PetDataset>) -> Unit) {
        // The camera picker passes its own title and button strings. The start-walk picker further
        // down calls the three-argument form without them.
        view.showPetPickerDialog(pets, forceSelection, callback, R.string.who_is_on_photo, R.string.save)
    }

    override fun showNoPetsAvailableDialog() {
        view.showNoPetsAvailableDialog()
    }

    override fun startShareIntent(link: String) {
        view.startShareIntent(link)
    }

    override fun dismissLiveShareWaitDialog() {
        view.dismissLiveShareWaitDialog()
    }

    override fun showWalkSavedMessage() {
        view.showMessage(R.string.walk_saved)
    }

    override fun showWalkDeletedMessage() {
        view.showMessage(R.string.walk_deleted)
    }

    /**
     * Two overloads with the same name: this one takes the previous and the current fix, the next
     * takes a single point. Both forward unchanged.
     */
    override fun zoomToPoint(lastLocation: Location, currentLocation: Location) {
        view.zoomToPoint(lastLocation, currentLocation)
    }

    override fun zoomToPoint(location: Location) {
        view.zoomToPoint(location)
    }

    override fun dropEndPin(location: Location) {
        // Builds the same marker as the start pin but uses the ICON_END key.
        view.dropEndPin(MarkerOptions().icon(getBitmapIcon(ICON_END)).zIndex(Z_INDEX_ICON).position(LatLng(location.latitude, location.longitude)))
    }

    override fun zoomToLocation(latlng: MyBeltavioWalk.Repository.LatLng) {
        view.zoomToCurrentLocation(latlng)
    }

    /**
     * Whichever message is chosen, the wait dialog is always dismissed afterward, so a failed live
     * share never leaves it open.
     */
    override fun showLiveShareError(throwable: Throwable) {
        // Both the Beltavio network error and the loader's no-internet exception get the
        // no-internet message. Every other throwable gets the generic one.
        val messageId = if (throwable is BeltavioNetworkError || throwable is ShareReadyLoader.NoInternetException) {
            R.string.publicsharing_nointerneterror
        } else {
            R.string.publicsharing_genericerror
        }
        view.showMessage(messageId)
        view.dismissLiveShareWaitDialog()
    }

    override fun startWalk() {
        // startWalk and stopWalk do no work of their own. They hand off to the private view-state
        // helpers at the end of the class.
        updateViewsForWalkStart()
    }

    override fun stopStopwatch() {
        view.stopStopwatch()
    }

    override fun stopWalk() {
        updateViewsForWalkEnd()
    }

    override fun clearPolyLine() {
        view.clearPolyline()
    }

    override fun startStopwatch(startTime: Long) {
        view.startStopwatch(startTime)
    }

    override fun changeDistance(distance: Double) {
        view.changeDistance(distance)
    }

    override fun dropStartPin(location: Location) {
        view.dropStartPinOnLocation(
            MarkerOptions()
                .position(LatLng(location.latitude, location.longitude))
                .icon(getBitmapIcon(ICON_START))
                .zIndex(Z_INDEX_ICON)
        )
    }

    override fun drawMovementLine(latLng: List<LatLng>) {
        view.drawMovementLine(latLng)
    }

    override fun placePooOrPee(location: Location, poi: PoiDialog.PoiType) {
        // Position is set first. The icon is chosen from the POI type, and both the icon and the
        // z-index are added when the options are passed to the view.
        val pooOrPeeIcon = MarkerOptions().position(LatLng(location.latitude, location.longitude))
        // Exhaustive over PoiType: POO gives ICON_POO and PEE gives ICON_PEE. Adding a type to the
        // enum would need a branch here and an entry in iconResources.
        val markerIcon = when (poi) {
            PoiDialog.PoiType.POO -> getBitmapIcon(ICON_POO)
            PoiDialog.PoiType.PEE -> getBitmapIcon(ICON_PEE)
        }
        view.placePooOrPee(pooOrPeeIcon.icon(markerIcon).zIndex(Z_INDEX_ICON))
    }

    override fun showPooOrPeeDialog(
        pets: List<PetPickerDialog.PetDataset>,
        poiType: PoiDialog.PoiType,
        callback: (PetPickerDialog.PetDataset) -> Unit
    ) {
        view.showPooOrPeeDialog(pets, poiType, callback)
    }

    override fun showCameraScreen(fileUrl: File) {
        view.showCameraActivity(fileUrl)
    }

    override fun showFinishScreen(walkInfo: WalkCoreData) {
        view.showFinishActivity(walkInfo)
    }

    override fun showMapTypeDialog() {
        view.showMapTypeDialog()
    }

    override fun showNewWalkFeatures() {
        view.showNewWalkFeatures()
    }

    override fun showNoLocationDialog(discardAction: () -> Unit) {
        view.showNoLocationDialog(discardAction)
    }

    override fun showStartWalkPetPickerDialog(
        pets: List<PetPickerDialog.PetDataset>,
        forceSelection: Boolean,
        callback: (List<PetPickerDialog.PetDataset>) -> Unit
    ) {
        // Forwards without title or button resources, unlike showCameraPetPickerDialog.
        view.showPetPickerDialog(pets, forceSelection, callback)
    }

    /**
     * Shows the walk bar and the camera, live-share, lock, pee and poo buttons, then marks the
     * status view as walking.
     */
    private fun updateViewsForWalkStart() {
        view.showWalkBar()
        view.showCameraButton()
        view.showLiveShareButton()
        view.showLockButton()
        view.showPeeButton()
        view.showPooButton()
        view.walkStatusView.startWalk()
    }

    /**
     * Hides the same five buttons that walk start shows, then tears down per-walk UI: the pet and
     * photo grids, the map contents, the stopwatch and the polyline. Callers of stopWalk therefore
     * need no separate clearPolyLine call.
     */
    private fun updateViewsForWalkEnd() {
        view.walkBar.showWalk()
        view.hideCameraButton()
        view.hideLiveShareButton()
        view.hideLockButton()
        view.hidePeeButton()
        view.hidePooButton()
        view.walkStatusView.stopWalk()
        view.discardPetGridView()
        view.discardPhotoGridView()
        view.clearMap()
        // The stopwatch is stopped and then reset, so its display returns to the start after the
        // walk ends.
        view.stopStopwatch()
        view.resetStopwatch()
        view.clearPolyline()
    }

    override fun updateDistanceUnit(unit: UnitSystem) {
        // The view gets true only for UnitSystem.METRIC. Any other unit system gives false.
        view.updateDistanceUnit(unit == UnitSystem.METRIC)
    }

    override fun scheduleLocationServiceRestarter(initialDelaySeconds: Long) {
        // Must match the tag in cancelLocationServiceRestarter exactly, because cancelling finds
        // the scheduled restarter only by this tag.
        val tag = "LocationServiceRestarter"

        view.scheduleLocationServiceRestarter(initialDelaySeconds, tag)
    }

    override fun cancelLocationServiceRestarter() {
        // Same literal as in scheduleLocationServiceRestarter. If one changes without the other,
        // cancel would no longer reach the scheduled restarter.
        val tag = "LocationServiceRestarter"

        view.cancelLocationServiceRestarter(tag)
    }

    /**
     * Forwards the power-save check to the activity, so the presenter can decide whether to show
     * the power-save dialog or settings screen.
     */
    override fun isPowerSaveOn() = view.isPowerSaveOn()

    override fun showPowerSaveDialog() {
        view.showPowerSaveDialog()
    }

    override fun showPowerSaveSettingsScreen() {
        view.showPowerSaveSettingsScreen()
    }

    override fun showLiveShareWaitDialog() {
        view.showLiveShareWaitDialog()
    }

    companion object {

        /**
         * Passed as the radius argument to ImageHelper.createMarkerIcon, for the camera, pee and
         * poo markers only.
         */
        private const val MARKER_RADIUS = 30
        /**
         * Shared by every marker this renderer builds: the start and end pins, the photo marker
         * and the pee and poo markers.
         */
        private const val Z_INDEX_ICON = 2.0f
        /**
         * These strings are lookup keys into iconResources only, not resource names. The end pin's
         * key reads "icon_stop" while its constant is ICON_END.
         */
        private const val ICON_END = "icon_stop"
        private const val ICON_START = "icon_start"
        private const val ICON_CAM = "icon_cam"
        private const val ICON_POO = "icon_poo"
        private const val ICON_PEE = "icon_pee"
    }
}
