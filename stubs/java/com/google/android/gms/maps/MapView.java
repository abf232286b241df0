/*
 * Draws markers on a flat background with a linear projection, not Play services' Mercator tiles;
 * the lifecycle methods here do nothing, whereas the real MapView needs them forwarded.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Play services maps' MapView (not served; tiles need Google's servers): a
 * plain canvas map. It draws its map's markers projected linearly into the camera's box, the
 * open info windows with their titles; a tap on a marker opens its info window, a tap on an open
 * info window reports it. The lifecycle calls do nothing.
 */
public class MapView extends FrameLayout {
    private final GoogleMap mMap = new GoogleMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(14 * mDensity);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // The load callback fires once the view has a size, not after the tiles render as in
            // Play services.
            mMap.onSized();
        }
    }

    /** The camera's box as {south, west, north, east}, padding in pixels at index 4. */
    private double[] box() {
        CameraUpdate camera = mMap.mCamera;
        if (camera == null) {
            return new double[] {-60, -180, 75, 180, 0};
        }
        if (camera.mBounds != null) {
            double latPad = Math.max(0.005 - (camera.mBounds.northeast.latitude - camera.mBounds.southwest.latitude) / 2, 0);
            double lngPad = Math.max(0.005 - (camera.mBounds.northeast.longitude - camera.mBounds.southwest.longitude) / 2, 0);
            return new double[] {camera.mBounds.southwest.latitude - latPad, camera.mBounds.southwest.longitude - lngPad,
                    camera.mBounds.northeast.latitude + latPad, camera.mBounds.northeast.longitude + lngPad, camera.mPadding};
        }
        double lngSpan = 360 / Math.pow(2, camera.mZoom);
        double latSpan = lngSpan * Math.max(getHeight(), 1) / Math.max(getWidth(), 1);
        return new double[] {camera.mCenter.latitude - latSpan / 2, camera.mCenter.longitude - lngSpan / 2,
                camera.mCenter.latitude + latSpan / 2, camera.mCenter.longitude + lngSpan / 2, 0};
    }

    private PointF project(LatLng position, double[] box) {
        float pad = (float) box[4];
        float x = pad + (float) ((position.longitude - box[1]) / (box[3] - box[1])) * (getWidth() - 2 * pad);
        float y = pad + (float) ((box[2] - position.latitude) / (box[2] - box[0])) * (getHeight() - 2 * pad);
        return new PointF(x, y);
    }

    private RectF infoWindow(PointF point, String title) {
        float width = mPaint.measureText(title == null ? "" : title) + 16 * mDensity;
        float height = mPaint.getTextSize() + 16 * mDensity;
        float bottom = point.y - 14 * mDensity;
        return new RectF(point.x - width / 2, bottom - height, point.x + width / 2, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(233, 229, 220));
        double[] box = box();
        for (Marker marker : mMap.mMarkers) {
            PointF point = project(marker.getPosition(), box);
            mPaint.setColor(marker.getIcon() == null ? Color.RED : Color.rgb(0, 150, 136));
            canvas.drawCircle(point.x, point.y, 8 * mDensity, mPaint);
            if (marker.isInfoWindowShown()) {
                RectF window = infoWindow(point, marker.getTitle());
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(window, mPaint);
                mPaint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle() == null ? "" : marker.getTitle(), window.left + 8 * mDensity,
                        window.bottom - 8 * mDensity - mPaint.descent(), mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With gestures off, this map ignores every touch, marker taps included; Play services
        // still delivers marker and info-window clicks then.
        if (!mMap.mUiSettings.mGestures) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            double[] box = box();
            Marker tapped = null;
            for (Marker marker : mMap.mMarkers) {
                PointF point = project(marker.getPosition(), box);
                if (marker.isInfoWindowShown() && infoWindow(point, marker.getTitle()).contains(event.getX(), event.getY())) {
                    mMap.clickInfoWindow(marker);
                    return true;
                }
                if (Math.hypot(point.x - event.getX(), point.y - event.getY()) < 16 * mDensity) {
                    tapped = marker;
                }
            }
            for (Marker marker : mMap.mMarkers) {
                if (marker != tapped) {
                    marker.hideInfoWindow();
                }
            }
            if (tapped != null) {
                // Unlike Play services' default, the tap opens the info window without moving the
                // camera to the marker.
                tapped.showInfoWindow();
            }
        }
        return true;
    }
}
