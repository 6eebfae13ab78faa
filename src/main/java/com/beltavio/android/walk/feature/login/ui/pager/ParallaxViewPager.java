package com.beltavio.android.walk.feature.login.ui.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The onboarding pager. The parallax comes from OnboardingActivity, which fades its overlays with
 * the pages' scroll offset.
 */
public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
