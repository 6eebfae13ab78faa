/*
 * A base row view that inflates the shared option layout into itself and styles it from XML
 * attributes, while subclasses put their own control into optionContainer. When attributes are
 * present, the left and right icons are each shown only if an image resource is given, and each is
 * tinted with SRC_IN if a tint is given. The name text is set from a string resource, and a text
 * color is applied only when one is given.
 */
package com.beltavio.android.ui.feature.material.views.options

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R

abstract class MaterialOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The right-hand container that subclasses fill. It is assigned in this init, which runs
     * before any subclass property initializer, so subclasses can use it from their own
     * initializers.
     */
    val optionContainer: RelativeLayout

    init {
        val optionView = LayoutInflater.from(context).inflate(R.layout.material_option, this, true)

        optionContainer = optionView.findViewById(R.id.rv_option_rightcontainer)

        // Styling happens only when an AttributeSet is passed, so a row built in code without one
        // keeps the layout's defaults, and no TypedArray is obtained or recycled.
        attrs
            ?.let { context.theme.obtainStyledAttributes(it, R.styleable.MaterialOption, 0, 0) }
            ?.let { style ->
                optionView.findViewById<ImageView>(R.id.iv_option_lefticon).apply {
                    // A resource id of 0 means the attribute is unset, and the icon's visibility
                    // is then left as the layout defines it.
                    style.getResourceId(R.styleable.MaterialOption_optionIconRes, 0)
                        .takeIf { res -> res != 0 }
                        ?.let { res ->
                            visibility = View.VISIBLE
                            setImageResource(res)
                        }
                    // The color resource is resolved to a color int first. SRC_IN then replaces
                    // the icon's colors while keeping its alpha, so the shape survives.
                    style.getResourceId(R.styleable.MaterialOption_optionIconTint, 0)
                        .takeIf { res -> res != 0 }
                        ?.let { res -> ContextCompat.getColor(context, res) }
                        ?.let { tint -> setColorFilter(tint, PorterDuff.Mode.SRC_IN) }
                }
                optionView.findViewById<ImageView>(R.id.iv_option_rightIcon).apply {
                    style.getResourceId(R.styleable.MaterialOption_rightOptionIconRes, 0)
                        .takeIf { res -> res != 0 }
                        ?.let { res ->
                            visibility = View.VISIBLE
                            setImageResource(res)
                        }
                    style.getResourceId(R.styleable.MaterialOption_rightOptionIconTint, 0)
                        .takeIf { res -> res != 0 }
                        ?.let { res -> ContextCompat.getColor(context, res) }
                        ?.let { tint -> setColorFilter(tint, PorterDuff.Mode.SRC_IN) }
                }
                optionView.findViewById<TextView>(R.id.tv_option_name).apply {
                    setText(style.getResourceId(R.styleable.MaterialOption_optionNameRes, 0))
                    // Unlike the icons, this check treats -1 as "unset", so only an explicit color
                    // resource changes the text color.
                    style.getResourceId(R.styleable.MaterialOption_optionNameTextColor, -1)
                        .takeIf { res -> res != -1 }
                        ?.let { res -> ContextCompat.getColor(context, res) }
                        ?.let { textColor -> setTextColor(textColor) }
                }
                // Recycling has to come after every read above, because the TypedArray must not be
                // used once it is released.
                style.recycle()
            }
    }
}
