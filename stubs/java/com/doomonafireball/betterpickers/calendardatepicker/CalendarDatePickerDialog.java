package com.doomonafireball.betterpickers.calendardatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Stand-in for betterpickers' CalendarDatePickerDialog, which is not served: a
 * platform date picker that opens on the given day and reports the day picked; given a list of
 * days, it offers only their range and reports only a listed day.
 */
public class CalendarDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private OnDateSetListener mListener;
    private int mYear;
    private int mMonth;
    private int mDay;
    private ArrayList<CalendarDay> mSelectableDays;

    public CalendarDatePickerDialog() {
    }

    public static CalendarDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        return newInstance(listener, year, monthOfYear, dayOfMonth, null);
    }

    /** Offers only the listed days. */
    public static CalendarDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, ArrayList<CalendarDay> selectableDays) {
        CalendarDatePickerDialog picker = new CalendarDatePickerDialog();
        picker.mListener = listener;
        picker.mYear = year;
        picker.mMonth = monthOfYear;
        picker.mDay = dayOfMonth;
        picker.mSelectableDays = selectableDays;
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
        if (mSelectableDays != null && !mSelectableDays.isEmpty()) {
            long min = Long.MAX_VALUE;
            long max = Long.MIN_VALUE;
            for (CalendarDay day : mSelectableDays) {
                min = Math.min(min, millis(day));
                max = Math.max(max, millis(day));
            }
            dialog.getDatePicker().setMinDate(min);
            dialog.getDatePicker().setMaxDate(max + 24 * 60 * 60 * 1000 - 1);
        }
        return dialog;
    }

    private static long millis(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth(), day.getDay());
        return calendar.getTimeInMillis();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        pickDate(year, monthOfYear, dayOfMonth);
    }

    /** Picks a day as the user does (month 0-based); an unlisted day is refused. */
    public void pickDate(int year, int monthOfYear, int dayOfMonth) {
        if (mSelectableDays != null) {
            boolean listed = false;
            for (CalendarDay day : mSelectableDays) {
                listed |= day.getYear() == year && day.getMonth() == monthOfYear && day.getDay() == dayOfMonth;
            }
            if (!listed) {
                return;
            }
        }
        if (mListener != null) {
            mListener.onDateSet(this, year, monthOfYear, dayOfMonth);
        }
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    /** Told the picked day, with a 0-based month. */
    public interface OnDateSetListener {
        void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
