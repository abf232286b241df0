/*
 * Holds one cart entry for a single event date as an ORMLite row, plus its in-memory ticket lines
 * keyed by price id. create copies event details into a new item, and writeTickets loads
 * previously stored lines. saveTicket, pruneTickets and setQuantityFromLocal then keep those lines
 * in step with Ticket objects. The list and the map hold the same LocalCartItemTicket objects, and
 * each mutator here updates both, so lines should be changed only through these methods.
 * saveTicket notifies the registered listener, if any, on every call.
 */
package de.eldenex.musement.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@DatabaseTable
public class LocalCartItem {
    public static final String COLUMN_OPENDATE = "mOpenDate";
    public static final String COLUMN_TIMESTAMP = "mTimeStamp";

    /**
     * Primary key of the row; saveTicket copies it onto each new ticket line so the line can be
     * matched back to this item.
     */
    @DatabaseField(id = true)
    private long mDateTimeId;
    @DatabaseField
    private long mEventId;
    @DatabaseField
    private String mEventName;
    @DatabaseField
    private String mEventImgUrl;
    @DatabaseField
    private String mEventVenueCity;
    @DatabaseField
    private String mEventDate;
    @DatabaseField(columnName = COLUMN_OPENDATE)
    private int mOpenDate;
    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    private long mTimeStamp;

    private final List<LocalCartItemTicket> mTickets = new ArrayList<>();
    private final Map<Long, LocalCartItemTicket> mTicketMap = new HashMap<>();

    private OnChangeListener mListener;

    public long getDateTimeId() {
        return mDateTimeId;
    }

    public void setDateTimeId(long id) {
        mDateTimeId = id;
    }

    public long getEventId() {
        return mEventId;
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public String getEventImgUrl() {
        return mEventImgUrl;
    }

    public void setEventImgUrl(String eventImgUrl) {
        mEventImgUrl = eventImgUrl;
    }

    public String getEventVenueCity() {
        return mEventVenueCity;
    }

    public void setEventVenueCity(String eventVenueCity) {
        mEventVenueCity = eventVenueCity;
    }

    public String getEventDate() {
        return mEventDate;
    }

    public void setEventDate(String date) {
        mEventDate = date;
    }

    public int getOpenDate() {
        return mOpenDate;
    }

    public void setOpenDate(int openDate) {
        mOpenDate = openDate;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    /**
     * Returns the live internal list, so edits made to it bypass the price-id map.
     */
    public List<LocalCartItemTicket> getTickets() {
        return mTickets;
    }

    /**
     * Replaces all lines; when two tickets share a price id, the map keeps the later one while the
     * list keeps both.
     */
    public void writeTickets(List<LocalCartItemTicket> tickets) {
        mTicketMap.clear();
        mTickets.clear();
        for (LocalCartItemTicket ticket : tickets) {
            mTicketMap.put(ticket.getPriceId(), ticket);
            mTickets.add(ticket);
        }
    }

    /**
     * The timestamp is the wall-clock time in milliseconds at creation. With a venue named Arena
     * in the city Milan, the venue text becomes "Arena - Milan"; without a venue it stays null.
     */
    public static LocalCartItem create(long eventDateId, Event event) {
        LocalCartItem cartItem = new LocalCartItem();
        cartItem.setDateTimeId(eventDateId);
        cartItem.setEventId(event.getId());
        cartItem.setEventName(event.getTitle());
        cartItem.setEventDate(event.getData());
        cartItem.setEventImgUrl(event.getImgUrl());
        cartItem.setOpenDate(event.getOpenTicket());
        Venue venue = event.getVenue();
        if (venue != null) {
            cartItem.setEventVenueCity(venue.getName() + " - " + venue.getCity());
        }
        cartItem.setTimeStamp(System.currentTimeMillis());
        return cartItem;
    }

    public void pruneTickets(List<Long> currentPriceIds) {
        final List<LocalCartItemTicket> tickets = mTickets;
        for (Iterator<LocalCartItemTicket> itr = mTicketMap.values().iterator(); itr.hasNext(); ) {
            LocalCartItemTicket ticket = itr.next();
            if (!currentPriceIds.contains(ticket.getPriceId())) {
                itr.remove();
                tickets.remove(ticket);
            }
        }
    }

    /**
     * The Ticket's id serves as the price id. A new id with quantity 2 creates and fills a line;
     * an existing id with quantity 0 removes the line and skips the field copy; a new id with
     * quantity 0 changes nothing. The listener is notified in all of these cases.
     */
    public void saveTicket(Ticket ticket) {
        long ticketPriceId = ticket.getId();
        int quantity = ticket.getQuantity();
        LocalCartItemTicket localCartItemTicket = mTicketMap.get(ticketPriceId);
        if (localCartItemTicket == null && quantity > 0) {
            localCartItemTicket = new LocalCartItemTicket();
            localCartItemTicket.setPriceId(ticketPriceId);
            localCartItemTicket.setDateTimeId(mDateTimeId);
            mTicketMap.put(ticketPriceId, localCartItemTicket);
            mTickets.add(localCartItemTicket);
        }
        if (localCartItemTicket != null && quantity < 1) {
            mTickets.remove(localCartItemTicket);
            mTicketMap.remove(ticketPriceId);
            localCartItemTicket = null;
        }
        if (localCartItemTicket != null) {
            localCartItemTicket.setPriceGroupName(ticket.getGroupName());
            localCartItemTicket.setTicketName(ticket.getName());
            localCartItemTicket.setTicketDiscount(ticket.getDiscount());
            localCartItemTicket.setTicketPrice(ticket.getPrice());
            localCartItemTicket.setTicketOriginalPrice(ticket.getOriginalPrice());
            localCartItemTicket.setPriceTag(ticket.getPriceTag());
            localCartItemTicket.setQuantity(quantity);
        }
        if (mListener != null) {
            mListener.onChanged(this);
        }
    }

    /**
     * Copies the stored quantity onto the given ticket; when no line has its id, the ticket is
     * left as it is.
     */
    public void setQuantityFromLocal(Ticket ticket) {
        final LocalCartItemTicket localTicket = mTicketMap.get(ticket.getId());
        if (localTicket != null) {
            ticket.setQuantity(localTicket.getQuantity());
        }
    }

    public void setListener(OnChangeListener listener) {
        mListener = listener;
    }

    public interface OnChangeListener {
        void onChanged(LocalCartItem localCartItem);
    }
}
