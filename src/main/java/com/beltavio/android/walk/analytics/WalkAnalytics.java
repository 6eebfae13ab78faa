/*
 * Static helpers that report share actions to both Firebase Analytics and Crashlytics Answers.
 * Each Share method fills a Bundle with its own action value and the Share category, logs it under
 * the Firebase event name "share", and then logs an Answers share event whose content type and
 * method name the kind of share. The Firebase instance is fetched once, from
 * MyApplication.getContext(), when the class first loads.
 */
package com.beltavio.android.walk.analytics;

import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.beltavio.android.walk.util.app.MyApplication;

/**
 * The walk analytics functions
 */
public final class WalkAnalytics {

    /***********************
     * Walk Analytics Constants
     **********************/
    private static final String CATEGORY = "category";
    /**
     * Bundle keys used in the Firebase events built below.
     */
    private static final String ACTION   = "action";
    private static final String LABEL    = "label";

    // Share Contexts
    public static final String WALKLINK_SHARING    = "ShareWalkAsLink";
    /**
     * The share-context constants are sent as the Answers method value.
     */
    public static final String WALKIMAGE_SHARING   = "ShareWalkAsImage";
    public static final String LIVE_SHARING        = "ShareLiveWalk";

    /**
     * Set in static initialization, so every method reuses this one instance.
     */
    private static FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getContext());

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private WalkAnalytics() {
    }

    private static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Sets the user id that Firebase attaches to events logged afterwards.
     */
    public static void setUserId(String userId) {
        getFirebaseAnalytics().setUserId(userId);
    }


    /**
     * Share events all use the same Firebase event name and category and differ only in the action
     * value.
     */
    public static final class Share {
        /** Category */
        private static final String SHARE_CATEGORY = "Share";

        private Share() {
        }

        public static void liveWalk() {
            Bundle bundle = new Bundle();
            // The action value is what tells a live-walk share apart from other shares in
            // Firebase.
            bundle.putString(ACTION, "share_live_walk_link");
            bundle.putString(CATEGORY, SHARE_CATEGORY);
            getFirebaseAnalytics().logEvent("share", bundle);
            // The content type "link" is also used by walkLink; only the method value separates
            // the two in Answers.
            Answers.getInstance().logShare(new ShareEvent()
                .putContentType("link")
                .putMethod(LIVE_SHARING)
            );
        }

        /**
         * Reports a walk shared as an image: the Firebase action is share_walk_image and the
         * Answers content type is image.
         */
        public static void walkImage() {
            Bundle bundle = new Bundle();
            bundle.putString(ACTION, "share_walk_image");
            bundle.putString(CATEGORY, SHARE_CATEGORY);
            getFirebaseAnalytics().logEvent("share", bundle);
            Answers.getInstance().logShare(new ShareEvent()
                .putContentType("image")
                .putMethod(WALKIMAGE_SHARING)
            );
        }

        /**
         * Reports a walk shared as a link. It uses the same Answers content type as liveWalk, with
         * WALKLINK_SHARING as the method.
         */
        public static void walkLink() {
            Bundle bundle = new Bundle();
            bundle.putString(ACTION, "share_walk_link");
            bundle.putString(CATEGORY, SHARE_CATEGORY);
            getFirebaseAnalytics().logEvent("share", bundle);
            Answers.getInstance().logShare(new ShareEvent()
                .putContentType("link")
                .putMethod(WALKLINK_SHARING)
            );
        }
    }

}
