/*
 * Shows the full contents of a text file in a dialog. newInstance stores the path in the fragment
 * arguments, and onCreateView reads the file when the view is built.
 */
package com.beltavio.android.mirada.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.io.File

class TextViewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val filePath = arguments?.getString(FILE_PATH)

        return TextView(activity).apply {
            // readText loads the whole file into memory as UTF-8 on the main thread during view
            // creation; a missing file throws.
            text = File(filePath).readText()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        val FILE_PATH: String = "key_file_path"

        fun newInstance(filePath: String) =
            TextViewDialog().apply {
                arguments = Bundle().apply {
                    putString(FILE_PATH, filePath)
                }
            }
    }
}
