/*
 * Adapts a list of cities, showing each city as a gallery row, and can append one extra footer row
 * after the items. getCount, getView and getItemViewType all treat a position at or past the item
 * count as the footer. Row clicks reach the listener as either an event click or a city click.
 */
package de.eldenex.musement.ui.cities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.ui.common.CityGalleyView;
import de.eldenex.musement.ui.common.CityGalleyView_;

import org.taptwo.android.widget.OnScrollStateChangeListener;

public class CityGalleryAdapter extends ArrayAdapter<City>{

    private View mFooterView;
    OnItemClickListener mListener;
    private OnScrollStateChangeListener mScrollListener;

    public CityGalleryAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: 5 cities with a footer give a count of 6, with the footer at position 5.
        return (null != mFooterView) ? count + 1: count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < super.getCount()) {

            // A reused view is assumed to be a gallery row; the footer's separate view type keeps
            // it from being passed in here.
            final CityGalleyView view = (CityGalleyView) convertView;
            final CityGalleyView result = (null != view) ? view : CityGalleyView_.build(getContext());
            // The flag is true for odd positions, so rows alternate.
            result.setData(getItem(position), position % 2 != 0);
            result.setOnScrollStateChangeListener(mScrollListener);
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener && v instanceof CityGalleyView) {
                        // A row currently showing an event reports that event; otherwise it
                        // reports its city.
                        if (((CityGalleyView) v).getCurrentEvent() != null) {
                            mListener.onEventItemClick(((CityGalleyView) v).getCurrentEvent());
                        } else {
                            mListener.onCityItemClick(((CityGalleyView) v).getCity());
                        }
                    }
                }
            });
            return result;
        } else {
            return mFooterView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer gets type 1 and items keep the base type, matching the two types declared
        // below.
        return (position < super.getCount()) ? super.getItemViewType(position): 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setFooterView(View footerView) {
        // Notifies only when the footer actually changes, so setting the same view again does not
        // redraw.
        final boolean changed = this.mFooterView != footerView;
        this.mFooterView = footerView;
        if (changed) {
            this.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnScrollListener(OnScrollStateChangeListener l) {
        this.mScrollListener = l;
    }

    public interface OnItemClickListener {
        void onCityItemClick(City item);
        void onEventItemClick(Event item);
    }
}
