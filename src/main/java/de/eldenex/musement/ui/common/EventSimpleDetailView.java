/*
 * Shows a compact horizontal summary of one event (date, name, place and a network-loaded image)
 * filled from whichever of four model types the caller holds. The four view fields are not
 * assigned in this class; EventSimpleDetailView_ binds them by id after inflating its layout.
 * Every setData overload writes all four views, so reusing one instance for another item leaves no
 * stale text or image behind.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.data.model.Venue;

public class EventSimpleDetailView extends LinearLayout {

    /**
     * Null until EventSimpleDetailView_.onViewChanged binds it from the layout, as are the other
     * three view fields.
     */
    TextView mEventPlace;

    TextView mEventDate;

    TextView mEventName;

    NetworkImageView mEventImage;


    public EventSimpleDetailView(Context context) {
        super(context);
        init();
    }

    public EventSimpleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventSimpleDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so views made in code and from XML get the same row layout.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(Event event) {
        mEventDate.setText(event.getData());
        mEventName.setText(event.getTitle());
        Venue venue = event.getVenue();
        // With no venue the text is set to null, which clears the view; for example, name "Arena"
        // and city "Milan" give "Arena - Milan".
        String place = venue == null ? null : venue.getName() + " - " + venue.getCity();
        mEventPlace.setText(place);
        // The loader comes from the application-wide REST client, so all overloads share one image
        // loader.
        mEventImage.setImageUrl(event.getImgUrl(), App.getRestClient().getImageLoader());
    }

    /**
     * Reads a single place string directly, unlike the Event overload, which builds one from a
     * Venue.
     */
    public void setData(EventViewHistory history) {
        mEventDate.setText(history.getEventData());
        mEventImage.setImageUrl(history.getEventImageUrl(), App.getRestClient().getImageLoader());
        mEventName.setText(history.getEventName());
        mEventPlace.setText(history.getEventVenueCityName());
    }

    public void setData(LocalWishlistItem wishlistItem) {
        mEventDate.setText(wishlistItem.getEventData());
        mEventImage.setImageUrl(wishlistItem.getEventImageUrl(), App.getRestClient().getImageLoader());
        mEventName.setText(wishlistItem.getEventName());
        mEventPlace.setText(wishlistItem.getEventVenueCityName());
    }

    public void setData(LocalCartItem localItem) {
        mEventDate.setText(localItem.getEventDate());
        mEventImage.setImageUrl(localItem.getEventImgUrl(), App.getRestClient().getImageLoader());
        mEventName.setText(localItem.getEventName());
        mEventPlace.setText(localItem.getEventVenueCity());
    }

    /**
     * GONE removes the date's space as well, so the rest of the row closes up; passing true shows
     * it again.
     */
    public void isDateVisible(boolean dateVisible) {
        mEventDate.setVisibility(dateVisible ? VISIBLE : GONE);
    }
}
