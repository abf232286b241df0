/*
 * Inflates item_wishlist into the row, binds the event detail view and attaches click handlers
 * that call the base class's event and delete methods. Each constructor registers the view with
 * its own notifier, and inflating the layout fires that notifier, which runs onViewChanged. Views
 * made in code should come from a build method, which calls onFinishInflate to trigger the
 * inflation that a view created from XML gets from the layout inflater.
 */
package de.eldenex.musement.ui.wishlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.EventSimpleDetailView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WishlistItemView_
    extends WishlistItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate the layout at most once, however often it is called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WishlistItemView_(Context context) {
        super(context);
        init_();
    }

    public WishlistItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WishlistItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The constructor alone leaves the row empty; calling onFinishInflate here inflates and binds
     * it.
     */
    public static WishlistItemView build(Context context) {
        WishlistItemView_ instance = new WishlistItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The inflated item_wishlist views are attached under this row, and then the notifier binds
     * them.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_wishlist, this);
            onViewChangedNotifier_.notifyViewChanged((this));
        }
        super.onFinishInflate();
    }

    /**
     * Installs the view's notifier only around the registration and restores the previous one, so
     * the registration lands on onViewChangedNotifier_ without leaving it installed.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WishlistItemView build(Context context, AttributeSet attrs) {
        WishlistItemView_ instance = new WishlistItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WishlistItemView build(Context context, AttributeSet attrs, int defStyle) {
        WishlistItemView_ instance = new WishlistItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A view missing from the layout leaves its field null and gets no handler; the delete icon
     * gets a handler but is not kept in a field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mEsdvWishlistEvent = ((EventSimpleDetailView) hasViews.findViewById(R.id.esdv_wishlist_event));
        if (mEsdvWishlistEvent!= null) {
            mEsdvWishlistEvent.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WishlistItemView_.this.onClickWishlistEvent();
                }

            }
            );
        }
        View view_iv_wishlist_delete = hasViews.findViewById(R.id.iv_wishlist_delete);
        if (view_iv_wishlist_delete!= null) {
            view_iv_wishlist_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WishlistItemView_.this.onClickWishlistDelete();
                }

            }
            );
        }
    }

}
