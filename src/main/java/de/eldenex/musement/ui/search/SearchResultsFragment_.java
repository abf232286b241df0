/*
 * Connects SearchResultsFragment to AndroidAnnotations: it reads the search filters from fragment
 * arguments and inflates fragment_search_results. It also finds the list view and calls initViews,
 * and it saves and restores cities, offset and events in instance state. During onCreate its own
 * notifier is made current so that this fragment registers for view-change callbacks, and
 * onViewCreated fires them. FragmentBuilder_ writes the filter values into the argument Bundle
 * under the keys that injectFragmentArguments_ reads.
 */
package de.eldenex.musement.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.ui.common.SlouchListView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.joda.time.DateTime;

@SuppressWarnings({"override", "unchecked"})
public final class SearchResultsFragment_ extends SearchResultsFragment implements HasViews, OnViewChangedListener {

    // Argument keys used by FragmentBuilder_ for writing and by injectFragmentArguments_ for
    // reading; a changed key changes both sides.
    public static final String M_SEARCH_TEXT_ARG = "search_text";
    public static final String M_TO_ARG = "search_to";
    public static final String M_FROM_ARG = "search_from";
    public static final String M_CATEGORY_IDS_ARG = "search_categories";
    public static final String M_CITY_ID_ARG = "city_id";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate and then the previous
        // one is put back, so the registration in init_ lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no content view.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view; the layout is inflated here only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_results, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so findViewById returns null from then on.
        contentView_ = null;
        super.onDestroyView();
    }

    // Runs before super.onCreate, so arguments and saved state are in place before the base
    // fragment's create logic.
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity at onCreate time.
        mTitle = getActivity().getResources().getString(R.string.title_search_screen);
        // Saved state is restored after the arguments, but the two set different fields, so
        // neither overwrites the other.
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds mListView and builds the adapter before later
        // lifecycle steps use them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mListView = (SlouchListView) hasViews.findViewById(R.id.listview);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Each field is set only when its key is present, so a missing key leaves the default,
        // such as mCityId = -1.
        if (args != null) {
            if (args.containsKey(M_SEARCH_TEXT_ARG)) {
                mSearchText = args.getString(M_SEARCH_TEXT_ARG);
            }
            if (args.containsKey(M_TO_ARG)) {
                mTo = (DateTime) args.getSerializable(M_TO_ARG);
            }
            if (args.containsKey(M_FROM_ARG)) {
                mFrom = (DateTime) args.getSerializable(M_FROM_ARG);
            }
            if (args.containsKey(M_CATEGORY_IDS_ARG)) {
                mCategoryIds = (ArrayList<Long>) args.getSerializable(M_CATEGORY_IDS_ARG);
            }
            if (args.containsKey(M_CITY_ID_ARG)) {
                mCityId = args.getLong(M_CITY_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Cities, offset and events are saved so a recreated fragment resumes paging at the same
        // offset and refills from mEvents without a new request.
        out.putSerializable("mCities", mCities);
        out.putInt("mOffset", mOffset);
        out.putSerializable("mEvents", mEvents);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored Bundle replaces the default empty lists; the casts rely on the types
            // saved in onSaveInstanceState.
            mCities = (ArrayList<City>) savedInstanceState.getSerializable("mCities");
            mOffset = savedInstanceState.getInt("mOffset");
            mEvents = (ArrayList<Event>) savedInstanceState.getSerializable("mEvents");
        }
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, SearchResultsFragment> {

        @Override
        public SearchResultsFragment build() {
            SearchResultsFragment_ fragment_ = new SearchResultsFragment_();
            // args holds whatever the setter methods below put into it before build is called.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mSearchText(String arg) {
            args.putString(SearchResultsFragment_.M_SEARCH_TEXT_ARG, arg);
            return this;
        }

        public FragmentBuilder_ mTo(DateTime arg) {
            args.putSerializable(SearchResultsFragment_.M_TO_ARG, arg);
            return this;
        }

        public FragmentBuilder_ mFrom(DateTime arg) {
            args.putSerializable(SearchResultsFragment_.M_FROM_ARG, arg);
            return this;
        }

        public FragmentBuilder_ mCategoryIds(ArrayList<Long> arg) {
            args.putSerializable(SearchResultsFragment_.M_CATEGORY_IDS_ARG, arg);
            return this;
        }

        public FragmentBuilder_ mCityId(long arg) {
            args.putLong(SearchResultsFragment_.M_CITY_ID_ARG, arg);
            return this;
        }
    }

}
