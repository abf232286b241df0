package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps' GoogleMap.OnMapLoadedCallback (short name e).
 */
public interface e {
    void onMapLoaded();
}
