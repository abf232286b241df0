/*
 * Collects purchases around a first one, whose order, event, ticket date, parsed date and
 * open-ticket value become the group's values. addPurchase appends a later purchase only if its
 * parsed ticket date equals the first one's and its event id matches. Other purchases are dropped
 * without notice, and the order value is not compared.
 */
package de.eldenex.musement.data.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class TicketOrder {

    private final ArrayList<Purchase> mPurchases = new ArrayList<>();

    private final String mOrder;

    private final String mDate;

    private Event mEvent;

    private DateTime mDateTime;

    private final int mOpenTicket;

    public TicketOrder(final Purchase purchase) {
        mOrder = purchase.getTicketOrder();
        mEvent = purchase.getEvent();
        Purchase.Ticket mainTicket = purchase.getTicket();
        mDate = mainTicket.getDate();
        mDateTime = mainTicket.parseDate();
        mOpenTicket = mainTicket.getOpenTicket();
        mPurchases.add(purchase);
    }

    public void addPurchase(final Purchase purchase) {
        if (purchase.getTicket().parseDate().equals(mDateTime)
                && purchase.getEvent().getId() == mEvent.getId()) {
            mPurchases.add(purchase);
        }
    }

    public String getDate() {
        return mDate;
    }

    public DateTime getDateTime() {
        return mDateTime;
    }

    public Event getEvent() {
        return mEvent;
    }

    public long getEventId() {
        return mEvent.getId();
    }

    public int getOpenTicket() {
        return mOpenTicket;
    }

    public String getOrder() {
        return mOrder;
    }

    /**
     * Returns a read-only view over the live list, so purchases added afterwards show up in it.
     */
    public List<Purchase> getPurchases() {
        return Collections.unmodifiableList(mPurchases);
    }
}
