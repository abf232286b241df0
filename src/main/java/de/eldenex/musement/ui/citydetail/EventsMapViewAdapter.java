/*
 * Adapter with a single row, the map holder view, that uses its Event items as data for map
 * markers. updateMap clears the map, groups the events by venue id into VenueHolder objects, adds
 * one marker per venue with coordinates, and fits the camera to those markers plus an optional
 * center. Marker ids map back to holders, so an info-window click opens VenueDetailDialog with
 * that venue's events. Nothing is drawn when MapsInitializer did not return 0 in the constructor
 * or the MapView has no map yet.
 */
package de.eldenex.musement.ui.citydetail;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Venue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsMapViewAdapter extends ArrayAdapter<Event> implements GoogleMap.OnInfoWindowClickListener {
    /**
     * One venue and every event in the adapter that refers to it.
     */
    public static class VenueHolder {
        public final long id;
        public final String name;
        public final LatLng latLng;
        public final List<Event> events;

        public VenueHolder(Venue v) {
            id = v.getId();
            name = v.getName();
            // Both latitude and longitude must be set, negative in the south and west. A zero value
            // leaves latLng null, and the venue gets no marker.
            if (v.getLat() != 0 && v.getLong() != 0)
                latLng = new LatLng(v.getLat(), v.getLong());
            else latLng = null;
            events = new ArrayList<>();
        }
    }

    private final VenueDetailDialog mVenueDetailDialog;
    /**
     * Keyed by the string from marker.getId(), both when markers are added and when an info window is
     * clicked.
     */
    private final Map<String, VenueHolder> mMarkerMap = new HashMap<>();
    /**
     * Venue id to holder, so several events at one venue share one holder and one marker.
     */
    private final Map<Long, VenueHolder> mVenueHoldersMap = new HashMap<>();
    private final View mMapHolder;
    private final MapView mMapView;
    private boolean mInitialized = false;
    /**
     * Set at the first map-loaded callback; until then camera moves wait for that callback.
     */
    boolean mMapLoaded = false;

    public EventsMapViewAdapter(Context context, View mapHolder, MapView mapView) {
        super(context, android.R.layout.simple_list_item_1);

        mMapHolder = mapHolder;
        mMapView = mapView;

        try {
            // The map counts as usable only when MapsInitializer.initialize(context) returns 0. Any Throwable leaves
            // mInitialized false.
            mInitialized = MapsInitializer.initialize(context) == 0;
        } catch (Throwable e) {
            App.logError("Unable to initialize google maps.", e);
        }

        // The toast is shown only for an Activity context.
        if (!mInitialized && context instanceof Activity)
            Toast.makeText(context, context.getString(R.string.unable_to_load_map), Toast.LENGTH_LONG).show();

        mVenueDetailDialog = new VenueDetailDialog(getContext());
    }

    @Override
    public int getCount() {
        // Always one row, the map; the real number of events comes from getEventCount.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mMapHolder;
    }

    public void updateMap(final Location center) {
        final GoogleMap map = mMapView.getMap();
        if (map == null) return;
        if (!mInitialized) return;

        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setOnInfoWindowClickListener(this);
        // Markers and both maps are cleared together, so no old marker id can point to a holder
        // from an earlier call.
        map.clear();
        mMarkerMap.clear();
        mVenueHoldersMap.clear();

        // group events by their venue
        for (int i = 0; i < getEventCount(); i++) {
            final Event event = getItem(i);

            final Venue venue = event.getVenue();

            // Events without a venue get no marker.
            if (venue == null) continue;

            // Example: events A and B at venue 7 and C at venue 9 give two holders, venue 7
            // holding A and B and venue 9 holding C.
            if (mVenueHoldersMap.containsKey(venue.getId())) {
                mVenueHoldersMap.get(venue.getId()).events.add(event);
            } else {
                VenueHolder holder = new VenueHolder(venue);
                holder.events.add(event);

                mVenueHoldersMap.put(holder.id, holder);
            }
        }
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        boolean hasMarker = false;
        // HashMap iteration order, so marker order does not follow list order.
        for (long id : mVenueHoldersMap.keySet()) {
            final VenueHolder holder = mVenueHoldersMap.get(id);
            if (holder.latLng == null) continue;
            final Marker marker = map.addMarker(
                    new MarkerOptions()
                            .title(holder.name)
                            .position(holder.latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
            );
            mMarkerMap.put(marker.getId(), holder);

            boundsBuilder.include(holder.latLng);
            hasMarker = true;
        }

        // Adds the given location to the bounds so it shows on screen with the markers.
        if (center != null)
            boundsBuilder.include(new LatLng(center.getLatitude(), center.getLongitude()));

        // LatLngBounds.Builder.build fails with no points, so the camera moves only when at least
        // one marker or the center was included.
        if ((!mVenueHoldersMap.isEmpty() && hasMarker) || center != null) {
            final LatLngBounds bounds = boundsBuilder.build();

            // 20 is the padding in pixels around the bounds.
            if (mMapLoaded)
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
            else {
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMapLoaded = true;
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                    }
                });
            }
        }
    }

    /**
     * Reads the superclass count, which is the number of events, since getCount is overridden to
     * 1.
     */
    private int getEventCount() {
        return super.getCount();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Looks up the holder by the marker id stored in updateMap.
        final VenueHolder holder = mMarkerMap.get(marker.getId());
        mVenueDetailDialog.show(holder.name, holder.latLng, holder.events);
    }



}
