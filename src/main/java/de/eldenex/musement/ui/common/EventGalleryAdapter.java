/*
 * Supplies a list of events, each drawn as an EventGalleryView, with an optional footer added as
 * one extra last row. Event rows have view type 0 and the footer has type 1, so recycled event
 * rows are never handed the footer. A click on a row reports the event and its position to the
 * listener, and one scroll-state listener is shared by all rows.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.eldenex.musement.data.model.Event;

import org.taptwo.android.widget.OnScrollStateChangeListener;

public class EventGalleryAdapter extends ArrayAdapter<Event> {

    public interface OnItemClickListener {
        void onItemClick(Event event, int position);
    }

    OnItemClickListener mListener;

    private OnScrollStateChangeListener mScrollListener;

    private View mFooterView;


    public EventGalleryAdapter(Context context) {
        // The resource id is 0 because getView builds every row itself and never uses
        // ArrayAdapter's own row inflation.
        super(context, 0);
    }

    @Override
    public int getCount() {
        int count = super.getCount();

        // Example: 5 events with a footer give a count of 6, and the footer sits at position 5.
        return count + (mFooterView != null ? 1 : 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int dataCount = super.getCount();
        // Any position past the events returns the footer.
        if (position >= dataCount) {
            return mFooterView;
        }

        // The cast holds because getItemViewType keeps the footer in its own type, so the list
        // passes back only gallery rows for recycling.
        EventGalleryView view = (EventGalleryView) convertView;
        if (view == null) {
            view = EventGalleryView_.build(getContext());
        }

        Event event = getItem(position);
        // Even positions are left-aligned and odd positions right-aligned, so rows alternate
        // sides: row 0 on the left, row 1 on the right.
        view.setData(event, (position % 2 == 0));
        view.setOnScrollStateChangeListener(mScrollListener);
        // A new listener is set on each bind so that it captures this row's position; the event is
        // looked up again when the click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(getItem(position), position);
                }
            }
        });

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= super.getCount() ? 1 : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setFooterView(View view) {
        // Rows are refreshed only when a different view instance is set, since the footer's
        // presence changes getCount.
        boolean changed = (mFooterView != view);
        mFooterView = view;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnScrollListener(OnScrollStateChangeListener listener) {
        mScrollListener = listener;
    }
}
