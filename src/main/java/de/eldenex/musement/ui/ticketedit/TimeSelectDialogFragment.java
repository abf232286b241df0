/*
 * Shows a wheel picker over a list of time strings in a transparent AlertDialog and reports back
 * the index the user picks. getInstance packs the list and the starting index into arguments, and
 * onCreate copies them into mTimesList and mSelectedPosition. onCreateDialog builds the wheel, a
 * title that mirrors the current entry, and Set and Cancel buttons. The static nested listeners
 * hold the fragment and share its mSelectedPosition: a wheel change updates it and the title, Set
 * passes it to the registered OnTimeSelectListener, and both buttons dismiss the dialog.
 */
package de.eldenex.musement.ui.ticketedit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.R;

import java.util.ArrayList;
import java.util.Arrays;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayItemsAdapter;

public class TimeSelectDialogFragment extends DialogFragment {

    public static final String KEY_TIMES_LIST = "key.times.list";
    public static final String KEY_CURRENTLY_SELECTED_POSITION = "key.selected.position";
    /**
     * Index into mTimesList; it must lie in [0, length) or the title lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    int mSelectedPosition;
    String mTimesList[];
    /**
     * Kept only in this field, not in arguments or saved state, so a recreated fragment has no
     * listener until one is set again; SetClickListener checks for null.
     */
    OnTimeSelectListener mTimeSelectListener;


    public static TimeSelectDialogFragment getInstance(ArrayList<String> timesList, int selectedPosition) {
        TimeSelectDialogFragment fragment = new TimeSelectDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_TIMES_LIST, timesList);
        args.putInt(KEY_CURRENTLY_SELECTED_POSITION, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.mTimeSelectListener = timeSelectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getArguments().getStringArrayList(KEY_TIMES_LIST);
        // copyOf with String[].class turns the Object[] from toArray into a String[] of the same
        // length; the list must be present in the arguments or this throws.
        mTimesList = Arrays.copyOf(list.toArray(), list.size(), String[].class);
        // getInt yields 0 when the key is absent.
        mSelectedPosition = getArguments().getInt(KEY_CURRENTLY_SELECTED_POSITION);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        final ViewGroup nullParent = (ViewGroup) getView();
        // Whatever getView() returns is used as the inflate root; with a null root, inflate
        // returns the layout's own root view, which setView then takes.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_time_select, nullParent);

        final TextView title = (TextView) view.findViewById(R.id.txt_time_tile);

        // Starts on the initially selected entry; TimeChangedListener keeps it in step as the
        // wheel turns.
        title.setText(mTimesList[mSelectedPosition]);


        WheelView wheel = (WheelView) view.findViewById(R.id.wheel_time);
        TimeArrayAdapter timeArrayAdapter =
                new TimeArrayAdapter(this, getActivity(), mTimesList, mSelectedPosition);
        wheel.setViewAdapter(timeArrayAdapter);
        // Opens the wheel on the starting index, the same one the adapter highlights.
        wheel.setCurrentItem(mSelectedPosition);
        wheel.setWheelForeground(R.drawable.wheel_foreground);
        wheel.addChangingListener(new TimeChangedListener(this, title));

        // The button labels are literal strings, not resources.
        builder.setPositiveButton("Set", new SetClickListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this));

        builder.setView(view);

        final AlertDialog alertDialog = builder.create();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        alertDialog.show();


        return alertDialog;
    }

    public interface OnTimeSelectListener {

        /**
         * Receives an index into the times list given to getInstance.
         */
        public abstract void onTimeSelected(int selectedPosition);
    }

    static class TimeChangedListener implements OnWheelChangedListener {

        final TimeSelectDialogFragment fragment;
        final TextView title;

        TimeChangedListener(TimeSelectDialogFragment fragment, TextView title) {
            this.fragment = fragment;
            this.title = title;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // newValue is the wheel index; scrolling from 2 to 3 stores 3 and sets the title to
            // mTimesList[3].
            fragment.mSelectedPosition = newValue;
            title.setText(fragment.mTimesList[fragment.mSelectedPosition]);
        }
    }

    static class CancelClickListener implements android.content.DialogInterface.OnClickListener {

        final TimeSelectDialogFragment fragment;

        CancelClickListener(TimeSelectDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.dismiss();
        }
    }

    static class SetClickListener implements android.content.DialogInterface.OnClickListener {

        final TimeSelectDialogFragment fragment;

        SetClickListener(TimeSelectDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (fragment.mTimeSelectListener != null) {
                fragment.mTimeSelectListener.onTimeSelected(fragment.mSelectedPosition);
            }
            fragment.dismiss();
        }
    }

    static class TimeArrayAdapter extends ArrayItemsAdapter<String> {

        /**
         * Index of the row being built; getItem sets it before delegating, so configureTextView
         * can compare it with currentValue.
         */
        int currentItem;
        /**
         * The starting index; only the row at this index is coloured red, and it does not follow
         * later scrolling.
         */
        int currentValue;
        final TimeSelectDialogFragment fragment;

        public TimeArrayAdapter(TimeSelectDialogFragment fragment, Context context,
                String items[], int currentValue) {
            super(context, items);
            this.fragment = fragment;
            currentItem = 0;
            this.currentValue = currentValue;
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            // Highlight the initially selected entry
            if (currentItem == currentValue) {
                // With currentValue 2, getItem(2) sets currentItem to 2 and that row turns red,
                // while rows 0, 1 and 3 keep the default colour.
                textView.setTextColor(fragment.getActivity().getResources().getColor(R.color.col_light_red));
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Set before super.getItem, because configureTextView runs inside that call and reads
            // currentItem.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
