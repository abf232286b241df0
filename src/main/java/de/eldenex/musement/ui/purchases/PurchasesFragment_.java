/*
 * Connects the purchases screen to the Android lifecycle. During onCreate it reads the title,
 * fragment arguments and saved state into the base class's fields. It inflates the layout, and
 * once the view exists it looks up the list view and calls initViews. The expansion fields and the
 * adapter state bundle are written back in onSaveInstanceState, using keys equal to the field
 * names. FragmentBuilder_ writes arguments under the same keys that injectFragmentArguments_
 * reads, so the two must change together.
 */
package de.eldenex.musement.ui.purchases;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.eldenex.musement.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class PurchasesFragment_
    extends PurchasesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by the builder and injectFragmentArguments_.
     */
    public final static String DELAY_ARG = "delay";
    public final static String EVENT_ID_ARG = "eventId";
    public final static String IS_PAYMENT_MODE_ARG = "isPaymentMode";
    public final static String EVENT_DATE_ARG = "eventDate";
    /**
     * Receives the listener registered in init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so the title, arguments and saved state are in fields
        // before the base class uses them. The value returned by replaceNotifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created and after onDestroyView, so lookups outside the
        // view's lifetime find nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view when it creates one; otherwise it inflates fragment_purchases
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_purchases, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown so that findViewById returns null from then on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just swapped in, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getActivity().getResources();
        mTitle = resources.getString(R.string.purchased);
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's onViewCreated and triggers onViewChanged, so the list view
        // is found and initViews runs once for each created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mListView must be assigned before initViews, because initViews attaches the adapter to
        // it.
        mListView = ((StickyListHeadersListView) hasViews.findViewById(R.id.listview));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A field keeps its default (null, 0 or false) when its key is absent, which means no
        // delay, no ticket to expand and normal mode.
        if (args_!= null) {
            if (args_.containsKey(EVENT_DATE_ARG)) {
                eventDate = ((DateTime) args_.getSerializable(EVENT_DATE_ARG));
            }
            if (args_.containsKey(DELAY_ARG)) {
                delay = args_.getLong(DELAY_ARG);
            }
            if (args_.containsKey(EVENT_ID_ARG)) {
                eventId = args_.getLong(EVENT_ID_ARG);
            }
            if (args_.containsKey(IS_PAYMENT_MODE_ARG)) {
                isPaymentMode = args_.getBoolean(IS_PAYMENT_MODE_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super runs first so that the base class has copied the adapter's state into
        // mAdapterInstanceState before the bundle is stored.
        outState.putBundle("mAdapterInstanceState", mAdapterInstanceState);
        outState.putBoolean("mExpanded", mExpanded);
        outState.putInt("mExpandedItem", mExpandedItem);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation nothing is restored and the fields keep their defaults, with
        // mExpandedItem at -1.
        if (savedInstanceState!= null) {
            mAdapterInstanceState = savedInstanceState.getBundle("mAdapterInstanceState");
            mExpanded = savedInstanceState.getBoolean("mExpanded");
            mExpandedItem = savedInstanceState.getInt("mExpandedItem");
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PurchasesFragment>
    {


        @Override
        public PurchasesFragment build() {
            // Returns the subclass so that the argument injection and view wiring above take
            // effect.
            PurchasesFragment_ fragment_ = new PurchasesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Setters can be chained in any order; each one only adds a single key to the arguments
         * bundle.
         */
        public FragmentBuilder_ eventDate(DateTime eventDate) {
            args.putSerializable(PurchasesFragment_.EVENT_DATE_ARG, eventDate);
            return this;
        }

        public FragmentBuilder_ delay(long delay) {
            args.putLong(PurchasesFragment_.DELAY_ARG, delay);
            return this;
        }

        public FragmentBuilder_ eventId(long eventId) {
            args.putLong(PurchasesFragment_.EVENT_ID_ARG, eventId);
            return this;
        }

        public FragmentBuilder_ isPaymentMode(boolean isPaymentMode) {
            args.putBoolean(PurchasesFragment_.IS_PAYMENT_MODE_ARG, isPaymentMode);
            return this;
        }

    }
}
