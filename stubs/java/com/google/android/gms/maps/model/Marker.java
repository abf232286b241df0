package com.google.android.gms.maps.model;

import android.view.View;

/**
 * Stand-in for Google Play services maps' Marker: a marker on a map, with a unique id and an info
 * window showing its title.
 */
public class Marker {
    private final String mId;
    private final MarkerOptions mOptions;
    private final View mMapView;
    private boolean mInfoWindowShown;

    public Marker(String id, MarkerOptions options, View mapView) {
        mId = id;
        mOptions = options;
        mMapView = mapView;
    }

    public String getId() {
        return mId;
    }

    public void showInfoWindow() {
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
