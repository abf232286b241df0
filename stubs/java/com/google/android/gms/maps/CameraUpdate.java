package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services maps' CameraUpdate: a box to fit with padding, or a centre
 * and zoom.
 */
public class CameraUpdate {
    final LatLngBounds mBounds;
    final int mPadding;
    final LatLng mCenter;
    final float mZoom;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng center, float zoom) {
        mBounds = bounds;
        mPadding = padding;
        mCenter = center;
        mZoom = zoom;
    }
}
