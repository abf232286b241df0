package de.eldenex.musement.ui.search;

import android.content.Context;
import android.util.AttributeSet;

import org.a.a.c.a_2;
import org.a.a.c.c;

/**
 * Subclass that runs the view-changed notification once the view has been inflated.
 */
public final class CustomizedSearchView_
        extends CustomizedSearchView
        implements a_2 {


    private boolean alreadyInflated_ = false;

    private final c onViewChangedNotifier_ = new c();


    public CustomizedSearchView_(Context context) {
        super(context);
        init_();
    }

    public CustomizedSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views created in code are not inflated, so build calls onFinishInflate itself.
     */
    public static CustomizedSearchView build(Context context) {
        CustomizedSearchView_ instance_ = new CustomizedSearchView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // This guard runs the notification only once, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        c.a(c.a(onViewChangedNotifier_));
    }

    public static CustomizedSearchView build(Context context, AttributeSet attrs) {
        CustomizedSearchView_ instance_ = new CustomizedSearchView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

}
