/*
 * A padded horizontal row for one wishlist entry. setData shows the entry with its date in an
 * EventSimpleDetailView. A tap on the event posts a ShowEventDetailsEvent on the default EventBus,
 * and a tap on delete hands the entry to the registered listener. The child view and the click
 * wiring come from WishlistItemView_.
 */
package de.eldenex.musement.ui.wishlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.ui.common.EventSimpleDetailView;

public class WishlistItemView extends LinearLayout {

    EventSimpleDetailView mEsdvWishlistEvent;

    private LocalWishlistItem mWishlistItem;

    private OnWishlistItemDeleteListener mWishlistItemDeleteListener;

    public WishlistItemView(Context context) {
        super(context);
        init();
    }

    public WishlistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WishlistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * getDimension gives pixels as a float; the cast truncates it, and that one value pads all
     * four sides.
     */
    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int padding = (int) getContext().getResources()
                                        .getDimension(R.dimen.default_padding);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * mEsdvWishlistEvent must already be bound by the generated subclass's inflation.
     */
    public void setData(LocalWishlistItem wishlistItem) {
        mWishlistItem = wishlistItem;
        mEsdvWishlistEvent.setData(wishlistItem);
        mEsdvWishlistEvent.isDateVisible(true);
    }

    /**
     * Relies on setData having been called first, since it reads the stored item's event id.
     */
    public void onClickWishlistEvent() {
        de.greenrobot.event.EventBus
                .getDefault()
                .post(new ShowEventDetailsEvent(mWishlistItem.getEventId()));
    }

    /**
     * Does nothing while no listener is set.
     */
    public void onClickWishlistDelete() {
        if (mWishlistItemDeleteListener != null) {
            mWishlistItemDeleteListener.onDeleteWishlistItem(mWishlistItem);
        }
    }

    public void setWishlistItemDeleteListener(OnWishlistItemDeleteListener wishlistItemDeleteListener) {
        mWishlistItemDeleteListener = wishlistItemDeleteListener;
    }

    public interface OnWishlistItemDeleteListener {
        public void onDeleteWishlistItem(LocalWishlistItem item);
    }
}
