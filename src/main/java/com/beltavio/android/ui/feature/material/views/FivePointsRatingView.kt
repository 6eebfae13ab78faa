/*
 * Draws five tappable star images plus an optional caption inside a RelativeLayout. A tap on the
 * star at index i sets rating to i + 1 and then reports that value through ratingClickAction. The
 * rating setter recolours the stars and updates the caption. ratingIcon swaps the image on every
 * star and reapplies the colours. The second init block sets the default icon, and it must run
 * after ratingViews is filled.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R

/**
 * Simple rating view with five ratings.
 *
 * Use [ratingClickAction] to be notified about rating changes
 *
 * If ratings text should be shown, call [enableRatingsText] with the desired text for the
 * [ratingsTexts].
 *
 * Use [lockStars] and [unlockStars] to lock/unlock the stars.
 *
 */
class FivePointsRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {


    private val ratingsTextView: TextView
    private val ratingViews: List<ImageView>

    /**
     * Stays null until enableRatingsText is called; entry i holds the caption for rating i + 1.
     */
    private var ratingsTexts: List<String>? = null

    /**
     * Invoked after every tap, even when the tapped value equals the current rating and the setter
     * returns early.
     */
    var ratingClickAction: ((Int) -> Unit)? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.view_fivestarrating, this)

        ratingsTextView = v.findViewById(R.id.tv_fivestarrating_rating)

        ratingViews = listOf(
            R.id.iv_fivestarrating_star1,
            R.id.iv_fivestarrating_star2,
            R.id.iv_fivestarrating_star3,
            R.id.iv_fivestarrating_star4,
            R.id.iv_fivestarrating_star5
        ).map { iv -> v.findViewById<ImageView>(iv) }

        // List index 0..4 maps to rating 1..5, because the setter treats stars with index below
        // the rating as selected.
        ratingViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // Indices start with 1
                rating = index + 1

                ratingClickAction?.invoke(rating)
            }
        }
    }

    /**
     * From 1-5 currently
     */
    var rating = 0
        set(value) {
            // A repeated value skips recolouring and the caption update, so tapping the current
            // star changes nothing visible.
            if (value == field) return

            // For value 3, stars at index 0–2 get selectedColor and stars at index 3–4 get
            // unselectedColor; value 0 leaves all five unselected.
            setRatingText(value)

            // Change color of each rating view
            ratingViews.forEachIndexed { index, imageView ->
                setColorResFilter(
                    imageView,
                    if (value > index) selectedColor else unselectedColor
                )
            }

            field = value

        }

    private fun setColorResFilter(imageView: ImageView, @ColorRes color: Int) {
        // mutate() gives this drawable its own state, so the filter does not spread to other
        // drawables from the same resource. SRC_IN recolours the icon but keeps its shape.
        imageView.drawable?.mutate()
            ?.setColorFilter(
                ContextCompat.getColor(
                    imageView.context,
                    color
                ), PorterDuff.Mode.SRC_IN
            )
    }

    private fun setRatingText(value: Int) {
        // Value 0, or any value past the list's end, shows an empty caption; value 2 reads index
        // 1.
        val text = ratingsTexts?.getOrNull(value - 1) ?: ""

        ratingsTextView.text = text
    }

    @Suppress("unused")
    var ratingIcon = 0
        set(value) {
            field = value
            // setImageResource replaces the drawable that carried the old filter, so the tint must
            // be applied again.
            ratingViews.forEachIndexed { index, imageView ->
                imageView.setImageResource(value)

                setColorResFilter(
                    imageView,
                    if (rating > index) selectedColor else unselectedColor
                )
            }
        }

    init {
        // The property initializer only stores 0 without calling the setter; this assignment runs
        // the setter once ratingViews exists.
        ratingIcon = R.drawable.ic_paw_24dp
    }

    fun enableRatingsText(ratingsTexts: List<String>) {
        ratingsTextView.visibility = View.VISIBLE
        this.ratingsTexts = ratingsTexts

        // Applies the new texts to the current rating at once, not only on the next tap.
        setRatingText(rating)
    }


    /**
     * Disabled views do not fire click listeners, but rating can still be set from code.
     */
    fun lockStars() {
        ratingViews.forEach { it.isEnabled = false }
    }

    fun unlockStars() {
        ratingViews.forEach { it.isEnabled = true }
    }

    companion object {
        @ColorRes
        private val selectedColor = R.color.color_accent

        @ColorRes
        private val unselectedColor = R.color.black_percent_54
    }

}
