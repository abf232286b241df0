package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps' MarkerOptions: title, position and icon of a marker
 * to add.
 */
public class MarkerOptions {
    private String mTitle;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    /** title */
    public MarkerOptions a(String title) {
        mTitle = title;
        return this;
    }

    /** position */
    public MarkerOptions a(LatLng position) {
        mPosition = position;
        return this;
    }

    /** icon */
    public MarkerOptions a(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
