package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services maps' GoogleMap (short name c), which is not served and whose
 * tiles need Google's servers: it keeps the markers added, the camera and the callbacks, and its
 * MapView draws them on a plain background. A tap on a marker's info window (or
 * clickInfoWindow, a test's hook) is reported to the info-window listener.
 */
public class c {
    final MapView mView;
    final List<com.google.android.gms.maps.model.e> mMarkers = new ArrayList<>();
    final UiSettings mUiSettings = new UiSettings();
    CameraUpdate mCamera;
    private d mInfoWindowListener;
    private e mLoadedCallback;
    private boolean mLoaded;
    private int mNextId;

    c(MapView view) {
        mView = view;
    }

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
    }

    /** getUiSettings */
    public UiSettings b() {
        return mUiSettings;
    }

    /** setOnInfoWindowClickListener */
    public void a(d listener) {
        mInfoWindowListener = listener;
    }

    /** clear */
    public void a() {
        mMarkers.clear();
        mView.invalidate();
    }

    /** addMarker */
    public com.google.android.gms.maps.model.e a(MarkerOptions options) {
        com.google.android.gms.maps.model.e marker =
                new com.google.android.gms.maps.model.e("m" + mNextId++, options, mView);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /** moveCamera */
    public void a(CameraUpdate update) {
        mCamera = update;
        mView.invalidate();
    }

    /** setOnMapLoadedCallback: called once the map has a size */
    public void a(e callback) {
        if (mLoaded) {
            callback.onMapLoaded();
        } else {
            mLoadedCallback = callback;
        }
    }

    void onSized() {
        mLoaded = true;
        if (mLoadedCallback != null) {
            e callback = mLoadedCallback;
            mLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    public List<com.google.android.gms.maps.model.e> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    /** Reports a click on the marker's info window, as a tap on it does. */
    public void clickInfoWindow(com.google.android.gms.maps.model.e marker) {
        if (mInfoWindowListener != null) {
            mInfoWindowListener.onInfoWindowClick(marker);
        }
    }
}
