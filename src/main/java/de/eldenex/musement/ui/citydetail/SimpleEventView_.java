package de.eldenex.musement.ui.citydetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.a.a.c.a_2;
import org.a.a.c.b;
import org.a.a.c.c;

/**
 * Inflates view_city_simple_event_item into itself and binds the five child views. build calls
 * onFinishInflate at once, because no layout inflater does so for a view made in code.
 */
public final class SimpleEventView_
        extends SimpleEventView
        implements a_2, b {

    private boolean alreadyInflated_ = false;

    private final c onViewChangedNotifier_ = new c();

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

    public static SimpleEventView build(Context context) {
        SimpleEventView_ instance = new SimpleEventView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a repeated onFinishInflate call from adding the children again. The
        // super call still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_city_simple_event_item, this);
            onViewChangedNotifier_.a((a_2) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        c previousNotifier = c.a(onViewChangedNotifier_);
        c.a((b) this);
        c.a(previousNotifier);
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
    public void onViewChanged(a_2 hasViews) {
        // setData dereferences every one of these fields. A missing id leaves its field null, and
        // binding then throws.
        mCategoryText = (TextView) hasViews.findViewById(R.id.category);
        mTypeText = (TextView) hasViews.findViewById(R.id.data);
        mPlaceText = (TextView) hasViews.findViewById(R.id.venue);
        mNameText = (TextView) hasViews.findViewById(R.id.name);
        mOfflineAvailableMark = (ImageView) hasViews.findViewById(R.id.offline_available);
        // Orientation, gravity and padding are applied here, after the first inflation, and not in
        // the constructors.
        initViews();
    }

}
