/*
 * Pushes each locally added or deleted wishlist event to the server and falls back to one full
 * wishlist GET only when nothing is pending. sync returns early without an auth token and
 * otherwise calls cancel first, which resets every counter. Each reply, success or error, goes
 * through onFinishRequest, and only the last outstanding reply triggers the save and the callback.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.EventIdPostData;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.data.model.Venue;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends local wishlist changes to the server, then, if none failed, replaces the local list with the server's. All
 * requests share this listener. mCount counts replies still outstanding and mErrorCount counts
 * failures.
 */
public class WishListSyncHelper implements ResponseListener<Event[]> {
    private final Callback mCallback;

    /**
     * Kept so cancel can stop every in-flight request; only cancel clears it.
     */
    private final List<RequestHandle> mRequestHandles = new ArrayList<>();
    private int mCount = 0;
    /**
     * Starts at Java's default of 0 and is reset to 0 by cancel.
     */
    private int mErrorCount;
    /**
     * Holds the body of whichever successful reply arrived last; this is what saveLastResponse
     * writes, whether it came from an add, a delete or the GET.
     */
    private Event[] mLastResponse;


    public WishListSyncHelper(Callback callback) {
        this.mCallback = callback;
    }


    public void sync() {
        if (!App.getTokenStore().hasToken()) {
            App.logInfo("No Auth token present, would not sync wishlist");
            return;
        }
        // Clearing first keeps counts from an earlier run from mixing with this one.
        cancel();
        List<LocalWishlistItem> items = App.getDataBaseManager().getWishListItemsForSync();
        for (LocalWishlistItem item : items) {
            // Items in any other status send nothing.
            switch (item.getStatus()) {
                case LocalWishlistItem.STATUS_ADDED: {
                    // added locally, not yet on the server
                    EventIdPostData data = new EventIdPostData();
                    data.setId(item.getEventId());
                    mRequestHandles.add(App.getRestClient().doAddWishlistEvent(data, this));
                    mCount++;
                    break;
                }
                case LocalWishlistItem.STATUS_DELETED: {
                    // deleted locally, still on the server
                    EventIdPostData data = new EventIdPostData();
                    data.setId(item.getEventId());
                    mRequestHandles.add(App.getRestClient().doDeleteWishlistEvent(data, this));
                    mCount++;
                    break;
                }
                default:
                    break;
            }
        }
        // With no pending changes one GET supplies the list. For example, two added and one
        // deleted item send three requests, set mCount to 3 and send no GET.
        if (mRequestHandles.isEmpty()) {
            mRequestHandles.add(App.getRestClient().doGetWishList(this));
            mCount++;
        }
    }


    public void cancel() {
        for (RequestHandle requestHandle : mRequestHandles) {
            requestHandle.cancel();
        }
        mRequestHandles.clear();
        mCount = 0;
        mErrorCount = 0;
        mLastResponse = null;
    }


    @Override
    public void onRestResponse(Event[] response, boolean cached) {
        mLastResponse = response;
        onFinishRequest();
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        mErrorCount++;
        onFinishRequest();
    }


    private void onFinishRequest() {
        // The callback fires once, when the last outstanding reply arrives. A single failure
        // reports false and saves nothing, so the local changes stay pending for the next sync.
        mCount--;
        // With mCount at 3, the third reply brings it to 0 and runs this block once.
        if (mCount <= 0) {
            // A sync with any failure keeps the local list untouched.
            if (mLastResponse != null && mErrorCount == 0) {
                saveLastResponse();
            }
            if (mErrorCount > 0) {
                mCallback.onSyncComplete(false);
            } else {
                mCallback.onSyncComplete(true);
            }
        }
    }


    private void saveLastResponse() {
        List<LocalWishlistItem> localItems = App.getDataBaseManager().getWishListItems();
        // Indexed by event id so server events can look up their stored timestamp; with duplicate
        // ids the later local item wins.
        Map<Long, LocalWishlistItem> localItemsMap = new HashMap<>();
        for (LocalWishlistItem item : localItems) {
            localItemsMap.put(item.getEventId(), item);
        }
        List<LocalWishlistItem> newItems = new ArrayList<>();
        for (Event event : mLastResponse) {
            LocalWishlistItem item = new LocalWishlistItem();
            item.setEventId(event.getId());
            item.setEventName(event.getTitle());
            item.setEventData(event.getData());
            Venue venue = event.getVenue();
            if (venue != null) {
                item.setEventVenueName(venue.getName());
                // Written as venue name, a dash and the city, e.g. "Arena" and "Berlin" give
                // "Arena - Berlin"; both venue fields stay unset when the event has no venue.
                item.setEventVenueCityName(venue.getName() + " - " + venue.getCity());
            }
            item.setEventImageUrl(event.getImgUrl());
            // keep the local timestamp of items that were already stored
            if (localItemsMap.containsKey(item.getEventId())) {
                item.setTimeStampMillis(localItemsMap.get(item.getEventId()).getTimeStampMillis());
            } else {
                item.setTimeStampMillis(System.currentTimeMillis());
            }
            // Every written item is marked synced, so the next sync sends no request for it.
            item.setStatus(LocalWishlistItem.STATUS_SYNCED);
            newItems.add(item);
        }
        // Replaces the whole local list, so events missing from the server reply are dropped
        // locally.
        App.getDataBaseManager().overwriteLocalWishlist(newItems);
    }


    public interface Callback {
        void onSyncComplete(boolean success);
    }
}
