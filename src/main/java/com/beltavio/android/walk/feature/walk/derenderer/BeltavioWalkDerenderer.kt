/*
 * Passes user and lifecycle events from the walk screen to a BeltavioWalkPresenter; most overrides
 * call the presenter method of the same name directly. Only two methods do more: one turns a
 * map-type dialog index into a presenter enum, and one reads results returned by started
 * activities and picks the matching presenter call.
 */
package com.beltavio.android.walk.feature.walk.derenderer

import android.app.Activity
import android.content.Intent
import com.beltavio.android.walk.feature.walk.MyBeltavioWalk
import com.beltavio.android.walk.feature.walk.presenter.BeltavioWalkPresenter
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog
import com.beltavio.android.walk.feature.walkfinished.view.WalkFinishedActivityKt.WalkFinishedResult

class BeltavioWalkDerenderer(val presenter: BeltavioWalkPresenter) : MyBeltavioWalk.Derenderer {

    override fun resumeWalkFromCrash() = presenter.resumeWalkFromCrash()

    override fun onLiveSharePressed() = presenter.onLiveSharePressed()

    override fun onCloseActionPressed() = presenter.onCloseActionPressed()

    override fun onCancelLiveWalkPressed() = presenter.onCancelLiveWalkPressed()

    override fun onPooOrPeePressed(poi: PoiDialog.PoiType) = presenter.onPooOrPeePressed(poi)

    override fun onCameraPressed() = presenter.onCameraPressed()

    override fun onChangeMapTypePressed() = presenter.onChangeMapTypePressed()

    override fun onFocusPressed() = presenter.onFocusPressed()

    override fun onStartPressed() = presenter.onStartPressed()

    /**
     * Goes through the public callCameraPetPickerDialogBackPressed, so both entry points reach the
     * same presenter method.
     */
    override fun onCameraPetPickerDialogBackPressed() = callCameraPetPickerDialogBackPressed()

    /**
     * Index 0 gives STREET, 1 gives HYBRID and 2 gives OSM; any other index, such as -1 or 3,
     * falls back to STREET.
     */
    override fun onMapTypeChangeDialog(mapType: Int) {
        val beltavioMapType = when (mapType) {
            0 -> BeltavioWalkPresenter.BeltavioMapTye.STREET
            1 -> BeltavioWalkPresenter.BeltavioMapTye.HYBRID
            2 -> BeltavioWalkPresenter.BeltavioMapTye.OSM
            else -> BeltavioWalkPresenter.BeltavioMapTye.STREET
        }
        presenter.onMapTypeChangeDialog(beltavioMapType)
    }

    override fun onResume() = presenter.onResume()

    override fun onDestroy() = presenter.onDestroy()

    override fun onPowerSaveSettingsClicked() = presenter.onPowerSaveSettingsClicked()

    override fun onPowerSaveIgnoreClicked() = presenter.onPowerSaveIgnoreClicked()

    override fun onStopPressed() = presenter.onStopPressed()

    override fun onMapReady() = presenter.onMapReady()

    /**
     * Only RESULT_OK results are handled, so cancelled results reach no presenter method; an
     * unmatched request code is also ignored.
     */
    override fun onActivityFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                1 -> {
                    // With no intent, or no "walk_model" extra, handling ends without any
                    // presenter call.
                    data ?: return

                    data.getParcelableExtra<WalkFinishedResult?>("walk_model")?.let {
                        when (it) {
                            is WalkFinishedResult.FinishWalk -> when {
                                it.isSaved -> presenter.onSaveWalk(it.caption)
                                !it.isSaved -> presenter.onDeleteWalk()
                            }
                            is WalkFinishedResult.ResumeWalk -> presenter.onResumeWalk( it.caption)
                        }
                    }
                }
                // camera request
                2912 -> presenter.onCameraResult()
            }
        }
    }

    /**
     * Public so callers outside the interface can trigger the same presenter call as
     * onCameraPetPickerDialogBackPressed.
     */
    fun callCameraPetPickerDialogBackPressed() = presenter.onCameraPetPickerDialogBackPressed()
}
