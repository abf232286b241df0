package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps' LatLngBounds: the box between a south-west and a
 * north-east corner.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** The smallest box holding every position included. */
    public static final class Builder {
        private double mSouth = Double.POSITIVE_INFINITY;
        private double mWest = Double.POSITIVE_INFINITY;
        private double mNorth = Double.NEGATIVE_INFINITY;
        private double mEast = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng position) {
            mSouth = Math.min(mSouth, position.latitude);
            mNorth = Math.max(mNorth, position.latitude);
            mWest = Math.min(mWest, position.longitude);
            mEast = Math.max(mEast, position.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
