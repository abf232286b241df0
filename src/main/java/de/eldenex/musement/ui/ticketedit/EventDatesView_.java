/*
 * Adds layout inflation and view binding to EventDatesView. Each constructor registers this view
 * with its own view-change notifier. The first onFinishInflate inflates the date and time selector
 * layout into the view and fires that notifier, which calls onViewChanged to look up the two
 * buttons, route their clicks to onSelectDate and onSelectTime, and finally call initViews. The
 * static build methods serve views created in code: they call onFinishInflate themselves so the
 * same binding happens.
 */
package de.eldenex.musement.ui.ticketedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventDatesView_
    extends EventDatesView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and bound once per instance, even if onFinishInflate runs
     * more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EventDatesView_(Context context) {
        super(context);
        init_();
    }

    public EventDatesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EventDatesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EventDatesView build(Context context) {
        EventDatesView_ instance = new EventDatesView_(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a view built in
        // code makes the call here to trigger inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.date_time_selector, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own only while registering,
        // so onViewChanged is tied to this view's notifier; the previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EventDatesView build(Context context, AttributeSet attrs) {
        EventDatesView_ instance = new EventDatesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EventDatesView build(Context context, AttributeSet attrs, int defStyle) {
        EventDatesView_ instance = new EventDatesView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        mBtnSelDate = ((Button) hasViews.findViewById(R.id.btn_sel_date));
        mBtnSelTime = ((Button) hasViews.findViewById(R.id.btn_sel_time));
        if (mBtnSelDate!= null) {
            mBtnSelDate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventDatesView_.this.onSelectDate();
                }

            });
        }
        if (mBtnSelTime!= null) {
            mBtnSelTime.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventDatesView_.this.onSelectTime();
                }

            });
        }
        // Runs after both fields are assigned, since initViews dereferences both buttons.
        initViews();
    }

}
