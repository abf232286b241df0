/*
 * Extends TicketEditorFragment and wires it into the AndroidAnnotations view-binding lifecycle. In
 * onCreate it loads three string resources, reads the event and date-time ids from the fragment
 * arguments, and restores the selected tickets, event and date-time id from saved state, all
 * before the superclass runs. onCreateView keeps the root view so findViewById can search it.
 * onViewCreated then fires the notifier, which calls onViewChanged to bind the ticket list and run
 * init(). The nested builder writes the two ids into the arguments bundle that this injection
 * later reads back.
 */
package de.eldenex.musement.ui.ticketedit;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketEditorFragment_ extends TicketEditorFragment implements HasViews, OnViewChangedListener {

    public static final String M_DATE_TIME_ID_ARG = "dateTimeId";
    public static final String M_EVENT_ID_ARG = "eventId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made while there is
        // no view give null instead of failing.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed only while init_ runs, so the static
        // registerOnViewChangedListener call registers this fragment on it; the previous notifier
        // is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the superclass already sees the loaded strings, the
        // injected ids and the restored state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_ticket_editor only when the superclass returns no view; attachToRoot
        // is false because the fragment manager attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ticket_editor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so findViewById returns null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used during onCreate, so the fragment must already be attached to an
        // activity here.
        Resources resources_ = this.getActivity().getResources();
        this.mTxtUpdateCart = resources_.getString(R.string.update_cart);
        this.mTitle = resources_.getString(R.string.title_booking_screen);
        this.mTxtAddToCart = resources_.getString(R.string.add_to_cart);
        // Arguments are read before saved state.
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after super.onViewCreated means onViewChanged, and so init(), runs against a
        // fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTicketList = (ListView) hasViews.findViewById(R.id.ticket_list_detail);
        // Called only after mTicketList is bound, so init() can rely on the list.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // These literal keys equal M_DATE_TIME_ID_ARG and M_EVENT_ID_ARG; when a key is absent
            // the field keeps its previous value.
            if (args_.containsKey("dateTimeId")) {
                mDateTimeId = args_.getLong("dateTimeId");
            }
            if (args_.containsKey("eventId")) {
                mEventId = args_.getLong("eventId");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mSelectedTickets and mEvent are stored by Java serialization, so everything they hold
        // must be Serializable.
        outState.putSerializable("mSelectedTickets", mSelectedTickets);
        outState.putSerializable("mEvent", mEvent);
        outState.putLong("mSelectedDateTimeId", mSelectedDateTimeId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSelectedTickets = ((HashMap) savedInstanceState.getSerializable("mSelectedTickets"));
            mEvent = ((Event) savedInstanceState.getSerializable("mEvent"));
            // getLong yields 0 when the key is absent.
            mSelectedDateTimeId = savedInstanceState.getLong("mSelectedDateTimeId");
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, TicketEditorFragment> {

        @Override
        public TicketEditorFragment build() {
            TicketEditorFragment_ fragment_ = new TicketEditorFragment_();
            // args holds whatever the mDateTimeId and mEventId calls put there before build.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mDateTimeId(long mDateTimeId) {
            args.putLong("dateTimeId", mDateTimeId);
            return this;
        }

        public FragmentBuilder_ mEventId(long mEventId) {
            args.putLong("eventId", mEventId);
            return this;
        }
    }
}
