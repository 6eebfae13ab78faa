/*
 * Shows a button that switches between an active look, an inactive look and a progress spinner
 * that takes its place. Colors and texts for both looks are read once from XML attributes in the
 * constructor, with resource fallbacks for any attribute left out. setState applies one look or
 * shows the spinner, while setText, setEnabled and setOnClickListener act on the inner button
 * only.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val view: View
    private val button: Button
    private val progress: ProgressBar


    /**
     * Public, so a new value shows on the next setState(ACTIVE); assigning it does not change the
     * button text by itself.
     */
    var textActive: String

    private var textInactive: String

    private var textColorActive: Int

    private var textColorInactive: Int

    /**
     * Stays 0 when the view is built without attributes, since only the attribute branch assigns
     * it.
     */
    private var buttonColorActive: Int = 0

    private var buttonColorInactive: Int = 0

    init {
        val mInflater = LayoutInflater.from(context)
        view = mInflater.inflate(R.layout.view_progressbutton, this)

        button = view.findViewById(R.id.btn_progressbutton_button)
        progress = view.findViewById(R.id.btn_progressbutton_progressspinner)

        textActive = ""
        textInactive = ""
        textColorActive = Color.WHITE
        textColorInactive = Color.WHITE

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0)

            if (typedArray != null) {
                // getResourceId yields a color resource id, falling back to the app's primary
                // color, and ContextCompat.getColor resolves it to a ColorInt for later use in
                // setState.
                buttonColorActive = ContextCompat.getColor(
                    context, typedArray.getResourceId(
                        R.styleable.ProgressButton_activeButtonColor,
                        R.color.color_primary
                    )
                )
                buttonColorInactive = ContextCompat.getColor(
                    context, typedArray.getResourceId(
                        R.styleable.ProgressButton_inactiveButtonColor,
                        R.color.color_disabled
                    )
                )

                textColorActive = ContextCompat.getColor(
                    context, typedArray.getResourceId(
                        R.styleable.ProgressButton_activeTextColor,
                        android.R.color.white
                    )
                )

                textColorInactive = ContextCompat.getColor(
                    context, typedArray.getResourceId(
                        R.styleable.ProgressButton_inactiveTextColor,
                        android.R.color.white
                    )
                )

                //text falls back to android.R.string.unknownName if not set
                textActive = resources.getText(
                    typedArray.getResourceId(
                        R.styleable.ProgressButton_activeButtonText,
                        android.R.string.unknownName
                    )
                ).toString()
                textInactive = resources.getText(
                    typedArray.getResourceId(
                        R.styleable.ProgressButton_inactiveButtonText,
                        android.R.string.unknownName
                    )
                ).toString()

                // Recycled once all values are read, since the typed array must not be used after
                // this.
                typedArray.recycle()
            }
        }
    }

    override fun setEnabled(enable: Boolean) {
        // Only the inner button changes; super is not called, so this layout's own enabled state
        // stays as it was.
        button.isEnabled = enable
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Clicks are handled on the inner button, so the listener fires when it is tapped and
        // cannot fire while it is hidden in the progress state.
        button.setOnClickListener(listener)
    }

    /**
     * Each call rewrites the text, text color and background from the stored values, so an earlier
     * setText is replaced in the active and inactive states.
     */
    fun setState(state: State) {
        when (state) {
            ProgressButton.State.ACTIVE -> {
                button.visibility = View.VISIBLE
                button.text = textActive
                button.setTextColor(textColorActive)
                button.setBackgroundColor(buttonColorActive)

                progress.visibility = View.GONE
            }
            ProgressButton.State.INACTIVE -> {
                button.visibility = View.VISIBLE
                button.text = textInactive
                button.setTextColor(textColorInactive)
                button.setBackgroundColor(buttonColorInactive)

                progress.visibility = View.GONE
            }
            ProgressButton.State.PROGRESS -> {
                // GONE hides the button and frees its space for the spinner; the button's text and
                // colors are left as they were.
                button.visibility = View.GONE

                progress.visibility = View.VISIBLE
            }
        }
    }

    fun setText(text: String) {
        // Lasts only until the next setState with ACTIVE or INACTIVE.
        button.text = text
    }

    //holds all possible States of the progressbutton
    enum class State {
        ACTIVE, INACTIVE, PROGRESS
    }
}
