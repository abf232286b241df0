package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps' GoogleMap.OnInfoWindowClickListener (short name d).
 */
public interface d {
    void onInfoWindowClick(com.google.android.gms.maps.model.e marker);
}
