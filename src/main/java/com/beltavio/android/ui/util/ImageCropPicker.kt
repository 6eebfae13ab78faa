package com.beltavio.android.ui.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.network.log.SLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Lets the user pick a photo from the device and copies it to the given file. The result comes
 * back through the activity's onActivityResult, which hands it to [onActivityResult].
 */
class ImageCropPicker(
    private val activity: AppCompatActivity,
    @StringRes private val title: Int,
    private val callback: ImageCallback
) {

    interface ImageCallback {
        fun onImageError(_e: Throwable)
        fun onImageReceived(_imagePath: File)
        fun onPermissionError()
    }

    private val disposables = CompositeDisposable()
    private var target: File? = null

    fun pickPhoto(folder: File, name: String) {
        target = File(folder, name)
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        try {
            activity.startActivityForResult(Intent.createChooser(pick, activity.getString(title)), REQUEST_PICK_PHOTO)
        } catch (e: Exception) {
            callback.onImageError(e)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK) return
        val file = target
        if (data == null || file == null) {
            callback.onImageError(IllegalStateException("no image picked"))
            return
        }
        disposables.add(Single.just(data)
            .map(CropIntentFunction(requestCode))
            .map { requireNotNull(it.data) }
            .map(CropUriFunction.INSTANCE)
            .map { uri ->
                file.parentFile?.mkdirs()
                activity.contentResolver.openInputStream(uri).use { input ->
                    file.outputStream().use { requireNotNull(input).copyTo(it) }
                }
                file
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onImageReceived(it) }, { callback.onImageError(it) }))
    }

    fun disposeSubscriptions() {
        disposables.clear()
    }

    companion object {
        const val REQUEST_PICK_PHOTO = 7301

        /**
         * The picker's result, handed on by [CropIntentFunction]: a result without an image fails
         * the chain, which reports it as an image error.
         */
        @JvmStatic
        fun checkPickResult(requestCode: Int, intent: Intent) {
            checkNotNull(intent.data) { "no image in the result of request $requestCode" }
        }

        /**
         * The picked image, handed on by [CropUriFunction] before it is copied.
         */
        @JvmStatic
        fun logPickedImage(uri: Uri) {
            SLog.i("ImageCropPicker: picked $uri")
        }
    }
}
