package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps' UiSettings. Only the gesture switch matters to the
 * stand-in map: off, the map takes no touches.
 */
public class UiSettings {
    boolean mGestures = true;

    public void setZoomControlsEnabled(boolean zoomControls) {
    }

    public void setMyLocationButtonEnabled(boolean myLocationButton) {
    }

    public void setAllGesturesEnabled(boolean gestures) {
        mGestures = gestures;
    }
}
