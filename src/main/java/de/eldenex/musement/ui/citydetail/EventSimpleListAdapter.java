/*
 * ArrayAdapter over Event that draws each row as a SimpleEventView and forwards row clicks, with
 * the item and its position, to an OnItemClickListener. The simple_list_item_1 layout passed to
 * super is not used, because getView builds the rows.
 */
package de.eldenex.musement.ui.citydetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.eldenex.musement.data.model.Event;

public class EventSimpleListAdapter extends ArrayAdapter<Event> {
    public interface OnItemClickListener {
        public void onItemClick(Event item, int position);
    }

    OnItemClickListener mListener;

    public EventSimpleListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter hands out is a SimpleEventView.
        SimpleEventView view = (SimpleEventView) convertView;
        if (view == null) {
            view = SimpleEventView_.build(getContext());

        }
        view.setData(getItem(position));
        // A new listener on each bind makes a recycled row report its current position and item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(getItem(position), position);
            }
        });
        return view;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
