/*
 * Feeds a list with the shown reviews, then a separator, then a title string and the related
 * events, computing each position's item from the sizes of two lists instead of storing a flat
 * list. Reviews are collected by add(Reviews) and copied into the visible list only while
 * setReviewsShown(true) is in force, so hiding them keeps the data for later. getView picks a row
 * view by the item's runtime type: event rows post a ShowEventDetailsEvent on the default EventBus
 * when clicked, and only the first review row shows the summary and the add-review listener.
 */
package de.eldenex.musement.ui.eventdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Reviews;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.ui.common.EventGalleryView;
import de.eldenex.musement.ui.common.EventGalleryView_;

import java.util.ArrayList;
import java.util.List;

public class EventReviewAdapter extends BaseAdapter {

    /**
     * Identity marker for the divider row; getView and getItemViewType compare against it with ==,
     * so no other object can pose as the separator.
     */
    private static final Object SEPARATOR = new Object();

    private final List<Event> mEvents = new ArrayList<Event>();
    private final List<Reviews.Review> mReviewList = new ArrayList<Reviews.Review>();
    /**
     * Every review received so far; mReviewList is the visible subset, either empty or a copy of
     * this list, depending on mReviewsShown.
     */
    private final List<Reviews.Review> mReviewsData = new ArrayList<Reviews.Review>();
    private final Context mContext;
    private View.OnClickListener mAddReviewListener;
    /**
     * Supplies the totals for the summary on the first review row; set by the latest add(Reviews)
     * and cleared by clear.
     */
    private Reviews mReviews;
    private boolean mReviewsShown;

    public EventReviewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Reviews accumulate across calls, while the summary object is replaced each time, so repeated
     * calls append pages but keep only the last set of totals.
     */
    public void add(Reviews reviews) {
        mReviews = reviews;
        for (Reviews.Review review : reviews.getReviews()) {
            mReviewsData.add(review);
            if (mReviewsShown) mReviewList.add(review);
        }
    }

    public void add(Event event) {
        mEvents.add(event);
    }

    /**
     * Empties everything but keeps mReviewsShown and the add-review listener, so reviews added
     * afterwards still appear if they were shown before.
     */
    public void clear() {
        mReviews = null;
        mReviewsData.clear();
        mReviewList.clear();
        mEvents.clear();
    }

    @Override
    public int getCount() {
        // Each non-empty list adds one extra row: for 3 shown reviews and 2 events the count is 3
        // + 1 + 2 + 1 = 7, with no separator when no reviews are shown and no title when there are
        // no events.
        return mEvents.size() + (mEvents.isEmpty() ? 0 : 1) + mReviewList.size() + (mReviewList.isEmpty() ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // Shown reviews come first, then a separator, a title and the events
        final int separatorPos = mReviewList.size() != 0 ? mReviewList.size() : -1;
        // With 3 reviews, separatorPos is 3: positions 0 to 2 are reviews, 3 the separator, 4 the
        // title and 5 onward events, so position 5 maps to mEvents.get(0). With no reviews
        // separatorPos is -1, so position 0 is the title and position 1 the first event.
        if (position < separatorPos) {
            return mReviewList.get(position);
        } else if (position == separatorPos) {
            return SEPARATOR;
        } else if (position == separatorPos + 1) {
            return mContext.getString(R.string.related_activites);
        } else {
            return mEvents.get(position - (separatorPos + 2));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hash code, so it depends on each item class's hashCode and is not
        // guaranteed to be unique.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Object item = getItem(position);
        // Recycled views may still carry an event row's click listener, so it is dropped before
        // the row is rebound.
        if (view != null) view.setOnClickListener(null);

        if (item instanceof Event) {
            if (view == null) view = EventGalleryView_.build(mContext);
            if (view instanceof EventGalleryView) {
                final EventGalleryView eventGalleryView = (EventGalleryView)view;
                // The second argument alternates with position parity, for example true at
                // position 4 and false at position 5.
                eventGalleryView.setData((Event)item, (position % 2) == 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ShowEventDetailsEvent(((Event)item).getId()));
                    }
                });
            }
        }
        if (item instanceof Reviews.Review) {
            if (view == null) view = ReviewView_.build(mContext);
            if (view instanceof ReviewView) {
                final ReviewView reviewView = (ReviewView)view;
                reviewView.setData((Reviews.Review)item);
                // Only the row at position 0 carries the summary and add-review listener; every
                // other recycled review row has them hidden and removed, so a view moved away from
                // the top loses them.
                if (position == 0) {
                    reviewView.showSummary(mReviews);
                    reviewView.onAddReview(mAddReviewListener);
                } else {
                    reviewView.hideSummary();
                    reviewView.onAddReview(null);
                }
            }
        }
        if (item instanceof String) {
            if (view == null) view = LayoutInflater.from(mContext).inflate(R.layout.item_related_title, viewGroup, false);
            if (view instanceof TextView) {
                final TextView textView = (TextView)view;
                textView.setText((String)item);
            }
        }
        // The separator row is always a freshly inflated view, whatever view was passed in for
        // reuse.
        return (item == SEPARATOR) ? LayoutInflater.from(mContext).inflate(R.layout.item_separator, viewGroup, false) : view;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 to 3 match the four kinds of item returned by getItem and stay inside the range
        // declared by getViewTypeCount, so the list recycles views only between rows of the same
        // kind.
        return (getItem(position) instanceof Reviews.Review) ? 0 : (getItem(position) instanceof Event) ? 1 : (getItem(position) instanceof String) ? 2 : (getItem(position) == SEPARATOR) ? 3 : -1;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public void setAddReviewListener(View.OnClickListener addReviewListener) {
        // The list is refreshed only when a different listener object is passed, so that the first
        // review row picks it up.
        final boolean notify = mAddReviewListener != addReviewListener;
        mAddReviewListener = addReviewListener;
        if (notify) notifyDataSetChanged();
    }

    /**
     * The visible list is rebuilt only on an actual change; calling it twice with true does not
     * duplicate reviews. No refresh is triggered here.
     */
    public void setReviewsShown(boolean reviewsShown) {
        if (mReviewsShown != reviewsShown) {
            mReviewList.clear();
            if (reviewsShown) {
                mReviewList.addAll(mReviewsData);
            }
        }
        mReviewsShown = reviewsShown;
    }
}
