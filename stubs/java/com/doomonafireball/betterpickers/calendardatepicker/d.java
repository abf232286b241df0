package com.doomonafireball.betterpickers.calendardatepicker;

/**
 * Stand-in for betterpickers' CalendarDatePickerDialog.OnDateSetListener (short name d): told the
 * picked day, with a 0-based month.
 */
public interface d {
    void onDateSet(b dialog, int year, int monthOfYear, int dayOfMonth);
}
