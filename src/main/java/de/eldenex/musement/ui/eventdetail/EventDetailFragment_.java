/*
 * Completes EventDetailFragment by injecting the event id argument and the title, restoring and
 * saving the event, reviews, cache flag and last tab, inflating the layout and looking up the list
 * view. During onCreate it installs its own view-change notifier. Once the view exists,
 * onViewCreated notifies onViewChanged, which binds mListView and calls initViews. Instances are
 * made through FragmentBuilder_, which puts the event id into the arguments.
 */
package de.eldenex.musement.ui.eventdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Reviews;
import de.eldenex.musement.ui.common.SlouchListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventDetailFragment_ extends EventDetailFragment implements HasViews, OnViewChangedListener {

    public static final String M_EVENT_ID_ARG = "mEventId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is made current only while init_ registers this fragment as a listener;
        // the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the title, event id and restored fields are in place
        // before the parent builds the header view and before onResume reads mEvent.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the inflated content view. It returns null before onCreateView and after
        // onDestroyView.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the event detail layout when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.le_event_detail, container, false);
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
        mTitle = getActivity().getResources().getString(R.string.title_event_detail_screen);
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must come before initViews, which adds the header and adapter to this list.
        mListView = (SlouchListView) hasViews.findViewById(R.id.ted_list_view);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(M_EVENT_ID_ARG)) {
                // mEventId stays 0 when the argument is missing.
                mEventId = args.getLong(M_EVENT_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys must match those read in restoreSavedInstanceState_. The event and reviews are
        // stored as Serializable objects.
        savedInstanceState.putSerializable("mReviews", mReviews);
        savedInstanceState.putBoolean("mOfflineCached", mOfflineCached);
        savedInstanceState.putSerializable("mEvent", mEvent);
        savedInstanceState.putInt("mLastTab", mLastTab);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mReviews = (Reviews) savedInstanceState.getSerializable("mReviews");
            mOfflineCached = savedInstanceState.getBoolean("mOfflineCached");
            mEvent = (Event) savedInstanceState.getSerializable("mEvent");
            mLastTab = savedInstanceState.getInt("mLastTab");
        }
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, EventDetailFragment> {

        @Override
        public EventDetailFragment build() {
            EventDetailFragment_ fragment_ = new EventDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mEventId(long mEventId) {
            args.putLong(M_EVENT_ID_ARG, mEventId);
            return this;
        }
    }
}
