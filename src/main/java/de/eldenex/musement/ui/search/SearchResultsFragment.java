/*
 * Shows paged event search results in a list and reloads them for a query, city, date range and
 * category filter. runSearch resets state and calls doSearchRequest. That method loads the city
 * list once, jumps to a city's details when the query equals a city name, and otherwise requests
 * one page of events from the REST client. Each page arrives in onRestResponse, is appended to
 * mEvents and the adapter, and advances mOffset so the footer button can fetch the next page.
 * onResume either searches afresh or refills the adapter from the stored mEvents.
 */
package de.eldenex.musement.ui.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.main.BackNavigatable;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.citydetail.CityDetailFragment;
import de.eldenex.musement.ui.citydetail.CityDetailFragment_;
import de.eldenex.musement.ui.common.EventGalleryAdapter;
import de.eldenex.musement.ui.common.SlouchListView;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.taptwo.android.widget.OnScrollStateChangeListener;

public class SearchResultsFragment extends BaseFragment implements View.OnClickListener,
        BackNavigatable, ResponseListener<Event[]>, EventGalleryAdapter.OnItemClickListener, OnScrollStateChangeListener {
    /**
     * Page size for each event request; mOffset moves by the number of events actually returned.
     */
    private static final int EVENTS_PAGE_LIMIT = 10;
    private EventGalleryAdapter mAdapter;

    String mSearchText;

    DateTime mTo;

    DateTime mFrom;

    ArrayList<Long> mCategoryIds;

    /**
     * -1 means no city filter; a value of 0 or more selects the city-scoped search and makes a
     * jump to a city pop one more fragment.
     */
    long mCityId = -1;

    /**
     * Loaded once and reused; while it is empty, each request made with skipCityDetailRequest
     * false fetches it first.
     */
    ArrayList<City> mCities = new ArrayList<>();

    /**
     * Number of events received so far, sent as the offset of the next page.
     */
    int mOffset;

    /**
     * Every received event in order, kept apart from the adapter so the list can be rebuilt in
     * onResume.
     */
    ArrayList<Event> mEvents = new ArrayList<>();

    SlouchListView mListView;

    RequestHandle mRequestHandle;

    private View mFooterView;

    public void doSearch() {
        this.runSearch(mSearchText, mCityId, mFrom, mTo, mCategoryIds);
    }

    public long getCityId() {
        return mCityId;
    }

    @Override
    public void onScrollStateChanged(boolean allow) {
        mListView.setScrollingThreshold(allow ? Integer.MAX_VALUE : 0);
    }

    public void runSearch(String query, long cityId, DateTime from, DateTime to, ArrayList<Long> categoryIds) {
        // A fresh search resets offset, adapter and stored events before the new filters are
        // stored, so no page from the previous search mixes into the new results.
        mOffset = 0;
        mAdapter.clear();
        mEvents.clear();
        mSearchText = query;
        mCityId = cityId;
        mFrom = from;
        mTo = to;
        // The copy keeps later changes to the caller's list out of the search; categoryIds must
        // not be null, or the ArrayList constructor throws.
        this.mCategoryIds = new ArrayList<>(categoryIds);
        doSearchRequest(false);
    }

    final void doSearchRequest(final boolean skipCityDetailRequest) {
        // The footer is hidden while a page loads and any earlier request is cancelled, so only
        // the newest request delivers results.
        mAdapter.setFooterView(null);
        if (mRequestHandle != null) mRequestHandle.cancel();
        getParentActivity().showProgress();
        // skipCityDetailRequest is true only on the calls made from the city callbacks, which
        // stops the cities from being fetched again in a loop when that request failed and left
        // mCities empty.
        if (!skipCityDetailRequest && mCities.isEmpty()) {
            mRequestHandle = App.getRestClient().doGetCities(new ResponseListener<City[]>() {
                @Override
                public void onRestResponse(City[] response, boolean fromCache) {
                    // On success or failure the event search continues; if the list stays empty,
                    // no city matching takes place.
                    if (isAlive()) {
                        Collections.addAll(mCities, response);
                        mRequestHandle = null;
                        doSearchRequest(true);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isAlive()) {
                        mRequestHandle = null;
                        doSearchRequest(true);
                    }
                }
            });
        } else {
            // a query naming a city opens the details of that city instead
            if (!TextUtils.isEmpty(mSearchText)) {
                for (City city : mCities) {
                    // An exact case-insensitive match, e.g. 'paris' against 'Paris', replaces this
                    // screen. It pops this screen, plus one more fragment when a city filter is
                    // set, then pushes the city detail fragment, and no event search is made.
                    if (mSearchText.equalsIgnoreCase(city.getName())) {
                        getFragmentHolder().popFragment();
                        if (mCityId >= 0) {
                            getFragmentHolder().popFragment();
                        }
                        CityDetailFragment fragment =
                                CityDetailFragment_.builder().mCityId(city.getId()).build();
                        getFragmentHolder().pushFragment(fragment);
                        return;
                    }
                }
            }

            // A city id of 0 or above picks the city-scoped overload; otherwise the search runs
            // across all cities.
            if (mCityId >= 0) {
                mRequestHandle =
                        App.getRestClient().doFilteredEventSearch(mSearchText, mCityId, mFrom, mTo,
                                mCategoryIds, mOffset, EVENTS_PAGE_LIMIT, this);
            } else {
                mRequestHandle =
                        App.getRestClient().doFilteredEventSearch(mSearchText, mFrom, mTo,
                                mCategoryIds, mOffset, EVENTS_PAGE_LIMIT, this);
            }
        }
    }

    /**
     * Called once mListView has been found; it builds the adapter and hooks the footer button to
     * this fragment's onClick.
     */
    void initViews() {
        mAdapter = new EventGalleryAdapter(getActivity());
        mAdapter.setItemClickListener(this);
        mAdapter.setOnScrollListener(this);
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_search_view, mListView, false);
        ((Button) mFooterView.findViewById(R.id.button)).setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading pauses during a fling and resumes for any other scroll state.
                if (scrollState == SCROLL_STATE_FLING) {
                    App.getRestClient().pauseImageLoader();
                } else {
                    App.getRestClient().resumeImageLoader();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any change of the first visible row collapses the search filter panel.
                if (firstVisibleItem != mLastItem) {
                    getParentActivity().getSearchFilterView().setExpanded(false, true);
                }
                mLastItem = firstVisibleItem;
            }
        });
    }

    @Override
    public void onRestResponse(Event[] response, boolean fromCache) {
        if (isAlive()) {
            getParentActivity().hideProgress();
            Collections.addAll(mEvents, response);
            mAdapter.addAll(response);
            // The no-results decision looks at the whole adapter, so an empty later page keeps the
            // earlier results on screen.
            if (mAdapter.isEmpty()) {
                showNoResultMessage();
            } else {
                getParentActivity().hideBackgroundMessage();
                final int length = response.length;
                mOffset += length;
                // An empty page removes the footer and ends paging; a non-empty one shows it so
                // the next page starts at the new offset, e.g. 10 after a first page of 10.
                if (length == 0) {
                    mAdapter.setFooterView(null);
                } else {
                    mAdapter.setFooterView(mFooterView);
                }
            }
        }
    }

    @Override
    public boolean consumeBackNav() {
        // Back first collapses an expanded filter panel; otherwise it returns false and leaves
        // back navigation to the caller.
        if (getParentActivity().getSearchFilterView().isExpandedState()) {
            getParentActivity().getSearchFilterView().setExpanded(false, true);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Search screen", Collections.singletonMap("Search query", mSearchText));
        // With no stored events, e.g. on first display, a search runs from the current filters;
        // otherwise the adapter is refilled from mEvents without a request.
        if (mEvents.isEmpty()) {
            doSearch();
        } else {
            EventGalleryAdapter adapter = mAdapter;
            // Notifications are off during clear, so the list is not redrawn empty before the
            // events are added back.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.setNotifyOnChange(true);
            adapter.addAll(mEvents);
            if (adapter.isEmpty()) {
                showNoResultMessage();
            } else {
                getParentActivity().hideBackgroundMessage();
                mAdapter.setFooterView(mFooterView);
            }
        }
    }

    private void showNoResultMessage() {
        // Uses the generic message for an empty query and the message naming the query otherwise.
        String text = TextUtils.isEmpty(mSearchText) ? getActivity().getString(R.string.no_search_results) :
                getActivity().getString(R.string.no_search_results_for, mSearchText);
        getParentActivity().showBackgroundMessage(text);
    }

    String mTitle;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isAlive()) {
            getParentActivity().hideProgress();
            // A failed request clears the adapter, shows the no-results message and toasts the
            // error; mEvents and mOffset keep their values.
            mAdapter.clear();
            showNoResultMessage();
            showToast(error.getUserMessage());
        }
    }

    @Override
    public void onStop() {
        // The background message belongs to the activity, so it is cleared when this fragment
        // stops.
        getParentActivity().hideBackgroundMessage();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request so its response does not reach a fragment whose view is
        // gone.
        cancelRequest();
    }

    private void cancelRequest() {
        if (mRequestHandle != null) mRequestHandle.cancel();
    }

    @Override
    public void onItemClick(Event event, int position) {
        EventBus.getDefault().post(new ShowEventDetailsEvent(event.getId()));
    }

    @Override
    public void onClick(View v) {
        // The footer button loads the next page from the current mOffset; passing false still lets
        // an empty city list be fetched first.
        doSearchRequest(false);
    }
}
