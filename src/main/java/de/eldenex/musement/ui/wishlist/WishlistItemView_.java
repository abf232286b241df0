package de.eldenex.musement.ui.wishlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.EventSimpleDetailView;

import org.a.a.c.a_2;
import org.a.a.c.b;
import org.a.a.c.c;

public final class WishlistItemView_
    extends WishlistItemView
    implements a_2, b
{

    /**
     * Guards against inflating item_wishlist twice when onFinishInflate is reached both from
     * build() and from layout inflation.
     */
    private boolean alreadyInflated_ = false;
    private final c onViewChangedNotifier_ = new c();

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
     * Building in code does not trigger onFinishInflate, so it is called here to inflate children
     * and bind views.
     */
    public static WishlistItemView build(Context context) {
        WishlistItemView_ instance = new WishlistItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Children are inflated into this view itself. super.onFinishInflate runs on every call, not
     * only the first.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_wishlist, this);
            onViewChangedNotifier_.a(((a_2) this));
        }
        super.onFinishInflate();
    }

    /**
     * Runs in every constructor, before any inflation.
     */
    private void init_() {
        c previousNotifier = c.a(onViewChangedNotifier_);
        c.a((b) this);
        c.a(previousNotifier);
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
     * A layout without these ids leaves the click handlers unset, and the view field may be null.
     */
    @Override
    public void onViewChanged(a_2 hasViews) {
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
