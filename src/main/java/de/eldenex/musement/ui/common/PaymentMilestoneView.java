/*
 * Shows a four-step payment progress bar whose highlighted step follows PaymentMilestoneEvent
 * messages from the default EventBus. The view registers with the bus after inflation or on
 * attach, and unregisters on detach. Each event first resets all four step icons to their numbered
 * images, then marks only the requested step active, or hides the whole bar for milestone 0. The
 * ImageView fields are bound by PaymentMilestoneView_ before its call to this onFinishInflate, so
 * they exist by the time events can arrive.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.eldenex.musement.R;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.greenrobot.event.EventBus;

public class PaymentMilestoneView extends LinearLayout {

    /**
     * Bound by PaymentMilestoneView_.onViewChanged, like the other three steps.
     */
    ImageView mProgressBtn1;

    ImageView mProgressBtn4;

    ImageView mProgressBtn3;

    ImageView mProgressBtn2;

    public PaymentMilestoneView(Context context) {
        super(context);
        init();
    }

    public PaymentMilestoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentMilestoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor to center the step icons in a horizontal row.
     */
    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // isInEditMode skips bus registration in the layout editor preview.
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // onFinishInflate may already have registered, and EventBus rejects a second
            // registration of the same subscriber; the check also re-registers after a detach.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, so a detached view receives no events until it is attached again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver on the UI thread, which is needed because
     * this changes views.
     */
    public void onEventMainThread(PaymentMilestoneEvent event) {
        manageSelection(event.getMilestone());
    }

    private void manageSelection(int milestone) {

        // Reset first so at most one step is active; for example, milestone 3 after 2 puts step 2
        // back to its numbered icon, then activates step 3.
        resetMilestone();

        // Values outside 0 to 4 only reset the icons and leave visibility unchanged.
        switch (milestone) {
            case 0: {
                setVisibility(View.GONE);
                break;
            }
            case 1: {
                setVisibility(View.VISIBLE);
                mProgressBtn1.setImageResource(R.drawable.payment_step_active);
                break;
            }
            case 2: {
                setVisibility(View.VISIBLE);
                mProgressBtn2.setImageResource(R.drawable.payment_step_active);
                break;
            }
            case 3: {
                setVisibility(View.VISIBLE);
                mProgressBtn3.setImageResource(R.drawable.payment_step_active);
                break;
            }
            case 4: {
                setVisibility(View.VISIBLE);
                mProgressBtn4.setImageResource(R.drawable.payment_step_active);
                break;
            }
        }

    }

    private void resetMilestone() {

        mProgressBtn1.setImageResource(R.drawable.payment_step_1);
        mProgressBtn2.setImageResource(R.drawable.payment_step_2);
        mProgressBtn3.setImageResource(R.drawable.payment_step_3);
        mProgressBtn4.setImageResource(R.drawable.payment_step_4);

    }

}
