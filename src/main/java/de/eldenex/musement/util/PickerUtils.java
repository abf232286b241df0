package de.eldenex.musement.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import org.c.a.b_2;
import org.c.a.e.a_2;
import org.c.a.e.b;

public class PickerUtils {

    public static final b FILTER_DATE_FORMATTER = a_2.a("EEEE MM/dd");

    public static void selectDate(Context context, b_2 date, final b_2 minDate, String title, final OnDateSelectListener listener){
        // The dialog's month argument is zero-based, hence the minus one below.
        DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Takes the chosen date from the calendar view's millisecond value, not from the
                // year, month and day arguments.
                b_2 date = new b_2(view.getCalendarView().getDate());
                listener.onDateSelected(date);
            }
        }, date.f(), date.h() - 1, date.i());
        // setMinDate takes epoch milliseconds.
        picker.getDatePicker().setMinDate(minDate.h(0).c());
        picker.setTitle(title);
        picker.show();
    }

    public interface OnDateSelectListener{
        void onDateSelected(b_2 date);
    }
}
