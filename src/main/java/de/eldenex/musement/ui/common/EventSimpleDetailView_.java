/*
 * Supplies EventSimpleDetailView's layout. The first onFinishInflate inflates
 * view_event_simple_detail into this view, then fires onViewChanged, which fills the base class's
 * view fields by id. Each constructor registers this instance with its own private
 * OnViewChangedNotifier, so the notification reaches only this view. The static build methods call
 * onFinishInflate themselves because a view made in code never gets that callback; XML inflation
 * calls it from the framework instead.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import de.eldenex.musement.R;

public final class EventSimpleDetailView_ extends EventSimpleDetailView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so a repeated onFinishInflate adds the children only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EventSimpleDetailView_(Context context) {
        super(context);
        init_();
    }

    public EventSimpleDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EventSimpleDetailView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Use instead of the bare constructor when creating in code, since the constructor alone
     * leaves the view fields null.
     */
    public static EventSimpleDetailView build(Context context) {
        EventSimpleDetailView_ view = new EventSimpleDetailView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_event_simple_detail, this);
            // Must follow inflate, because onViewChanged looks the children up by id and they have
            // to exist first.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the static current one just long enough to attach the
        // listener, then restores the previous notifier so views built afterwards are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EventSimpleDetailView build(Context context, AttributeSet attrs) {
        EventSimpleDetailView_ view = new EventSimpleDetailView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static EventSimpleDetailView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EventSimpleDetailView_ view = new EventSimpleDetailView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, and the setData overloads
        // would then fail.
        mEventPlace = ((TextView) hasViews.findViewById(R.id.view_detail_event_place));
        mEventDate = ((TextView) hasViews.findViewById(R.id.view_detail_event_date));
        mEventName = ((TextView) hasViews.findViewById(R.id.view_detail_event_name));
        mEventImage = ((NetworkImageView) hasViews.findViewById(R.id.view_detail_event_img));
    }

}
