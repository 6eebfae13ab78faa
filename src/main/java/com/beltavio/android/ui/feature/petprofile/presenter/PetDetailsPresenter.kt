/*
 * Drives a pet profile editing screen: it loads a pet's Details from the repository, keeps an
 * untouched original beside an edited copy, and pushes each change to the view. Edits go through
 * updateModel, which refreshes the photo, name icon and breed picker, then revalidates so Save is
 * enabled only for a changed copy that passes every check. Picked photos arrive through an
 * ImageCropPicker callback, are compressed on the io scheduler and applied on the UI thread.
 * loadDetails must run before any edit, save, close or weight call, because both Details fields
 * are lateinit.
 */
package com.beltavio.android.ui.feature.petprofile.presenter

import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.util.ImageUtils
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petprofile.PetDetailsView
import com.beltavio.android.ui.feature.petprofile.PetDetailsView.Details
import com.beltavio.android.ui.feature.petprofile.data.PetDetailsRepository
import com.beltavio.android.ui.feature.petprofile.validations.PetDetailsValidation
import com.beltavio.android.ui.util.ImageCropPicker
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations
import io.reactivex.schedulers.Schedulers
import java.io.File

open class PetDetailsPresenter(
  protected val view: PetDetailsView,
  activity: AppCompatActivity,
  val petId: Long,
  protected val isReadOnly: Boolean,
  val repo: PetDetailsRepository
) {
  val imageCrop: ImageCropPicker
  private val validator = PetDetailsValidation(activity)
  /**
   * Baseline used to detect unsaved edits; replaced by a copy of the edited details after each
   * successful save.
   */
  private lateinit var originalDetails: Details
  lateinit var modifiedDetails: Details
    private set
  private val isPetDeletionAllowed = true

  private val imageCropCallbacks = object : ImageCropPicker.ImageCallback {
    override fun onImageError(_e: Throwable) {
      view.showImageError()
    }

    override fun onImageReceived(_imagePath: File) {
      // Compression runs on the io scheduler; the path is stored and shown on the UI thread
      // once compression finishes.
      Schedulers.io().scheduleDirect {
        ImageUtils.compressImage(_imagePath.absolutePath)
        activity.runOnUiThread {
          updateModel {
            it.copy(imageInfo = Details.ImageInfo(0L, _imagePath.absolutePath))
          }
          view.showPetImage(_imagePath.absolutePath)
        }
      }
    }

    override fun onPermissionError() {
      view.showPermissionError()
    }
  }

  init {
    imageCrop = ImageCropPicker(
        activity,
        R.string.all_pickphotopet,
        imageCropCallbacks
    )

    // Read-only screens, and screens where deletion is not allowed, never show the delete button.
    if (isReadOnly || !isPetDeletionAllowed()) {
      view.hideDeleteButton()
    }
  }

  open fun onBottomButtonClicked() {

  }

  open fun initBottomButton() {

  }

  fun onDestroy() {
    imageCrop.disposeSubscriptions()
  }

  private fun getDefaultImageForType(type: PetData.Type): Int =
    when (type) {
      PetData.Type.DOG -> R.drawable.ic_defaultdog_big_primarybg_24dp
      PetData.Type.CAT -> R.drawable.ic_defaultcat_big_primarybg_24dp
      else -> R.drawable.ic_defaultpet_big_primarybg_24dp
    }

  private fun showProfilePhoto(filePath: String?) {
    // A stored path whose file no longer exists falls back to the type's default drawable, the
    // same as having no image.
    if (filePath == null || !FileService.getInstance().fileExists(filePath)) {
      view.showDefaultImage(getDefaultImageForType(modifiedDetails.type))
    } else {
      view.showPetImage(filePath)
    }
  }

  private fun toggleBreedSelection(type: PetData.Type) {
    // Only dogs and cats get a breed picker; every other type hides it.
    when (type) {
      PetData.Type.DOG -> {
        view.showBreedSelection(R.drawable.ic_breed_white_24dp)
      }
      PetData.Type.CAT -> {
        view.showBreedSelection(R.drawable.catbreed_1001)
      }
      else -> {
        view.hideBreedSelection()
      }
    }
  }

  private fun updatePetName() {
    val icon = when (modifiedDetails.type) {
      PetData.Type.CAT -> R.drawable.ic_petname_cat_white_24dp
      PetData.Type.DOG -> R.drawable.ic_petname_dog_white_24dp
      PetData.Type.OTHER -> R.drawable.ic_petname_other_white_24dp
    }
    view.setPetNameIcon(icon)
  }

  private fun validateDetails() {
    val results = validator.validatePetDetails(modifiedDetails)
    view.updateValidations(results)
    // Both conditions are required: a valid but unchanged form keeps Save disabled, and so does a
    // changed form with even one failing result.
    if (modifiedDetails != originalDetails && results.values.all { it.passed }) {
      view.enableSaveButton()
    } else {
      view.disableSaveButton()
    }
  }

  fun loadDetails(cachedModifiedDetails: Details? = null) {
    originalDetails = repo.loadDetails(petId)
    // Details passed in take priority over the stored ones, so edits carried into this call
    // survive a reload.
    modifiedDetails = cachedModifiedDetails ?: originalDetails.copy()

    view.showDetails(petId, modifiedDetails)
    updatePetName()
    view.setTitle(modifiedDetails.name)
    toggleBreedSelection(modifiedDetails.type)
    showProfilePhoto(modifiedDetails.imageInfo?.path)

    if (isReadOnly) {
      view.setReadOnly()
    }

    initBottomButton()

    // Without passed-in details the copy equals the original, so there is no edit to validate yet.
    if (cachedModifiedDetails != null) {
      validateDetails()
    }
  }

  /**
   * The pet type is mapped by its symbol to PetType for the BreedInfo; updateModel revalidates,
   * and the whole details view is then redrawn.
   */
  fun updateBreed(breedIds: List<String>) = updateModel { it.copy(breedInfo = BreedInfo(breedIds, PetType.fromSymbol(modifiedDetails.type.symbol))) }
      .also { view.showDetails(petId, modifiedDetails) }

  /**
   * Applies the update to the edited copy only, then refreshes every type-dependent part of the
   * view; the original stays untouched until saveModel.
   */
  fun updateModel(update: (Details) -> Details) {
    val previousType = modifiedDetails.type
    modifiedDetails = modifiedDetails.let(update)

    // A changed pet type clears the selected breed
    if (previousType != modifiedDetails.type && !(modifiedDetails.type == PetData.Type.DOG && modifiedDetails.type == PetData.Type.CAT)) {
      modifiedDetails = modifiedDetails.copy(breedInfo = null)
      // updateBreed re-enters updateModel, but by then the type equals the new previousType, so
      // this reset does not repeat.
      updateBreed(emptyList())
    }
    showProfilePhoto(modifiedDetails.imageInfo?.path)
    updatePetName()
    toggleBreedSelection(modifiedDetails.type)

    validateDetails()
  }

  /**
   * The millisecond timestamp gives each pick its own file name in the pet images folder.
   */
  fun changeImage() {
    imageCrop.pickPhoto(
        FolderLocations.Public.Resource.petImagesFolder(),
        "image_${System.currentTimeMillis()}.jpg"
    )
  }

  fun attemptToCloseView() {
    // Any difference from the saved baseline asks for confirmation instead of closing.
    if (originalDetails == modifiedDetails) {
      view.closeView()
    } else {
      view.showExitConfirmationDialog()
    }
  }

  fun saveModel() {
    // Validation is recomputed here rather than trusting the Save button's state.
    val results = validator.validatePetDetails(modifiedDetails)
    view.updateValidations(results)

    if (originalDetails != modifiedDetails && results.values.all { it.passed }) {
      repo.saveDetails(modifiedDetails)
      // The saved copy becomes the new baseline, so closing no longer asks for confirmation until
      // the next edit.
      originalDetails = modifiedDetails.copy()
      view.disableSaveButton()
      view.detailsChanged()
      view.setTitle(originalDetails.name)
    }
  }

  open fun deleteModel() {
    repo.deletePet(petId)
    view.closeView()
  }

  fun updateWeight() {
    val weight = repo.getCurrentWeight(petId)
    // Weight is written into both Details, so a refreshed weight never counts as an unsaved edit
    // or enables Save.
    if (weight != originalDetails.weight) {
      originalDetails.weight = weight
      modifiedDetails.weight = weight
      view.showDetails(petId, modifiedDetails)
    }
  }

  /**
   * Returns the constant true unless a subclass overrides it.
   */
  open fun isPetDeletionAllowed() = isPetDeletionAllowed
}
