/*
 * Completes DateFilterView by building its content. It loads two string resources at construction
 * and inflates view_date_filter the first time onFinishInflate runs. It then binds the buttons and
 * labels, routes their clicks to the pick methods and calls initViews. The build factories cover
 * instances created in code by calling onFinishInflate themselves.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateFilterView_
        extends DateFilterView
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_, so that onViewChanged runs on this instance
     * once inflation is done.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Ensures the layout is inflated only once per instance, even if onFinishInflate is called
     * again, for example after build.
     */
    private boolean alreadyInflated_ = false;

    public DateFilterView_(Context context) {
        super(context);
        init_();
    }

    public DateFilterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public DateFilterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The view is constructed and then has its layout inflated and bound at once, so it is ready
     * to use when returned.
     */
    public static DateFilterView build(Context context) {
        DateFilterView_ instance_ = new DateFilterView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static DateFilterView build(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        DateFilterView_ instance_ =
                new DateFilterView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    public static DateFilterView build(Context context, AttributeSet attrs) {
        DateFilterView_ instance_ = new DateFilterView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * inflate with this as the root adds the layout's views as children of this view.
     * notifyViewChanged then calls onViewChanged, which binds the fields and runs initViews.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(),
                    de.eldenex.musement.R.layout.view_date_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Installs this instance's notifier as the current one, so that the registration attaches to
     * it, and then restores the previous one. The strings are read here, before any inflation
     * happens.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getContext().getResources();
        mMsgSelEndDate = resources_.getString(R.string.sel_end_date);
        mMsgSelStartDate =
                resources_.getString(R.string.sel_start_date);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Binds the children by id; a child of the wrong type fails the cast. initViews runs last
     * because it reads the buttons and labels that are assigned just above.
     */
    public void onViewChanged(HasViews hasViews) {
        mBtnDateTo = (Button) hasViews.findViewById(R.id.btn_date_to);
        mBtnDateFrom = (Button) hasViews.findViewById(R.id.btn_date_from);
        mLabelFrom = (TextView) hasViews.findViewById(R.id.label_from);
        mLabelTo = (TextView) hasViews.findViewById(R.id.label_to);
        if (mBtnDateTo != null) {
            mBtnDateTo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPickDateTo();
                }
            });
        }
        if (mBtnDateFrom != null) {
            mBtnDateFrom.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onPickDateFrom();
                }
            });
        }
        initViews();
    }
}
