package de.eldenex.musement.ui.ticketedit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.R;

import java.util.ArrayList;
import java.util.Arrays;

import kankan.wheel.widget.WheelView;

/**
 * Picks one of a list of time strings on a wheel and reports the chosen index to the listener when
 * "Set" is pressed.
 */
public class TimeSelectDialogFragment extends DialogFragment {

    public static final String KEY_TIMES_LIST = "key.times.list";
    public static final String KEY_CURRENTLY_SELECTED_POSITION = "key.selected.position";
    int mSelectedPosition;
    String mTimesList[];
    OnTimeSelectListener mTimeSelectListener;


    /**
     * selectedPosition must be a valid index into timesList, because it indexes the array
     * directly.
     */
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
        // Arguments must exist, so create the fragment through getInstance. A null list throws at
        // toArray.
        ArrayList<String> list = getArguments().getStringArrayList(KEY_TIMES_LIST);
        mTimesList = Arrays.copyOf(list.toArray(), list.size(), String[].class);
        mSelectedPosition = getArguments().getInt(KEY_CURRENTLY_SELECTED_POSITION);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2131361794);
        // The fragment's view is null until onCreateView runs, so the layout is inflated with no
        // parent.
        final ViewGroup nullParent = (ViewGroup) getView();
        View view = getActivity().getLayoutInflater().inflate(2130968675, nullParent);

        final TextView title = (TextView) view.findViewById(R.id.txt_time_tile);

        // Throws if mSelectedPosition is out of range, including when the list is empty.
        title.setText(mTimesList[mSelectedPosition]);


        WheelView wheel = (WheelView) view.findViewById(R.id.wheel_time);
        TimeSelectDialogFragment$TimeArrayAdapter timeArrayAdapter =
                new TimeSelectDialogFragment$TimeArrayAdapter(this, getActivity(), mTimesList, mSelectedPosition);
        wheel.setViewAdapter(timeArrayAdapter);
        // Starts the wheel on the same entry the title shows.
        wheel.setCurrentItem(mSelectedPosition);
        wheel.setWheelForeground(2130837723);
        wheel.addChangingListener(new TimeSelectDialogFragment$1(this, title));

        // "Set" reports mSelectedPosition and then dismisses. "Cancel" only dismisses.
        builder.setPositiveButton("Set", new TimeSelectDialogFragment$3(this))
                .setNegativeButton("Cancel", new TimeSelectDialogFragment$2(this));

        builder.setView(view);

        final AlertDialog alertDialog = builder.create();

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        alertDialog.show();


        return alertDialog;
    }

    public interface OnTimeSelectListener {

        /**
         * Receives an index into the list given to getInstance, not the time string itself.
         */
        public abstract void onTimeSelected(int selectedPosition);
    }
}
