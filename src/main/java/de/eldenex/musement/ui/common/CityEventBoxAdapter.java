/*
 * Turns a sectioned list of cities and events into views for list-style hosts. Section positions
 * get a CityBoxView bound to their City. Every other position gets an EventBoxView bound to its
 * Event and the badge alignment flag. A convertView is reused only when it already has the class
 * the position needs; otherwise a new box is built through its underscore builder.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;

public class CityEventBoxAdapter extends SectionAdapter<City, Event> {

    /**
     * Passed to each event box when it is bound, so a change reaches only views bound after it.
     */
    private boolean mAlignmentForBadges;

    public CityEventBoxAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout result;

        if (isSection(position)) {
            CityBoxView cityBoxView;
            // A CityBoxView offered for this position is reused as is; any other kind of recycled
            // view is discarded and a fresh city box is built.
            if (convertView == null || !(convertView instanceof CityBoxView)) {
                result = cityBoxView = CityBoxView_.build(getContext());
            } else {
                result = cityBoxView = (CityBoxView) convertView;
            }
            City city = (City) getItem(position);
            cityBoxView.setData(city);
        } else {
            EventBoxView eventBoxView;
            // Same reuse rule as the section branch: only an existing EventBoxView is rebound.
            if (convertView == null || !(convertView instanceof EventBoxView)) {
                result = eventBoxView = EventBoxView_.build(getContext());
            } else {
                result = eventBoxView = (EventBoxView) convertView;
            }
            Event event = (Event) getItem(position);
            eventBoxView.setData(event, mAlignmentForBadges);
        }
        return result;
    }

    public void setAlignmentForBadges(boolean alignmentForBadges) {
        this.mAlignmentForBadges = alignmentForBadges;
    }
}
