package com.doomonafireball.betterpickers.calendardatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Stand-in for betterpickers' CalendarDatePickerDialog (short name b), which is not served: a
 * platform date picker that opens on the given day and reports the day picked; given a list of
 * days, it offers only their range and reports only a listed day.
 */
public class b extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private d mListener;
    private int mYear;
    private int mMonth;
    private int mDay;
    private ArrayList<h> mSelectableDays;

    public b() {
    }

    /** newInstance */
    public static b a(d listener, int year, int monthOfYear, int dayOfMonth) {
        return a(listener, year, monthOfYear, dayOfMonth, null);
    }

    /** newInstance, offering only the listed days */
    public static b a(d listener, int year, int monthOfYear, int dayOfMonth, ArrayList<h> selectableDays) {
        b picker = new b();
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
            for (h day : mSelectableDays) {
                min = Math.min(min, millis(day));
                max = Math.max(max, millis(day));
            }
            dialog.getDatePicker().setMinDate(min);
            dialog.getDatePicker().setMaxDate(max + 24 * 60 * 60 * 1000 - 1);
        }
        return dialog;
    }

    private static long millis(h day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.a(), day.b(), day.c());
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
            for (h day : mSelectableDays) {
                listed |= day.a() == year && day.b() == monthOfYear && day.c() == dayOfMonth;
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
}
