/*
 * Ties CitiesFragment to the fragment lifecycle. onCreate sets the title and restores the saved
 * lists, and onCreateView inflates the city list layout. onViewCreated notifies this fragment,
 * which then binds mListView and calls initViews. onSaveInstanceState writes the same fields that
 * restoreSavedInstanceState_ reads back, so a recreated fragment keeps its cities and tab without
 * a new request.
 */
package de.eldenex.musement.ui.cities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.ui.common.SlouchListView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CitiesFragment_
    extends CitiesFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed only while init_ runs, so the registration in
        // init_ goes to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up views inside the content view only, and returns null before onCreateView and after
     * onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the fragment_city_list layout when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_city_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Runs from onCreate before super.onCreate, so the restored lists are in place before onResume
     * checks mCities.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mTitle = getActivity().getResources().getString(R.string.title_cities_screen);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds the list and runs initViews each
        // time a view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mListView = ((SlouchListView) hasViews.findViewById(R.id.cities_list));
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCheckedRadioButtonId", mCheckedRadioButtonId);
        outState.putBoolean("mIsExpanded", mIsExpanded);
        // putSerializable accepts these values because City is Serializable; the keys match the
        // field names read back below.
        outState.putSerializable("mTopCities", mTopCities);
        outState.putSerializable("mRandomCity", mRandomCity);
        outState.putSerializable("mCitiesNotTop", mCitiesNotTop);
        outState.putInt("mLastItem", mLastItem);
        outState.putSerializable("mCities", mCities);
        outState.putSerializable("mNearByCities", mNearByCities);
    }

    /**
     * A null bundle on first creation leaves the field initialisers in place.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            mCheckedRadioButtonId = savedInstanceState.getInt("mCheckedRadioButtonId");
            mIsExpanded = savedInstanceState.getBoolean("mIsExpanded");
            mTopCities = ((ArrayList<City> ) savedInstanceState.getSerializable("mTopCities"));
            mRandomCity = ((City) savedInstanceState.getSerializable("mRandomCity"));
            mCitiesNotTop = ((ArrayList<City> ) savedInstanceState.getSerializable("mCitiesNotTop"));
            mLastItem = savedInstanceState.getInt("mLastItem");
            mCities = ((ArrayList<City> ) savedInstanceState.getSerializable("mCities"));
            mNearByCities = ((ArrayList<City> ) savedInstanceState.getSerializable("mNearByCities"));
        }
    }

    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, CitiesFragment>
    {


        @Override
        public CitiesFragment build() {
            // Always builds this subclass, so the wiring above applies, and passes on the
            // builder's arguments.
            CitiesFragment_ fragment = new CitiesFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
