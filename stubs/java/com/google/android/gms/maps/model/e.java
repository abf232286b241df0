package com.google.android.gms.maps.model;

import android.view.View;

/**
 * Stand-in for Google Play services maps' Marker (short name e): a marker on a map, with a unique
 * id (a) and an info window showing its title (b shows it).
 */
public class e {
    private final String mId;
    private final MarkerOptions mOptions;
    private final View mMapView;
    private boolean mInfoWindowShown;

    public e(String id, MarkerOptions options, View mapView) {
        mId = id;
        mOptions = options;
        mMapView = mapView;
    }

    /** getId */
    public String a() {
        return mId;
    }

    /** showInfoWindow */
    public void b() {
        mInfoWindowShown = true;
        mMapView.invalidate();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mMapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return mOptions.getIcon();
    }
}
