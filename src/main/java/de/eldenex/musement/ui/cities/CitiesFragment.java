/*
 * Shows the home list of cities. onResume fetches the city array once. onRestResponse keeps only
 * cities with events, splits them into top and other cities, and picks a banner city. It then asks
 * for the device position and passes the result to onLocationUpdated, which builds the nearby list
 * ordered by distance or, without a location, by event count. updateViewData fills the adapter
 * from these lists according to the checked tab, with a load more footer on the all tab until the
 * rest is shown.
 */
package de.eldenex.musement.ui.cities;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.event.ShowCityDetailsEvent;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.FragmentSafeResponseListener;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.CityBannerView;
import de.eldenex.musement.ui.common.SlouchListView;
import de.eldenex.musement.util.PositionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.taptwo.android.widget.OnScrollStateChangeListener;

public class CitiesFragment extends BaseFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ResponseListener<City[]>, CityGalleryAdapter.OnItemClickListener, OnScrollStateChangeListener,
        PositionManager.PositionListener {


    /**
     * Cities from the last response with at least one event; while empty, onResume fetches them.
     */
    ArrayList<City> mCities = new ArrayList<>();
    ArrayList<City> mTopCities = new ArrayList<>();
    /**
     * Every city in mCities except the banner city, ordered by distance or by event count.
     */
    ArrayList<City> mNearByCities = new ArrayList<>();
    SlouchListView mListView;
    private View mFooterView;
    private CityGalleryAdapter mAdapter;
    private CityBannerView mBannerView;
    private RadioGroup mCityTabGroup;
    /**
     * Tab remembered across recreation; 0 means no tab was recorded yet.
     */
    int mCheckedRadioButtonId;
    /**
     * True once the load more button has appended the other cities below the top cities.
     */
    boolean mIsExpanded;
    /**
     * City shown in the banner: a random top city first, then the nearest city once a location
     * arrives.
     */
    City mRandomCity;
    /**
     * Non-top cities sorted by descending event count, shown only after expanding.
     */
    ArrayList<City> mCitiesNotTop = new ArrayList<City>();
    /**
     * First visible list position seen by the previous scroll callback.
     */
    int mLastItem;
    String mTitle;

    private RequestHandle mRequestHandle;

    /**
     * Scrolling down raises the list's scrolling threshold to Integer.MAX_VALUE; the other
     * direction sets it to 0.
     */
    @Override
    public void onScrollStateChanged(boolean scrollingDown) {
        mListView.setScrollingThreshold(scrollingDown ? Integer.MAX_VALUE: 0);
    }

    /**
     * Needs mListView bound first. The header carries the banner and the tab group. The footer is
     * handed to the adapter rather than the list, so it can be shown or hidden per tab.
     */
    void initViews() {
        ViewGroup root = (ViewGroup) getView();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.header_cities, root, false);
        mBannerView = (CityBannerView) header.findViewById(R.id.city_banner_view);
        mCityTabGroup = (RadioGroup) header.findViewById(R.id.city_radio_group);
        mListView.addHeaderView(header);
        mFooterView = inflater.inflate(R.layout.footer_cities, root, false);
        Button loadMoreButton = (Button) mFooterView.findViewById(R.id.load_more);
        loadMoreButton.setOnClickListener(this);
        mAdapter = new CityGalleryAdapter(getActivity());
        mAdapter.setOnScrollListener(this);
        mAdapter.setItemClickListener(this);

        mBannerView.setOnClickListener(this);
        mCityTabGroup.setOnCheckedChangeListener(this);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Image loading pauses during a fling and resumes on any other scroll state.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    App.getRestClient().pauseImageLoader();
                } else {
                    App.getRestClient().resumeImageLoader();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Collapses the search filter only when the first visible row changes, not on
                // every scroll callback.
                if (firstVisibleItem != mLastItem) {
                    getParentActivity().getSearchFilterView().setExpanded(false, true);
                }
                mLastItem = firstVisibleItem;
            }
        });
    }

    private void cancelRequest() {
        if (mRequestHandle != null) {
            mRequestHandle.cancel();
        }
    }

    /**
     * Resets to the collapsed view with the footer, because the lists below are rebuilt from
     * scratch.
     */
    @Override
    public void onRestResponse(City[] result, boolean offline) {
        getParentActivity().hideProgress();
        mIsExpanded = false;
        mAdapter.setFooterView(mFooterView);

        mCities.clear();
        for (City city : result) {
            if (city.getEventCount() > 0) {
                mCities.add(city);

            }
        }
        mBannerView.setOfflineIndicatorShown(offline);
        mTopCities.clear();
        mCitiesNotTop.clear();
        for (City city : mCities) {
            if (city.isTopCity()) {
                mTopCities.add(city);
            } else {
                mCitiesNotTop.add(city);
            }
        }
        // Example: other cities with 3, 12 and 7 events end up ordered 12, 7, 3.
        Collections.sort(mCitiesNotTop, new CitySorter());
        // Without top cities, mRandomCity keeps its previous value, which may be null.
        if (mTopCities.size() > 0) {
            final int randomIndex = new Random().nextInt(mTopCities.size());
            mRandomCity = mTopCities.get(randomIndex);
        }
        // The returned position may be null, and onLocationUpdated then falls back to event count
        // order. The listener stays registered until onDestroyView cancels it.
        Location location = App.getPositionManager().requestPosition(this);
        onLocationUpdated(location);
    }

    /**
     * Cancels the pending city request and the position listener together with the views they
     * update.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest();
        App.getPositionManager().cancelRequest(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateViewData();
    }

    /**
     * The checked tab decides which prepared lists go into the adapter; with neither tab checked,
     * the adapter is left empty.
     */
    private void updateViewData() {

        if (mRandomCity != null) {
            mBannerView.setData(mRandomCity);
        }

        // Notifications are held back while clearing, so the list is not redrawn empty before it
        // is refilled.
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        mCheckedRadioButtonId = mCityTabGroup.getCheckedRadioButtonId();
        if (R.id.city_tab_all == mCheckedRadioButtonId) {

            // Top cities are added silently and notification turns on only for the second addAll,
            // so the list refreshes once with both groups.
            if (mIsExpanded) {
                mAdapter.setFooterView(null);
                mAdapter.setNotifyOnChange(false);
                mAdapter.addAll(mTopCities);
                mAdapter.setNotifyOnChange(true);
                mAdapter.addAll(mCitiesNotTop);

            } else {

                // Collapsed view: top cities only, followed by the load more footer.
                mAdapter.setFooterView(mFooterView);
                mAdapter.setNotifyOnChange(true);
                mAdapter.addAll(mTopCities);
            }
        } else if (R.id.city_tab_nearby == mCheckedRadioButtonId) {
            // The nearby tab never shows the footer.
            mAdapter.setFooterView(null);
            mAdapter.setNotifyOnChange(true);
            mAdapter.addAll(mNearByCities);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Home screen");
        // Restored state keeps mCities filled, so recreation skips the request and reuses the kept
        // lists.
        if (mCities.isEmpty()) {
            getParentActivity().showProgress();
            mRequestHandle = App.getRestClient().doGetCities(new FragmentSafeResponseListener<City[]>(this, this));
        } else {
            // If the saved tab differs from the checked one, check() fires onCheckedChanged, which
            // calls updateViewData; otherwise updateViewData is called directly.
            if (0 == mCheckedRadioButtonId || mCheckedRadioButtonId == mCityTabGroup.getCheckedRadioButtonId()) {
                updateViewData();
            } else {
                mCityTabGroup.check(mCheckedRadioButtonId);
            }
        }
    }

    @Override
    public void onStop() {
        getParentActivity().hideProgress();
        super.onStop();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Hides the progress that onResume showed and reports the error text as a toast.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        getParentActivity().hideProgress();
        showToast(error.getUserMessage());
    }

    /**
     * Returns true when no location was available and the cities were sorted by event count instead.
     */
    @Override
    public boolean onLocationUpdated(Location location) {
        boolean isLocationFailed;
        // Sorting works on a copy, so mCities keeps the response order.
        ArrayList<City> sortedList = new ArrayList<>(this.mCities);
        if (location != null) {
            isLocationFailed = false;
            // The nearest city becomes the banner and leaves both the nearby list and the top
            // list, so it appears only in the banner.
            Collections.sort(sortedList, new LocationSorter(location));
            if (!sortedList.isEmpty()) {
                mRandomCity = sortedList.get(0);
                sortedList.remove(mRandomCity);
                mBannerView.setData(mRandomCity);
            }

            // Views refresh only if the banner city left the top list or the nearby order changed,
            // so a repeated position with the same result does not rebuild the adapter.
            if (mTopCities.remove(mRandomCity) || !sortedList.equals(mNearByCities)) {
                mNearByCities.clear();
                mNearByCities.addAll(sortedList);

                updateViewData();

            }
        } else {
            // Without a location, the randomly chosen top city stays in the banner.
            isLocationFailed = true;
            mBannerView.setData(mRandomCity);
            mTopCities.remove(mRandomCity);

            // Example: cities with 4, 9 and 1 events give a nearby list ordered 9, 4, 1, minus the
            // banner city.
            Collections.sort(sortedList, new CitySorter());
            sortedList.remove(mRandomCity);
            // The banner city was already removed from mTopCities above, so this remove succeeds
            // only if it was listed twice; otherwise a refresh needs a changed nearby list.
            if (mTopCities.remove(mRandomCity) || !sortedList.equals(mNearByCities)) {

                mNearByCities.clear();
                mNearByCities.addAll(sortedList);
                updateViewData();

            }

            // The toast shows on every update that has no location.
            showToast(R.string.loc_not_avail);
        }

        return isLocationFailed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_banner_view:
                if (null != mRandomCity) {
                    EventBus.getDefault().post(new ShowCityDetailsEvent(mRandomCity.getId()));
                }
                break;
            // Appends the other cities under the top cities already shown; updateViewData repeats
            // this while mIsExpanded stays true.
            case R.id.load_more:
                mIsExpanded = true;
                mAdapter.setFooterView(null);
                mAdapter.addAll(mCitiesNotTop);
                break;
        }
    }

    @Override
    public void onCityItemClick(City item) {
        EventBus.getDefault().post(new ShowCityDetailsEvent(item.getId()));
    }

    @Override
    public void onEventItemClick(Event item) {
        EventBus.getDefault().post(new ShowEventDetailsEvent(item.getId()));
    }

}
