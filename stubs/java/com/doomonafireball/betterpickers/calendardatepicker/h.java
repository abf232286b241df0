package com.doomonafireball.betterpickers.calendardatepicker;

import java.util.Calendar;

/**
 * Stand-in for betterpickers' CalendarDay (short name h): a day, split from millis in the default
 * time zone.
 */
public class h {
    private final int mYear;
    private final int mMonth;
    private final int mDay;

    public h(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** year */
    public int a() {
        return mYear;
    }

    /** month, 0-based */
    public int b() {
        return mMonth;
    }

    /** day of month */
    public int c() {
        return mDay;
    }
}
