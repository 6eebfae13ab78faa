package com.beltavio.android.commons.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface

import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max

object ImageUtils {
    private const val DEFAULT_MAX_SIZE = 2160
    private fun calculateScaleSizes(height: Int, width: Int): Pair<Int, Int> =
        when {
            height == width -> DEFAULT_MAX_SIZE to DEFAULT_MAX_SIZE
            height > width -> DEFAULT_MAX_SIZE to (width * DEFAULT_MAX_SIZE / height)
            else -> (height * DEFAULT_MAX_SIZE / width) to DEFAULT_MAX_SIZE
        }

    /**
     * Downsamples the image at [imagePath] when one of its sides exceeds [DEFAULT_MAX_SIZE],
     * writes it as a JPEG with quality 70, copies selected EXIF attributes and replaces the
     * original file with the compressed one.
     *
     * @param imagePath
     */
    fun compressImage(imagePath: String) {
        if (!(File(imagePath)).isFile) return
        val fileName = File(imagePath).name
        // Get the dimensions of the bitmap
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, bmOptions)
        val photoHeight = bmOptions.outHeight
        val photoWidth = bmOptions.outWidth
        // Check if the image is greater than the default scale and start compression
        if (photoHeight > DEFAULT_MAX_SIZE || photoWidth > DEFAULT_MAX_SIZE) {
            SLog.v("Starting image compression for height $photoHeight and width $photoWidth")
            // Determine how much to scale down the image
            val scaleFactor = max(
                photoHeight,
                photoWidth
            ).let {
                var value = 1
                while (it / value >= DEFAULT_MAX_SIZE) {
                    value *= 2
                }
                value
            }
            // Decode the image file into a downsampled Bitmap
            bmOptions.inJustDecodeBounds = false
            bmOptions.inSampleSize = scaleFactor
            SLog.v("Resizing image with sample size $scaleFactor")
            val largeImage =
                BitmapFactory.decodeFile(imagePath, bmOptions)
            val resizedFile =
                FolderLocations.Public.tmpImagesFolder().path + "/compressed_" + fileName
            try {
                FileOutputStream(resizedFile).use { out ->
                    largeImage.compress(Bitmap.CompressFormat.JPEG, 70, out)
                    largeImage.recycle()
                    out.flush()
                }
            } catch (e: IOException) {
                SLog.e("An error occurred writing a compressed bitmap: " + e.message)
                return
            }
            if (FileService.getInstance().fileExists(resizedFile)) {
                val attributes = listOf(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.TAG_DATETIME,
                    ExifInterface.TAG_GPS_LATITUDE,
                    ExifInterface.TAG_GPS_LATITUDE_REF,
                    ExifInterface.TAG_GPS_LONGITUDE,
                    ExifInterface.TAG_GPS_LONGITUDE_REF,
                    ExifInterface.TAG_GPS_ALTITUDE,
                    ExifInterface.TAG_GPS_ALTITUDE_REF
                )
                val sourceExif = ExifInterface(imagePath)
                val resizedExif = ExifInterface(resizedFile)
                attributes.forEach { tag ->
                    sourceExif.getAttribute(tag)?.let { value ->
                        resizedExif.setAttribute(tag, value)
                    }
                }
                resizedExif.saveAttributes()
                val folderName = imagePath.removeSuffix(fileName)
                val oldFileSize = File(imagePath).length()
                val resizedFileSize = File(resizedFile).length()
                val fileService = FileService()
                // Delete uncompressed image
                fileService.removeFile(imagePath)
                val isUploadUnsuccessful = fileService.fileExists(imagePath)
                if (isUploadUnsuccessful) {
                    // The file still exists
                    SLog.v("An error occurred while trying to delete the uncompressed image file!")
                } else {
                    // The file does not exist
                    SLog.v("The uncompressed image file was deleted successfully!")
                }
                // Rename the compressed file with same name as original
                fileService.moveFile(resizedFile, folderName, fileName)
                SLog.v("Old file size: $oldFileSize ___ compressed file size: $resizedFileSize")
                SLog.v("Compressed image saved at $imagePath")
            }
        }
    }
}
