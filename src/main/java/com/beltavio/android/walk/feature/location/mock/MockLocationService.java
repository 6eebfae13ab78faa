/*
 * Replays a MockLocationList on a Handler. Each tick sends the point nearest the current track
 * offset to the registered listener, then advances the offset by 5 s while waiting 1 s of real
 * time, so the track plays five times faster. registerServerUpdate must be called before start.
 */
package com.beltavio.android.walk.feature.location.mock;

import android.os.Handler;

public class MockLocationService {

    public interface LocationUpdate {
        void onUpdate(MockLocationList.MockLocation location);
    }

    private static final int SPEED_UP = 5;
    private LocationUpdate mLocationUpdateListener;
    private int UPDATE_TICK = 1000;
    private int timePassed = 0;
    private MockLocationList mMockLocationList;
    private Handler mHandler;
    private Runnable mUpdateLocation;


    public MockLocationService(MockLocationList mockLocationList) {
        mMockLocationList = mockLocationList;
        // The no-argument Handler binds to the constructing thread's Looper, so the service must
        // be created on a thread that has one, and ticks run there.
        mHandler = new Handler();

        mUpdateLocation = new Runnable() {
            @Override
            public void run() {
                // Sending before advancing means the first callback uses offset 0, which is the
                // first track point.
                update(timePassed);
                // hard coded speed up
                timePassed += UPDATE_TICK * SPEED_UP;
                mHandler.postDelayed(this, UPDATE_TICK);
            }
        };
    }

    public void registerServerUpdate(LocationUpdate locationUpdate) {
        mLocationUpdateListener = locationUpdate;
    }

    public void start() {
        mHandler.post(mUpdateLocation);
    }

    public void stop() {
        // Rewinding here makes the next start replay the track from its beginning.
        timePassed = 0;
        mHandler.removeCallbacks(mUpdateLocation);
    }

    public void update(int timePassed) {
        mLocationUpdateListener.onUpdate(mMockLocationList.getLocation(timePassed));
    }

}
