/*
 * A horizontal radio group that turns the checked tab into a date range, keeps it in mFrom and
 * mTo, and reports it to an OnDatePickListener. The fixed tabs compute their range from
 * DateTime.now() at once. The specific-date tab opens a DateChooserDialog and commits the range,
 * label and mLastTab only when the dialog reports a selection. On cancel the previous tab is
 * checked again with mPreventChange set, so that programmatic check does not reopen the dialog or
 * notify anyone. mChooseSpecificDate and mChooseDate are filled from outside this class; while
 * mChooseSpecificDate is null, label updates are skipped.
 */
package de.eldenex.musement.ui.citydetail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.eldenex.musement.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CityDetailsHeaderDateFilter extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    /**
     * Month/day pattern for the specific-date label, so a range from 2 March to 9 March reads
     * "03/02 to 03/09".
     */
    static final DateTimeFormatter FILTER_DATE_FORMATTER = DateTimeFormat.forPattern("MM/dd");

    public interface OnDatePickListener {
        public void onDatePicked(DateTime from, DateTime to);
    }

    /**
     * Shows the chosen range after a dialog selection; each fixed tab puts the mChooseDate text
     * back.
     */
    RadioButton mChooseSpecificDate;
    String mChooseDate;

    /**
     * Before any tab is handled, the range runs from the first millisecond of today to the last
     * millisecond of the same day one month ahead.
     */
    DateTime mFrom = DateTime.now().millisOfDay().withMinimumValue();
    DateTime mTo = DateTime.now().plusMonths(1).millisOfDay().withMaximumValue();
    /**
     * True only during the check call in onCanceled, so the callback that call fires is ignored.
     */
    boolean mPreventChange;
    OnDatePickListener mDatePickListener;

    /**
     * Id of the last committed tab, with -1 for none yet; cancelling the first dialog therefore
     * calls check(-1), which clears the group's selection.
     */
    int mLastTab = -1;

    public void setDatePickListener(OnDatePickListener datePickListener) {
        mDatePickListener = datePickListener;
    }

    public CityDetailsHeaderDateFilter(Context context) {
        super(context);
        init();
    }

    public CityDetailsHeaderDateFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Drops callbacks caused by onCanceled, and repeated checks of the tab already committed.
        if (mPreventChange) return;
        if (mLastTab == checkedId) return;

        // Kept final so the dialog listener below can commit this tab only once a date is
        // selected.
        final int newTab = checkedId;

        switch (checkedId) {
            case R.id.today:
                if (mChooseSpecificDate != null)
                    mChooseSpecificDate.setText(mChooseDate);
                mLastTab = newTab;

                // Both bounds become null for this tab, so getFrom and getTo return null
                // afterwards and the listener receives nulls.
                mFrom = null;
                mTo = null;
                if (mDatePickListener != null)
                    mDatePickListener.onDatePicked(null, null);
                break;
            case R.id.tomorrow:
                if (mChooseSpecificDate != null)
                    mChooseSpecificDate.setText(mChooseDate);
                mLastTab = newTab;

                // Both bounds are the same instant, the current time, not a day boundary.
                mFrom = DateTime.now();
                mTo = mFrom;
                if (mDatePickListener != null)
                    mDatePickListener.onDatePicked(mFrom, mTo);
                break;
            case R.id.this_weekend:
                if (mChooseSpecificDate != null)
                    mChooseSpecificDate.setText(mChooseDate);
                mLastTab = newTab;

                mFrom = DateTime.now().plusDays(1);
                mTo = mFrom;
                if (mDatePickListener != null)
                    mDatePickListener.onDatePicked(mFrom, mTo);
                break;
            case R.id.next_week_end:
                // withDayOfWeek(5) picks the Friday of the current Monday-based week at the
                // current time of day, even when that Friday is already past; on a Sunday it lands
                // two days back. The range ends two days after that Friday.
                final DateTime date = DateTime.now().withDayOfWeek(5);
                if (mChooseSpecificDate != null)
                    mChooseSpecificDate.setText(mChooseDate);
                mLastTab = newTab;

                mFrom = date;
                mTo = date.plusDays(2);

                if (mDatePickListener != null)
                    mDatePickListener.onDatePicked(mFrom, mTo);
                break;
            // Nothing is committed here; mLastTab, the range and the label change only in
            // onDateSelected, so a cancelled dialog leaves the old state.
            case R.id.choose_specific_date:
                final DateChooserDialog dateChooserDialog = new DateChooserDialog();
                dateChooserDialog.setDateSelectListener(new DateChooserDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(DateTime from, DateTime to) {
                        mLastTab = newTab;
                        mFrom = from;
                        mTo = to;

                        if (mChooseSpecificDate != null) {
                            // Both bounds come from the dialog and are formatted without null
                            // checks.
                            mChooseSpecificDate.setText(String.format("%s to %s", mFrom.toString(FILTER_DATE_FORMATTER), mTo.toString(FILTER_DATE_FORMATTER)));

                        }

                        if (mDatePickListener != null)
                            mDatePickListener.onDatePicked(from, to);
                    }

                    @Override
                    public void onCanceled() {
                        // restore the previously checked tab without triggering a new selection
                        mPreventChange = true;
                        check(mLastTab);
                        mPreventChange = false;
                    }
                });
                // The cast needs this view's context to be an Activity; its platform fragment
                // manager matches the platform DialogFragment.
                dateChooserDialog.show(((Activity) getContext()).getFragmentManager(), dateChooserDialog.getClass().getName());
        }
    }

    public DateTime getFrom() {
        return mFrom;
    }

    public DateTime getTo() {
        return mTo;
    }
}
