package de.eldenex.musement.ui.ticketedit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.ArrayItemsAdapter;

/**
 * Wheel adapter that uses a sans-serif face at size 20 and colours the initially selected entry.
 */
class TimeSelectDialogFragment$TimeArrayAdapter extends ArrayItemsAdapter<String> {

    int currentItem;
    int currentValue;
    final TimeSelectDialogFragment fragment;

    public TimeSelectDialogFragment$TimeArrayAdapter(TimeSelectDialogFragment fragment, Context context,
            String items[], int currentValue) {
        super(context, items);
        this.fragment = fragment;
        currentItem = 0;
        // currentValue never changes, so the highlight stays on the entry passed in even after the
        // wheel moves.
        this.currentValue = currentValue;
        setTextSize(20);
    }

    @Override
    protected void configureTextView(TextView textview) {
        super.configureTextView(textview);
        // Highlight the initially selected entry
        if (currentItem == currentValue) {
            textview.setTextColor(fragment.getActivity().getResources().getColor(2131492879));
        }
        textview.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Recorded before super.getItem, so configureTextView sees this index if it is called
        // during view creation.
        currentItem = index;
        return super.getItem(index, cachedView, parent);
    }
}
