/*
 * Shows the user's purchases as a list of ticket orders. A REST request started in onResume
 * delivers purchases to onRestResponse, which drops pending and in-booking ones and groups the
 * rest by ticket code. It then splits them into upcoming (soonest first) and past (latest first),
 * merges orders that share an event and time, and fills the adapter. onResume uses the adapter
 * directly, so initViews must have run before it. Adapter state passes through
 * mAdapterInstanceState when the view is recreated, and mExpanded makes the ticket named by
 * eventId and eventDate expand only once.
 */
package de.eldenex.musement.ui.purchases;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Purchase;
import de.eldenex.musement.data.model.TicketOrder;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.util.IntentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnStickyHeaderChangedListener;

/**
 * Sorts by getDateTime().getMillis() ascending, so the soonest or oldest order comes first.
 */
public class PurchasesFragment extends BaseFragment implements ResponseListener<Purchase[]>, PurchasesAdapter.VoucherClickListener, OnStickyHeaderChangedListener {

    static final Comparator<TicketOrder> ORDER_COMPARATOR = new Comparator<TicketOrder>() {
        @Override
        public int compare(TicketOrder lhs, TicketOrder rhs) {
            long lhsTime = lhs.getDateTime().getMillis();
            long rhsTime = rhs.getDateTime().getMillis();
            // Compares with explicit branches instead of subtracting, because a difference of two
            // long millisecond values cannot be returned as an int without risk of overflow; for
            // example 1000 against 2000 gives -1.
            return lhsTime < rhsTime ? -1 : lhsTime == rhsTime ? 0 : 1;
        }
    };
    private static final Comparator<TicketOrder> INVERSE_COMPARATOR = new Comparator<TicketOrder>() {
        @Override
        public int compare(TicketOrder lhs, TicketOrder rhs) {
            // Negating the -1, 0 or 1 result reverses the order, which puts the most recent past
            // order first.
            return -ORDER_COMPARATOR.compare(lhs, rhs);
        }
    };

    /**
     * Filled from fragment arguments: eventId and eventDate name the ticket to expand
     * automatically, delay postpones the first purchases request in milliseconds, and
     * isPaymentMode is passed to the request and triggers the payment milestone event.
     */
    DateTime eventDate;
    long delay;
    long eventId;
    boolean isPaymentMode;

    private PurchasesAdapter mPurchasesAdapter;
    StickyListHeadersListView mListView;
    /**
     * Holds the adapter's saved state between view destruction and the next initViews, which
     * restores it and then clears it; the bundle is also carried through the fragment's own saved
     * state.
     */
    Bundle mAdapterInstanceState = new Bundle();
    /**
     * Set once the ticket given by the arguments has been expanded, so later responses or resumes
     * do not expand it again.
     */
    boolean mExpanded;
    /**
     * Adapter position of the expanded item, or -1 for none; voucher clicks are accepted only for
     * this position.
     */
    int mExpandedItem = -1;

    String mTitle;

    private RequestHandle mVoucherHandle;
    RequestHandle mGetPurchasesRequestHandle;

    /**
     * Position to select once data arrives, copied from mExpandedItem in initViews and reset to -1
     * after one use.
     */
    private int mStartPosition;

    /**
     * Expands and selects the ticket order of the given event and date.
     *
     * @param eventId  Event ID
     * @param datetime Ticket date
     */
    public void expandTicket(long eventId, DateTime datetime) {
        // Linear scan for the first order whose event ID and date-time both match; does nothing
        // when the adapter is not built yet or no order matches.
        if (mPurchasesAdapter != null) {
            int count = mPurchasesAdapter.getCount();
            for (int i = 0; i < count; i++) {
                TicketOrder item = mPurchasesAdapter.getItem(i);
                if (item.getEventId() == eventId && item.getDateTime().equals(datetime)) {
                    mPurchasesAdapter.setExpanded(i);
                    mListView.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Needs mListView to be set first; the adapter state is restored and then the bundle is
     * cleared, so that state is applied only once.
     */
    public void initViews() {
        mPurchasesAdapter = new PurchasesAdapter(getActivity(), this);
        mPurchasesAdapter.onRestoreInstanceState(mAdapterInstanceState);
        mPurchasesAdapter.setOnItemExpandedListener(new PurchasesAdapter.OnItemExpandedListener() {
            @Override
            public void onItemExpanded(TicketOrder ticketOrder, int position) {
                // Recording the position keeps voucher clicks and a later state save tied to the
                // item that is expanded now.
                mExpandedItem = position;
                mListView.setSelection(position);
            }

        });
        mListView.setOnStickyHeaderChangedListener(this);
        mListView.setAdapter(mPurchasesAdapter);
        mAdapterInstanceState.clear();
        mStartPosition = mExpandedItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isAlive()) {
            getParentActivity().hideProgress();
            showToast(error.getUserMessage());
        }
    }

    @Override
    public void onRestResponse(Purchase[] response, boolean fromCache) {
        if (isAlive()) {
            getParentActivity().hideProgress();

            // Purchases that share a ticket code become one TicketOrder; the first creates it and
            // the later ones are added to it.
            Map<String, TicketOrder> orders = new HashMap<>();
            for (Purchase purchase : response) {
                Purchase.Ticket.TicketStatus status = purchase.getTicket().getStatus();
                if (status == Purchase.Ticket.TicketStatus.PENDING ||
                        status == Purchase.Ticket.TicketStatus.IN_BOOKING) {
                    continue; //Ignore pending and in-booking purchases
                }

                String ticketCode = purchase.getTicketCode();
                TicketOrder order = orders.get(ticketCode);
                if (order == null) {
                    orders.put(ticketCode, new TicketOrder(purchase));
                } else {
                    order.addPurchase(purchase);
                }
            }

            //Add to upcoming / past ticket lists
            List<TicketOrder> upcoming = new ArrayList<>();
            List<TicketOrder> past = new ArrayList<>();
            for (TicketOrder order : orders.values()) {
                // An order whose date-time is exactly now or earlier counts as past.
                if (order.getDateTime().isAfterNow()) {
                    upcoming.add(order);
                } else {
                    past.add(order);
                }
            }
            Collections.sort(upcoming, ORDER_COMPARATOR);
            // Merging depends on the sorted order, since it only compares each order with the
            // others at the same time.
            mergeOrders(upcoming);

            Collections.sort(past, INVERSE_COMPARATOR);
            mergeOrders(past);

            //Set adapter
            mPurchasesAdapter.setNotifyOnChange(false);
            mPurchasesAdapter.clear();
            mPurchasesAdapter.setUpcomingCount(upcoming.size());
            mPurchasesAdapter.setNotifyOnChange(false);
            mPurchasesAdapter.addAll(upcoming);
            // Notifications stay off through clear and the upcoming additions and are switched on
            // just before the past orders are added, so only the last addAll runs with change
            // notification enabled.
            mPurchasesAdapter.setNotifyOnChange(true);
            mPurchasesAdapter.addAll(past);

            if (mPurchasesAdapter.isEmpty()) {
                getParentActivity().showBackgroundMessage(getResources().getString(R.string.no_purchases_yet));
            } else {
                // Restores the selection from before the view was recreated, once.
                if (mStartPosition >= 0) {
                    mListView.setSelection(mStartPosition);
                    mStartPosition = -1;
                }
                // An eventId of 0 or less means no ticket was asked to be expanded.
                if (eventId > 0 && eventDate != null && !mExpanded) {
                    mExpanded = true;
                    expandTicket(eventId, eventDate);
                }
                getParentActivity().hideBackgroundMessage();
            }
        }
    }

    /**
     * Collates orders for the same event at the same millisecond into the first such order and
     * removes the duplicates from the list in place. After sorting, equal times sit next to each
     * other, so the map holds only the current time's orders and is cleared whenever the time
     * changes. Example: A(event 7, t=100), B(event 9, t=100), C(event 7, t=100) leaves A holding
     * C's purchases, followed by B.
     */
    private void mergeOrders(List<TicketOrder> orders) {
        LongSparseArray<TicketOrder> orderMap = new LongSparseArray<>();
        // Starting at 0 means an order at exactly time 0 takes the same-time branch with an empty
        // map and is simply recorded.
        long prevTime = 0;
        Iterator<TicketOrder> iterator = orders.iterator();
        while (iterator.hasNext()) {
            TicketOrder order = iterator.next();
            long eventId = order.getEvent().getId();
            long dateTime = order.getDateTime().getMillis();
            if (prevTime != dateTime) {
                orderMap.clear();
                orderMap.append(eventId, order);
                prevTime = dateTime;
            } else {
                TicketOrder existingOrder = orderMap.get(eventId);
                if (existingOrder != null) {
                    // event time exists, collate orders
                    for (Purchase purchase : order.getPurchases()) {
                        existingOrder.addPurchase(purchase);
                    }
                    // Removing through the iterator keeps the loop valid while it shrinks the
                    // caller's list.
                    iterator.remove();
                } else {
                    orderMap.put(eventId, order);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Purchased screen");

        // Drops any request still in flight from an earlier resume before another one may start.
        cancelGetPurchasesRequest();

        // Fetches only when there is nothing to show; otherwise the current data is kept and only
        // the pending expansion is applied.
        if (mPurchasesAdapter.isEmpty()) {
            getParentActivity().showProgress();
            // Request the purchases, optionally after the given delay
            if (delay > 0) {
                // The request is posted on the list view so it starts after delay milliseconds.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGetPurchasesRequestHandle = App.getRestClient().doGetPurchases(isPaymentMode, PurchasesFragment.this);
                    }
                }, delay);
            } else {
                mGetPurchasesRequestHandle = App.getRestClient().doGetPurchases(isPaymentMode, PurchasesFragment.this);
            }
        } else if (eventId > 0 && eventDate != null && !mExpanded) {
            mExpanded = true;
            expandTicket(eventId, eventDate);
        }

        if (isPaymentMode) {
            EventBus.getDefault().post(new PaymentMilestoneEvent(4));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPurchasesAdapter != null) {
            // This only fills mAdapterInstanceState; the subclass stores that bundle into outState
            // after this call returns.
            mPurchasesAdapter.onSaveInstanceState(mAdapterInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mVoucherHandle != null) {
            mVoucherHandle.cancel();
        }
        cancelGetPurchasesRequest();

        // Saved here so the next initViews can restore the expansion and other adapter state once
        // the view is recreated.
        mPurchasesAdapter.onSaveInstanceState(mAdapterInstanceState);
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView listView, View header, int itemPosition, long headerId) {
    }

    @Override
    public void onStop() {
        // Clears the activity's progress indicator and message so they do not stay on screen after
        // this fragment stops.
        getParentActivity().hideProgress();
        getParentActivity().hideBackgroundMessage();
        super.onStop();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onVoucherClick(String voucher, final int position) {
        // Taps on the voucher of any item other than the expanded one are ignored.
        if (position == mExpandedItem) {
            getParentActivity().showProgress();
            mVoucherHandle = App.getRestClient().doDownloadVoucher(voucher, new ResponseListener<Uri>() {

                @Override
                public void onRestResponse(Uri response, boolean fromCache) {
                    // Checking the position again drops a result that arrives after the fragment
                    // has gone or a different item has been expanded.
                    if (isAlive() && position == mExpandedItem) {
                        getParentActivity().hideProgress();
                        startActivity(IntentUtils.openPDF(response));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isAlive() && position == mExpandedItem) {
                        getParentActivity().hideProgress();
                        Toast.makeText(getActivity(), R.string.voucher_download_error, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void cancelGetPurchasesRequest() {
        if (mGetPurchasesRequestHandle != null) mGetPurchasesRequestHandle.cancel();
    }
}
