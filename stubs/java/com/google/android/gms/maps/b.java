package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services maps' CameraUpdateFactory (short name b).
 */
public class b {
    /** newLatLngBounds */
    public static CameraUpdate a(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding, null, 0);
    }

    /** newLatLngZoom */
    public static CameraUpdate a(LatLng center, float zoom) {
        return new CameraUpdate(null, 0, center, zoom);
    }
}
