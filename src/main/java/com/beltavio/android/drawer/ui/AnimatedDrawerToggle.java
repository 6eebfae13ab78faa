/*
 * Links a DrawerLayout and Toolbar through the action bar toggle and, while the drawer slides,
 * transforms the content view found by the animation's content resource id. The constructor sets a
 * pivot once from the display size; onDrawerSlide then scales (FALL_IN) or rotates (SLIDE_LEFT)
 * around that pivot, and any other animation type leaves the content untouched.
 */
package com.beltavio.android.drawer.ui;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beltavio.android.drawer.DrawerAnimation;
import com.beltavio.android.drawer.R;

/**
 * Animated drawer toggle
 *
 */
public class AnimatedDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Shrink per unit of slide offset: a fully open drawer (offset 1) scales the content to 0.985.
     */
    private static final float SCALE_ANIMATION = 0.015f;
    private final DrawerAnimation mDrawerAnimation;
    private final Activity mActivity;
    private final View mContent;

    /**
     * New instance of this animation drawer.
     *
     * @param activity       the related activity to attach to
     * @param drawerLayout   the drawer layout to use
     * @param toolbar        the toolbar to use
     * @param drawerAnimated the type of animation to use
     */
    public AnimatedDrawerToggle(@NonNull final Activity activity, @NonNull final DrawerLayout drawerLayout,
            @NonNull final Toolbar toolbar, @NonNull final DrawerAnimation drawerAnimated) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerAnimation = drawerAnimated;
        mActivity = activity;
        switch (mDrawerAnimation.animationType) {
            case FALL_IN:
            case SLIDE_LEFT:
            default:
                break;
        }

        // The content view must be looked up before setContentPivot, which uses it; the id has to
        // exist in the activity's current layout.
        mContent = mActivity.findViewById(mDrawerAnimation.contentResId);
        setContentPivot();
    }

    /**
     * Set the pivot of the content. This works for rotations etc.
     */
    private void setContentPivot() {
        // The pivot comes from the whole display size in pixels, not the content view's own size;
        // integer halving turns a width of 1081 into 540.
        final Display display = mActivity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        switch (mDrawerAnimation.animationType) {
            case FALL_IN:
                mContent.setPivotX(size.x / 2);
                mContent.setPivotY(size.y / 2);
                break;
            case SLIDE_LEFT:
                mContent.setPivotX(0f);
                mContent.setPivotY(size.y / 2);
                break;
        }
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
        // The super call keeps the toolbar's toggle icon animating along with the drawer.
        super.onDrawerSlide(drawerView, slideOffset);
        switch (mDrawerAnimation.animationType) {
            case FALL_IN:
                // Offset 0.5 gives 1 - 0.0075 = 0.9925 on both axes.
                final float scale = 1 - (slideOffset * SCALE_ANIMATION);
                mContent.setScaleX(scale);
                mContent.setScaleY(scale);
                break;
            case SLIDE_LEFT:
                // The rotation is in degrees, so a fully open drawer tilts the content 2 degrees
                // about the Y axis through its left-edge pivot.
                mContent.setRotationY(slideOffset * 2);
                break;
        }
    }
}
