/*
 * Turns a File into a Uri that can be shared, using the app's FileProvider on Android 7.0 and
 * later and a plain file Uri on older versions.
 */
package com.beltavio.android.walk.util

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.beltavio.android.walk.R
import com.beltavio.android.walk.util.app.MyApplication
import java.io.File

object FileProviderHelper {

    @JvmStatic
    fun getFileUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority comes from a string resource and has to match a FileProvider declared
            // in the manifest, otherwise getUriForFile throws.
            FileProvider.getUriForFile(
                MyApplication.getContext(),
                MyApplication.getContext().getString(R.string.camera_file_provider),
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

}
