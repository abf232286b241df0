/*
 * Binds ReviewView to R.layout.view_review: each constructor registers this instance on its own
 * OnViewChangedNotifier, and onFinishInflate inflates the layout once and fires the notifier.
 * onViewChanged then looks up each child by id and assigns the matching field of ReviewView. The
 * static build methods construct the view and trigger inflation, which is how the adapter creates
 * review rows.
 */
package de.eldenex.musement.ui.eventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewView_ extends ReviewView
    implements HasViews, OnViewChangedListener {
    
    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    
    /**
     * Private to this instance, so notifying it binds only this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ReviewView_(Context context) {
        super(context);
        init_();
    }

    public ReviewView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReviewView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The layout is attached under this view and the fields are bound before the superclass hook
     * runs.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_review, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The shared static notifier is swapped to this instance's, used for the registration and then
     * restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Constructing without build leaves the layout uninflated and every field null, so setData and
     * the other public methods would fail.
     */
    public static ReviewView build(Context context) {
        ReviewView_ instance = new ReviewView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ReviewView build(Context context, AttributeSet attrs) {
        ReviewView_ instance = new ReviewView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReviewView build(Context context, AttributeSet attrs, int defStyle) {
        ReviewView_ instance = new ReviewView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns the fields ReviewView uses; an id missing from the layout leaves its field null, and
     * a view of another type makes the cast fail.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mSummaryNumber = (TextView) hasViews.findViewById(R.id.summaryNumber);
        mRatingBar = hasViews.findViewById(R.id.ratingBar);
        mTextDate = (TextView) hasViews.findViewById(R.id.txtDate);
        mAddReviewButton = (Button) hasViews.findViewById(R.id.addReviewButton);
        mPicture = (NetworkImageView) hasViews.findViewById(R.id.picture);
        mTextTitle = (TextView) hasViews.findViewById(R.id.txtTitle);
        mTextContent = (TextView) hasViews.findViewById(R.id.txtContent);
        mSummaryRatingBar = hasViews.findViewById(R.id.summaryRatingBar);
        mTextCountry = (TextView) hasViews.findViewById(R.id.txtCountry);
        mGroupSummary = (ViewGroup) hasViews.findViewById(R.id.groupSummary);
        mTextAuthor = (TextView) hasViews.findViewById(R.id.txtAuthor);
    }

}
