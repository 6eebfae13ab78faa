/*
 * Registers and enables a test provider with LocationManager, then builds a MockLocationService
 * over the track from the raw resource, with itself as the listener. start begins playback, and
 * each callback pushes a fresh Location for the chosen point into the test provider. shutdown
 * removes the provider. The constructor must run before start, and start before any pushes.
 */
package com.beltavio.android.walk.feature.location.mock;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.RawRes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MockLocationProvider implements MockLocationService.LocationUpdate {


    private MockLocationService mMockLocationService;
    private String mProviderName;
    private Context mContext;
    /**
     * volatile so a shutdown from another thread is seen by onUpdate on the handler thread.
     */
    private volatile boolean mShutdown;

    public MockLocationProvider(Context context,String providerName, @RawRes int resource) {
        mProviderName = providerName;
        mContext = context;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // Per addTestProvider's signature, the five false values are requiresNetwork,
        // requiresSatellite, requiresCell, hasMonetaryCost and supportsAltitude. The two true
        // values are supportsSpeed and supportsBearing, followed by the power requirement and
        // accuracy.
        locationManager.addTestProvider(
            mProviderName,
            false, false, false, false, false,
            true, true, 0, 5);

        locationManager.setTestProviderEnabled(mProviderName, true);

        mMockLocationService = new MockLocationService(new MockLocationList(context, resource));
        mMockLocationService.registerServerUpdate(this);

    }


    /**
     * Called by reflection only on versions before JELLY_BEAN_MR1, where setElapsedRealtimeNanos
     * isn't available; any reflection failure is printed and ignored.
     */
    private void makeComplete(Location location) {
        try {
            Method locationJellyBeanFixMethod = Location.class.getMethod("makeComplete");
            if (locationJellyBeanFixMethod != null) {
                locationJellyBeanFixMethod.invoke(location);
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // This is just quick demo code to simulate a locationProvider
    private void pushLocation(MockLocationList.MockLocation mockLocation) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location mockedLocation = new Location(mProviderName);
        mockedLocation.setLatitude(mockLocation.latitude);
        mockedLocation.setLongitude(mockLocation.longitude);
        mockedLocation.setAltitude(0);
        // Every pushed point reports 5 m accuracy, so an AccuracyFilter whose soft limit is above
        // 5 passes all of them.
        mockedLocation.setAccuracy(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mockedLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        } else {
            makeComplete(mockedLocation);
        }

        // The Location gets the current wall-clock time rather than the recorded timestamp, which
        // only selects the point. Pushes come about 1 s apart while covering 5 s of track, so
        // ManualSpeedFilter sees speeds about five times the recorded ones.
        mockedLocation.setTime(System.currentTimeMillis());
        locationManager.setTestProviderLocation(mProviderName, mockedLocation);
    }

    public void start() {
        mMockLocationService.start();

    }

    public void shutdown() {
        mShutdown = true;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeTestProvider(mProviderName);
    }


    @Override
    public void onUpdate(MockLocationList.MockLocation location) {
        // The service keeps ticking after shutdown, and this check keeps pushes away from the
        // removed provider.
        if (mShutdown) {
            return;
        }
        pushLocation(location);
    }
}
