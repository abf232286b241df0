package de.eldenex.musement.ui.nav;

import de.eldenex.musement.R;

public enum SideMenuView$NavOption {

    USER(R.id.navItemUser),
    CART(R.id.navItemCart),
    PURCHASES(R.id.navItemPurchases),
    WISHLIST(R.id.navItemWishlist),
    /**
     * HISTORY is bound to the navItemRecent view, not a history id.
     */
    HISTORY(R.id.navItemRecent),
    SETTINGS(R.id.navItemSettings);

    SideMenuView$NavOption(int viewId) {
        this.viewId = viewId;
    }

    /**
     * Linear scan over values(). Returns null when no option has the id.
     */
    public static SideMenuView$NavOption forViewId(int viewId) {
        for (SideMenuView$NavOption option : values()) {
            if (option.viewId == viewId) {
                return option;
            }
        }
        return null;
    }

    public final int viewId;

}
