/*
 * Shows the viewed-event history as a list grouped under day headers. The subclass binds mListView
 * and then calls initViews, which creates the adapter. onResume refills that adapter from the
 * database on every resume, and a tap on an item row posts a ShowEventDetailsEvent on the default
 * EventBus. The background message shown for an empty history is hidden again in onStop.
 */
package de.eldenex.musement.ui.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.main.BaseFragment;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class HistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Section keys are a two-digit day, the full month name and a four-digit year. Entries from
     * the same calendar day in the default time zone therefore share one header.
     */
    private static final DateTimeFormatter SECTION_DATE_FORMATTER = DateTimeFormat.forPattern("dd MMMM yyyy");

    String mTitle;

    @Override
    public String getTitle() {
        return mTitle;
    }

    ListView mListView;

    private HistoryAdapter mAdapter;

    void initViews() {
        mAdapter = new HistoryAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows hold a String, so only non-header positions are cast to EventViewHistory.
        if (!mAdapter.isSection(position)) {
            EventViewHistory item = (EventViewHistory) mAdapter.getItem(position);
            EventBus.getDefault().post(new ShowEventDetailsEvent(item.getEventId()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("History screen");
        // Clearing first keeps each resume from appending the same entries again.
        mAdapter.clear();
        List<EventViewHistory> items = App.getDataBaseManager().getEventViewHistoryItems();
        if (items.isEmpty()) {
            getParentActivity().showBackgroundMessage(getResources().getString(R.string.history_is_empty));
        } else {
            getParentActivity().hideBackgroundMessage();
            // group history entries into sections by the day they were viewed
            for (EventViewHistory item : items) {
                DateTime dt = new DateTime(item.getTimeStampMillis());
                mAdapter.add(dt.toString(SECTION_DATE_FORMATTER), item);
            }
        }
        // build and notify run even when history is empty, so the cleared adapter is refreshed in
        // that case too.
        mAdapter.build();
        mAdapter.notifyDatasetChanged();
    }

    @Override
    public void onStop() {
        getParentActivity().hideBackgroundMessage();
        super.onStop();
    }
}
