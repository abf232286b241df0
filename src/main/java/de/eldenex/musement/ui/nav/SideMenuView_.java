/*
 * Inflates view_side_menu into the side menu and binds its item fields. Each constructor registers
 * the instance with its own notifier. onFinishInflate inflates the layout once and notifies, which
 * calls onViewChanged to look up every item and the user image before running initViews. The build
 * methods construct an instance and call onFinishInflate directly, for code that creates the view
 * instead of inflating it from XML.
 */
package de.eldenex.musement.ui.nav;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SideMenuView_ extends SideMenuView implements HasViews, OnViewChangedListener {
    /**
     * Keeps repeated onFinishInflate calls from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SideMenuView build(Context context) {
        SideMenuView_ instance = new SideMenuView_(context);
        // A view created in code gets no framework onFinishInflate call, so build makes that call
        // itself to inflate the children and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if(!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(this.getContext(), R.layout.view_side_menu, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    public SideMenuView_(Context context) {
        super(context);
        this.init_();
    }

    public SideMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init_();
    }

    public SideMenuView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init_();
    }

    private void init_() {
        // Swapping in this view's notifier lets registerOnViewChangedListener attach to it; the
        // previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SideMenuView build(Context context, AttributeSet attrs) {
        SideMenuView_ instance = new SideMenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SideMenuView build(Context context, AttributeSet attrs, int defStyle) {
        SideMenuView_ instance = new SideMenuView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        this.mNavItemUser = (SideMenuNavItem)hasViews.findViewById(R.id.navItemUser);
        this.mNavItemCart = (SideMenuNavItem)hasViews.findViewById(R.id.navItemCart);
        this.mNavItemWishlist = (SideMenuNavItem)hasViews.findViewById(R.id.navItemWishlist);
        this.mNavItemPurchases = (SideMenuNavItem)hasViews.findViewById(R.id.navItemPurchases);
        this.mUserImage = (NetworkImageView)hasViews.findViewById(R.id.image);
        this.mNavItemRecent = (SideMenuNavItem)hasViews.findViewById(R.id.navItemRecent);
        this.mNavItemSettings = (SideMenuNavItem)hasViews.findViewById(R.id.navItemSettings);
        // initViews runs only after all seven views are assigned, because it sets listeners on
        // each of them.
        this.initViews();
    }
}
