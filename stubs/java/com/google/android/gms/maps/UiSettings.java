package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps' UiSettings. Only the gesture switch (c) matters to the
 * stand-in map: off, the map takes no touches.
 */
public class UiSettings {
    boolean mGestures = true;

    public void a(boolean zoomControls) {
    }

    public void b(boolean myLocationButton) {
    }

    public void c(boolean gestures) {
        mGestures = gestures;
    }
}
