/*
 * Opens a date picker set to a given date, with days before a minimum date disabled, and hands the
 * chosen date to a listener. It also holds a formatter that gives the full weekday name, then the
 * month and day as two digits each.
 */
package de.eldenex.musement.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PickerUtils {

    public static final DateTimeFormatter FILTER_DATE_FORMATTER = DateTimeFormat.forPattern("EEEE MM/dd");

    public static void selectDate(Context context, DateTime date, final DateTime minDate, String title, final OnDateSelectListener listener){
        DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Takes the chosen date from the year, month and day arguments, at the current
                // time of day.
                DateTime date = new DateTime().withDate(year, month + 1, dayOfMonth);
                listener.onDateSelected(date);
            }
        }, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // Moving the minimum to midnight keeps that whole day selectable, whatever time minDate
        // carries.
        picker.getDatePicker().setMinDate(minDate.withMillisOfDay(0).getMillis());
        picker.setTitle(title);
        picker.show();
    }

    public interface OnDateSelectListener{
        void onDateSelected(DateTime date);
    }
}
