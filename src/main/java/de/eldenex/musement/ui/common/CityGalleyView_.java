package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.a.a.c.a_2;
import org.a.a.c.b;
import org.a.a.c.c;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Inflates the layout into this view, binds the child views, then calls initViews. Create
 * instances through build so this happens.
 */
public final class CityGalleyView_
    extends CityGalleyView
    implements a_2, b
{

    private boolean alreadyInflated_ = false;
    private final c onViewChangedNotifier_ = new c();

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
        // Called directly, because a view constructed in code never gets onFinishInflate from XML
        // inflation.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout a second time if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), 2130968601, this);
            onViewChangedNotifier_.a((a_2) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        c previousNotifier = c.a(onViewChangedNotifier_);
        c.a((b) this);
        c.a(previousNotifier);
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
    public void onViewChanged(a_2 hasViews) {
        // All three children must be assigned before initViews, which uses each of them.
        mIndicator = ((CircleFlowIndicator) hasViews.findViewById(2131558513));
        mFrameBox = ((FrameLayout) hasViews.findViewById(2131558514));
        mImagesViewFlow = ((ViewFlow) hasViews.findViewById(2131558512));
        initViews();
    }
}
