package de.eldenex.musement.ui.ticketedit;

import android.content.DialogInterface;

/**
 * Cancel handler for the time dialog.
 */
class TimeSelectDialogFragment$2 implements android.content.DialogInterface.OnClickListener {

    final TimeSelectDialogFragment fragment;

    TimeSelectDialogFragment$2(TimeSelectDialogFragment timeselectdialogfragment) {
        fragment = timeselectdialogfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        // Closes without calling the listener, so no selection is reported.
        fragment.dismiss();
    }
}
