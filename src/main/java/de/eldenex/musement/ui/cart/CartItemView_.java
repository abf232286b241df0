/*
 * Extends CartItemView to inflate the item_cart layout into itself once and bind its four child
 * views. Each constructor registers the view with its own notifier. onFinishInflate inflates the
 * layout and fires the notifier, which assigns the fields and calls initViews. The build factories
 * call onFinishInflate themselves, so views made in code are bound before they are returned.
 */
package de.eldenex.musement.ui.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.EventSimpleDetailView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartItemView_
    extends CartItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called both by the
     * framework and by build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartItemView_(Context context) {
        super(context);
        init_();
    }

    public CartItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CartItemView build(Context context) {
        CartItemView_ instance = new CartItemView_(context);
        // Creating the view in code does not trigger onFinishInflate, so it is called here to
        // inflate and bind the view.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The root is this view, so the children of item_cart are added directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.item_cart, this);
            // Fires after inflation, so onViewChanged can find all four ids.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, then puts the previous one back so
        // other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CartItemView build(Context context, AttributeSet attrs) {
        CartItemView_ instance = new CartItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartItemView build(Context context, AttributeSet attrs, int defStyle) {
        CartItemView_ instance = new CartItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mBtnDelete = ((Button) hasViews.findViewById(R.id.btnDelete));
        mBtnEdit = ((Button) hasViews.findViewById(R.id.btnEdit));
        mCartEventView = ((EventSimpleDetailView) hasViews.findViewById(R.id.cartEventView));
        mContainer = ((LinearLayout) hasViews.findViewById(R.id.llContainer));
        // Called after the fields are bound, so the inflater exists before setData adds ticket
        // rows.
        initViews();
    }

}
