/*
 * Lets the user pick a ticket date and time for an event. setData stores a preferred time id and
 * requests the event's dates; onRestResponse keeps only future dates with availability, picks a
 * starting selection, enables the two buttons and reports the choice. Tapping the date button
 * opens a calendar limited to dates with at least one suitable time, and tapping the time button
 * opens a list of suitable hours; both callbacks update the selection, refresh the button labels
 * and notify the listener. The selection is held as two indices, a date position into mTicketDates
 * and a time position into that date's full times array, so every dialog result is mapped back to
 * those indices. Responses that arrive after the view is detached or while its activity is not
 * running are ignored.
 */
package de.eldenex.musement.ui.ticketedit;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDay;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.TicketDate;
import de.eldenex.musement.data.model.TicketTime;
import de.eldenex.musement.main.BaseActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventDatesView extends LinearLayout implements
        ResponseListener<TicketDate[]> {

    /**
     * Date button label: the full weekday name followed by month/day.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat
            .forPattern("EEEE MM/dd");
    private static final DateTimeFormatter BUILD_DATE_FORMATTER = DateTimeFormat
            .forPattern("yyyy-MM-dd HH:mm:ss");

    Button mBtnSelDate;
    Button mBtnSelTime;
    TicketDate[] mTicketDates;
    /**
     * Index into mTicketDates; mSelectedTimePosition indexes that date's unfiltered times array,
     * not the filtered hour list shown in the dialogs.
     */
    int mSelectedDatePosition;
    int mSelectedTimePosition;
    /**
     * Time id to preselect once the dates arrive.
     */
    private long mDefaultDateTimeId;

    /**
     * Minimum seats a time needs to be offered; the list builders treat values below 1 as 1.
     */
    private int mMinimumAvailability;

    private OnSelectDateTimeListener mListener;

    /**
     * Set once the view leaves the window; responses that come in later are dropped.
     */
    private boolean mIsDetached;

    private RequestHandle mEventDateRequestHandle;

    public EventDatesView(Context context) {
        super(context);
        init();
    }

    public EventDatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventDatesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    void initViews() {
        // until we don't set the default values we won't have any enable buttons
        mBtnSelDate.setEnabled(false);
        mBtnSelTime.setEnabled(false);
    }

    public void setNeededAvailability(int minAvailability) {
        mMinimumAvailability = minAvailability;
    }

    /**
     * Sets the selected date time within this view.
     * 
     * @param dateTimeId
     *            the selected date time id.
     */
    public void setSelectedDateTime(long dateTimeId) {
        // Walks all dates and their times while counting positions; at the first time whose id
        // matches, both indices are stored and the found flag stops both loops. If no id matches,
        // the previous selection stays, but the labels and the listener are refreshed anyway.
        // mTicketDates must already be loaded.
        int datePos = 0;
        boolean found = false;
        for (TicketDate ticketDate : mTicketDates) {
            int timePos = 0;
            if (found) {
                break;
            }
            for (TicketTime ticketTime : ticketDate.getTimes()) {
                if (found) {
                    break;
                }
                if (dateTimeId == ticketTime.getId()) {
                    mSelectedDatePosition = datePos;
                    mSelectedTimePosition = timePos;
                    found = true;
                }
                timePos++;
            }
            datePos++;
        }
        setAppropriateButtonsText();
        notifyListeners();
    }

    public void onSelectDate() {
        ArrayList<CalendarDay> dateList = getDatesList();

        // The date picker list holds only dates that have at least one suitable time. The position
        // indexes the full mTicketDates, so the current date is taken from there.
        CalendarDay currentDate = new CalendarDay(new DateTime(mTicketDates[mSelectedDatePosition].getDate()).getMillis());

        FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        CalendarDatePickerDialog
                .newInstance(new CalendarDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialog dialog,
                            int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports a zero-based month, hence the +1 when comparing with
                        // Joda's one-based getMonthOfYear. The first ticket date falling on the
                        // chosen day becomes selected.
                        int pos = 0;
                        for (TicketDate date : mTicketDates) {
                            final DateTime ticketDate = new DateTime(
                                    date.getDate());
                            if (ticketDate.getYear() == year
                                    && ticketDate.getMonthOfYear() == monthOfYear + 1
                                    && ticketDate.getDayOfMonth() == dayOfMonth) {
                                mSelectedDatePosition = pos;
                                // Passing 0 picks the first suitable hour of the new date; for
                                // example with times 10:00 at availability 0 and 14:00 at 5, the
                                // filtered list holds only 14:00 and the stored time index becomes
                                // 1.
                                mSelectedTimePosition = normalizeSelectedTimePos(
                                        0, getTimesList());
                                setAppropriateButtonsText();
                                notifyListeners();
                                break;
                            }
                            ++pos;
                        }
                    }
                }, currentDate.getYear(), currentDate.getMonth(),
                        currentDate.getDay(), dateList)
                .show(fm, "picker");
    }

    public void onSelectTime() {
        final ArrayList<String> timesList = getTimesList();
        // A date with no suitable hour opens no dialog.
        if (timesList.isEmpty()) {
            return;
        }
        // The dialog indexes the filtered list, so the selected time is found there by its hour.
        TimeSelectDialogFragment timeSelectDialog = TimeSelectDialogFragment
                .getInstance(timesList, Math.max(0, timesList.indexOf(mTicketDates[mSelectedDatePosition]
                        .getTimes()[mSelectedTimePosition].getHour())));
        // When the current hour was filtered out, indexOf returns -1 and Math.max makes the dialog
        // start at position 0.
        timeSelectDialog
                .setTimeSelectListener(new TimeSelectDialogFragment.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(int position) {
                        // The dialog position indexes timesList, so it is translated to the index
                        // in the full times array before being stored.
                        mSelectedTimePosition = normalizeSelectedTimePos(
                                position, timesList);
                        setAppropriateButtonsText();
                        notifyListeners();
                    }
                });
        timeSelectDialog.show(((Activity) getContext()).getFragmentManager(),
                ListDialog.class.getName());

    }

    public void setData(Event event, long selectedTicketDateTimeId) {
        // Stored before the request starts because onRestResponse reads it to preselect a time.
        mDefaultDateTimeId = selectedTicketDateTimeId;
        // Any outstanding request from an earlier call is cancelled before its handle is replaced.
        cancelRequest();
        mEventDateRequestHandle = App.getRestClient().doGetEventDates(
                event.getId(), new DateTime(event.getLastDate()), this);
    }

    public void setDateTimeSelectListener(OnSelectDateTimeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is never cleared; onRestResponse and onErrorResponse check it, so a response
        // delivered after detaching changes nothing.
        mIsDetached = true;
        super.onDetachedFromWindow();
        cancelRequest();
    }

    private void cancelRequest() {
        if (mEventDateRequestHandle != null) {
            mEventDateRequestHandle.cancel();
        }
    }

    private ArrayList<CalendarDay> getDatesList() {
        // A date qualifies when any of its times has negative availability or at least avail
        // seats; for example with a minimum of 3, a date whose times have 0 and 2 is left out,
        // while one with 0 and 5, or with -1, is kept. A minimum of 0 becomes 1, so dates whose
        // times all have 0 never appear.
        int avail = Math.max(mMinimumAvailability, 1);
        ArrayList<CalendarDay> dateList = new ArrayList<CalendarDay>();
        for (TicketDate date : mTicketDates) {
            boolean isSuitable = false;
            for (TicketTime time : date.getTimes()) {
                if (time.getAvailability() < 0
                        || time.getAvailability() >= avail) {
                    isSuitable = true;
                    break;
                }
            }
            if (isSuitable) {
                final DateTime localDate = new DateTime(date.getDate());
                dateList.add(new CalendarDay(localDate.getMillis()));
            }
        }
        return dateList;
    }

    final ArrayList<String> getTimesList() {
        // Same rule as getDatesList, applied to the selected date only; returns the hour strings
        // in the date's own order.
        int avail = Math.max(mMinimumAvailability, 1);
        ArrayList<String> timesList = new ArrayList<String>();
        TicketTime[] ticketTimes = mTicketDates[mSelectedDatePosition]
                .getTimes();
        for (TicketTime time : ticketTimes) {
            if (time.getAvailability() < 0
                    || time.getAvailability() >= avail) {
                timesList.add(time.getHour());
            }
        }
        return timesList;
    }

    /**
     * Translates a position in the filtered hour list into an index in the full times array by
     * matching the hour string; the first time with that hour wins, and 0 is returned if none
     * matches. timePos must be a valid index of timesList.
     */
    final int normalizeSelectedTimePos(int timePos, List<String> timesList) {
        int pos = 0;
        String selectedTime = timesList.get(timePos);
        TicketTime[] ticketTimes = mTicketDates[mSelectedDatePosition]
                .getTimes();
        for (TicketTime time : ticketTimes) {
            if (selectedTime.equals(time.getHour())) {
                return pos;
            }
            ++pos;
        }
        return 0;
    }

    @Override
    public void onRestResponse(TicketDate[] dates, boolean fromCache) {
        // Nothing is changed unless the view is still attached and BaseActivity reports the
        // context as running.
        if (!mIsDetached && BaseActivity.isRunning(getContext())) {
            List<TicketDate> availableDates = new ArrayList<TicketDate>(
                    dates.length);
            for (TicketDate date : dates) {
                // A date is kept only if it reports availability and its date lies after the
                // current instant.
                if (date.hasAvailability() && new DateTime(date.getDate()).isAfterNow()) {
                    availableDates.add(date);
                }
            }

            mTicketDates = availableDates.toArray(new TicketDate[availableDates
                    .size()]);
            // set default values
            mSelectedDatePosition = 0;
            mSelectedTimePosition = 0;

            // With no date left, both buttons are disabled and the listener is not called.
            if (mTicketDates.length > 0) {
                // The break leaves only the inner loop, so the scan goes on over later dates: with
                // a repeated id the last date holding it wins, and with no match the selection
                // stays at 0,0.
                for (int datePos = 0; datePos < mTicketDates.length; ++datePos) {
                    for (int timePos = 0; timePos < mTicketDates[datePos]
                            .getTimes().length; ++timePos) {
                        if (mDefaultDateTimeId == mTicketDates[datePos]
                                .getTimes()[timePos].getId()) {
                            mSelectedDatePosition = datePos;
                            mSelectedTimePosition = timePos;
                            break;
                        }
                    }
                }
                final TicketTime[] times = mTicketDates[mSelectedDatePosition]
                        .getTimes();
                // A starting time with exactly zero availability is replaced by the first time,
                // across all dates, whose availability is non-zero (negative included); the
                // labeled break exits both loops. If every time is zero, the starting time stays.
                if (times[mSelectedTimePosition].getAvailability() == 0) {
                    search:
                    for (int x = 0; x < mTicketDates.length; ++x) {
                        final TicketTime[] ticketTimes = mTicketDates[x]
                                .getTimes();
                        for (int y = 0; y < ticketTimes.length; ++y) {
                            final TicketTime ticketTime = ticketTimes[y];
                            if (ticketTime.getAvailability() != 0) {
                                mSelectedDatePosition = x;
                                mSelectedTimePosition = y;
                                break search;
                            }
                        }
                    }
                }

                // Both buttons are enabled here; setAppropriateButtonsText disables the time
                // button again if the selected date has no times.
                mBtnSelDate.setEnabled(true);
                mBtnSelTime.setEnabled(true);
                setAppropriateButtonsText();
                notifyListeners();
            } else {
                mBtnSelDate.setEnabled(false);
                mBtnSelTime.setEnabled(false);
            }
        }
    }

    /**
     * Labels come from the current indices: the date button shows the selected date, and the time
     * button shows the selected entry of the full times array, or is cleared and disabled when the
     * date has no times.
     */
    final void setAppropriateButtonsText() {
        final DateTime localDate = new DateTime(
                mTicketDates[mSelectedDatePosition].getDate());
        mBtnSelDate.setText(localDate.toString(DATE_FORMATTER));
        if (mTicketDates[mSelectedDatePosition].getTimes().length > 0) {
            mBtnSelTime.setText(mTicketDates[mSelectedDatePosition]
                    .getTimes()[mSelectedTimePosition].getHour());
            mBtnSelTime.setEnabled(true);
        } else {
            mBtnSelTime.setText(null);
            mBtnSelTime.setEnabled(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!mIsDetached && BaseActivity.isRunning(getContext())) {
            Toast.makeText(getContext(), error.getUserMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The listener is called only when the time index lies within the selected date's times array,
     * so a date without times produces no callback.
     */
    final void notifyListeners() {
        final TicketDate ticketDate = mTicketDates[mSelectedDatePosition];
        if (mListener != null
                && ticketDate.getTimes().length > mSelectedTimePosition) {
            mListener.onDateTimeSelected(ticketDate,
                    ticketDate.getTimes()[mSelectedTimePosition]);
        }
    }

    public interface OnSelectDateTimeListener {

        public void onDateTimeSelected(TicketDate date, TicketTime time);

    }
}
