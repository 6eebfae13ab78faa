/*
 * Runs a five-page onboarding pager whose scroll drives fades and animations in a layered scene of
 * a phone, a pin, minute and kilometer stats, a photo overlay and five dog images. onCreate binds
 * the views, builds a static list of five pages once, hides every overlay, builds the dot
 * indicator, reads the screen width, and then attaches the adapter and page listener. While a drag
 * is in progress, onPageScrolled sets view alphas from the page offset and records the scroll
 * direction. When a page settles, onPageSelected highlights its dot and starts dog animations. On
 * page 2, if the last scroll moved forward, it also chains a phone zoom, a photo fade-in and a
 * flash.
 */
package com.beltavio.android.walk.feature.login.ui.activities;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavio.android.network.log.SLog;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.login.ui.fragment.OnboardingFragmentPage;
import com.beltavio.android.walk.feature.login.ui.pager.ParallaxViewPager;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends FragmentActivity {

    /**
     * Five in-animations share this listener, so whichever of them ends first sets the dog
     * container's alpha to zero. Each later end sets it again.
     */
    public class MyAnimationListener implements Animation.AnimationListener {

        public MyAnimationListener() {
        }

        public void onAnimationEnd(final Animation animation) {
            OnboardingActivity.this.mDogImages.setAlpha(0.0f);
        }

        public void onAnimationRepeat(final Animation animation) {
        }

        public void onAnimationStart(final Animation animation) {
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyOnPageChangeListener() {
        }

        /**
         * Builds a new list of five animation objects each time it is called. Item i is loaded
         * from move_in_dog(i+1), so it matches mDogImage(i+1) in onPageSelected. Every animation
         * gets the shared listener that hides the dog container when it ends.
         */
        private void initInAnimations() {
            OnboardingActivity.this.mInAnimations = new ArrayList();
            Animation animation = AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_in_dog1);
            animation.setAnimationListener(OnboardingActivity.this.mAnimationListener);
            OnboardingActivity.this.mInAnimations.add(animation);
            animation = AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_in_dog2);
            animation.setAnimationListener(OnboardingActivity.this.mAnimationListener);
            OnboardingActivity.this.mInAnimations.add(animation);
            animation = AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_in_dog3);
            animation.setAnimationListener(OnboardingActivity.this.mAnimationListener);
            OnboardingActivity.this.mInAnimations.add(animation);
            animation = AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_in_dog4);
            animation.setAnimationListener(OnboardingActivity.this.mAnimationListener);
            OnboardingActivity.this.mInAnimations.add(animation);
            animation = AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_in_dog5);
            animation.setAnimationListener(OnboardingActivity.this.mAnimationListener);
            OnboardingActivity.this.mInAnimations.add(animation);
        }

        public void onPageScrollStateChanged(final int state) {
        }

        /**
         * position is the leftmost visible page, and positionOffset is the share of the next page
         * on screen, from 0 to 1. Each case fades views in with the offset or out with one minus
         * the offset.
         */
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // Fading is locked within one pixel of the left edge, and at or beyond four screen
            // widths less one, the start of the fifth page. With a width of 1080, scrollX values
            // of 0 to 1 and 4319 or more are locked.
            if (OnboardingActivity.this.mViewPager.getScrollX() <= 1) {
                OnboardingActivity.this.mScrollLocked = true;
            } else if (OnboardingActivity.this.mViewPager.getScrollX() >= (OnboardingActivity.this.mMetrics.widthPixels * 4) - 1) {
                OnboardingActivity.this.mScrollLocked = true;
            } else {
                OnboardingActivity.this.mScrollLocked = false;
            }
            if (!OnboardingActivity.this.mScrollLocked) {
                // mLastScaleX holds the scrollX from the previous unlocked call, so a larger value
                // now means the pager is moving toward higher pages. At start it equals the screen
                // width. With a width of 1080, the first unlocked frame at scrollX 20 tests 1080 <
                // 20, which is false, so it takes the else branch.
                if (OnboardingActivity.this.mLastScaleX < OnboardingActivity.this.mViewPager.getScrollX()) {
                    OnboardingActivity.this.mLastScrollLeft = true;
                    switch (position) {
                        // Moving from page 0 to page 1, the phone, pin and both stats fade in
                        // together. At an offset of 0.25 each view is at alpha 0.25.
                        case 0:
                            OnboardingActivity.this.mPhone.setAlpha(positionOffset);
                            OnboardingActivity.this.mPhoneDisplayPin.setAlpha(positionOffset);
                            OnboardingActivity.this.mMinutes.setAlpha(positionOffset);
                            OnboardingActivity.this.mKilometer.setAlpha(positionOffset);
                            break;
                        // The pin and stats fade out toward page 2, while the phone stays as it
                        // was.
                        case 1:
                            OnboardingActivity.this.mPhoneDisplayPin.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mMinutes.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mKilometer.setAlpha(1.0f - positionOffset);
                            break;
                        case 2:
                            OnboardingActivity.this.mDogImages.setAlpha(positionOffset);
                            break;
                        // Leaving page 3, the dog container, phone and photo all fade out, so page
                        // 4 ends with them hidden.
                        case 3:
                            OnboardingActivity.this.mDogImages.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mPhone.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mPhoneDisplayDog.setAlpha(1.0f - positionOffset);
                            break;
                        default:
                            break;
                    }
                } else {
                    OnboardingActivity.this.mLastScrollLeft = false;
                    switch (position) {
                        case 0:
                            OnboardingActivity.this.mPhone.setAlpha(positionOffset);
                            OnboardingActivity.this.mPhoneDisplayPin.setAlpha(positionOffset);
                            OnboardingActivity.this.mMinutes.setAlpha(positionOffset);
                            OnboardingActivity.this.mKilometer.setAlpha(positionOffset);
                            break;
                        // This branch matches the forward branch except here. The photo's alpha
                        // follows the offset, so going back from page 2 to page 1 fades the photo
                        // out as the offset falls to 0.
                        case 1:
                            OnboardingActivity.this.mPhoneDisplayPin.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mMinutes.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mKilometer.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mPhoneDisplayDog.setAlpha(positionOffset);
                            break;
                        case 2:
                            OnboardingActivity.this.mDogImages.setAlpha(positionOffset);
                            break;
                        case 3:
                            OnboardingActivity.this.mDogImages.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mPhone.setAlpha(1.0f - positionOffset);
                            OnboardingActivity.this.mPhoneDisplayDog.setAlpha(1.0f - positionOffset);
                            break;
                    }
                }
                // The position is stored only while unlocked, so at the edges the last unlocked
                // scrollX is kept for the next direction test.
                OnboardingActivity.this.mLastScaleX = OnboardingActivity.this.mViewPager.getScrollX();
            }
        }

        /**
         * Rebuilds the in-animations first, because cases 2 and 4 take them by index. Then every
         * dot is dimmed with the same color and half alpha used in initPageIndicator, and only the
         * selected dot is restored to full.
         */
        public void onPageSelected(final int position) {
            initInAnimations();
            int i;
            // Any exception in the loop or in the cases, such as an index beyond the size of
            // mCircles, is caught and logged, and the remaining steps for this selection are
            // skipped.
            try {
                for (i = 0; i < 5; i++) {
                    ((ImageView) OnboardingActivity.this.mCircles.get(i)).setColorFilter(-3355444, PorterDuff.Mode.MULTIPLY);
                    ((ImageView) OnboardingActivity.this.mCircles.get(i)).setAlpha(0.5f);
                }
                switch (position) {
                    case 0:
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setAlpha(1.0f);
                        // Pages 0 and 1 force the dog container hidden, in case the user scrolled
                        // back from the dog pages.
                        OnboardingActivity.this.mDogImages.setAlpha(0.0f);
                        return;
                    case 1:
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setAlpha(1.0f);
                        OnboardingActivity.this.mDogImages.setAlpha(0.0f);
                        return;
                    case 2:
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setAlpha(1.0f);
                        // Starts all five in-animations together. When the first one ends,
                        // MyAnimationListener sets the container alpha to zero.
                        OnboardingActivity.this.mDogImage1.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(0));
                        OnboardingActivity.this.mDogImage2.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(1));
                        OnboardingActivity.this.mDogImage3.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(2));
                        OnboardingActivity.this.mDogImage4.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(3));
                        OnboardingActivity.this.mDogImage5.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(4));
                        // mLastScrollLeft was set by the last unlocked onPageScrolled call, so the
                        // photo sequence runs only when page 2 is reached by moving forward. The
                        // zoom and the flash start at the same time, and the zoom's end starts the
                        // photo fade-in.
                        if (OnboardingActivity.this.mLastScrollLeft) {
                            OnboardingActivity.this.startFotoPhoneAnimation();
                            OnboardingActivity.this.startFotoFlashAnimation();
                            return;
                        }
                        return;
                    case 3:
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setAlpha(1.0f);
                        // Forces the container visible, because the in-animation listener may have
                        // hidden it on page 2. The out-animations are loaded without a listener,
                        // so their ends leave the container's alpha as it is.
                        OnboardingActivity.this.mDogImages.setAlpha(1.0f);
                        OnboardingActivity.this.mDogImage1.startAnimation(AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_out_dog1));
                        OnboardingActivity.this.mDogImage2.startAnimation(AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_out_dog2));
                        OnboardingActivity.this.mDogImage3.startAnimation(AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_out_dog3));
                        OnboardingActivity.this.mDogImage4.startAnimation(AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_out_dog4));
                        OnboardingActivity.this.mDogImage5.startAnimation(AnimationUtils.loadAnimation(OnboardingActivity.this.getApplicationContext(), R.anim.move_out_dog5));
                        return;
                    case 4:
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                        ((ImageView) OnboardingActivity.this.mCircles.get(position)).setAlpha(1.0f);
                        // Replays the same in-animations. Their shared listener hides the
                        // container again when the first one ends.
                        OnboardingActivity.this.mDogImage1.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(0));
                        OnboardingActivity.this.mDogImage2.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(1));
                        OnboardingActivity.this.mDogImage3.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(2));
                        OnboardingActivity.this.mDogImage4.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(3));
                        OnboardingActivity.this.mDogImage5.startAnimation((Animation) OnboardingActivity.this.mInAnimations.get(4));
                        return;
                    default:
                        return;
                }
            } catch (final Exception e) {
                SLog.e("Circels are null?");
            }
        }
    }

    /**
     * Serves the fragments from the static list filled in onCreate, so that list must exist before
     * the pager asks for any item.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(final int position) {
            return (Fragment) OnboardingActivity.mFragmentList.get(position);
        }

        public int getCount() {
            // The fixed count matches the five fragments that onCreate adds to mFragmentList; a
            // larger count would make getItem index past the list.
            return 5;
        }
    }

    static final int PAGE_NUM = 5;
    /**
     * Static, so it is shared across activity instances. onCreate creates it only when it is null,
     * so later instances reuse the same five fragment objects.
     */
    private static ArrayList<OnboardingFragmentPage> mFragmentList;
    /**
     * One dot per page, in page order, filled by initPageIndicator and recolored by
     * onPageSelected.
     */
    List<ImageView> mCircles;
    private ImageView mDogImage1;
    private ImageView mDogImage2;
    private ImageView mDogImage3;
    private ImageView mDogImage4;
    private ImageView mDogImage5;
    private RelativeLayout mDogImages;
    private ImageView mFotoFlash;
    /**
     * Replaced on every onPageSelected call. Index i drives mDogImage(i+1).
     */
    private ArrayList<Animation> mInAnimations;
    private LinearLayout mIndicatorContainer;
    private LinearLayout mKilometer;
    /**
     * The scrollX seen by the last unlocked onPageScrolled call. It is compared with the current
     * scrollX to tell the scroll direction.
     */
    private int mLastScaleX;
    /**
     * Filled in onCreate before the listener is attached, because onPageScrolled reads widthPixels
     * on every call.
     */
    private DisplayMetrics mMetrics;
    private LinearLayout mMinutes;
    private MyAnimationListener mAnimationListener = new MyAnimationListener();
    private MyOnPageChangeListener mMyOnPageChangeListener;
    private MyPagerAdapter mPagerAdapter;
    private ImageView mPhone;
    private ImageView mPhoneDisplayDog;
    private ImageView mPhoneDisplayPin;
    /**
     * Set on each onPageScrolled call; while true, the fades and direction tracking are skipped.
     */
    private boolean mScrollLocked = false;
    /**
     * Starts true and is updated only by unlocked scroll frames. onPageSelected reads it to decide
     * whether page 2 plays the photo sequence.
     */
    private boolean mLastScrollLeft = true;
    private ParallaxViewPager mViewPager;

    /**
     * Must run after mIndicatorContainer is bound, since each dot is added to it.
     */
    private void initPageIndicator() {
        try {
            this.mCircles = new ArrayList();
            // The same dimension sets the dot's diameter and the gap after it.
            final int img_width = (int) getResources().getDimension(R.dimen.activity_onboarding_indicator_height);
            for (int i = 0; i < 5; i++) {
                final ImageView img = new ImageView(getBaseContext());
                final ShapeDrawable sd = new ShapeDrawable(new OvalShape());
                sd.setIntrinsicHeight(img_width);
                sd.setIntrinsicWidth(img_width);
                sd.setBounds(new Rect(0, 0, img_width, img_width));
                sd.getPaint().setColor(-3355444);
                sd.getPaint().setStyle(Paint.Style.FILL);
                // 128 of 255 draws each dot at about half opacity.
                sd.setAlpha(128);
                img.setImageDrawable(sd);
                // Every dot except the last gets right padding equal to its own size. With a size
                // of 16 px, the row is 5 × 16 + 4 × 16 = 144 px wide.
                if (i != 4) {
                    img.setPadding(0, 0, img_width, 0);
                }
                this.mIndicatorContainer.addView(img);
                this.mCircles.add(img);
            }
            // The first dot is highlighted here to match the pager's opening page.
            SLog.i("Loaded " + this.mCircles.size() + " Circles");
            ((ImageView) this.mCircles.get(0)).setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
            ((ImageView) this.mCircles.get(0)).setAlpha(1.0f);
        } catch (final Exception e) {
            SLog.e("Circels are null?");
        }
    }

    /**
     * Started together with the phone zoom from onPageSelected case 2.
     */
    private void startFotoFlashAnimation() {
        final Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.photo_fade_in_out);
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(final Animation animation) {
                // onCreate left the flash view at alpha zero, so it is made opaque when the
                // animation starts. Without this, the fade would not show.
                OnboardingActivity.this.mFotoFlash.setAlpha(1.0f);
            }

            public void onAnimationRepeat(final Animation animation) {
            }

            public void onAnimationEnd(final Animation animation) {
            }
        });
        this.mFotoFlash.startAnimation(a);
    }

    /**
     * Runs only when the phone zoom ends, and raises the photo from the zero alpha set in
     * onCreate.
     */
    private void startFotoImageAnimation() {
        final Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.photo_fade_in);
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(final Animation animation) {
                OnboardingActivity.this.mPhoneDisplayDog.setAlpha(1.0f);
            }

            public void onAnimationRepeat(final Animation animation) {
            }

            public void onAnimationEnd(final Animation animation) {
            }
        });
        this.mPhoneDisplayDog.startAnimation(a);
    }

    /**
     * The zoom's end starts startFotoImageAnimation, so the photo appears only after the phone has
     * finished zooming.
     */
    private void startFotoPhoneAnimation() {
        final Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_phone);
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(final Animation animation) {
            }

            public void onAnimationRepeat(final Animation animation) {
            }

            public void onAnimationEnd(final Animation animation) {
                OnboardingActivity.this.startFotoImageAnimation();
            }
        });
        this.mPhone.startAnimation(a);
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups below find nothing.
        setContentView((int) R.layout.activity_onboarding);
        this.mViewPager = (ParallaxViewPager) findViewById(R.id.vp_activity_onboarding_viewpager);
        this.mPhone = (ImageView) findViewById(R.id.iv_activity_onboarding_phone);
        this.mPhoneDisplayPin = (ImageView) findViewById(R.id.iv_activity_onboarding_phone_display_pin);
        this.mPhoneDisplayDog = (ImageView) findViewById(R.id.iv_activity_onboarding_phone_display_dog);
        this.mMinutes = (LinearLayout) findViewById(R.id.ll_activity_onboarding_page_min_container);
        this.mKilometer = (LinearLayout) findViewById(R.id.ll_activity_onboarding_page_km_container);
        this.mIndicatorContainer = (LinearLayout) findViewById(R.id.ll_activity_on_boarding_indicator_container);
        this.mDogImages = (RelativeLayout) findViewById(R.id.rl_activity_onboarding_page_dogimage_container);
        this.mFotoFlash = (ImageView) findViewById(R.id.iv_activity_onboarding_flash);
        this.mDogImage1 = (ImageView) findViewById(R.id.iv_activity_onboarding_dogimage1);
        this.mDogImage2 = (ImageView) findViewById(R.id.iv_activity_onboarding_dogimage2);
        this.mDogImage3 = (ImageView) findViewById(R.id.iv_activity_onboarding_dogimage3);
        this.mDogImage4 = (ImageView) findViewById(R.id.iv_activity_onboarding_dogimage4);
        this.mDogImage5 = (ImageView) findViewById(R.id.iv_activity_onboarding_dogimage5);
        // The pages are built only on the first creation. After that, the static list and its
        // fragments are reused.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList();
            for (int i = 0; i < 5; i++) {
                mFragmentList.add(new OnboardingFragmentPage(i));
            }
        }
        // Every overlay starts hidden. Scrolling from page 0 fades the phone, pin and stats in.
        this.mPhone.setAlpha(0.0f);
        this.mPhoneDisplayPin.setAlpha(0.0f);
        this.mPhoneDisplayDog.setAlpha(0.0f);
        this.mFotoFlash.setAlpha(0.0f);
        this.mKilometer.setAlpha(0.0f);
        this.mMinutes.setAlpha(0.0f);
        this.mDogImages.setAlpha(0.0f);
        // Called after mIndicatorContainer is bound above.
        initPageIndicator();
        this.mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.mMetrics);
        // Starting at one screen width sets the first direction test in onPageScrolled.
        this.mLastScaleX = this.mMetrics.widthPixels;
        this.mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        this.mMyOnPageChangeListener = new MyOnPageChangeListener();
        this.mViewPager.setAdapter(this.mPagerAdapter);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        // The listener is attached last, after mMetrics, mLastScaleX and the dots it reads are
        // ready.
        this.mViewPager.addOnPageChangeListener(this.mMyOnPageChangeListener);
    }
}
