/*
 * Binds CombinedFiltersView to the view_combined_filters layout, using the same once-only inflate
 * and notifier registration as the other generated views. After inflation onViewChanged looks up
 * the ten child views by id and connects the handle's click to onClickHandle, which toggles the
 * panel with animation. It also connects the background's click to onClickFilterViewBg. It then
 * calls initViews, which needs the handle, containers and category filter to be set. Created in
 * code, the view relies on the build factories to call onFinishInflate; inflated from XML, it
 * receives that call from the framework.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombinedFiltersView_
        extends CombinedFiltersView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and the children bound only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CombinedFiltersView_(Context context) {
        super(context);
        init_();
    }

    public CombinedFiltersView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CombinedFiltersView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CombinedFiltersView build(Context context) {
        CombinedFiltersView_ instance = new CombinedFiltersView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_combined_filters, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier, registers with it, and puts the previous notifier
        // back, so only this view's notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CombinedFiltersView build(Context context, AttributeSet attrs) {
        CombinedFiltersView_ instance = new CombinedFiltersView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CombinedFiltersView build(Context context, AttributeSet attrs, int defStyle) {
        CombinedFiltersView_ instance = new CombinedFiltersView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mContentCat = ((LinearLayout) hasViews.findViewById(R.id.filters_content_cat));
        mCategoryFilterView = ((CategoryFilterView) hasViews.findViewById(R.id.filters_category_filter));
        mSearchBtn = ((Button) hasViews.findViewById(R.id.filters_search_btn));
        mLinesHandleLeft = ((ImageView) hasViews.findViewById(R.id.filters_lines_handle_left));
        mLabelCat = ((TextView) hasViews.findViewById(R.id.filters_label_cat));
        mHandleLayout = ((RelativeLayout) hasViews.findViewById(R.id.filters_handle_layout));
        mContentAll = ((LinearLayout) hasViews.findViewById(R.id.filters_content_all));
        mHandleView = ((CheckedTextView) hasViews.findViewById(R.id.filters_handle));
        mDateFilterView = ((DateFilterView) hasViews.findViewById(R.id.filters_date_filter));
        mLinesHandleRight = ((ImageView) hasViews.findViewById(R.id.filters_lines_handle_right));

        // Click wiring is skipped when the layout lacks the handle. The handle itself is still
        // dereferenced unconditionally in initViews.
        if (mHandleView != null) {
            mHandleView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    onClickHandle();
                }
            });
        }

        // The background gets a click listener that does nothing, so taps on it are consumed there
        // instead of reaching views behind the panel.
        View view_ = hasViews.findViewById(R.id.filters_background);
        if (view_ != null) {
            view_.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    onClickFilterViewBg();
                }
            });
        }
        // Called after every field is assigned, because it applies the collapsed state to
        // mHandleView, mContentAll and mContentCat.
        initViews();
    }
}
