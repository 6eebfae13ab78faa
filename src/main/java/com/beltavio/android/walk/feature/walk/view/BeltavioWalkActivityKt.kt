/*
 * Runs the live walk screen: a map with the walk path and markers, a sliding status panel with
 * start button and stopwatch, and a bar of walk actions (live share, camera, poo, pee). User input
 * goes to the derenderer, which is built around the presenter; the presenter sends its output back
 * through a renderer built around this activity, which calls the MyBeltavioWalk.View methods
 * below. The map arrives asynchronously, so map and polyLine stay null until onMapReady, and all
 * map calls are null-safe and do nothing before then. Location and camera actions are gated by
 * RxPermissions streams whose subscriptions live in a four-slot disposable and are disposed in
 * onDestroy.
 */
package com.beltavio.android.walk.feature.walk.view

import android.Manifest
import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.PowerManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.util.map.BeltavioTileProvider
import com.beltavio.android.walk.R
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.jobscheduler.LocationServiceRestarter
import com.beltavio.android.walk.feature.petcreation.ui.activities.WalkPetCreationFlowActivity
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.photogrid.ui.views.PhotoGridView
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService
import com.beltavio.android.walk.feature.walk.MyBeltavioWalk
import com.beltavio.android.walk.feature.walk.derenderer.BeltavioWalkDerenderer
import com.beltavio.android.walk.feature.walk.presenter.BeltavioWalkPresenter
import com.beltavio.android.walk.feature.walk.renderer.BeltavioWalkRenderer
import com.beltavio.android.walk.feature.walk.repository.BeltavioWalkRepository
import com.beltavio.android.walk.feature.walk.view.customviews.LockButton
import com.beltavio.android.walk.feature.walk.view.customviews.TouchableMapWrapper
import com.beltavio.android.walk.feature.walk.view.customviews.WalkBar
import com.beltavio.android.walk.feature.walk.view.customviews.WalkStatusView
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog
import com.beltavio.android.walk.feature.walkfinished.view.WalkFinishedActivityKt
import com.beltavio.android.walk.ui.dialogs.AlertDialogs
import com.beltavio.android.walk.util.FileProviderHelper
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import com.beltavio.android.walk.util.app.MyApplication
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.ArrayCompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Acts as the walk View, as the status panel's callback target and as the map-ready callback. Most
 * View overrides only forward to a widget or the map, so screen decisions are made in the
 * presenter.
 */
open class BeltavioWalkActivityKt : AppCompatActivity(), MyBeltavioWalk.View, WalkStatusView.Callbacks, OnMapReadyCallback {

    /**
     * Read from app resources when the instance is created. It is shared by all three places that
     * create the path polyline, so every recreated line keeps the same width.
     */
    private val pathWidth = MyApplication.getRes().getDimension(R.dimen.path_width)

    /**
     * Controls whether location updates move the camera. Any touch on either map wrapper sets it
     * false through mapTouched, and only the presenter turns it back on through setAutoFollow.
     */
    private var autoFollow = true
    private lateinit var permissions: RxPermissions
    private lateinit var renderer: BeltavioWalkRenderer
    private lateinit var derenderer: BeltavioWalkDerenderer
    /**
     * Null until onMapReady. The safe calls on it mean markers, zooms or lines requested before
     * the map is ready are dropped, not queued.
     */
    private var map: GoogleMap? = null

    /**
     * The single walk path line. drawMovementLine replaces its whole point list, and clearPolyline
     * and clearPolyLine swap it for a fresh empty line.
     */
    private var polyLine: Polyline? = null

    /**
     * Set only after the my-location layer has been switched on without a SecurityException.
     * onStartPressed reads it to retry that step once permission is granted.
     */
    private var mapInitialized: Boolean = false

    /**
     * Slot use: 0 is the startup location request, 1 the camera click stream, 2 the focus click
     * stream, 3 the start-button location request; dispose() in onDestroy ends all four.
     */
    private lateinit var compositeDisposable: ArrayCompositeDisposable

    /**
     * Kept so the presenter can close the wait dialog later through dismissLiveShareWaitDialog,
     * and so the dialog's own first callback can dismiss it.
     */
    private var liveShareDialog: AlertDialog? = null

    lateinit var walkBar: WalkBar
    lateinit var walkStatusView: WalkStatusView
    protected lateinit var toolbar: Toolbar

    private lateinit var lockButton: LockButton
    /**
     * Resolved once in onCreate, before the map is ready, so polylines built later in map
     * callbacks can use it.
     */
    private var polylineColor: Int = 0

    private lateinit var slidingPaneLayout: SlidingUpPanelLayout
    private lateinit var petGridView: PetGridView
    private lateinit var photoGridView: PhotoGridView

    /**
     * Inflated from the layout; touches on it only stop auto-follow.
     */
    private lateinit var mapViewWrapper: TouchableMapWrapper
    /**
     * Created in code rather than found in the layout, and given the same touch listener again in
     * onMapReady.
     */
    private lateinit var mapWrapper: TouchableMapWrapper

    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var infoButton: FloatingActionButton
    private lateinit var focusButton: FloatingActionButton

    private var tileOverlay: TileOverlay? = null

    /**
     * Held so showLiveShareWaitDialog can close the highlight before its dialog appears.
     */
    private var publicSharingTagTargetPrompt: MaterialTapTargetPrompt? = null

    private lateinit var presenter: BeltavioWalkPresenter

    /**
     * initMVPDRObjects runs before setButtonListeners and initPermissionSubscription because their
     * callbacks call the lateinit derenderer. loadMap only starts the asynchronous map request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)

        walkBar = WalkBar(this)
        toolbar = findViewById(R.id.activity_drawer_tb)
        walkStatusView = findViewById(R.id.activity_drawer_v_walk_status)
        lockButton = findViewById(R.id.activity_drawer_btn_lock)
        slidingPaneLayout = findViewById(R.id.activity_drawer_v_slide)
        slidingPaneLayout.setPanelSlideListener(walkStatusView)

        petGridView = findViewById(R.id.activity_drawer_v_pet_grid)
        photoGridView = findViewById(R.id.activity_drawer_v_photo_grid)

        mapViewWrapper = findViewById(R.id.activity_drawer_v_map_wrapper)
        // Touching the map means the user is panning, so the camera stops following the walker.
        mapViewWrapper.mapTouchedListener = { mapTouched() }

        coordinatorLayout = findViewById(R.id.activity_drawer_v_coordinator)
        infoButton = findViewById(R.id.activity_drawer_btn_options)
        focusButton = findViewById(R.id.activity_drawer_btn_zoomtome)
        polylineColor = ContextCompat.getColor(this, R.color.color_accent)

        mapWrapper = TouchableMapWrapper(this)
        mapWrapper.mapTouchedListener = { mapTouched() }

        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)

        walkBar.showWalk()

        //Dynamically set SlidingPane height
        slidingPaneLayout.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself first so the height is applied once, after the first
            // layout pass when walkStatusView has a measured height.
            override fun onGlobalLayout() {
                slidingPaneLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                slidingPaneLayout.setPanelHeight(walkStatusView.height)
            }
        })

        walkStatusView.setLockButton(lockButton)
        walkStatusView.setCallbackListener(this)
        // The view has not been laid out yet, so its height here is still 0. The global layout
        // listener above sets the real value.
        slidingPaneLayout.setPanelHeight(walkStatusView.height)
        loadMap()
        initMVPDRObjects()
        setButtonListeners()
        initPermissionSubscription()

        val rl = findViewById<RelativeLayout>(R.id.activity_drawer_v_rl)
        // Layout changes inside this RelativeLayout animate over 500 ms and new children fade in
        // over 800 ms. Disappearing views are removed without animation.
        rl.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        rl.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
        rl.layoutTransition.setDuration(LayoutTransition.CHANGING, 500)
        rl.layoutTransition.setDuration(LayoutTransition.APPEARING, 800)
    }

    /**
     * The presenter gets the repository, the location module, the main-thread scheduler for UI
     * work and the IO scheduler for background work. The derenderer carries inbound events, the
     * attached renderer carries outbound ones, and the repository reports its results back to the
     * presenter. onDestroy undoes only the renderer attachment.
     */
    private fun initMVPDRObjects() {
        renderer = BeltavioWalkRenderer(this)

        val sharedPrefHelper = WalkSharedPrefHelper.getInstance()
        val repository = BeltavioWalkRepository(this, sharedPrefHelper)
        val locationModule = MyApplication.getInstance().locationModule
        val uiScheduler = AndroidSchedulers.mainThread()
        val ioScheduler = Schedulers.io()
        presenter = BeltavioWalkPresenter(repository, locationModule, uiScheduler, ioScheduler)
        derenderer = BeltavioWalkDerenderer(presenter)
        presenter.attachRenderer(renderer)
        repository.setCallbacks(presenter)
    }

    /**
     * Camera and focus are not wired here. Their clicks go through permission-checked Rx streams
     * in initPermissionSubscription.
     */
    private fun setButtonListeners() {
        walkBar.ivLive.setOnClickListener { derenderer.onLiveSharePressed() }
        walkBar.ivPoo.setOnClickListener { derenderer.onPooOrPeePressed(PoiDialog.PoiType.POO) }
        walkBar.ivPee.setOnClickListener { derenderer.onPooOrPeePressed(PoiDialog.PoiType.PEE) }
        infoButton.setOnClickListener { derenderer.onChangeMapTypePressed() }
    }

    /**
     * A request emits a single Boolean that is true only when every requested permission is
     * granted. ensure does the same for each upstream click, so denial is re-checked on every tap.
     */
    private fun initPermissionSubscription() {
        permissions = RxPermissions(this)
        // Exactly four slots. Index 3 stays empty until the first start press fills it.
        compositeDisposable = ArrayCompositeDisposable(4) // reserve enough space

        // If permission is granted before the map exists, initMapWithPermission finds map null and
        // does nothing; onMapReady calls it again later.
        compositeDisposable[0] = permissions!!.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe({ granted ->
            if (granted == true) {
                initMapWithPermission()
            } else if (granted == false) {
                showMessage(R.string.tractivewalk_finelocationpermissionfailed)
            }
        }, { throwable -> SLog.e("Rx Permission error: ${throwable.message}") })

        val cameraImageView = walkBar.ivCamera
        val cameraButtonObservable: Observable<Any> = RxView.clicks(cameraImageView)

        // Every camera tap first checks the camera permission. Only a grant reaches
        // derenderer.onCameraPressed; a denial shows a snackbar.
        compositeDisposable[1] = cameraButtonObservable.compose(permissions.ensure(Manifest.permission.CAMERA)).subscribe({ granted ->
            if (granted == true) {
                derenderer.onCameraPressed()
            } else if (granted == false) {
                showMessage(R.string.tractivewalk_camerapermissionfailed)
            }
        }, { throwable -> SLog.e("couldn't start camera with message: ${throwable.message}") })

        val focusButtonObservable: Observable<Any> = RxView.clicks(focusButton)

        // The focus button needs fine location, although a denial shows the coarse-location
        // message.
        compositeDisposable[2] = focusButtonObservable.compose(permissions.ensure(Manifest.permission.ACCESS_FINE_LOCATION))?.subscribe({ granted ->
            if (granted == true) {
                derenderer.onFocusPressed()
            } else if (granted == false) {
                showMessage(R.string.tractivewalk_coarselocationpermissionsfailed)
            }
        }, { throwable -> SLog.e("problem getting location permission: ${throwable.message}") })
    }

    /**
     * The order matters. The map is stored and the path line is created before
     * derenderer.onMapReady, so anything the presenter draws has a target. Afterwards the
     * temporary database store is checked: when it holds data, a launching intent with action
     * "close" goes to close handling, and anything else resumes the walk. When the store is empty,
     * nothing more happens.
     */
    override fun onMapReady(googleMap: GoogleMap?) {

        if (googleMap != null) {
            map = googleMap
            map!!.uiSettings.setCompassEnabled(false)
            map!!.uiSettings.setMapToolbarEnabled(false)

            mapWrapper.mapTouchedListener = { mapTouched() }

            polyLine = map?.addPolyline(PolylineOptions().color(polylineColor).zIndex(1F).width(pathWidth))

            derenderer.onMapReady()

            // Covers the case where permission was granted before the map was ready. Without
            // permission, the SecurityException is caught inside initMapWithPermission.
            initMapWithPermission()

            val tmpService = WalkDatabaseService.getInstance().tmp
            if (tmpService.isDataInDb) {
                val action = intent.action
                if (action == "close") {
                    derenderer.onCloseActionPressed()
                } else {
                    derenderer.resumeWalkFromCrash()
                }
            }
        }
    }

    /**
     * Uses the map's own maximum zoom as the zoom limit. Before the map is ready this does
     * nothing.
     */
    override fun setMaxZoom() {
        val maxZoomLevel = map?.maxZoomLevel
        maxZoomLevel?.let {
            map?.setMaxZoomPreference(it)
        }
    }

    private fun isGpsEnabled(): Boolean {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun showNewWalkFeatures() {
        // Shows a one-off highlight on the toolbar's live-share button. The prompt is kept in a
        // field so the live-share wait dialog can close it.
        publicSharingTagTargetPrompt = MaterialTapTargetPrompt.Builder(this)
                .setTarget(findViewById<View>(R.id.toolbar_walk_btn_live))
                .setPrimaryText(R.string.publicsharing_highlightingtitle)
                .setBackgroundColour(ContextCompat.getColor(this, R.color.color_primary))
                .setSecondaryText(R.string.publicsharing_highlightingtext)
                .show()

    }

    override fun onResume() {
        super.onResume()
        derenderer.onResume()
    }

    /**
     * Setting isMyLocationEnabled throws SecurityException without location permission. In that
     * case mapInitialized stays false and only a log line is written. The built-in my-location
     * button is hidden because focusButton does that job.
     */
    private fun initMapWithPermission() {
        try {
            map?.let {
                it.isMyLocationEnabled = true
                it.uiSettings.setMyLocationButtonEnabled(false)
                mapInitialized = true
            }
        } catch (exception: SecurityException) {
            SLog.e("Error enabling location on map: ${exception.message}")
        }
    }

    /**
     * The photo is written to the FileProvider URI derived from destinationFolder. A null
     * resolveActivity means no app can take the picture, so the user gets a snackbar instead. The
     * result comes back through onActivityResult with REQUEST_CAMERA.
     */
    override fun showCameraActivity(destinationFolder: File) {
        val photoPickerIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProviderHelper.getFileUri(destinationFolder))

        if (photoPickerIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(photoPickerIntent, REQUEST_CAMERA)
        } else {
            showMessage(R.string.no_camera_available_text)
        }
    }

    /**
     * Detaching the renderer stops the presenter from calling into this destroyed activity.
     * Disposing ends all four permission and click subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopStopwatch()
        compositeDisposable.dispose()
        presenter.detachRenderer()
    }

    /**
     * A reused activity that receives action "close" takes the same close path as onMapReady.
     * Other actions are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        when (intent?.action) {
            "close" -> derenderer.onCloseActionPressed()
        }
    }

    override fun dismissLiveShareWaitDialog() {
        liveShareDialog?.dismiss()
    }

    override fun showLiveShareButton() {
        walkBar.showLiveButton()
    }

    override fun hideLiveShareButton() {
        walkBar.hideLiveButton()
    }

    /**
     * addRule with 0 clears ALIGN_PARENT_BOTTOM, so the info button is not pinned to the bottom
     * while the lock button shows. hideLockButton adds the rule back. Reassigning layoutParams
     * triggers the relayout.
     */
    override fun showLockButton() {
        lockButton.showLockButton()
        val focusParams = infoButton.layoutParams as RelativeLayout.LayoutParams
        focusParams.addRule(ALIGN_PARENT_BOTTOM, 0)
        infoButton.layoutParams = focusParams
    }

    override fun hideLockButton() {
        lockButton.hideLockButton()
        val focusParams = infoButton.layoutParams as RelativeLayout.LayoutParams
        focusParams.addRule(ALIGN_PARENT_BOTTOM)
        infoButton.layoutParams = focusParams
    }

    override fun activateLockButton() {
        lockButton.lock()
    }

    override fun deactivateLockButton() {
        lockButton.unlock()
    }

    override fun showCameraButton() {
        walkBar.showCameraButton()
    }

    override fun hideCameraButton() {
        walkBar.hideCameraButton()
    }

    override fun showPooButton() {
        walkBar.showPooButton()
    }

    override fun hidePooButton() {
        walkBar.hidePooButton()
    }

    override fun showPeeButton() {
        walkBar.showPeeButton()
    }

    override fun hidePeeButton() {
        walkBar.hidePeeButton()
    }

    /**
     * Hiding means switching the bar to its default state, which showWalkBar reverses.
     */
    override fun hideWalkBar() {
        walkBar.showDefault()
    }

    override fun enableLiveWalkIcon() {
        walkBar.enableLiveMode()
    }

    override fun disableLiveWalkIcon() {
        walkBar.disableLiveMode()
    }

    override fun showWalkBar() {
        walkBar.showWalk()
    }

    override fun changeDistance(distance: Double) {
        walkStatusView.setDistance(distance)
    }

    override fun updateDistanceUnit(isMetric: Boolean) {
        walkStatusView.updateUnitType(isMetric)
    }

    /**
     * Hands the link to any app that accepts plain text, through a system chooser.
     */
    override fun startShareIntent(link: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(sendIntent, "Share using"))
    }

    override fun activateStartButton() {
        walkStatusView.walkStartButton()
    }

    override fun deactivateStartButton() {
        walkStatusView.stopStartButton()
    }

    override fun disableStartButton() {
        walkStatusView.disableStartButton()
    }

    override fun enableStartButton() {
        walkStatusView.enableStartButton()
    }

    /**
     * GoogleMap.clear removes every marker, polyline and tile overlay, including the current path
     * line and any map-type overlay.
     */
    override fun clearMap() {
        map?.clear()
    }

    /**
     * The old line is removed before a new empty one with the same color, z-index 1 and width
     * takes its place, so only one path is drawn.
     */
    override fun clearPolyline() {
        polyLine?.remove()
        polyLine = map?.addPolyline(PolylineOptions().color(polylineColor).zIndex(1F).width(pathWidth))
    }

    /**
     * Both dialog choices go straight to the derenderer as method references.
     */
    override fun showPowerSaveDialog() {
        AlertDialogs.showPowerSavingModeActivitedDialog(
                this, derenderer::onPowerSaveSettingsClicked,
                derenderer::onPowerSaveIgnoreClicked)
    }

    override fun showPowerSaveSettingsScreen() {
        startActivity(Intent(Intent.ACTION_POWER_USAGE_SUMMARY))
    }

    /**
     * Reports the system battery-saver state, which the presenter can use to decide whether to
     * show the power-save dialog.
     */
    override fun isPowerSaveOn(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }

    override fun placePooOrPee(marker: MarkerOptions) {
        map?.addMarker(marker)
    }

    override fun dropEndPin(marker: MarkerOptions) {
        map?.addMarker(marker)

    }

    override fun showLiveShareWaitDialog() {

        // do not show tmp if dialog popups
        publicSharingTagTargetPrompt?.finish()

        // The first callback only closes the dialog. The other two both cancel the live walk
        // through the derenderer.
        liveShareDialog = AlertDialogs.showPublicSharingWaitDialog(this,
                { liveShareDialog?.dismiss() },
                { derenderer.onCancelLiveWalkPressed() },
                { derenderer.onCancelLiveWalkPressed() })
    }

    override fun dropPhoto(marker: MarkerOptions) {
        map?.addMarker(marker)
    }


    override fun dropStartPinOnLocation(marker: MarkerOptions) {
        map?.addMarker(marker)
    }

    /**
     * distanceTo returns meters, so any move above 0.0001 m recenters the camera while autoFollow
     * is true. For example, two equal locations give 0 and leave the camera alone. A fresh
     * CameraPosition without bearing or tilt also resets both to 0.
     */
    override fun zoomToPoint(lastLocation: Location, currentLocation: Location) {
        val distance = lastLocation.distanceTo(currentLocation)
        if (distance > 0.00010 && autoFollow) {
            val cameraPosition = CameraPosition.builder().target(
                    LatLng(currentLocation.latitude, currentLocation.longitude))
                    .zoom(DEFAULT_ZOOM)
                    .build()
            map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * Skips the distance check but still respects autoFollow, at DEFAULT_ZOOM 16.
     */
    override fun zoomToPoint(location: Location) {
        if (autoFollow) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), DEFAULT_ZOOM))

        }
    }

    /**
     * Wraps the coordinates in a Location only to reuse zoomToPoint. If the user has touched the
     * map, this zoom is also suppressed unless autoFollow was set true first.
     */
    override fun zoomToCurrentLocation(latlng: MyBeltavioWalk.Repository.LatLng) {
        val l = Location("currentLocation")
        l.latitude = latlng.lat
        l.longitude = latlng.long
        zoomToPoint(l)
    }

    override fun drawMovementLine(latLng: List<LatLng>) {
        polyLine?.points = latLng
    }

    /**
     * Discarding first makes repeated calls replace the grid contents instead of appending to
     * them.
     */
    override fun setupPetWalkInfo(petInfo: List<PetGridView.PetWalkInfo>) {
        petGridView.discard()
        petGridView.addPetData(petInfo)
    }

    override fun addPoi(poi: PoiDialog.PoiType, location: WalkLocationModel, petInfo: PetGridView.PetWalkInfo) {
        petGridView.addPoi(poi, location, petInfo.pet.mLocalId)
    }

    override fun discardPetGridView() {
        petGridView.discard()
    }

    override fun discardPhotoGridView() {
        photoGridView.discard()
    }

    override fun showPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: ((List<PetPickerDialog.PetDataset>) -> Unit)) {
        PetPickerDialog(this@BeltavioWalkActivityKt, pets, forceSelection, callback).show()
    }

    /**
     * The key listener returns true for every key, so the dialog's default key handling never
     * runs. Back dismisses the dialog and notifies the derenderer.
     */
    override fun showPetPickerDialog(pets: List<PetPickerDialog.PetDataset>, forceSelection: Boolean, callback: ((List<PetPickerDialog.PetDataset>) -> Unit), titleRes: Int, btRes: Int) {
        val petDialog = PetPickerDialog(this, pets, forceSelection, callback, titleRes, btRes);
        petDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                petDialog.dismiss()
                derenderer.onCameraPetPickerDialogBackPressed()
            }
            true
        }
        petDialog.show()
    }

    /**
     * The previous overlay is removed first so overlays never stack. MAP_TYPE_NONE draws no base
     * map, so a tile overlay built from linkService.map.osm supplies the tiles at Z_INDEX_TILE 0,
     * below the path at z-index 1.
     */
    override fun changeMapType(type: Int) {
        removeTileOverlay(tileOverlay)
        map?.mapType = type

        if (type == GoogleMap.MAP_TYPE_NONE) {
            val provider = MyApplication.getInstance().linkService.map.osm.toString()
            tileOverlay = addTileOverlay(BeltavioTileProvider(provider), Z_INDEX_TILE)
        }
    }

    override fun showMapTypeDialog() {
        AlertDialogs.showMapTypeSelectionDialog(this, { mapType -> derenderer.onMapTypeChangeDialog(mapType) })
    }

    private fun addTileOverlay(tileProvider: TileProvider, zIndex: Float): TileOverlay? {
        return map?.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider).zIndex(zIndex))
    }

    private fun removeTileOverlay(tileOverlay: TileOverlay?) {
        tileOverlay?.remove()
    }

    override fun addWalkImage(image: WalkImageModel) {
        photoGridView.addWalkImageModel(image)
    }

    override fun updatePhotoGridView(imagePathChange: PublicSharingService.ImagePathChange) {
        photoGridView.replacePhoto(imagePathChange)
    }

    override fun discardPhotoGrid() {
        photoGridView.discard()
    }

    /**
     * Called by both map wrappers. Auto-follow stays off until the presenter calls
     * setAutoFollow(true).
     */
    private fun mapTouched() {
        autoFollow = false
    }

    override fun showPooOrPeeDialog(pets: List<PetPickerDialog.PetDataset>, poi: PoiDialog.PoiType, callback: (PetPickerDialog.PetDataset) -> Unit) {
        PoiDialog(this, pets, poi, callback).show()
    }

    override fun showNoPetsAvailableDialog() {
        AlertDialogs.showNoPetAvailableDialog(this
        ) { startActivity(Intent(this, WalkPetCreationFlowActivity::class.java)) }
    }

    /**
     * The first choice only reports that the walk resumes. The second reports deletion and then
     * runs the caller's discardAction.
     */
    override fun showNoLocationDialog(discardAction: () -> Unit) {
        AlertDialogs.showNoLocationsDialog(this,
                {
                    showMessage(R.string.walk_resumes)
                },
                {
                    showMessage(R.string.walk_deleted)
                    discardAction()
                })
    }

    /**
     * If the fragment is missing or of another type, onMapReady never runs and map stays null for
     * the whole activity.
     */
    private fun loadMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map)
        if (mapFragment is SupportMapFragment) {
            mapFragment.getMapAsync(this)
        }
    }

    override fun startStopwatch(startTime: Long) {
        walkStatusView.startStopwatch(500, startTime)
    }

    override fun resetStopwatch() {
        walkStatusView.resetStopwatch()
    }

    override fun stopStopwatch() {
        walkStatusView.stopStopwatch()
    }

    /**
     * The finished walk goes in the "walk_core_data" extra. The outcome returns through
     * onActivityResult with WALK_FINISHED_REQUEST.
     */
    override fun showFinishActivity(walkInfo: WalkCoreData) {
        val intent = Intent(this, WalkFinishedActivityKt::class.java)
                .putExtra("walk_core_data", walkInfo)
        startActivityForResult(intent, WALK_FINISHED_REQUEST)
    }

    override fun setAutoFollow(follow: Boolean) {
        autoFollow = follow
    }

    /**
     * The derenderer sees every result, camera and walk-finished alike, before the superclass
     * does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        derenderer.onActivityFinished(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The tag lets cancelLocationServiceRestarter cancel every request with that tag. Each call
     * enqueues one more request rather than replacing an earlier one.
     */
    override fun scheduleLocationServiceRestarter(initialDelaySeconds: Long, tag: String) {
        SLog.v("LocSerRestarter", "Service gonna get rescheduled in ~60 seconds.")
        val locationServiceRestarterWork = OneTimeWorkRequestBuilder<LocationServiceRestarter>()
                .addTag(tag)
                .setInitialDelay(initialDelaySeconds, TimeUnit.SECONDS)
                .build()

        WorkManager.getInstance().enqueue(locationServiceRestarterWork)
    }

    override fun cancelLocationServiceRestarter(tag: String) {
        WorkManager.getInstance().cancelAllWorkByTag(tag)
    }

    override fun showMessage(msg: Int) {
        Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The guard covers a status-panel callback that arrives before initPermissionSubscription has
     * run. Each press requests permission again and overwrites slot 3. When GPS is off, the user
     * is sent to location settings and the walk does not start, so a second press is needed.
     */
    override fun onStartPressed() {
        if (!::permissions.isInitialized || !::compositeDisposable.isInitialized) {
            return
        }
        compositeDisposable[3] = permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                ?.subscribe({ granted ->
                    if (granted == true) {

                        if (!mapInitialized) {
                            initMapWithPermission()
                        }

                        if (isGpsEnabled()) {
                            derenderer.onStartPressed()
                        } else {
                            enableGps()
                        }
                    } else if (granted == false) {
                        showMessage(R.string.tractivewalk_finelocationpermissionfailed)
                    }
                }, { throwable -> SLog.e("Error requesting location permissions: ${throwable.message}") })
    }

    override fun onStopPressed() {
        derenderer.onStopPressed()
    }

    private fun enableGps() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
        showMessage(R.string.no_gps)
    }

    /**
     * Unlike clearPolyline, this does not remove the current line first; it only points polyLine
     * at a new empty line with the same style.
     */
    override fun clearPolyLine() {
        polyLine = map?.addPolyline(PolylineOptions().color(polylineColor).zIndex(1F).width(pathWidth))
    }

    /**
     * The two request codes tell walk-finished results from camera results in onActivityResult.
     * DEFAULT_ZOOM is used by both zoomToPoint overloads, and Z_INDEX_TILE keeps tile overlays
     * below the path line.
     */
    companion object {

        const val WALK_FINISHED_REQUEST = 1
        const val REQUEST_CAMERA = 2912

        const val DEFAULT_ZOOM = 16f

        private const val Z_INDEX_TILE = 0f
    }
}
