/*
 * Shows an image file in a dialog. newInstance stores the file path in the fragment arguments, and
 * onCreateView reads it back, decodes the bitmap and returns it in a wrap-content ImageView.
 */
package com.beltavio.android.mirada.ui.dialog

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment

class ImageViewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val path = arguments?.getString(IMAGE_PATH)

        val imageView = ImageView(activity).apply {
            setImageBitmap(BitmapFactory.decodeFile(path))
            // Keeps the bitmap's aspect ratio when the dialog limits the view's size.
            adjustViewBounds = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return imageView
    }

    companion object {
        val IMAGE_PATH: String = "key_image_path"

        fun newInstance(filePath: String) =
            ImageViewDialog().apply {
                // The fragment framework restores arguments after recreation, so the path survives
                // rotation.
                arguments = Bundle().apply {
                    putString(IMAGE_PATH, filePath)
                }
            }
    }
}
