/*
 * Shows a walk's status (a start/stop button, the distance and the elapsed time) and restyles
 * itself as a sliding-up panel moves. The init block inflates the layout, binds the views and sets
 * default text and colors. The host then drives it through startWalk, stopWalk, setDistance and
 * the stopwatch methods, and button clicks go back out through Callbacks. The flags locked and
 * currentDesignState together decide the start button's color. An optional lock button, attached
 * with setLockButton, toggles locked; until it is attached, every call on it is skipped.
 */
package com.beltavio.android.walk.feature.walk.view.customviews

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.beltavio.android.drawer.vendor.CircleButton
import com.beltavio.android.walk.R
import com.beltavio.android.walk.util.WalkConverter

import it.sephiroth.android.library.xtooltip.Tooltip

class WalkStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SlidingUpPanelLayout.PanelSlideListener {

    enum class State {
        STARTED,
        STOPPED
    }

    enum class SlideState {
        UP,
        DOWN
    }

    interface Callbacks {
        fun onStartPressed()
        fun onStopPressed()
    }

    /**
     * Read-only view of locked, which changes only through lock() and unlock().
     */
    val isLocked: Boolean
        get() = locked

    private val colorWhite = ContextCompat.getColor(context, R.color.white)
    val colorPrimary: Int = ContextCompat.getColor(context, R.color.colorPrimary)
    private val colorLock = ContextCompat.getColor(context, R.color.color_primary_text_black)

    /**
     * One evaluator is reused on every slide event; it blends two colors channel by channel.
     */
    private val argbEvaluator = ArgbEvaluator()

    private var callbacks: Callbacks? = null

    /**
     * While true, onPanelSlide leaves the start button's colors alone and a click shakes the
     * button and shows a tooltip.
     */
    private var locked: Boolean = false

    /**
     * UP after the panel expands and DOWN after it collapses. It starts as DOWN and picks the
     * color used by enableStartButton.
     */
    private var currentDesignState = SlideState.DOWN
    /**
     * Picks which callback a start-button click fires: STARTED is set by startWalk and STOPPED by
     * stopWalk.
     */
    private var currentSlideState = State.STOPPED

    private lateinit var btnStartStop: CircleButton
    private lateinit var tvDistanceValue: TextView
    private lateinit var tvDistanceUnit: TextView
    private lateinit var tvTimeUnit: TextView
    private lateinit var tvTimeValue: TextView
    private lateinit var tvWalkTitle: TextView
    private lateinit var tvDistanceTitle: TextView
    private lateinit var llMain: LinearLayout

    private lateinit var stopwatchWrapper: StopwatchWrapper
    /**
     * Nullable because it arrives later through setLockButton; every use is a safe call.
     */
    private var btnLock: LockButton? = null

    /**
     * The order matters: inflate must come first so findViewById can find the children, and setup
     * reads lateinit views that initViews assigns.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_status, this, true)
        initViews()
        setup()
    }

    private fun changeDesign(state: SlideState) {
        // Repeated collapse or expand events return here without doing anything more.
        if (currentDesignState == state) return

        when (state) {
            SlideState.UP -> {
                enableSlideUpDesign()
            }
            SlideState.DOWN -> {
                enableSlideDownDesign()
            }
        }
    }

    private fun enableSlideDownDesign() {
        currentDesignState = SlideState.DOWN
    }

    private fun enableSlideUpDesign() {
        currentDesignState = SlideState.UP
    }

    private fun initViews() {
        btnStartStop = findViewById(R.id.view_status_btn_startstop)

        tvDistanceValue = findViewById(R.id.view_status_tv_distance_value)

        tvTimeUnit = findViewById(R.id.view_status_tv_time_unit)
        tvTimeValue = findViewById(R.id.view_status_tv_time_value)
        // The wrapper owns both time views, and the stopwatch methods below delegate to it.
        stopwatchWrapper = StopwatchWrapper(tvTimeUnit, tvTimeValue)

        tvDistanceUnit = findViewById(R.id.view_status_tv_distance_unit)

        tvWalkTitle = findViewById(R.id.view_status_tv_walk_title)
        tvDistanceTitle = findViewById(R.id.view_status_tv_distance_title)

        llMain = findViewById(R.id.view_status_ll_main)
    }

    /**
     * Sets the flag, switches the lock button to its locked look and fills the start button with
     * colorLock.
     */
    private fun lock() {
        locked = true
        btnLock?.lock()

        disableStartButton()
    }

    private fun setup() {
        tvWalkTitle.setText(R.string.walk_start)
        tvDistanceUnit.setText(R.string.abbreviation_kilometer)
        btnStartStop.setColors(colorPrimary, colorWhite)
        btnStartStop.setOutlineColor(colorLock)

        btnStartStop.setOnClickListener {
            // Pulses the lock button on any click while it is visible, drawing attention to it.
            if (btnLock?.visibility == View.VISIBLE) {
                btnLock?.let { animateGrowShrink(it) }
            }

            if (locked) {
                // shake the start button and point to the lock button with a tooltip
                animateShakeLeftRight(it)
                btnLock?.let { button ->
                    tooltip(button, context.getString(R.string.tooltip_lockbutton))
                        .show(button, Tooltip.Gravity.LEFT, false)
                }
            }

            // STARTED leads to onStopPressed and STOPPED to onStartPressed. If no listener is set,
            // the click only animates.
            when (currentSlideState) {
                State.STARTED -> {
                    callbacks?.onStopPressed()
                }
                State.STOPPED -> {
                    callbacks?.onStartPressed()
                }
            }
        }
    }

    private fun unlock() {
        locked = false
        btnLock?.unlock()

        enableStartButton()
    }

    /**
     * Uses colorLock with white in both design states.
     */
    fun disableStartButton() {
        when (currentDesignState) {
            SlideState.UP -> btnStartStop.setColors(colorLock, colorWhite)
            SlideState.DOWN -> btnStartStop.setColors(colorLock, colorWhite)
        }
    }

    /**
     * Matches the slide endpoints. When expanded (offset 1) the background is primary, so the
     * button is white. When collapsed (offset 0) the background is white, so the button is
     * primary.
     */
    fun enableStartButton() {
        when (currentDesignState) {
            SlideState.UP -> btnStartStop.setColor(colorWhite)
            SlideState.DOWN -> btnStartStop.setColor(colorPrimary)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Collapse and expand only record the design state; the actual colors are blended in
     * onPanelSlide.
     */
    override fun onPanelCollapsed(panel: View?) {
        changeDesign(SlideState.DOWN)
    }

    override fun onPanelExpanded(panel: View?) {
        changeDesign(SlideState.UP)
    }

    override fun onPanelAnchored(panel: View?) {
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        // Clamps the offset to the range 0..1 so the blend stays between the two colors. For
        // example, -0.2 becomes 0 and 1.3 becomes 1.
        val offset = when {
            slideOffset < 0 -> 0f
            slideOffset > 1 -> 1f
            else -> slideOffset
        }

        // An offset of 0 gives white, 1 gives colorPrimary, and 0.5 gives each channel halfway
        // between them.
        val evaluatedBackgroundColor =
            argbEvaluator.evaluate(offset, colorWhite, colorPrimary) as Int
        val backgroundColor = Color.argb(
            Color.alpha(evaluatedBackgroundColor),
            Color.red(evaluatedBackgroundColor),
            Color.green(evaluatedBackgroundColor),
            Color.blue(evaluatedBackgroundColor)
        )
        llMain.setBackgroundColor(backgroundColor)

        // Blends the button the opposite way, from primary to white, and passes the current
        // background as its second color. A locked button keeps the colorLock fill set by
        // disableStartButton.
        if (!locked) {
            val evaluatedButtonColor =
                argbEvaluator.evaluate(offset, colorPrimary, colorWhite) as Int
            val buttonColor = Color.argb(
                Color.alpha(evaluatedButtonColor),
                Color.red(evaluatedButtonColor),
                Color.green(evaluatedButtonColor),
                Color.blue(evaluatedButtonColor)
            )

            btnStartStop.setColors(buttonColor, backgroundColor)
        }
    }

    override fun onPanelHidden(panel: View?) {
    }

    override fun onPanelCollapsedStateY(panel: View?, value: Boolean) {
    }

    override fun onPanelExpandedStateY(panel: View?, value: Boolean) {
    }

    override fun onPanelHiddenExecuted(panel: View?, interpolator: Interpolator?, duration: Int) {
    }

    override fun onPanelLayout(panel: View?, state: SlidingUpPanelLayout.PanelState?) {
    }

    override fun onPanelShownExecuted(
        panel: View?,
        interpolator: Interpolator?,
        duration: Int
    ) {
    }

    fun resetStopwatch() {
        stopwatchWrapper.setDefaultTime()
    }

    fun setCallbackListener(callbacks: WalkStatusView.Callbacks) {
        this.callbacks = callbacks
    }

    /**
     * Overwrites the distance text; stopWalk resets it to DEFAULT_DISTANCE_TEXT.
     */
    fun setDistance(meters: Double) {
        tvDistanceValue.text = WalkConverter.mToLocalizedDistance(meters, 2)
    }

    /**
     * The lock button stays hidden until startWalk calls show(). Each click flips locked through
     * lock() or unlock().
     */
    fun setLockButton(lockButton: LockButton) {
        btnLock = lockButton
        btnLock?.visibility = View.GONE
        btnLock?.setOnClickListener {
            if (locked) {
                btnLock?.unlock()
                unlock()
            } else {
                btnLock?.lock()
                lock()
            }
        }
    }

    fun startStopwatch(interval: Long, startTime: Long) {
        stopwatchWrapper.startStopwatch(interval, startTime)
    }

    /**
     * A walk therefore begins locked: walkStartButton switches to the square form and calls
     * lock().
     */
    fun startWalk() {
        btnLock?.show()
        currentSlideState = State.STARTED
        tvWalkTitle.setText(R.string.walk_stop)
        walkStartButton()
    }

    fun stopStartButton() {
        btnStartStop.setInnerFormType(CircleButton.InnerForm.CIRCLE)
        enableStartButton()
    }

    fun stopStopwatch() {
        stopwatchWrapper.stopStopwatch()
    }

    /**
     * Resets the labels and the button, and ends unlocked so the circle button gets its enabled
     * color back.
     */
    fun stopWalk() {
        currentSlideState = State.STOPPED
        tvDistanceValue.text = DEFAULT_DISTANCE_TEXT
        tvWalkTitle.setText(R.string.walk_start)
        stopStartButton()
        unlock()
    }

    /**
     * Changes only the unit label; the number shown stays as it is.
     */
    fun updateUnitType(isMetric: Boolean) {
        tvDistanceUnit.text = context.resources.getText(
            if (isMetric) R.string.abbreviation_kilometer else R.string.abbreviation_miles
        )
    }

    fun walkStartButton() {
        btnStartStop.setInnerFormType(CircleButton.InnerForm.SQUARE)
        lock()
    }

    companion object {
        /**
         * The distance text shown after stopWalk.
         */
        private const val DEFAULT_DISTANCE_TEXT = "0.00"
    }
}
