/*
 * Shows the locally stored wishlist grouped by day and keeps it in step with the server through
 * WishListSyncHelper. Each resume reloads from the database and starts a sync, and when the sync
 * reports back the list is rebuilt from the database again. Deleting an item removes it locally,
 * reloads and syncs. mListView and mTitle are filled by the generated subclass, which also calls
 * initViews once the view exists.
 */
package de.eldenex.musement.ui.wishlist;

import android.os.Bundle;
import android.widget.ListView;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.helpers.WishListSyncHelper;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class WishListFragment
        extends BaseFragment
        implements WishListSyncHelper.Callback,
        WishlistItemView.OnWishlistItemDeleteListener {
    /**
     * Section keys hold day, full month name and four-digit year, so items from the same calendar
     * day share one header string.
     */
    private final static DateTimeFormatter SECTION_DATE_FORMATTER = DateTimeFormat.forPattern(
            "dd MMMM yyyy");

    ListView mListView;
    String mTitle;
    private WishListSyncHelper mSyncHelper;
    private WishListAdapter mWishListAdapter;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSyncHelper = new WishListSyncHelper(this);
    }

    /**
     * Runs on each view creation and replaces any earlier adapter; it must run before onResume,
     * since loadData uses the adapter.
     */
    void initViews() {
        mWishListAdapter = new WishListAdapter(getActivity());
        mWishListAdapter.setOnWishlistItemDeleteListener(this);
        mListView.setAdapter(mWishListAdapter);
    }

    @Override
    public void onStop() {
        getParentActivity().hideBackgroundMessage();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelled here and started again by sync() in the next onResume.
        mSyncHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        App.trackEvent("Wishlist screen");

        loadData();
        mSyncHelper.sync();
    }

    /**
     * Clear, add, build and notify must run in this order. Each timestamp becomes a date in the
     * device's default time zone, which decides which section an item near midnight falls into.
     */
    private void loadData() {
        mWishListAdapter.clear();
        List<LocalWishlistItem> items = App.getDataBaseManager().getWishListItems();
        if (items.isEmpty()) {
            getParentActivity().showBackgroundMessage(getResources().getString(
                    R.string.wishlist_is_empty));
        } else {
            getParentActivity().hideBackgroundMessage();
            for (LocalWishlistItem item : items) {
                DateTime dateTime = new DateTime(item.getTimeStampMillis());
                mWishListAdapter.add(dateTime.toString(SECTION_DATE_FORMATTER), item);
            }
        }
        mWishListAdapter.build();
        mWishListAdapter.notifyDatasetChanged();
    }

    @Override
    public void onSyncComplete(boolean success) {
        // The success flag is not used: the list is reloaded from the database either way, but
        // only while isAlive() holds.
        if (isAlive()) {
            loadData();
        }
    }

    @Override
    public void onDeleteWishlistItem(LocalWishlistItem item) {
        // Removes the entry locally first, so the reload already leaves it out before the sync
        // runs.
        App.getDataBaseManager().deleteEventFromWishlist(item.getEventId());
        loadData();

        mSyncHelper.sync();
    }
}
