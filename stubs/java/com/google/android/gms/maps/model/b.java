package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps' BitmapDescriptorFactory (short name b).
 */
public class b {
    /** fromResource */
    public static BitmapDescriptor a(int resource) {
        return new BitmapDescriptor(resource);
    }
}
