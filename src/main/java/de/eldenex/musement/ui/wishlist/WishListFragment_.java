/*
 * Adds view lookup and resource injection to the wishlist fragment, using the AndroidAnnotations
 * runtime. onCreate registers the fragment with its own notifier and loads the screen title.
 * onCreateView inflates fragment_wish_list unless the base class supplies a view. onViewCreated
 * fires the notifier, so onViewChanged binds the list view and calls initViews. FragmentBuilder_
 * creates instances.
 */
package de.eldenex.musement.ui.wishlist;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.eldenex.musement.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WishListFragment_
    extends WishListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view held from onCreateView until onDestroyView; findViewById returns null outside that
     * span.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ runs before super.onCreate so mTitle is ready. The value replaceNotifier returns is handed back
     * afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only when the base class supplies no view; attachToRoot is false because the
        // fragment machinery adds the returned view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wish_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so later lookups return null rather than searching a
        // destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * registerOnViewChangedListener adds this fragment to the notifier onCreate has just
     * installed, onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        mTitle = resources_.getString(R.string.title_wishlist_screen);
    }

    /**
     * Firing after super.onViewCreated means contentView_ is already set, so the lookup in
     * onViewChanged finds the list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((this));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * mListView must be assigned before initViews, which hands the new adapter to it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mListView = ((ListView) hasViews.findViewById(R.id.lv_content_list));
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, WishListFragment> {

        /**
         * Returns a WishListFragment_ typed as its base class, carrying whatever arguments the
         * builder collected.
         */
        @Override
        public WishListFragment build() {
            WishListFragment_ fragment_ = new WishListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
