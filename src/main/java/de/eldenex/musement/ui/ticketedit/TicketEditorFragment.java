/*
 * Booking screen where the user picks a date and time for an event, sets ticket quantities and
 * adds them to the cart. onResume loads the event or reuses one already loaded, and initEvent
 * fills the header and the dates view. Each date and time selection loads or creates the cart item
 * for it and requests its price groups. The price-group response builds the ticket list, carries
 * earlier quantities over by price id or price tag, prunes stale cart tickets and may preselect a
 * default ticket. Cart changes come back through onChanged, which rebuilds mSelectedTickets and
 * recomputes the totals and the button state.
 */
package de.eldenex.musement.ui.ticketedit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.data.model.Ticket;
import de.eldenex.musement.data.model.TicketDate;
import de.eldenex.musement.data.model.TicketPriceGroup;
import de.eldenex.musement.data.model.TicketTime;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.cart.CartFragment_;
import de.eldenex.musement.ui.common.EventSimpleDetailView;
import de.eldenex.musement.util.CurrencyTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class TicketEditorFragment extends BaseFragment
        implements LocalCartItem.OnChangeListener, EventDatesView.OnSelectDateTimeListener {

    @Override
    public String getTitle() {
        return mTitle;
    }

    String mTitle;

    String mTxtAddToCart;

    String mTxtUpdateCart;

    /**
     * A value of -1 means no event id has been set; onResume requests the details of whatever id
     * is held here.
     */
    long mEventId = -1;

    /**
     * Date and time id of a booking being edited, or -1 for a new booking. It decides the button
     * text and whether the old cart entry is deleted on add.
     */
    long mDateTimeId = -1;

    ListView mTicketList;
    TextView mNoTickets;

    Event mEvent;


    EventSimpleDetailView mEventSimpleDetailView;

    EventDatesView mDatesView;

    Button mBtnAddToCart;

    LocalCartItem mCartItem;

    /**
     * Set when the fragment is recreated from saved state, so that the first date selection
     * reapplies mSelectedDateTimeId instead of loading.
     */
    private boolean mIsRestored;
    /**
     * Date and time currently chosen, or -1 if none.
     */
    long mSelectedDateTimeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsRestored = savedInstanceState != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Booking info screen");
        // Reuses the loaded event only when it matches mEventId; otherwise any running event
        // request is cancelled first, so only one is outstanding.
        if (mEvent != null && mEvent.getId() == mEventId) {
            initEvent();
        } else {
            cancelEventRequest();
            getParentActivity().showProgress();
            mRequestHandleEvent = App.getRestClient().doGetEventDetails(mEventId, mEventResponseListener);
        }
    }

    /**
     * Must run once the fragment view exists and mTicketList is set, because the header and footer
     * are inflated against getView() and added to that list. mDatesView, mBtnAddToCart and the
     * total views stay null until then.
     */
    public void init() {
        initAndAddListHeader();
        initAndAddListFooter();
    }

    private void initAndAddListHeader() {
        ViewGroup parent = (ViewGroup) getView();
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.bookable_header, parent, false);
        mNoTickets = (TextView) headerView.findViewById(R.id.txtNoTickets);
        mDatesView = (EventDatesView) headerView.findViewById(R.id.dates_view);
        mEventSimpleDetailView = (EventSimpleDetailView) headerView.findViewById(R.id.simpleEventDetailView);
        mDatesView.setDateTimeSelectListener(this);
        mTicketList.addHeaderView(headerView);
    }

    private TextView mTxvTotalPriceAmount;
    private TextView mTxvTotalOriginalPriceAmount;

    private void initAndAddListFooter() {
        ViewGroup parent = (ViewGroup) getView();
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.cart_footer, parent, false);
        mTxvTotalPriceAmount = (TextView) footerView.findViewById(R.id.txvTotalPriceAmount);
        mTxvTotalOriginalPriceAmount = (TextView) footerView.findViewById(R.id.txvTotalOriginalPriceAmount);
        mBtnAddToCart = (Button) footerView.findViewById(R.id.btnAddToCart);
        // The button starts blank; the price-group response sets it to the add or update text.
        mBtnAddToCart.setText("");
        mBtnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an existing booking is moved to another date and time, the old cart entry
                // is deleted before the new one is saved. For example, with mDateTimeId 10 and
                // selection 12, entry 10 is removed and entry 12 is saved.
                if (mDateTimeId >= 0 && mDateTimeId != mSelectedDateTimeId) {
                    App.getDataBaseManager().deleteFromCart(mDateTimeId);
                }
                // An empty cart item is neither saved nor opens the cart screen.
                if (!mCartItem.getTickets().isEmpty()) {
                    App.getDataBaseManager().saveToCart(mCartItem);
                    getFragmentHolder().makeTop(CartFragment_.builder().build());
                }
            }
        });
        enableAddToCartButton(false);
        mTicketList.addFooterView(footerView);
    }

    @Override
    public void onDateTimeSelected(TicketDate ticketDate, TicketTime ticketTime) {
        // After a restore, the first callback passes the remembered id back to the dates view
        // instead of loading, and clears the flag so that later callbacks load normally.
        if (mIsRestored && mSelectedDateTimeId >= 0) {
            mIsRestored = false;
            mDatesView.setSelectedDateTime(mSelectedDateTimeId);
        } else {
            long dateTimeId = ticketTime.getId();

            // Kept for calculateAndSetTotalAmount, which warns when the selected quantity exceeds
            // it.
            mCurrentAvailability = ticketTime.getAvailability();

            mSelectedDateTimeId = dateTimeId;

            // Clears the list while the new prices load, so rows of the previous date and time
            // cannot be edited meanwhile.
            mTicketList.setAdapter(null);
            // Reuses the stored cart item for this date and time if there is one; otherwise a new
            // one is created for the event.
            mCartItem = App.getDataBaseManager().getLocalCartItem(dateTimeId);
            if (mCartItem == null) {
                mCartItem = LocalCartItem.create(dateTimeId, mEvent);
            }
            mCartItem.setTimeStamp(getTimeStamp(ticketDate, ticketTime));
            // With the fragment as listener, every saved quantity change calls onChanged.
            mCartItem.setListener(this);

            cancelTicketPriceRequest();
            getParentActivity().showProgress();
            mRequestHandleTicketPrice = App.getRestClient().doGetTicketPriceGroup(dateTimeId,
                    mTicketPriceGroupResponseListener);

            // The button stays disabled and the total stays empty until the price response
            // recomputes them.
            enableAddToCartButton(false);
            mTxvTotalPriceAmount.setText(null);

        }

    }

    @Override
    public void onDestroyView() {
        // The listener is detached and both requests are cancelled so that no callback reaches
        // this fragment after its views are gone.
        if (mDatesView != null) {
            mDatesView.setDateTimeSelectListener(null);
        }
        super.onDestroyView();
        cancelEventRequest();
        cancelTicketPriceRequest();
    }

    private RequestHandle mRequestHandleEvent;
    private RequestHandle mRequestHandleTicketPrice;

    private void cancelEventRequest() {
        if (mRequestHandleEvent != null) {
            mRequestHandleEvent.cancel();
            mRequestHandleEvent = null;
        }
    }

    private void cancelTicketPriceRequest() {
        if (mRequestHandleTicketPrice != null) {
            mRequestHandleTicketPrice.cancel();
            mRequestHandleTicketPrice = null;
        }
    }



    private final ResponseListener<Event> mEventResponseListener = new ResponseListener<Event>() {
        @Override
        public void onRestResponse(Event event, boolean isLoadedFromCache) {

            // Responses that arrive when isAlive() is false are ignored.
            if (isAlive()) {
                getParentActivity().hideProgress();
                mEvent = event;
                initEvent();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                showToast(error.getUserMessage());
            }
        }
    };


    private final ResponseListener<TicketPriceGroup[]> mTicketPriceGroupResponseListener =
            new ResponseListener<TicketPriceGroup[]>() {
        @Override
        public void onRestResponse(final TicketPriceGroup[] ticketPriceGroups, boolean isLoadedFromCache) {
            if (isAlive()) {
                getParentActivity().hideProgress();

                long eventDefaultPriceId = mEvent.getDefaultPriceId();

                final LocalCartItem localCartItem = mCartItem;

                TicketEditorAdapter ticketEditorAdapter = new TicketEditorAdapter(getActivity(), localCartItem);
                Ticket defaultTicket = null;

                // Selections from the previous date and time, keyed by price id, which are carried
                // over to the newly loaded tickets.
                HashMap<Long, TicketInfo> selectedTickets = mSelectedTickets;

                // previously selected tickets that have not yet been matched
                // to an available ticket
                HashMap<Long, TicketInfo> selectedTicketsWithNotExistingPriceId =
                        new HashMap<Long, TicketInfo>(selectedTickets);

                HashMap<Long, TicketInfo> newSelectedTickets =
                        new HashMap<Long, TicketInfo>(selectedTickets.size());

                // list with all available ticketIds to search and remove
                // stale tickets in local cart
                final List<Long> availableTicketIds = new ArrayList<Long>();

                for (TicketPriceGroup ticketPriceGroup : ticketPriceGroups) {
                    Ticket[] tickets = ticketPriceGroup.getTickets();
                    for (Ticket ticket : tickets) {
                        long ticketPriceId = ticket.getId();

                        ticket.setGroupName(ticketPriceGroup.getGroup());
                        localCartItem.setQuantityFromLocal(ticket);

                        availableTicketIds.add(ticketPriceId);
                        // The default is the first ticket whose price tag equals the event's
                        // default price id, or else the first ticket in a group that holds only
                        // one ticket.
                        if (defaultTicket == null && (ticket.getPriceTag() == eventDefaultPriceId
                                || tickets.length == 1)) {
                            defaultTicket = ticket;
                        }

                        TicketInfo ticketInfo = selectedTicketsWithNotExistingPriceId.remove(ticketPriceId);
                        if (ticketInfo != null) {
                            // we have found a ticket with matching priceId
                            // and so we can easily apply its quantity
                            localCartItem.setListener(null);
                            ticket.setQuantity(ticketInfo.getQuantity());
                            localCartItem.saveTicket(ticket);
                            localCartItem.setListener(TicketEditorFragment.this);
                        }


                        // Only tickets with a quantity are recorded, as onChanged records them.
                        if (ticket.getQuantity() > 0) {
                            newSelectedTickets.put(ticketPriceId,
                                    new TicketInfo(ticket.getPriceTag(), ticket.getQuantity()));
                        }

                        // The group name is passed as the section key, so tickets are listed under
                        // their group headers.
                        ticketEditorAdapter.add(ticketPriceGroup.getGroup(), ticket);
                    }
                }

                // update not existing tickets
                if (!selectedTicketsWithNotExistingPriceId.isEmpty()) {
                    Iterator<Map.Entry<Long, TicketInfo>> iterator
                            = selectedTicketsWithNotExistingPriceId.entrySet().iterator();
                    while (iterator.hasNext()) {
                        TicketInfo ticketInfo = iterator.next().getValue();

                        long priceTag = ticketInfo.getPriceTag();

                        boolean done = false;
                        for (TicketPriceGroup ticketPriceGroup : ticketPriceGroups) {
                            for (Ticket ticket : ticketPriceGroup.getTickets()) {
                                if (priceTag == ticket.getPriceTag()) {
                                    if (!selectedTickets.containsKey(ticket.getId())) {
                                        done = true;
                                        // we have found a ticket with the same price tag
                                        localCartItem.setListener(null);
                                        ticket.setQuantity(ticketInfo.getQuantity());
                                        localCartItem.saveTicket(ticket);
                                        localCartItem.setListener(TicketEditorFragment.this);
                                        newSelectedTickets.put(ticket.getId(), ticketInfo);
                                        break;
                                    }
                                }
                            }
                            // The break above leaves only the ticket loop; the done flag also ends
                            // the group loop, so each leftover entry is applied at most once.
                            if (done) {
                                break;
                            }
                        }
                    }
                }

                // remove stale selections that are not found in the nw available tickets
                localCartItem.pruneTickets(availableTicketIds);

                // check if there is at least one Ticket available (select if no ticket
                // was taken from previous selection)
                if (localCartItem.getTickets().isEmpty() && defaultTicket != null) {
                    localCartItem.setListener(null);
                    defaultTicket.setQuantity(defaultTicket.computeDefaultQuantity());
                    localCartItem.saveTicket(defaultTicket);
                    localCartItem.setListener(TicketEditorFragment.this);
                    newSelectedTickets.put(defaultTicket.getId(),
                            new TicketInfo(defaultTicket.getPriceTag(), defaultTicket.getQuantity()));
                }

                // Replaces the map with the selections of this date and time, keyed by their
                // current price ids.
                mSelectedTickets = newSelectedTickets;

                // The adapter is built only after all tickets are added and their quantities are
                // settled.
                ticketEditorAdapter.build();

                // set addToCart/updateCart button text according to
                // if a new booking is performed or an existing is modified
                mBtnAddToCart.setText(mDateTimeId >= 0 ? mTxtUpdateCart : mTxtAddToCart);
                // set the adapter to the list
                mTicketList.setAdapter(ticketEditorAdapter);
                // Recomputed here because quantities set while the listener was detached did not
                // trigger onChanged.
                calculateAndSetTotalAmount(localCartItem);

                // show the no-tickets hint only if there are no price groups
                if (ticketPriceGroups.length == 0) {
                    mNoTickets.setVisibility(View.VISIBLE);
                } else {
                    mNoTickets.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                showToast(error.getUserMessage());
            }
        }
    };

    /**
     * Price tag and quantity of one selection. The tag lets a quantity move to a ticket of another
     * date and time whose price id differs.
     */
    public static class TicketInfo implements Serializable {
        private long mPriceTag;

        private int mQuantity;

        public TicketInfo(long priceTag, int quantity) {
            mPriceTag = priceTag;
            mQuantity = quantity;
        }

        public long getPriceTag() {
            return mPriceTag;
        }

        public int getQuantity() {
            return mQuantity;
        }

        public void setPriceTag(long priceTag) {
            mPriceTag = priceTag;
        }

        public void setQuantity(int quantity) {
            mQuantity = quantity;
        }
    }

    /**
     * Free places at the selected time; a negative value turns off the availability warning.
     */
    private int mCurrentAvailability;

    /**
     * Keyed by price id. It is replaced after each price load and cleared and refilled in
     * onChanged.
     */
    HashMap<Long, TicketInfo> mSelectedTickets = new HashMap<Long, TicketInfo>();

    final void initEvent() {
        if (mEvent != null) {
            mEventSimpleDetailView.setData(mEvent);
            mEventSimpleDetailView.isDateVisible(true);
            // mDateTimeId is passed along so that an edited booking's date and time can be chosen
            // in the dates view.
            mDatesView.setData(mEvent, mDateTimeId);
            // hide DatesView in case of Open Ticket
            if (mEvent.getOpenTicket() > 0) {
                mDatesView.setVisibility(View.GONE);
            } else {
                mDatesView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChanged(LocalCartItem localCartItem) { // notify of changes - ticket has been modified
        // Refills the same map instance instead of creating a new one, so the map remains the one
        // that mSelectedTickets holds.
        HashMap<Long, TicketInfo> selectedTickets = mSelectedTickets;
        selectedTickets.clear();
        List<LocalCartItemTicket> localCartItemTickets = localCartItem.getTickets();
        for (LocalCartItemTicket localCartItemTicket : localCartItemTickets) {
            // remark: this is the priceId and not the ticketId!
            selectedTickets.put(localCartItemTicket.getPriceId(),
                    new TicketInfo(localCartItemTicket.getPriceTag(), localCartItemTicket.getQuantity()));
        }
        calculateAndSetTotalAmount(localCartItem);
    }

    public void calculateAndSetTotalAmount(LocalCartItem localCartItem) {
        // Sums the quantities and the quantity times price over all cart tickets. For example, 2
        // tickets at 10.0 (original 12.0) and 1 at 5.0 give a needed availability of 3, a total of
        // 25.0 and an original total of 29.0.
        int neededAvailability = 0;
        double totalPrice = 0;
        double totalOriginalPrice = 0;
        for (LocalCartItemTicket localCartItemTicket : localCartItem.getTickets()) {
            neededAvailability += localCartItemTicket.getQuantity();
            totalPrice += localCartItemTicket.getQuantity() * localCartItemTicket.getTicketPrice();
            totalOriginalPrice += localCartItemTicket.getQuantity() * localCartItemTicket.getTicketOriginalPrice();
        }

        // enable add to cart button if required
        enableAddToCartButton(neededAvailability > 0);
        // display the prices
        CurrencyTextUtils.setCurrencyText(totalPrice, mTxvTotalPriceAmount, false);
        // The original total is shown with the true flag only when it is non-zero and differs from
        // the total; otherwise its label is cleared. In the example, 29.0 is shown next to 25.0.
        if (totalOriginalPrice != 0 && totalOriginalPrice != totalPrice) {
            CurrencyTextUtils.setCurrencyText(totalOriginalPrice, mTxvTotalOriginalPriceAmount, true);
        } else {
            mTxvTotalOriginalPriceAmount.setText("");
        }
        // update dates to show free seats
        mDatesView.setNeededAvailability(neededAvailability);

        // show warning if more tickets should be booked than available
        int currentAvailability = mCurrentAvailability;
        // The warning appears on every recalculation while over the limit, for example with
        // availability 4 and 5 tickets selected.
        if (currentAvailability >= 0 && neededAvailability > currentAvailability) {
            showToast(getString(R.string.exceeded_availability, currentAvailability));
        }
    }

    private void enableAddToCartButton(boolean enable) {
        mBtnAddToCart.setEnabled(enable);
        // A disabled button is dimmed to 60 percent opacity.
        mBtnAddToCart.setAlpha(enable ? 1f : 0.6f);
    }

    /**
     * Builds the booking time from the date string parsed by Joda's DateTime plus an "HH:mm" hour.
     * For example, "14:30" adds 14 hours and 30 minutes. An hour that does not split into exactly
     * two parts is ignored, and a part that is not numeric makes parseInt throw. A missing or
     * empty date gives the current time.
     */
    private long getTimeStamp(final TicketDate ticketDate, final TicketTime ticketTime) {
        if (ticketDate != null) {
            String ticketTimeDate = ticketDate.getDate();
            if (!TextUtils.isEmpty(ticketTimeDate)) {
                DateTime timestamp = new DateTime(ticketTimeDate);

                if (ticketTime != null) {
                    String ticketTimeHour = ticketTime.getHour();
                    if (!TextUtils.isEmpty(ticketTimeHour)) {
                        String[] split = ticketTimeHour.split(":");
                        if (split.length == 2) {
                            timestamp = timestamp
                                    .plusHours(Integer.parseInt(split[0]))
                                    .plusMinutes(Integer.parseInt(split[1]));
                        }
                    }
                }
                return timestamp.getMillis();
            }
        }
        // no date given: use the current time
        return System.currentTimeMillis();
    }
}
