package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps' BitmapDescriptor: a marker icon, by drawable resource.
 */
public class BitmapDescriptor {
    public final int resource;

    public BitmapDescriptor(int resource) {
        this.resource = resource;
    }
}
