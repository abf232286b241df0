/*
 * Extends SimpleEventView by inflating view_city_simple_event_item into the layout on the first
 * onFinishInflate. It then binds five child views into the parent's fields through
 * OnViewChangedNotifier and calls initViews. The constructors only register this view for that
 * binding. Each build method creates an instance in code and runs onFinishInflate itself, so the
 * returned view is already inflated and bound and ready for setData.
 */
package de.eldenex.musement.ui.citydetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleEventView_
        extends SimpleEventView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleEventView_(Context context) {
        super(context);
        init_();
    }

    public SimpleEventView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimpleEventView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * EventSimpleListAdapter uses this method to create each new row.
     */
    public static SimpleEventView build(Context context) {
        SimpleEventView_ instance = new SimpleEventView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding run once, whether onFinishInflate is reached from build or from
        // XML inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_city_simple_event_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the registration below lands on it, then puts the
        // previous notifier back so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    /**
     * The public static build
     * method that will be used to instantiate
     * this View. This time with AttributeSet attrs.
     */
    public static SimpleEventView build(Context context, AttributeSet attrs) {
        SimpleEventView_ instance = new SimpleEventView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }


    /**
     * The public static build
     * method that will be used to instantiate
     * this View. This time with AttributeSet attrs and defStyle.
     */
    public static SimpleEventView build(Context context, AttributeSet attrs, int defStyle) {
        SimpleEventView_ instance = new SimpleEventView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCategoryText = (TextView) hasViews.findViewById(R.id.category);
        // The layout id data feeds mTypeText, which setData fills from event.getData().
        mTypeText = (TextView) hasViews.findViewById(R.id.data);
        mPlaceText = (TextView) hasViews.findViewById(R.id.venue);
        mNameText = (TextView) hasViews.findViewById(R.id.name);
        mOfflineAvailableMark = (ImageView) hasViews.findViewById(R.id.offline_available);
        // Layout setup runs only after all fields are bound and the layout is inflated.
        initViews();
    }

}
