/*
 * Hooks CustomizedSearchView into AndroidAnnotations' view-change notification through HasViews
 * and OnViewChangedNotifier. The static build methods create an instance and call onFinishInflate
 * directly, and alreadyInflated_ makes that notify registered listeners only once.
 */
package de.eldenex.musement.ui.search;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomizedSearchView_
        extends CustomizedSearchView
        implements HasViews {


    /**
     * Makes the view-changed notification fire only on the first onFinishInflate, whether that
     * call comes from inflation or from build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CustomizedSearchView_(Context context) {
        super(context);
        init_();
    }

    public CustomizedSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creating the view in code, where no inflater calls onFinishInflate.
     */
    public static CustomizedSearchView build(Context context) {
        CustomizedSearchView_ instance_ = new CustomizedSearchView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_));
    }

    public static CustomizedSearchView build(Context context, AttributeSet attrs) {
        CustomizedSearchView_ instance_ = new CustomizedSearchView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

}
