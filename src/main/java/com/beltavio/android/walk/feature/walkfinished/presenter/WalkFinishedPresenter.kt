/*
 * Presenter for the walk-finished screen. It pushes all of one walk's data into the view once,
 * when it is constructed. Each user event then maps directly to one view action, with no state
 * kept between calls.
 */
package com.beltavio.android.walk.feature.walkfinished.presenter

import com.beltavio.android.utils.converter.TimeConverter
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.walkfinished.MyWalkFinished
import com.beltavio.android.walk.util.WalkConverter

class WalkFinishedPresenter(
    val view: MyWalkFinished.View,
    coreData: WalkCoreData
) : MyWalkFinished.Presenter {

    /**
     * Runs during construction, so the view's widgets must already be bound before this presenter
     * is created.
     */
    init {
        // Draw UI
        view.setPetData(coreData.petWalkInfoList)
        view.setPhotoData(coreData.walkImageList)

        val distance = WalkConverter.mToLocalizedDistance(coreData.totalDistance, 2)
        view.setDistance(distance)
        view.setCaption(coreData.caption)

        // The elapsed time is turned into a value and a unit, which are shown in separate fields.
        val timeInfo = TimeConverter.getTimeInfo(coreData.elapsedTime)
        view.setTime(timeInfo.unit.symbol, timeInfo.value)
    }

    /**
     * Back resumes the walk rather than discarding it.
     */
    override fun onBackPressed() {
        view.resumeWalk()
    }

    override fun onDeleteDialogDeletePressed() {
        view.deleteWalk()
    }

    /**
     * Discard only opens a confirmation; deletion waits for onDeleteDialogDeletePressed.
     */
    override fun onDiscardPressed() {
        view.showDeleteDialog()
    }

    override fun onSavePressed() {
        view.saveWalk()
    }
}
