/*
 * Renders the history list for a sectioned adapter keyed by String headers with EventViewHistory
 * items. Header positions become TextView rows showing the header string, and other positions
 * become event detail views filled from the history entry.
 */
package de.eldenex.musement.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.ui.common.EventSimpleDetailView;
import de.eldenex.musement.ui.common.EventSimpleDetailView_;
import de.eldenex.musement.ui.common.SectionAdapter;

public class HistoryAdapter extends SectionAdapter<String, EventViewHistory> {

    private LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        super(context);
        // The inflater is looked up once here and reused for every header row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (isSection(position)) {
            // A recycled view is reused only if it is a TextView, because a recycled event row
            // cannot be cast and shown as a header.
            view = (convertView != null && convertView instanceof TextView) ? convertView
                    : inflater.inflate(R.layout.partial_event_section_header, parent, false);
            ((TextView) view).setText((String) getItem(position));
        } else {
            // The same check applies the other way: a recycled header TextView is never reused as
            // an event row.
            view = (convertView != null && convertView instanceof EventSimpleDetailView) ? convertView
                    : EventSimpleDetailView_.build(getContext());
            EventSimpleDetailView eventView = (EventSimpleDetailView) view;
            eventView.setData((EventViewHistory) getItem(position));
            // isDateVisible(true) is applied on every bind, so a recycled view always ends up with
            // it set.
            eventView.isDateVisible(true);
        }
        return view;
    }

}
