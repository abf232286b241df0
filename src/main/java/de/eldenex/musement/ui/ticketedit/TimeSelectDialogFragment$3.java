package de.eldenex.musement.ui.ticketedit;

import android.content.DialogInterface;

/**
 * Handler for the "Set" button.
 */
class TimeSelectDialogFragment$3 implements android.content.DialogInterface.OnClickListener {

    final TimeSelectDialogFragment fragment;

    TimeSelectDialogFragment$3(TimeSelectDialogFragment timeselectdialogfragment) {
        fragment = timeselectdialogfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        // The listener is optional. Without one, the choice is dropped but the dialog still
        // closes.
        if (fragment.mTimeSelectListener != null) {
            fragment.mTimeSelectListener.onTimeSelected(fragment.mSelectedPosition);
        }
        fragment.dismiss();
    }
}
