/*
 * A DialogFragment that shows a DateFilterView inside an AlertDialog stretched to full width. The
 * OK button sends the filter's from and to values to the OnDateSelectListener and dismisses the
 * dialog. Cancelling by back press or by touching outside reaches onCancel, which calls onCanceled
 * instead. The listener lives only in a field set before show, so a fragment recreated with the
 * empty constructor has none, and the null checks skip the callbacks.
 */
package de.eldenex.musement.ui.citydetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.DateFilterView;

import org.joda.time.DateTime;

public class DateChooserDialog extends DialogFragment {

    public interface OnDateSelectListener {
        public void onDateSelected(DateTime from, DateTime to);

        public void onCanceled();
    }


    OnDateSelectListener mDateSelectListener;

    public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
        mDateSelectListener = dateSelectListener;
    }

    public DateChooserDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ViewGroup parent = (ViewGroup) getView();
        // The parent only supplies layout parameters; with attachToRoot false the view is not
        // added to it.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_city_event_date_chooser, parent, false);
        final Button button = (Button) view.findViewById(R.id.dialog_date_chooser_ok);
        final DateFilterView filterView = (DateFilterView) view.findViewById(R.id.template_date_chooser);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the layout draw its own frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Copies the current window attributes and changes only the size, so width becomes
        // MATCH_PARENT while the other window settings stay.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming ends with dismiss, not cancel, so onCanceled is not called on this
                // path.
                if(mDateSelectListener != null)
                    mDateSelectListener.onDateSelected(filterView.getFrom(), filterView.getTo());
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touching outside now cancels the dialog, which ends in onCancel below.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(mDateSelectListener != null)
            mDateSelectListener.onCanceled();
    }
}
