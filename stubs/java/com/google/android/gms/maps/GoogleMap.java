package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services maps' GoogleMap, which is not served and whose
 * tiles need Google's servers: it keeps the markers added, the camera and the callbacks, and its
 * MapView draws them on a plain background. A tap on a marker's info window (or
 * clickInfoWindow, a test's hook) is reported to the info-window listener.
 */
public class GoogleMap {
    final MapView mView;
    final List<Marker> mMarkers = new ArrayList<>();
    final UiSettings mUiSettings = new UiSettings();
    CameraUpdate mCamera;
    private OnInfoWindowClickListener mInfoWindowListener;
    private OnMapLoadedCallback mLoadedCallback;
    private boolean mLoaded;
    private int mNextId;

    GoogleMap(MapView view) {
        mView = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowListener = listener;
    }

    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker =
                new Marker("m" + mNextId++, options, mView);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        mView.invalidate();
    }

    /** Called once the map has a size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (mLoaded) {
            callback.onMapLoaded();
        } else {
            mLoadedCallback = callback;
        }
    }

    void onSized() {
        mLoaded = true;
        if (mLoadedCallback != null) {
            OnMapLoadedCallback callback = mLoadedCallback;
            mLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    /** Reports a click on the marker's info window, as a tap on it does. */
    public void clickInfoWindow(Marker marker) {
        if (mInfoWindowListener != null) {
            mInfoWindowListener.onInfoWindowClick(marker);
        }
    }

    /** Told of a click on a marker's info window. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Told once the map has loaded. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
