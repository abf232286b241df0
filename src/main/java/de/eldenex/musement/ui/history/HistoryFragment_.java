/*
 * Wires HistoryFragment to its layout. onCreate registers the fragment as a view-changed listener
 * and loads the title. onCreateView inflates fragment_history when the base class returns no view.
 * onViewCreated then fires the notifier, so onViewChanged binds mListView and calls initViews. The
 * builder creates instances of this subclass carrying the builder's arguments.
 */
package de.eldenex.musement.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class HistoryFragment_ extends HistoryFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups only succeed while
        // the content view exists.
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_history, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        // Dropping the reference makes findViewById return null once the view is torn down.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mTitle = this.getActivity().getResources().getString(R.string.history);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        this.mListView = (ListView)hasViews.findViewById(R.id.listView);
        // mListView must be assigned before initViews, which sets the adapter and click listener
        // on it. Each recreated view gets a new adapter.
        this.initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HistoryFragment> {

        public HistoryFragment build() {
            HistoryFragment_ fragment = new HistoryFragment_();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
