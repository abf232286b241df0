/*
 * Supplies PaymentMilestoneView's layout. The first onFinishInflate inflates
 * view_payment_milestone into this view, the private notifier then calls onViewChanged to bind the
 * four step ImageViews by id, and only after that does the base onFinishInflate register with the
 * EventBus. The order matters because the first bus event runs resetMilestone, which uses all four
 * fields. The build factories call onFinishInflate by hand for views made in code.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import de.eldenex.musement.R;

public final class PaymentMilestoneView_ extends PaymentMilestoneView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from adding the layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentMilestoneView_(Context context) {
        super(context);
        init_();
    }

    public PaymentMilestoneView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PaymentMilestoneView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created in code gets its children and its bus registration only through build, not
     * through the constructor alone.
     */
    public static PaymentMilestoneView build(Context context) {
        PaymentMilestoneView_ view = new PaymentMilestoneView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating into this view with it as root adds the step icons as direct children of
            // this horizontal LinearLayout.
            inflate(getContext(), R.layout.view_payment_milestone, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, then restores the previous one so
        // other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PaymentMilestoneView build(Context context, AttributeSet attrs) {
        PaymentMilestoneView_ view = new PaymentMilestoneView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static PaymentMilestoneView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PaymentMilestoneView_ view = new PaymentMilestoneView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids progressBtn1 to progressBtn4 map to steps 1 to 4; any id missing from the layout
        // leaves its field null.
        mProgressBtn1 = ((ImageView) hasViews.findViewById(R.id.progressBtn1));
        mProgressBtn4 = ((ImageView) hasViews.findViewById(R.id.progressBtn4));
        mProgressBtn3 = ((ImageView) hasViews.findViewById(R.id.progressBtn3));
        mProgressBtn2 = ((ImageView) hasViews.findViewById(R.id.progressBtn2));
    }

}
