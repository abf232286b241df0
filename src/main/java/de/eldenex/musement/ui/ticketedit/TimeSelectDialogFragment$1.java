package de.eldenex.musement.ui.ticketedit;

import android.widget.TextView;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Wheel change callback for the time dialog.
 */
class TimeSelectDialogFragment$1 implements OnWheelChangedListener {

    final TimeSelectDialogFragment fragment;
    final TextView title;

    TimeSelectDialogFragment$1(TimeSelectDialogFragment fragment, TextView textview) {
        this.fragment = fragment;
        this.title = textview;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue) {
        // Keeps the selected index and the title in step with the wheel, so "Set" reports the
        // latest position.
        fragment.mSelectedPosition = newValue;
        title.setText(fragment.mTimesList[fragment.mSelectedPosition]);
    }
}
