/*
 * Binds CityGalleyView to the view_city_gallery layout, using the AndroidAnnotations pattern. Each
 * constructor registers the instance as a listener on its own notifier. onFinishInflate inflates
 * the layout once and fires that notifier, which runs onViewChanged; there the indicator, frame
 * box and view flow are looked up by id before initViews is called. The build factories call
 * onFinishInflate themselves, because a view created in code does not receive that call from an
 * inflater.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public final class CityGalleyView_
    extends CityGalleyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by a build
     * factory and again later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CityGalleyView_(Context context) {
        super(context);
        init_();
    }

    public CityGalleyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CityGalleyView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CityGalleyView build(Context context) {
        CityGalleyView_ instance = new CityGalleyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_city_gallery, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register the listener
        // with it, then restores the previous one so views being built elsewhere keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CityGalleyView build(Context context, AttributeSet attrs) {
        CityGalleyView_ instance = new CityGalleyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CityGalleyView build(Context context, AttributeSet attrs, int defStyle) {
        CityGalleyView_ instance = new CityGalleyView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mIndicator = ((CircleFlowIndicator) hasViews.findViewById(R.id.city_gallery_indicator));
        mFrameBox = ((FrameLayout) hasViews.findViewById(R.id.city_gallery_frame_box));
        mImagesViewFlow = ((ViewFlow) hasViews.findViewById(R.id.city_gallery_view_flow));
        // Runs last because initViews uses all three fields just assigned.
        initViews();
    }
}
