package com.doomonafireball.betterpickers.calendardatepicker;

import java.util.Calendar;

/**
 * Stand-in for betterpickers' CalendarDay: a day, split from millis in the default
 * time zone.
 */
public class CalendarDay {
    private final int mYear;
    private final int mMonth;
    private final int mDay;

    public CalendarDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return mYear;
    }

    /** 0-based */
    public int getMonth() {
        return mMonth;
    }

    /** day of month */
    public int getDay() {
        return mDay;
    }
}
