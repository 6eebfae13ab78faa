// Stand-in for Answers (an analytics service, not served): events go to the log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Events only go to logcat here, whereas real Answers sends them to its backend.
 */
public class Answers extends Kit {
    private static final String TAG = "Answers";
    private static Answers instance;

    public Answers() {
        synchronized (Answers.class) {
            instance = this;
        }
    }

    public static synchronized Answers getInstance() {
        if (instance == null) instance = new Answers();
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logShare(ShareEvent event) {
        Log.i(TAG, event.toString());
    }
}
