/*
 * Contract between the walk-finished screen and its presenter. The view receives display data and
 * final actions, and the presenter receives user events. The presenter decides which action each
 * event triggers.
 */
package com.beltavio.android.walk.feature.walkfinished

import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.walk.feature.petgrid.PetGridView

interface MyWalkFinished {

    /**
     * The setters fill the screen, and the last four run whatever the presenter chose.
     */
    interface View {
        fun setDistance(dist: String)
        fun setTime(unit: String, value: String)
        fun setPetData(petData: List<PetGridView.PetWalkInfo>)
        fun setPhotoData(images: List<WalkImageModel>)
        fun setCaption(cap: String)
        fun showDeleteDialog()
        fun deleteWalk()
        fun resumeWalk()
        fun saveWalk()
    }

    /**
     * These are user events that the view forwards; none of them returns anything.
     */
    interface Presenter {
        fun onBackPressed()
        fun onDeleteDialogDeletePressed()
        fun onDiscardPressed()
        fun onSavePressed()
    }
}
