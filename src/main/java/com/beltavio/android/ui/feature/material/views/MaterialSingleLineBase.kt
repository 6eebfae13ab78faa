/*
 * Combines a left icon, a hinted text field inside a TextInputLayout, a unit spinner and a right
 * icon into one RelativeLayout inflated from a shared layout, as the common base for single-line
 * field views. The constructor reads the hint, initial text, icons, tints and left-icon spacing
 * from XML attributes, and routes both icons through setImageIcon, which setLeftIcon also uses at
 * runtime. The text field starts disabled with a transparent background, and its original
 * background is kept in defaultBackground so subclasses can put it back. Each subclass decides
 * through setIsReadOnly what read-only means.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.beltavio.android.ui.R
import com.beltavio.android.ui.util.find

/**
 * MaterialSingleLineBase is just a composition of UI Elements, combining a ImageView - an EditText with Hint and
 * an ImageView. It should make the implementation and design easier
 */
abstract class MaterialSingleLineBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val leftIcon: ImageView
    protected val rightIcon: ImageView
    val valueEditView: TextInputEditText
    val valueTextInputLayout: TextInputLayout
    protected val unitSpinner: Spinner
    /**
     * Set from the same key attribute that becomes the hint; stays empty when that attribute is
     * absent.
     */
    protected var key: String = ""
    protected val defaultBackground: Drawable

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.material_singlelineedittext, this, true)
        leftIcon = view.find(R.id.iv_singlelineedittext_lefticon)
        rightIcon = view.find(R.id.iv_singlelineedittext_righticon)
        valueEditView = view.find(R.id.et_singlelineedittext_value)
        valueTextInputLayout = view.find(R.id.til_singlelineedittext_value)
        unitSpinner = view.find(R.id.spinner_petdetails_unit)

        defaultBackground = valueEditView.background

        valueEditView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            // Disabled here so the base field is display-only; subclasses that accept typing must
            // enable it again.
            isEnabled = false
            // With saving off on both the field and its layout, the framework does not restore
            // their state after recreation, so the text comes only from the attributes or later
            // calls.
            isSaveEnabled = false
        }

        valueTextInputLayout.apply {
            isSaveEnabled = false
        }

        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.MaterialSingleLineEditText, 0, 0)

            typedArray?.apply {
                getString(R.styleable.MaterialSingleLineEditText_key)?.let {
                    valueTextInputLayout.hint = it
                    key = it
                }

                valueEditView.apply {
                    setText(getString(R.styleable.MaterialSingleLineEditText_value))
                }

                //helper function for setting two icons (right & left)
                val setupIcon = { image: ImageView, sourceIcon: Int, sourceIconTint: Int ->
                    val icon = getResourceId(sourceIcon, 0)
                        .takeIf { it != 0 } //sets null if the icon === 0 (Icon doesn't exist)
                    val iconTint = getColor(
                        sourceIconTint,
                        -1
                    ) //sets the color to -1 if it is not explicitly given
                        .takeIf { it != -1 } //sets null if the color === -1 (Color was not set)

                    setImageIcon(image, icon, iconTint)
                }

                if (getBoolean(
                        R.styleable.MaterialSingleLineEditText_leftIconSpace,
                        false
                    )
                ) leftIcon.visibility = View.INVISIBLE

                setupIcon(
                    rightIcon,
                    R.styleable.MaterialSingleLineEditText_rightIcon,
                    R.styleable.MaterialSingleLineEditText_rightIconTint)

                setupIcon(
                    leftIcon,
                    R.styleable.MaterialSingleLineEditText_leftIcon,
                    R.styleable.MaterialSingleLineEditText_leftIconTint)

                // The lambda reads rightIconAction when tapped, not now, so an action assigned
                // after construction still runs; with none set, a tap does nothing.
                rightIcon.setOnClickListener {
                    rightIconAction?.invoke()
                }
            }
        }
    }

    /**
     * Set Image for Icon
     */
    internal fun setImageIcon(image: ImageView, icon: Int?, @ColorInt iconTint: Int?) {

        // A null resource id skips the lookup, so the image ends up cleared.
        val drawable = icon?.let {
            AppCompatResources.getDrawable(context, it)
        }

        // mutate gives this view its own drawable state, so the tint below does not change other
        // users of the same resource.
        val newDrawable = drawable?.mutate()

        val tintedDrawable: Drawable? =
            if (newDrawable != null && iconTint != null) {
                DrawableCompat.setTint(newDrawable, iconTint)
                newDrawable
            } else {
                newDrawable
            }

        image.setImageDrawable(tintedDrawable)
        // Made visible in every case, including when no drawable was found.
        image.visibility = View.VISIBLE
    }

    fun setLeftIcon(@DrawableRes icon: Int, @ColorRes iconTint: Int? = null) {
        // Turns the optional color resource into a ColorInt, the form setImageIcon expects; null
        // leaves the drawable untinted.
        val color = iconTint?.let { ContextCompat.getColor(context, it) }
        setImageIcon(leftIcon, icon, color)
    }

    fun hideLeftIcon() {
        // GONE, unlike INVISIBLE, also frees the icon's space in the layout.
        leftIcon.visibility = View.GONE
    }

    fun hideRightIcon() {
        rightIcon.visibility = View.GONE
    }

    var rightIconAction: (() -> Unit)? = null

    abstract fun setIsReadOnly(isReadOnly: Boolean)
}
