/*
 * Singleton LocationListener that asks the network provider for updates on the main looper and
 * reverse-geocodes each fix on a new thread. startLocation registers once, guarded by
 * mLocationStarted, and passes any last known fix straight to onLocationChanged. stopLocation
 * unregisters and clears the flag. A geocoding failure still saves the coordinates, with empty
 * province, city and district.
 */
package com.brimelin.common.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.CommonAppContext;

import java.util.List;
import java.util.Locale;

/**
 * 定位 (Android's location service): each fix, with its province, city and district, is saved
 * through CommonAppConfig.setLocationInfo.
 */
public class LocationUtil implements LocationListener {
    private static LocationUtil sInstance;
    private final LocationManager mLocationManager;
    /**
     * Guards against registering twice; it is set only after requestLocationUpdates returns.
     */
    private boolean mLocationStarted;

    private LocationUtil() {
        mLocationManager = (LocationManager) CommonAppContext.sInstance.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtil getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtil();
                }
            }
        }
        return sInstance;
    }

    public void startLocation() {
        if (mLocationStarted) {
            return;
        }
        try {
            // Updates need at least 60000 ms and 100 m between them and are delivered on the main
            // thread.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this, Looper.getMainLooper());
            mLocationStarted = true;
            // Any cached fix is reported at once instead of waiting for the first update.
            Location last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            L.e("LocationUtil", "startLocation " + e);
        }
    }

    public void stopLocation() {
        // Clears the flag so that startLocation can register again.
        mLocationManager.removeUpdates(this);
        mLocationStarted = false;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Geocoder.getFromLocation blocks, so it runs off the main thread, with one new thread per
        // fix.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String province = "";
                String city = "";
                String district = "";
                try {
                    List<Address> list = new Geocoder(CommonAppContext.sInstance, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && list.size() > 0) {
                        Address address = list.get(0);
                        // Missing parts become empty strings through nonNull, never null.
                        province = nonNull(address.getAdminArea());
                        city = nonNull(address.getLocality());
                        district = nonNull(address.getSubLocality());
                    }
                } catch (Exception e) {
                    L.e("LocationUtil", "geocode " + e);
                }
                // Reached even after a geocoding error. Longitude is passed before latitude.
                CommonAppConfig.getInstance().setLocationInfo(location.getLongitude(), location.getLatitude(), province, city, district);
            }
        }).start();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Empty, like the two below, so provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
