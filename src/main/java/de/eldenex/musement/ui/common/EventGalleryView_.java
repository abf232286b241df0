/*
 * Completes EventGalleryView by inflating view_event_gallery the first time onFinishInflate runs.
 * It then binds the indicator, the image flow and the event box, and calls initViews to wire them
 * together. The build factories construct the view and call onFinishInflate, which is how the
 * adapter creates its rows.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public final class EventGalleryView_
        extends EventGalleryView
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listener registered in init_ and runs it once the layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Ensures the layout is inflated only once per instance, even if onFinishInflate runs more
     * than once.
     */
    private boolean alreadyInflated_ = false;

    public EventGalleryView_(Context context) {
        super(context);
        init_();
    }

    public EventGalleryView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public EventGalleryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The adapter calls this for each new row, so the view comes back inflated and wired, with its
     * image adapter already set.
     */
    public static EventGalleryView build(Context context) {
        EventGalleryView_ instance_ = new EventGalleryView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EventGalleryView build(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        EventGalleryView_ instance_ =
                new EventGalleryView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EventGalleryView build(Context context, AttributeSet attrs) {
        EventGalleryView_ instance_ = new EventGalleryView_(context, attrs);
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
                    de.eldenex.musement.R.layout.view_event_gallery, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this instance's notifier so the registration attaches to it, then
     * restores the previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * initViews runs after the three children are bound, because it reads the flow and the
     * indicator; setData then relies on the image adapter that initViews creates.
     */
    public void onViewChanged(HasViews hasViews) {
        mIndicator = (CircleFlowIndicator) hasViews.findViewById(R.id.viewflow_indic);
        mViewFlowImages =
                (ViewFlow) hasViews.findViewById(R.id.viewflow_images);
        mEventBox = (EventBoxView) hasViews.findViewById(R.id.event_box_view);
        initViews();
    }
}
