/*
 * Presents a start and end date as two buttons and keeps them as a valid range. Clicking a button
 * opens a calendar picker set to that end's date, and the picked day is written back through
 * setFromDate or setToDate. Each setter snaps its bound to the start or end of the day, then moves
 * the other bound if the order is broken. The button and label fields are assigned from outside
 * before initViews runs. The color style, taken from XML or from setColorStyle, tints only the two
 * labels.
 */
package de.eldenex.musement.ui.common;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;

public class DateFilterView extends LinearLayout implements ViewCS {

    /**
     * Abbreviated weekday, then month and day, so in an English locale the seventh of March
     * renders as "Mon, 03/07"; the year is not shown.
     */
    private static final DateTimeFormatter FILTER_DATE_FORMATTER = DateTimeFormat
            .forPattern("EEE, MM/dd");

    Button mBtnDateFrom;

    Button mBtnDateTo;

    TextView mLabelFrom;

    TextView mLabelTo;

    String mMsgSelEndDate;

    String mMsgSelStartDate;

    private int mColorStyle;

    /**
     * The default range starts today at 00:00:00.000 and ends one month later at 23:59:59.999,
     * both taken when the instance is created.
     */
    private DateTime mFrom = DateTime.now().millisOfDay().withMinimumValue();

    private DateTime mTo = DateTime.now().plusMonths(1).millisOfDay().withMaximumValue();

    public DateFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public DateFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * This constructor skips init, so mColorStyle stays 0 until setColorStyle is called.
     */
    public DateFilterView(Context context) {
        super(context);
    }

    /**
     * Reads view_color_style from the XML attributes, defaulting to 0; the TypedArray must be
     * recycled once the value is read.
     */
    private void init(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ViewCS);
        mColorStyle = a.getInt(R.styleable.ViewCS_view_color_style, 0);
        a.recycle();
    }

    /**
     * The two buttons must already be bound, because they are used here without a null check; the
     * labels may be missing, since setColorStyleValues checks them.
     */
    void initViews() {
        setOrientation(HORIZONTAL);
        updateColorStyle();
        mBtnDateFrom.setText(mFrom.toString(FILTER_DATE_FORMATTER));
        mBtnDateTo.setText(mTo.toString(FILTER_DATE_FORMATTER));
    }

    private void updateColorStyle() {
        // Any value other than the light or dark constant leaves the label colors as they are.
        switch (mColorStyle) {
            case COLOR_STYLE_LIGHT:
                setColorStyleValues(
                        getResources().getColor(R.color.col_white));
                break;

            case COLOR_STYLE_DARK:
                setColorStyleValues(getResources().getColor(
                        R.color.col_gray));
                break;

            default:
                break;
        }
    }

    private void setColorStyleValues(int color) {
        if (mLabelFrom != null) {
            mLabelFrom.setTextColor(color);
        }

        if (mLabelTo != null) {
            mLabelTo.setTextColor(color);
        }
    }

    void onPickDateFrom() {
        selectDate(mBtnDateFrom);
    }

    void onPickDateTo() {
        selectDate(mBtnDateTo);
    }

    /**
     * Example: with the end at 5 June, picking 10 June as the start moves the end to 11 June
     * 23:59:59.999; setToDate then finds the end is not before the start and stops, so the two
     * setters call each other at most once.
     */
    public void setFromDate(DateTime date) {
        mFrom = date.millisOfDay().withMinimumValue();
        mBtnDateFrom.setText(mFrom.toString(FILTER_DATE_FORMATTER));
        if (mFrom.isAfter(mTo)) {
            setToDate(mFrom.plusDays(1));
        }
    }

    /**
     * Example: with the start at 15 March, picking 1 March as the end moves the start to 1
     * February 00:00, one month back; setFromDate then finds the start is not after the end and
     * the two setters stop.
     */
    public void setToDate(DateTime date) {
        mTo = date.millisOfDay().withMaximumValue();
        mBtnDateTo.setText(mTo.toString(FILTER_DATE_FORMATTER));
        if (mTo.isBefore(mFrom)) {
            setFromDate(mTo.minusMonths(1));
        }
    }

    /**
     * Matches the view against the two buttons by reference and ignores any other view. The picker
     * counts months from zero while Joda counts from one, which is why the month is shifted by one
     * in each direction. The context must be an Activity, or the cast throws.
     */
    private void selectDate(final View view) {
        DateTime date;
        if (mBtnDateFrom == view) {
            date = mFrom;
        } else if (mBtnDateTo == view) {
            date = mTo;
        } else {
            return;
        }

        CalendarDatePickerDialog.OnDateSetListener listener =
                new CalendarDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialog dialog,
                                          int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The captured view decides at callback time which bound the picked day
                        // updates.
                        if (mBtnDateFrom == view) {
                            setFromDate(new DateTime(year, monthOfYear + 1,
                                    dayOfMonth, 0, 0));
                        } else if (mBtnDateTo == view) {
                            setToDate(new DateTime(year, monthOfYear + 1,
                                    dayOfMonth, 0, 0));
                        }
                    }
                };

        FragmentManager fragmentManager =
                ((Activity) getContext()).getFragmentManager();
        CalendarDatePickerDialog picker = CalendarDatePickerDialog
                .newInstance(listener, date.getYear(),
                        date.getMonthOfYear() - 1, date.getDayOfMonth());
        picker.show(fragmentManager, "picker");
    }

    /**
     * The returned bound is always snapped to the start of a day, so it can be compared directly
     * against the end.
     */
    public DateTime getFrom() {
        return mFrom;
    }

    public DateTime getTo() {
        return mTo;
    }

    /**
     * Recolors the labels at once; the new style does not depend on the XML attribute.
     */
    @Override
    public void setColorStyle(int colorStyle) {
        mColorStyle = colorStyle;
        updateColorStyle();
    }
}
