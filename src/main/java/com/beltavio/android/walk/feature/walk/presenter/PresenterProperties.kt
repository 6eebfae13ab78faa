package com.beltavio.android.walk.feature.walk.presenter

import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk

/**
 * All properties to manage the contract for the presenter and the view
 */
class PresenterProperties {

    /**
     * Each field starts as null, zero, empty or false, so a new instance describes a walk that has
     * not begun.
     */
    var lastLocation: WalkLocationModel? = null
    var startTime = 0L
    var elapsedTime = 0L
    var pauseStart: Long = 0
    var deltaPauseTime: Long = 0
    var distance = 0.0
    var caption = ""
    var closeActionPressed = false
    var startPinDropped = false
    var resumeWalk = false
    var liveWalk: LiveWalk? = null
    /**
     * These lists are changed in place, so anyone holding one sees later updates until the
     * property is reassigned.
     */
    var activePets: MutableList<PetDetailModel> = mutableListOf()
    var walkImageList = mutableListOf<WalkImageModel>()
    // Pee and Poo locations are in there as well
    var petWalkInfoList: MutableList<PetGridView.PetWalkInfo> = mutableListOf()
}
