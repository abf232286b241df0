package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps' LatLngBounds.Builder (short name d): the smallest box
 * holding every position included.
 */
public class d {
    private double mSouth = Double.POSITIVE_INFINITY;
    private double mWest = Double.POSITIVE_INFINITY;
    private double mNorth = Double.NEGATIVE_INFINITY;
    private double mEast = Double.NEGATIVE_INFINITY;

    /** include */
    public d a(LatLng position) {
        mSouth = Math.min(mSouth, position.a);
        mNorth = Math.max(mNorth, position.a);
        mWest = Math.min(mWest, position.b);
        mEast = Math.max(mEast, position.b);
        return this;
    }

    /** build */
    public LatLngBounds a() {
        return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
    }
}
