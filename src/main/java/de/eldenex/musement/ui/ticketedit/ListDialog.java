/*
 * Shows a list of strings as a single-choice dialog and reports the tapped position to a listener.
 * getInstance stores the list in the fragment arguments, onCreate reads it back, and
 * onCreateDialog builds an AlertDialog with one item per string, the first one preselected. A tap
 * reports its index, if a listener has been set, and then dismisses the dialog.
 */
package de.eldenex.musement.ui.ticketedit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

public class ListDialog extends DialogFragment {
    public static final String KEY_DATES_LIST = "key.date.list";
    private ArrayList<String> mDatesList;
    /**
     * Held only in a field, not in the arguments, so it must be set on each instance; with none
     * set, a tap just dismisses the dialog.
     */
    OnDialogItemSelectListener mItemSelectListener;

    public static ListDialog getInstance(ArrayList<String> datesList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_DATES_LIST, datesList);
        ListDialog dialog = new ListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setDialogItemSelectListener(
            OnDialogItemSelectListener itemSelectListener) {
        mItemSelectListener = itemSelectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the list from the arguments lets it survive the framework recreating the
        // fragment.
        mDatesList = getArguments().getStringArrayList(KEY_DATES_LIST);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The strings are copied into an array because setSingleChoiceItems takes one; positions
        // match the list, so the reported index is a list index.
        CharSequence[] items = new CharSequence[mDatesList.size()];
        int counter = 0;
        for (String dateItem : mDatesList) {
            items[counter] = dateItem;
            ++counter;
        }
        builder.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mItemSelectListener != null) {
                            mItemSelectListener.onDialogItemSelected(which);
                        }
                        dialog.dismiss();
                    }
                });

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public interface OnDialogItemSelectListener {

        public void onDialogItemSelected(int position);
    }
}
