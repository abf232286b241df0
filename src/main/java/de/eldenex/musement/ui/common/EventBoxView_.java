/*
 * Completes EventBoxView by inflating view_event_box the first time onFinishInflate runs. It then
 * binds every child field that setData reads, along with the container layout. The build factories
 * construct the view and call onFinishInflate, so views created in code come back already bound.
 * Unlike the other two views, it runs no setup step after binding.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventBoxView_
        extends EventBoxView
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listener registered in init_ and calls it once the layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Ensures the layout is inflated only once per instance, whether onFinishInflate is called by
     * the framework or by build.
     */
    private boolean alreadyInflated_ = false;

    public EventBoxView_(Context context) {
        super(context);
        init_();
    }

    public EventBoxView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public EventBoxView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The returned view's child fields are already bound, so setData can be called right away.
     */
    public static EventBoxView build(Context context) {
        EventBoxView_ instance_ = new EventBoxView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EventBoxView build(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        EventBoxView_ instance_ =
                new EventBoxView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EventBoxView build(Context context, AttributeSet attrs) {
        EventBoxView_ instance_ = new EventBoxView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * The layout's views are added as children of this view, and then the notifier runs
     * onViewChanged to bind them.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(),
                    de.eldenex.musement.R.layout.view_event_box, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier only long enough to register this view, then restores the
     * previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each child is found by id and cast; an id that is missing from the layout leaves its field
     * null, and setData would then fail on it.
     */
    public void onViewChanged(HasViews hasViews) {
        mContainerLayout = (RelativeLayout) hasViews.findViewById(R.id.container_layout);
        mTopBannerText = (TextView) hasViews.findViewById(R.id.txt_top_banner);
        mDatesText = (TextView) hasViews.findViewById(R.id.txt_dates);
        mRatingBox = (ViewGroup) hasViews.findViewById(R.id.ratingBox);
        mCityText = (TextView) hasViews.findViewById(R.id.city_text);
        mTitleText = (TextView) hasViews.findViewById(R.id.title_text);
        mVenueText = (TextView) hasViews.findViewById(R.id.venue_text);
        mRatingBar = hasViews.findViewById(R.id.ratingBar);
    }
}
