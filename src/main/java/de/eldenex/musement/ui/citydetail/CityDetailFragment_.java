/*
 * Adds argument injection, saved-state handling and view binding on top of CityDetailFragment. Its
 * onCreate restores mCityId from the arguments, and the paging fields and mEvents from saved
 * state, before the base onCreate runs. onViewCreated then triggers onViewChanged, which binds
 * mListView and calls initViews. FragmentBuilder_ creates instances carrying the city id argument.
 */
package de.eldenex.musement.ui.citydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.ui.common.SlouchListView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class CityDetailFragment_
    extends CityDetailFragment
    implements HasViews, OnViewChangedListener
{

    public final static String M_CITY_ID_ARG = "mCityId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener, and the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since the content view is held
        // only in between.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the fragment_city_detail layout when the base class supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_city_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mTitle = getActivity().getResources().getString(R.string.title_city_detail_screen);
        injectFragmentArguments_();
        // With no saved state the fields keep their defaults, including an empty mEvents, so
        // onResume starts with the cities request.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mListView must be set before initViews, which adds the header and the adapters to it.
        mListView = ((SlouchListView) hasViews.findViewById(R.id.listView));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_CITY_ID_ARG)) {
                mCityId = args_.getLong(M_CITY_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreSavedInstanceState_; mEvents is stored as a
        // serializable ArrayList.
        outState.putInt("mOffset", mOffset);
        outState.putInt("mCheckedRadioButtonId", mCheckedRadioButtonId);
        outState.putString("mCityName", mCityName);
        outState.putSerializable("mEvents", mEvents);
        outState.putInt("mLimitCount", mLimitCount);
        outState.putString("mCountryName", mCountryName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOffset = savedInstanceState.getInt("mOffset");
            mCheckedRadioButtonId = savedInstanceState.getInt("mCheckedRadioButtonId");
            mCityName = savedInstanceState.getString("mCityName");
            mEvents = ((ArrayList<Event> ) savedInstanceState.getSerializable("mEvents"));
            mLimitCount = savedInstanceState.getInt("mLimitCount");
            mCountryName = savedInstanceState.getString("mCountryName");
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CityDetailFragment>
    {


        @Override
        public CityDetailFragment build() {
            // The arguments gathered by the builder become the fragment's arguments and are read
            // back in injectFragmentArguments_.
            CityDetailFragment_ fragment_ = new CityDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mCityId(long mCityId) {
            // Stored under M_CITY_ID_ARG; without this call injectFragmentArguments_ finds no key
            // and mCityId stays 0.
            args.putLong(CityDetailFragment_.M_CITY_ID_ARG, mCityId);
            return this;
        }

    }
}
