package de.eldenex.musement.ui.wishlist;

import de.eldenex.musement.data.model.LocalWishlistItem;

public interface WishlistItemView$OnWishlistItemDeleteListener {
    /**
     * Receives the item of the row whose delete control was tapped. WishListFragment removes it by
     * event id.
     */
    public void onDeleteWishlistItem(LocalWishlistItem item);
}
