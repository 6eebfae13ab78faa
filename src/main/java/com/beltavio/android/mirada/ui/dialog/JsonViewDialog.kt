/*
 * Shows JSON text re-indented in a scrollable dialog. newInstance puts the string into the
 * fragment arguments. onCreateView parses it with Gson, pretty-prints it into a TextView and wraps
 * that in a ScrollView so long output can scroll.
 */
package com.beltavio.android.mirada.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

class JsonViewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val jsonStr = arguments?.getString(JSON_STRING)

        val jsonTextView = TextView(activity).apply {
            // Parsing and then serializing again sets the layout: compact input such as {"a":1} is
            // shown as an indented multi-line object, and malformed input makes Gson throw while
            // the view is created.
            text = GsonBuilder().setPrettyPrinting().create().toJson(JsonParser().parse(jsonStr))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val layout = ScrollView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // A ScrollView takes only one direct child, so the TextView is its sole content.
        layout.addView(jsonTextView)
        return layout
    }

    companion object {
        val JSON_STRING: String = "key_json"

        /**
         * The string given here is later parsed directly as JSON text.
         */
        fun newInstance(filePath: String) =
            JsonViewDialog().apply {
                arguments = Bundle().apply {
                    putString(JSON_STRING, filePath)
                }
            }
    }
}
