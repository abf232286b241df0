/*
 * Shows one city's events in a gallery, a simple list or a map, all fed from the same paged result
 * held in mEvents. On resume, if no events are held, it fetches the city list and takes the entry
 * whose id equals mCityId. That entry fills the header and the total event count, and then the
 * first page is requested. Each events response advances mOffset and appends to mEvents and to all
 * three adapters. The footer button requests the next page, while a date pick or a filter search
 * resets mOffset to 0 and reloads. The embedded MapView gets the fragment's lifecycle calls, and
 * PositionManager supplies the location passed to the map.
 */
package de.eldenex.musement.ui.citydetail;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.MapView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.main.BackNavigatable;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.main.ProgressActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.CombinedFiltersView;
import de.eldenex.musement.ui.common.EventGalleryAdapter;
import de.eldenex.musement.ui.common.SlouchListView;
import de.eldenex.musement.ui.search.Searchable;
import de.eldenex.musement.util.PositionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.taptwo.android.widget.OnScrollStateChangeListener;

/**
 * Detail screen for a city.
 */
public class CityDetailFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        BackNavigatable, CityDetailsHeaderDateFilter.OnDatePickListener, EventSimpleListAdapter.OnItemClickListener,
        EventGalleryAdapter.OnItemClickListener, Searchable, PositionManager.PositionListener, OnScrollStateChangeListener {

    /**
     * Upper bound on events per request; near the end of the city's event count the limit actually
     * sent can be smaller, as worked out in doFilteredEventsRequestWithinMonth.
     */
    private static final int EVENTS_PAGE_LIMIT = 10;

    /**
     * onSaveInstanceState writes the MapView state under this key and onCreate reads it back, so
     * both must use the same value.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "map_view_bundle";

    /**
     * Inflated once in onCreate and handed to EventsMapViewAdapter; its height is reset each time
     * the map tab is selected.
     */
    private View mMapHolder;
    private MapView mMapView;

    private CombinedFiltersView mCityFiltersView;

    /*
    Bundle values
     */
    int mOffset;
    /**
     * Id of the last selected view tab; 0 means none was chosen, so onResume skips re-selecting
     * it.
     */
    int mCheckedRadioButtonId;

    SlouchListView mListView;

    String mCityName;

    /**
     * Array list of events which we got from the server
     */
    ArrayList<Event> mEvents = new ArrayList<>();

    /**
     * Needed to define if we have reached the end of the search
     */
    int mLimitCount;

    /**
     * Country name of the city
     */
    String mCountryName;

    /**
     * Adapter  for the default representation of the list
     */
    EventGalleryAdapter mEventGalleryAdapter;

    EventSimpleListAdapter mSimpleListAdapter;

    /**
     * Represents the list, which shows the events on the Google Maps
     */
    EventsMapViewAdapter mMapViewAdapter;

    /**
     * Represents the Bar above the listView
     */
    private CityDetailsHeaderDateFilter mDateFilter;

    /**
     * Read from the fragment arguments, matched against the cities response, and sent with every
     * events request and search query.
     */
    long mCityId;

    String mTitle;

    View mFooterView;

    private RequestHandle mRequestHandleEvents;

    private RequestHandle mRequestHandleCities;

    /**
     * Set in onResume and before each events request, and cleared by the listeners; onDestroyView
     * hides the progress only while it is still true.
     */
    boolean mIsLoading;

    RadioGroup mViewTabsGroup;

    TextView mHeaderCityName;
    TextView mHeaderCountryName;

    /**
     * Last non-null position, either returned by requestPosition in onResume or delivered to
     * onLocationUpdated; locate treats null as not available.
     */
    private Location mLocation;
    /**
     * Returns the id of the shown city.
     */
    public long getCityId() {
        return mCityId;
    }

    /**
     * Handles the cities response and starts the events request for the city of this screen
     */
    final private ResponseListener<City[]> mCitiesListener = new ResponseListener<City[]>() {
        @Override
        public void onRestResponse(final City[] response, final boolean fromCache) {

            // Views and the activity are used only while isAlive() holds, since the response can
            // arrive after the screen was torn down.
            if (isAlive()) {
                getParentActivity().hideProgress();
                mIsLoading = false;

                // Only the entry whose id equals mCityId is used; if none matches, the progress is
                // hidden and no events request is made.
                for (City city : response) {
                    if (mCityId == city.getId()) {
                        trackScreen(city.getName());
                        cancelEventsRequest();

                        mCityName = city.getName();
                        mCountryName = city.getCountry() == null ? null : city.getCountry().getName();
                        mHeaderCityName.setText(mCityName);
                        mHeaderCountryName.setText(mCountryName);

                        // The city's total event count bounds the paging: both the footer and the
                        // page size are derived from it together with mOffset.
                        mLimitCount = city.getEventCount();

                        // Offset 0 makes doFilteredEventsRequestWithinMonth empty mEvents and all
                        // adapters before loading the first page.
                        mOffset = 0;

                        doFilteredEventsRequestWithinMonth();

                        return;
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                mIsLoading = false;

                getParentActivity().showBackgroundMessage(getActivity().getString(R.string.no_search_results));
                showToast(error.getUserMessage());
            }
        }
    };

    /**
     * Provides the response to the Event request
     * Appends the received events to all adapters and shows the footer while more events are available
     */
    final private ResponseListener<Event[]> mEventsListener = new ResponseListener<Event[]>() {
        @Override
        public void onRestResponse(Event[] response, final boolean fromCache) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                mIsLoading = false;

                final int length = response.length;
                // An empty page shows the no-results message and leaves mOffset and any events
                // already loaded unchanged.
                if (length == 0) {
                    getParentActivity().showBackgroundMessage(
                            getActivity().getString(R.string.no_search_results));
                } else {
                    getParentActivity().hideBackgroundMessage();

                    // mOffset counts the events received so far and is the offset of the next
                    // request; pages of 10 and 10 leave it at 20.
                    mOffset = mOffset + length;

                    // Example: with mLimitCount 23, mOffset 20 keeps the footer; after a last page
                    // of 3, mOffset is 23 and the footer is removed.
                    if (mOffset < mLimitCount) {
                        mEventGalleryAdapter.setFooterView(mFooterView);
                    } else {
                        mEventGalleryAdapter.setFooterView(null);
                    }
                    // mEvents is kept beside the adapters so onResume can rebuild them from the
                    // saved list without a new request.
                    mEvents.addAll(Arrays.asList(response));
                    mEventGalleryAdapter.addAll(response);
                    mMapViewAdapter.addAll(response);
                    mSimpleListAdapter.addAll(response);
                    // updateMap gets null here; locate and the restored path of onResume are the
                    // places that pass mLocation.
                    mMapViewAdapter.updateMap(null);
                }
            }
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                mIsLoading = false;

                getParentActivity().showBackgroundMessage(getActivity().getString(R.string.no_search_results));
                showToast(error.getUserMessage());
            }
        }
    };

    @Override
    public void onScrollStateChanged(boolean scrolling) {
        mListView.setScrollingThreshold(scrolling ? Integer.MAX_VALUE : 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ViewGroup view = (ViewGroup) getView();

        // The map layout is inflated here, before initViews runs, because initViews hands
        // mMapHolder and mMapView to EventsMapViewAdapter.
        mMapHolder = LayoutInflater.from(getActivity()).inflate(R.layout.view_city_detail_map, view);

        mMapView = (MapView) mMapHolder.findViewById(R.id.mapView);

        final ImageButton locateButton = (ImageButton) mMapHolder.findViewById(R.id.btnFocusMUCLocation);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });

        // The MapView needs its own onCreate call; it receives the bundle it wrote in
        // onSaveInstanceState, or null on a fresh start.
        if (savedInstanceState != null) {
            Bundle mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
            mMapView.onCreate(mapViewBundle);
        } else {
            mMapView.onCreate(null);
        }
    }

    /**
     * Makes the locate procedure
     */
    final void locate() {
        // With no known location only a toast is shown; otherwise the map gets the location.
        // Either way a new position is requested, and its result arrives in onLocationUpdated.
        if (mLocation == null) {
            showToast(R.string.loc_not_avail);
        } else {
            mMapViewAdapter.updateMap(mLocation);
        }
        App.getPositionManager().requestPosition(this);
    }

    /**
     * Standard routines for the Google Maps view
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops position requests while paused; onResume requests a position again.
        App.getPositionManager().cancelRequest(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The nested bundle keeps the MapView's entries apart from the fragment's own saved
        // fields.
        Bundle mapViewBundle = new Bundle();
        mMapView.onSaveInstanceState(mapViewBundle);

        outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Initialisation of the header with the filters bar, the adapters and the footer
     */
    void initViews() {

        final ViewGroup view = (ViewGroup) getView();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.header_city_detail, view, false);

        mViewTabsGroup = (RadioGroup) headerView.findViewById(R.id.viewType);
        mViewTabsGroup.setOnCheckedChangeListener(this);

        mDateFilter = (CityDetailsHeaderDateFilter) headerView.findViewById(R.id.dateFilterHeader);
        mDateFilter.setDatePickListener(this);

        mHeaderCityName = (TextView) headerView.findViewById(R.id.header_city_name);
        mHeaderCountryName = (TextView) headerView.findViewById(R.id.header_country_name);

        mCityFiltersView = (CombinedFiltersView) headerView.findViewById(R.id.cityFilter);
        // The filters view gets the city id and reports its search button to this fragment's
        // onClick.
        mCityFiltersView.setCityId(mCityId);
        mCityFiltersView.setOnSearchClickListener(this);
        mCityFiltersView.showLinesBesideHandle(true);

        // The same header stays on the list whichever of the three adapters onCheckedChanged
        // installs later.
        mListView.addHeaderView(headerView);

        mEventGalleryAdapter = new EventGalleryAdapter(getActivity());
        mEventGalleryAdapter.setItemClickListener(this);
        // The gallery reports its scroll state to onScrollStateChanged(boolean), which sets the
        // list's scrolling threshold to Integer.MAX_VALUE while scrolling and back to 0
        // afterwards.
        mEventGalleryAdapter.setOnScrollListener(this);

        mSimpleListAdapter = new EventSimpleListAdapter(getActivity());
        mSimpleListAdapter.setItemClickListener(this);

        mMapViewAdapter = new EventsMapViewAdapter(getActivity(), mMapHolder, mMapView);

        mListView.setAdapter(mEventGalleryAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Image loading is paused only during a fling and resumed for every other scroll
                // state, so images still load while idle or during touch scrolling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    App.getRestClient().pauseImageLoader();
                } else {
                    App.getRestClient().resumeImageLoader();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The footer button loads the next page from the current mOffset; the gallery shows it
        // only while mOffset is below mLimitCount.
        mFooterView = inflater.inflate(R.layout.footer_city_detail, view, false);
        ((Button) mFooterView.findViewById(R.id.button_details)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFilteredEventsRequestWithinMonth();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cancels a cities request left from an earlier resume before a new one can start.
        cancelCitiesRequest();

        mIsLoading = true;

        mMapView.onResume();

        // The returned value becomes mLocation; later positions arrive through onLocationUpdated.
        mLocation = App.getPositionManager().requestPosition(this);
        final ArrayList<Event> events = mEvents;

        // An empty mEvents means nothing was loaded or restored, so the whole chain restarts with
        // the cities request; otherwise the adapters are rebuilt from the saved list.
        if (events.isEmpty()) {
            getParentActivity().showProgress();
            mRequestHandleCities = App.getRestClient().doGetCities(mCitiesListener);
        } else {
            mHeaderCityName.setText(mCityName);
            mHeaderCountryName.setText(mCountryName);
            trackScreen(mCityName);
            getParentActivity().hideBackgroundMessage();

            EventGalleryAdapter eventGalleryAdapter = mEventGalleryAdapter;
            // Notification is off for clear and back on before addAll, so clearing does not notify
            // by itself and addAll then notifies with the restored events.
            eventGalleryAdapter.setNotifyOnChange(false);
            eventGalleryAdapter.clear();
            eventGalleryAdapter.setNotifyOnChange(true);
            eventGalleryAdapter.addAll(events);

            EventsMapViewAdapter mapViewAdapter = mMapViewAdapter;
            mapViewAdapter.setNotifyOnChange(false);
            mapViewAdapter.clear();
            mapViewAdapter.setNotifyOnChange(true);
            mapViewAdapter.addAll(events);
            mapViewAdapter.updateMap(mLocation);

            EventSimpleListAdapter simpleListAdapter = mSimpleListAdapter;
            simpleListAdapter.setNotifyOnChange(false);
            simpleListAdapter.clear();
            simpleListAdapter.setNotifyOnChange(true);
            simpleListAdapter.addAll(events);

            // Same footer rule as in the events listener: more events remain while mOffset is
            // below mLimitCount.
            if (mOffset < mLimitCount) {
                eventGalleryAdapter.setFooterView(mFooterView);
                eventGalleryAdapter.notifyDataSetChanged();
                simpleListAdapter.notifyDataSetChanged();
            } else {
                eventGalleryAdapter.setFooterView(null);
            }

            // The saved tab is re-checked in a runnable posted to the list, which runs after the
            // list's layout pass, because the map branch of onCheckedChanged sizes the map from
            // mListView.getHeight().
            if (mCheckedRadioButtonId != 0) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewTabsGroup.check(mCheckedRadioButtonId);
                    }
                });
            }
        }
    }

    /**
     * Makes a request every time depending on passed offset and calculates the limit of events every time depending on botton offset
     */
    final void doFilteredEventsRequestWithinMonth() {
        // Offset 0 starts a fresh result: mEvents and all three adapters are emptied and the map
        // is updated. Any other offset appends the next page.
        if (mOffset == 0) {
            mEvents.clear();
            mEventGalleryAdapter.clear();
            mMapViewAdapter.clear();
            mSimpleListAdapter.clear();
            mMapViewAdapter.updateMap(null);
        }

        getParentActivity().showProgress();
        // The footer stays hidden while the request runs; the events listener shows it again if
        // more events remain.
        mEventGalleryAdapter.setFooterView(null);

        // Only one events request is kept: the previous handle is cancelled before the new one is
        // stored.
        cancelEventsRequest();
        mIsLoading = true;

        // Example: mLimitCount 23 with mOffset 20 gives min(10, 23 - 20 + 1) = 4, while mOffset 0
        // gives 10.
        final int limit = Math.min(EVENTS_PAGE_LIMIT, mLimitCount - mOffset + 1);
        // The date range comes from the header date filter and the category ids from the filters
        // view, so initViews must already have run.
        mRequestHandleEvents = App.getRestClient().doFilteredEventSearch(mCityId, mDateFilter.getFrom(), mDateFilter.getTo(),
                mCityFiltersView.getCategoryFilterView().getSelectedCategoryIds(), mOffset, limit, mEventsListener);
    }

    /**
     * Returns the title of the screen.
     */
    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Swaps the view depending on the selected RadioButton
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mCheckedRadioButtonId = checkedId;
        // Each tab installs its adapter on the same list; only the map tab gives the list a hit
        // view, and the other two clear it.
        switch (checkedId) {
            case R.id.defaultListView:
                mListView.setAdapter(mEventGalleryAdapter);
                mListView.setHitView(null);
                break;
            case R.id.mapListView:
                mListView.setAdapter(mMapViewAdapter);
                // Example: a list 1600 px tall with filters that collapse to 200 px gives the map
                // holder a fixed height of 1400 px.
                int constantHeightForMapView = mListView.getHeight() - mCityFiltersView.getCollapsedHeight();
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, constantHeightForMapView);
                mMapHolder.setLayoutParams(params);
                mListView.setHitView(mMapView);
                break;
            case R.id.traditionalListView:
                mListView.setAdapter(mSimpleListAdapter);
                mListView.setHitView(null);
                break;
        }
    }

    /**
     * Cancels the outstanding requests and hides the progress
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelEventsRequest();
        cancelCitiesRequest();

        // Progress is hidden only if a request was still outstanding; this goes through
        // getActivity with an instanceof check rather than through getParentActivity.
        if (mIsLoading) {
            mIsLoading = false;
            final Activity parentActivity = getActivity();
            if (parentActivity instanceof ProgressActivity) {
                ((ProgressActivity) parentActivity).hideProgress();
            }
        }
    }

    @Override
    public void onStop() {
        // Progress and the background message are cleared before super.onStop so they do not stay
        // on the activity once this screen stops.
        getParentActivity().hideProgress();
        getParentActivity().hideBackgroundMessage();
        super.onStop();
    }

    final void cancelEventsRequest() {
        if (mRequestHandleEvents != null) {
            mRequestHandleEvents.cancel();
        }
    }

    private void cancelCitiesRequest() {
        if (mRequestHandleCities != null) {
            mRequestHandleCities.cancel();
        }
    }

    @Override
    public boolean consumeBackNav() {
        // When the filters are expanded, the back press only collapses them and is consumed; when
        // they are collapsed, false lets back navigation proceed.
        boolean expanded = mCityFiltersView.isExpandedState();
        if (expanded) {
            mCityFiltersView.setExpanded(false, true);
        }
        return expanded;
    }

    /**
     * Separates the events on the 3 different categories, depending on the level the event has: Last Chance, MustSee and other
     * @param response - is the original array of events
     * @return the events ordered by these categories
     */
    public Event[] sortResponseData(Event[] response) {

        List<Event> events = Arrays.asList(response);

        List<Event> lastChanceEvents = new ArrayList<>();
        List<Event> mustSeeEvents = new ArrayList<>();
        List<Event> restEvents = new ArrayList<>();

        // An event flagged both last-chance and must-see goes to the last-chance group, and order
        // within each group follows the input; [rest A, must-see B, last-chance C] becomes [C, B,
        // A].
        for (Event event : events) {
            if (event.isLastChance()) {
                lastChanceEvents.add(event);
            } else if (event.isMustSee()) {
                mustSeeEvents.add(event);
            } else {
                restEvents.add(event);
            }
        }

        List<Event> finalList = new ArrayList<>();

        finalList.addAll(lastChanceEvents);
        finalList.addAll(mustSeeEvents);
        finalList.addAll(restEvents);

        Event[] eventArray = new Event[finalList.size()];
        return finalList.toArray(eventArray);
    }

    @Override
    public void onDatePicked(DateTime startDate, DateTime endDate) {
        // A new date range restarts paging at offset 0; the request itself reads the dates from
        // mDateFilter, not from these parameters.
        mOffset = 0;
        doFilteredEventsRequestWithinMonth();
    }

    @Override
    public void onItemClick(Event event, int position) {
        // This one method serves clicks from both the gallery and the simple list, and posts only
        // the event id on the EventBus.
        EventBus.getDefault().post(new ShowEventDetailsEvent(event.getId()));
    }

    /**
     * Stores the received location, or shows an error when no location was found.
     *
     * @param location         The received location, may be null.
     * @return boolean Return true if no location was received.
     */
    @Override
    public boolean onLocationUpdated(Location location) {
        // Returning true asks for another position when none came; the toast needs isAdded because
        // getActivity can be null otherwise.
        boolean requestAgain = location == null;
        if (requestAgain) {
            if (isAdded()) {
                Toast.makeText(getActivity(), getString(R.string.loc_not_avail), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.mLocation = location;
        }
        return requestAgain;
    }

    @Override
        public void onClick(View v) {
        // A search from the filters view collapses them and restarts paging at offset 0 with the
        // current filters.
        mCityFiltersView.setExpanded(false, true);
        mOffset = 0;
        doFilteredEventsRequestWithinMonth();
    }

    @Override
    public List<Pair<String, String>> addQueryParams() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        // Adds the city id under the key cityId[] to the query parameters a search uses.
        queryParams.add(new Pair<>("cityId[]", String.valueOf(mCityId)));
        return queryParams;
    }

    final void trackScreen(String cityName) {
        // The analytics event carries the city id and name; it is sent when the cities response
        // matches and when onResume restores saved events.
        HashMap<String, String> keyValuePairs = new HashMap<>(2);
        keyValuePairs.put("City Id", Long.toString(mCityId));
        keyValuePairs.put("City Name", cityName);
        App.trackEvent("City screen", keyValuePairs);
    }
}
