package de.eldenex.musement.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the last known position at once and later positions to the waiting listeners.
 * Location updates run only while some listener waits.
 */
public class PositionManager implements LocationListener {

    public interface PositionListener {
        /**
         * @return true to keep receiving positions, false when done.
         */
        boolean onLocationUpdated(Location location);
    }

    private final LocationManager mLocationManager;
    private final List<PositionListener> mListeners = new ArrayList<>();

    public PositionManager(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Registers the listener for later positions and returns the newest last known one, or null.
     */
    public Location requestPosition(PositionListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        Location best = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
                mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: no position.
        }
        return best;
    }

    public void cancelRequest(PositionListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty()) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        for (PositionListener listener : new ArrayList<>(mListeners)) {
            if (!listener.onLocationUpdated(location)) {
                cancelRequest(listener);
            }
        }
    }
}
