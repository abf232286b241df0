/*
 * Turns the sectioned wishlist data into list rows. Section positions become a text header showing
 * the section string. Item positions become a WishlistItemView bound to one LocalWishlistItem, and
 * each item row receives the delete listener the fragment sets.
 */
package de.eldenex.musement.ui.wishlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.ui.common.SectionAdapter;

public class WishListAdapter
        extends SectionAdapter<String, LocalWishlistItem> {
    private LayoutInflater mInflater;
    private WishlistItemView.OnWishlistItemDeleteListener mOnWishlistItemDeleteListener;

    public WishListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public void setOnWishlistItemDeleteListener(
            WishlistItemView.OnWishlistItemDeleteListener onWishlistItemDeleteListener) {
        mOnWishlistItemDeleteListener = onWishlistItemDeleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // A recycled view is reused only if its type matches the row; otherwise a new one is made,
        // so a header view never gets an item bound to it, and an item view never gets a header.
        if (isSection(position)) {
            if (convertView == null || !(convertView instanceof TextView)) {
                result = mInflater.inflate(R.layout.list_section_item, parent, false);
            } else {
                result = convertView;
            }
            ((TextView) result).setText((String) getItem(position));
        } else {
            if (convertView == null || !(convertView instanceof WishlistItemView)) {
                result = WishlistItemView_.build(getContext());
            } else {
                result = convertView;
            }
            WishlistItemView itemView = (WishlistItemView) result;
            itemView.setData((LocalWishlistItem) getItem(position));
            // The listener is set on each bind, so a recycled row always carries the adapter's
            // current listener; this may be null until setOnWishlistItemDeleteListener is called.
            itemView.setWishlistItemDeleteListener(mOnWishlistItemDeleteListener);
        }
        return result;
    }
}
