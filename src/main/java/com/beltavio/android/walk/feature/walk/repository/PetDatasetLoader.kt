/*
 * Loads, through GenericLoader with query(), the pets whose pet row isn't read-only. Each
 * PetDetailModel is wrapped as an unselected PetDataset, and the list goes to the
 * PetLoaderCallback.
 */
package com.beltavio.android.walk.feature.walk.repository

import com.beltavio.android.commons.data.loader.GenericLoader
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog

class PetDatasetLoader(callback: PetLoaderCallback) : GenericLoader<PetDetailModel>(PetDetailModel::class.java, object : GenericLoader.GenericLoaderCallback {
    override fun onDataLoaded(list: List<Any>) {
        val petList = ArrayList<PetPickerDialog.PetDataset>(list.size)
        (list as List<PetDetailModel>).mapTo(petList) { PetPickerDialog.PetDataset(it, false) }
        callback.onPetListLoaded(petList)
    }
}) {

    interface PetLoaderCallback {
        fun onPetListLoaded(petList: List<PetPickerDialog.PetDataset>)
    }

    override fun query(): String {
        // IS NOT 1 keeps rows where read_only is NULL, which a plain != 1 would exclude in SQL.
        return "SELECT pet.read_only, pet_detail.* FROM pet_detail INNER JOIN pet ON pet_detail.parentid == pet._id WHERE read_only IS NOT 1"
    }


}
