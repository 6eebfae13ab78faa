/*
 * Owns the form's current details and replaces them with a copy on each change. Every change is
 * validated again, and Next is enabled only when all checks pass. The constructor pushes the
 * initial state to the view. A change of pet type clears the breeds and swaps the icons. A picked
 * image is compressed on the io scheduler before the details and the view are updated on the main
 * thread. onDestroy disposes the image picker's subscriptions.
 */
package com.beltavio.android.ui.feature.petcreation.presenter

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.util.ImageUtils
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.ui.feature.petcreation.validations.PetCreationValidation
import com.beltavio.android.ui.util.ImageCropPicker
import com.beltavio.android.utils.io.FolderLocations
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Holds the details typed into the creation form and hands them on once they pass validation.
 */
class PetCreationPresenter(
    context: Context,
    private val view: PetCreationView,
    fragment: Fragment,
    details: PetCreationView.Details
) {

    /**
     * Anyone can read it, but only this class sets it, and each change makes a copy.
     */
    var details: PetCreationView.Details = details
        private set

    private val validator = PetCreationValidation(context)

    /**
     * requireActivity throws if the fragment isn't attached, and the cast needs an
     * AppCompatActivity.
     */
    val imageCrop = ImageCropPicker(
        fragment.requireActivity() as AppCompatActivity,
        R.string.all_pickphotopet,
        object : ImageCropPicker.ImageCallback {
            override fun onImageError(_e: Throwable) {
                view.showImageError()
            }

            override fun onImageReceived(_imagePath: File) {
                // Compression runs off the main thread. The path is stored and shown only after
                // compression has finished.
                Schedulers.io().scheduleDirect {
                    ImageUtils.compressImage(_imagePath.absolutePath)
                    AndroidSchedulers.mainThread().scheduleDirect {
                        this@PetCreationPresenter.details = this@PetCreationPresenter.details.copy(imagePath = _imagePath.absolutePath)
                        view.showPetImage(_imagePath.absolutePath)
                    }
                }
            }

            override fun onPermissionError() {
                view.showPermissionError()
            }
        })

    init {
        view.setDoneText(context.getString(R.string.petcreation_done))
        view.showDetails(this.details)
        showType()
        val imagePath = this.details.imagePath
        // If the file at the stored path no longer exists, the type's default picture is shown.
        if (imagePath != null && File(imagePath).exists()) view.showPetImage(imagePath) else view.showDefaultImage(defaultImage())
        // A null or blank name shows the generic title.
        view.setTitle(this.details.name?.takeIf { it.isNotBlank() } ?: context.getString(R.string.petcreation_title))
        // Validating now sets the Next button's state before the user has typed anything.
        validate()
    }

    fun updateModel(update: PetCreationView.Updates) {
        val previousType = details.type
        details = update(details)
        // Before and after are compared, so an update that keeps the type leaves the breeds alone.
        if (previousType != details.type) {
            // The breeds of one type don't apply to another.
            details = details.copy(breedInfo = null)
            view.resetBreedSelection()
            showType()
            // The new type's default picture is shown only for a pet that has no picture of its
            // own.
            if (details.imagePath == null) view.showDefaultImage(defaultImage())
        }
        // A name cleared to blank leaves the last title in place.
        details.name?.takeIf { it.isNotBlank() }?.let { view.setTitle(it) }
        validate()
    }

    fun updateBreed(breedIds: List<String>) {
        // No validation runs here. The breeds are tagged with the current type, and a null type
        // passes null to PetType.fromSymbol.
        details = details.copy(breedInfo = BreedInfo(breedIds, PetType.fromSymbol(details.type?.symbol)))
        view.showDetails(details)
    }

    fun onBreedSelectionClicked() {
        view.openBreedSelection(details.breedInfo, details.type)
    }

    fun changeImage() {
        imageCrop.pickPhoto(FolderLocations.Public.Resource.petImagesFolder(), "image_${System.currentTimeMillis()}.jpg")
    }

    fun onNextClicked() {
        if (validate()) {
            view.showNextScreen(details)
        }
    }

    fun onDestroy() {
        imageCrop.disposeSubscriptions()
    }

    /**
     * Every result must pass. With no results, all() is true and Next is enabled.
     */
    private fun validate(): Boolean {
        val results = validator.validate(details)
        view.updateValidations(results)
        val passed = results.values.all { it.passed }
        if (passed) view.enableNextButton() else view.disableNextButton()
        return passed
    }

    private fun showType() {
        // Any type other than CAT or OTHER, null included, gets the dog icon. Only dogs and cats
        // get breed selection.
        view.setPetNameIcon(
            when (details.type) {
                PetData.Type.CAT -> R.drawable.ic_petname_cat_white_24dp
                PetData.Type.OTHER -> R.drawable.ic_petname_other_white_24dp
                else -> R.drawable.ic_petname_dog_white_24dp
            }
        )
        when (details.type) {
            PetData.Type.DOG -> view.showBreedSelection(R.drawable.ic_breed_white_24dp)
            PetData.Type.CAT -> view.showBreedSelection(R.drawable.catbreed_1001)
            else -> view.hideBreedSelection()
        }
    }

    private fun defaultImage(): Int = when (details.type) {
        PetData.Type.DOG -> R.drawable.ic_defaultdog_big_primarybg_24dp
        PetData.Type.CAT -> R.drawable.ic_defaultcat_big_primarybg_24dp
        else -> R.drawable.ic_defaultpet_big_primarybg_24dp
    }
}
