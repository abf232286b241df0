/*
 * Scrollable side menu holding six navigation items and a user image. The subclass binds the item
 * fields and calls initViews, which routes clicks from the items to onClick. onClick maps the
 * clicked view id to a NavOption and posts a SideMenuNavEvent on the default EventBus. setSelected
 * keeps one chosen item checked, setCartItemCount feeds the cart badge, and setUserData switches
 * the user entry between a login prompt and the signed-in name and image.
 */
package de.eldenex.musement.ui.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.android.volley.toolbox.NetworkImageView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.event.SideMenuNavEvent;

public class SideMenuView extends ScrollView implements View.OnClickListener {

    SideMenuNavItem mNavItemUser;

    SideMenuNavItem mNavItemCart;

    SideMenuNavItem mNavItemPurchases;

    SideMenuNavItem mNavItemWishlist;

    SideMenuNavItem mNavItemRecent;

    SideMenuNavItem mNavItemSettings;

    NetworkImageView mUserImage;

    public SideMenuView(final Context context) {
        super(context);
        initLayout();
    }

    public SideMenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SideMenuView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        // Width wraps the content and height matches the parent; these params are set in the
        // constructor, before the view is attached anywhere.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
        setVerticalScrollBarEnabled(false);
    }

    void initViews() {
        mUserImage.setDefaultImageResId(R.drawable.user_image_stub);
        // tapping the avatar acts like tapping the user entry
        mUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through performClick means an avatar tap takes the same onClick path as
                // the user item.
                mNavItemUser.performClick();
            }
        });
        mNavItemUser.setOnClickListener(this);
        mNavItemCart.setOnClickListener(this);
        mNavItemPurchases.setOnClickListener(this);
        mNavItemWishlist.setOnClickListener(this);
        mNavItemRecent.setOnClickListener(this);
        mNavItemSettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All six items registered in initViews map to an option through their view id.
        EventBus.getDefault().post(new SideMenuNavEvent(NavOption.forViewId(v.getId())));
    }

    void setCartItemCount(int count) {
        mNavItemCart.setNotifyCount(count);
    }

    private void clearSelection() {
        mNavItemUser.setChecked(false);
        mNavItemCart.setChecked(false);
        mNavItemPurchases.setChecked(false);
        mNavItemWishlist.setChecked(false);
        mNavItemRecent.setChecked(false);
        mNavItemSettings.setChecked(false);
    }

    public void setSelected(NavOption option) {
        // All six items are unchecked first, so at most one of them is checked afterwards.
        clearSelection();
        View v = findViewById(option.viewId);
        // The lookup searches this view's tree, and a matching view is checked only if it is
        // Checkable.
        if (v != null && v instanceof Checkable) {
            ((Checkable) v).setChecked(true);
        }
    }

    public void setUserData(Token token) {
        // A null token means no signed-in user: the image URL is cleared and the user item shows
        // the login text.
        if (token == null) {
            mUserImage.setImageUrl(null, App.getRestClient().getImageLoader());
            mNavItemUser.setText(R.string.login);
        } else {
            mUserImage.setImageUrl(token.getUserImageUrl(), App.getRestClient().getImageLoader());
            mNavItemUser.setText(token.getUserName());
        }
    }

    public enum NavOption {

        USER(R.id.navItemUser),
        CART(R.id.navItemCart),
        PURCHASES(R.id.navItemPurchases),
        WISHLIST(R.id.navItemWishlist),
        HISTORY(R.id.navItemRecent),
        SETTINGS(R.id.navItemSettings);

        NavOption(int viewId) {
            this.viewId = viewId;
        }

        /**
         * A linear scan over the six options; an id that matches none of them yields null.
         */
        public static NavOption forViewId(int viewId) {
            for (NavOption option : values()) {
                if (option.viewId == viewId) {
                    return option;
                }
            }
            return null;
        }

        /**
         * The resource id of the item view this option corresponds to; setSelected and forViewId
         * both go through it.
         */
        public final int viewId;

    }
}
