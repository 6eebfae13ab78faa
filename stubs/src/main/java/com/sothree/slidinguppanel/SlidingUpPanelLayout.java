// Stand-in for AndroidSlidingUpPanel (its TR4Android fork, whose extra callbacks the app
// implements, is not served; the served umano build needs pre-AndroidX support libraries): a
// plain layout that shows its first child as the main content and its second, the panel, at the
// bottom, collapsed to its panel height; a tap on the panel's free area expands or collapses it,
// told to the listener.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);

        void onPanelCollapsedStateY(View panel, boolean reached);

        void onPanelExpandedStateY(View panel, boolean reached);

        void onPanelHiddenExecuted(View panel, Interpolator interpolator, int duration);

        void onPanelShownExecuted(View panel, Interpolator interpolator, int duration);

        void onPanelLayout(View panel, PanelState state);
    }

    private PanelSlideListener listener;
    private PanelState state = PanelState.COLLAPSED;
    private int panelHeight;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            View panel = getChildAt(1);
            LayoutParams params = (LayoutParams) panel.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
            panel.setLayoutParams(params);
            panel.setOnClickListener(v -> setPanelState(state == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED));
        }
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /** The height of the panel's part that shows while collapsed. */
    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    private void setPanelState(PanelState newState) {
        state = newState;
        requestLayout();
        View panel = getChildCount() > 1 ? getChildAt(1) : null;
        if (listener == null || panel == null) return;
        if (newState == PanelState.EXPANDED) {
            listener.onPanelSlide(panel, 1f);
            listener.onPanelExpanded(panel);
        } else if (newState == PanelState.COLLAPSED) {
            listener.onPanelSlide(panel, 0f);
            listener.onPanelCollapsed(panel);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View panel = getChildAt(1);
        int height = bottom - top;
        int shown = state == PanelState.EXPANDED || panelHeight <= 0 ? panel.getMeasuredHeight() : panelHeight;
        panel.layout(panel.getLeft(), height - shown, panel.getRight(), height - shown + panel.getMeasuredHeight());
        if (listener != null) listener.onPanelLayout(panel, state);
    }
}
