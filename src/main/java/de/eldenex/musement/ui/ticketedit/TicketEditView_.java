/*
 * Subclass of TicketEditView that inflates R.layout.view_ticketedit into itself, binds the five
 * text views by id and wires btnPlus and btnMinus to onClickBtnPlus and onClickBtnMinus. Each
 * constructor registers the instance as a listener on its own notifier. onFinishInflate inflates
 * once and then notifies, which runs onViewChanged to do the binding. The static build methods
 * construct an instance and call onFinishInflate directly, so a view created in code has its
 * children and bindings before it is returned.
 */
package de.eldenex.musement.ui.ticketedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketEditView_ extends TicketEditView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    public TicketEditView_(Context context) {
        super(context);
        init_();
    }

    public TicketEditView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TicketEditView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Used for rows created in code; calling onFinishInflate here is what makes the text view
     * fields non-null before setData is called.
     */
    public static TicketEditView build(Context context) {
        TicketEditView_ instance = new TicketEditView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_ticketedit, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so that the static registration attaches
        // this listener to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketEditView build(Context context, AttributeSet attrs) {
        TicketEditView_ instance = new TicketEditView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TicketEditView build(Context context, AttributeSet attrs, int defStyle) {
        TicketEditView_ instance = new TicketEditView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The text views are cast without a null check, so a layout lacking one of these ids
        // leaves that field null.
        mTxvDiscount = ((TextView) hasViews.findViewById(R.id.txvDiscount));
        mTxvOriginalPrice = ((TextView) hasViews.findViewById(R.id.txvOriginalPrice));
        mTxvTicketPrice = ((TextView) hasViews.findViewById(R.id.txvTicketPrice));
        mTxvTicketQuantity = ((TextView) hasViews.findViewById(R.id.txvTicketQuantity));
        mTxvTicketName = ((TextView) hasViews.findViewById(R.id.txvTicketName));
        View view_btnPlus = hasViews.findViewById(R.id.btnPlus);
        // Click listeners are attached only if the button is present in the inflated layout.
        if (view_btnPlus != null) {
            view_btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TicketEditView_.this.onClickBtnPlus();
                }
            });
        }
        View view_btnMinus = hasViews.findViewById(R.id.btnMinus);
        if (view_btnMinus != null) {
            view_btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TicketEditView_.this.onClickBtnMinus();
                }
            });
        }
    }
}
