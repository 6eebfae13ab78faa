/*
 * Runs a profile editing session with two copies of the user details: the saved one loaded from
 * the repository and an edited one that each change replaces. updateModel applies a change,
 * revalidates and switches the save button. saveModel stores and logs the edit only when it
 * differs from the saved copy and every validation passes, and then that edit becomes the saved
 * copy. A picked photo is compressed on an io thread before its path enters the edited copy on the
 * UI thread. loadDetails must run before any other call, since both copies are lateinit.
 */
package com.beltavio.android.ui.feature.userprofile.presenter

import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.commons.util.ImageUtils
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.userprofile.UserDetailsView
import com.beltavio.android.ui.feature.userprofile.analytics.UserProfileAnalytics
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository
import com.beltavio.android.ui.feature.userprofile.validations.UserDetailsValidations
import com.beltavio.android.ui.util.ImageCropPicker
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations
import io.reactivex.schedulers.Schedulers
import java.io.File

class UserDetailsPresenter(
    private val view: UserDetailsView,
    activity: AppCompatActivity,
    val repo: UserDetailsRepository
) {


    private val validator = UserDetailsValidations(activity)
    private val analytics = UserProfileAnalytics

    lateinit var modifiedDetails: UserDetailsView.UserDetails
    /**
     * The last saved state, compared by value to decide whether save is enabled and whether
     * closing asks for confirmation.
     */
    private lateinit var originalDetails: UserDetailsView.UserDetails

    private val imageCropCallbacks = object : ImageCropPicker.ImageCallback {
        override fun onImageError(e: Throwable) {
            view.showImageError()
        }

        override fun onImageReceived(imagePath: File) {
            // Compress the picked image off the main thread
            Schedulers.io()
                .scheduleDirect {
                    ImageUtils.compressImage(
                        imagePath.absolutePath
                    )
                    // Positional copy sets the fifth component to the new path and the seventh to
                    // 0L, on the UI thread once the compression has finished.
                    activity.runOnUiThread {
                        // updateModel also revalidates, so the save button reflects the new photo.
                        updateModel {
                            it.copy(
                                it.component1(),
                                it.component2(),
                                it.component3(),
                                it.component4(),
                                imagePath.absolutePath,
                                it.component6(),
                                0L
                            )
                        }
                        view.showUserImage(imagePath.absolutePath)
                    }
                }
        }

        override fun onPermissionError() {
            view.showPermissionError()
        }
    }


    fun changeImage() {
        // The millisecond timestamp gives each pick its own file name.
        imageCrop.pickPhoto(
            FolderLocations.Public.Resource.userImagesFolder(),
            "user_picture_${System.currentTimeMillis()}.jpg"
        )
    }

    /**
     * Must stay below imageCropCallbacks, because initializers run in order and an earlier
     * position would pass null.
     */
    val imageCrop =
        ImageCropPicker(activity, R.string.changeuserprofilepicture_pickprofilepicture, imageCropCallbacks)


    fun closeView() {
        // Any difference from the saved copy, even an edit later reverted to a different value,
        // triggers the confirmation dialog.
        if (originalDetails == modifiedDetails) view.closeView() else {
            view.showExitConfirmationDialog()
        }
    }

    fun emailChanged(mail: String) {
        // Both copies take the new mail, so this change alone never counts as an unsaved edit or
        // enables save.
        modifiedDetails = modifiedDetails.copy(mail = mail)
        originalDetails = originalDetails.copy(mail = mail)
        view.showUserDetails(modifiedDetails)
    }

    fun loadDetails(cachedModifiedDetails: UserDetailsView.UserDetails? = null) {
        // The saved copy always comes from the repository; cached edits, when given, replace only
        // the edited copy.
        originalDetails = repo.loadDetails()
        modifiedDetails = (cachedModifiedDetails ?: originalDetails.copy())
        view.showUserDetails(modifiedDetails)
        view.setTitle("${modifiedDetails.firstName} ${modifiedDetails.lastName}")
        showProfilePhoto(modifiedDetails.imagePath)
        // A fresh copy equals the saved one and needs no validation, while cached edits may differ
        // and must update the save button.
        if (cachedModifiedDetails != null) validate()
    }

    private fun showProfilePhoto(filePath: String) {
        when {
            // A missing file falls back to the default image.
            FileService.getInstance().fileExists(filePath) -> view.showUserImage(filePath)
            else -> view.showDefaultImage()
        }
    }

    fun onDestroy() {
        imageCrop.disposeSubscriptions()
    }

    fun saveModel() {
        val result = validator.validateUserDetails(modifiedDetails)
        // Validation results are shown even when nothing changed, so field errors appear on every
        // save attempt.
        view.updateValidations(result)
        if (originalDetails != modifiedDetails && result.values.all { it.passed }) {
            repo.saveDetails(modifiedDetails)
            analytics.logProfileChange(originalDetails, modifiedDetails)
            // Afterwards both copies are equal, so save stays disabled until the next change.
            originalDetails = modifiedDetails.copy()
            view.closeKeyboard()
            view.disableSaveButton()
            view.detailsChanged()
            view.setTitle("${originalDetails.firstName} ${originalDetails.lastName}")
        }
    }

    fun updateModel(update: (UserDetailsView.UserDetails) -> UserDetailsView.UserDetails) {
        modifiedDetails = update(modifiedDetails)
        validate()

    }

    private fun validate() {
        val result = validator.validateUserDetails(modifiedDetails)
        view.updateValidations(result)
        // For example, one failing field disables save even when other fields changed.
        if (modifiedDetails != originalDetails && result.values.all { it.passed }) view.enableSaveButton(
        ) else view.disableSaveButton()
    }

}
