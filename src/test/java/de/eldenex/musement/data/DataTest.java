package de.eldenex.musement.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Date;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.data.model.Purchase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database's cart, wishlist and history rules, and the purchase date rule. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final DataBaseManager mDb = App.getDataBaseManager();

    @Test
    public void cartKeepsOneLinePerSlotNewestFirstAndDeletesItsTickets() {
        mDb.saveToCart(cartItem(1010010, 1000, 10100101, 10100102));
        mDb.saveToCart(cartItem(2010010, 2000, 20100101));
        mDb.saveToCart(cartItem(1010010, 1000, 10100101)); // edited slot: its tickets are replaced
        List<Long> slots = new ArrayList<>();
        for (LocalCartItem item : mDb.getAllCartItems()) slots.add(item.getDateTimeId());
        assertEquals(Arrays.asList(2010010L, 1010010L), slots);
        assertEquals(1, mDb.getLocalCartItem(1010010).getTickets().size());
        mDb.deleteFromCart(2010010);
        assertNull(mDb.getLocalCartItem(2010010));
        assertEquals(1, mDb.getLocalCartItemTicketDao().countOf());
    }

    @Test
    public void wishlistDeletesSyncedItemsSoftlyUntilTheServerListOverwritesThem() {
        mDb.addEventToWishlist(event(101));
        mDb.deleteEventFromWishlist(101); // never synced: gone at once
        assertTrue(mDb.getWishListItemsForSync().isEmpty());
        mDb.overwriteLocalWishlist(Arrays.asList(wishlistItem(101), wishlistItem(102)));
        mDb.deleteEventFromWishlist(101); // synced: kept as a pending delete
        assertFalse(mDb.isEventInWishlist(101));
        assertEquals(Collections.singletonList(102L), eventIds(mDb.getWishListItems()));
        assertEquals(LocalWishlistItem.STATUS_DELETED, mDb.getWishListItemsForSync().get(0).getStatus());
        mDb.addEventToWishlist(event(101)); // added again: a pending add
        assertTrue(mDb.isEventInWishlist(101));
        assertEquals(LocalWishlistItem.STATUS_ADDED, mDb.getWishListItemsForSync().get(0).getStatus());
        mDb.overwriteLocalWishlist(Collections.singletonList(wishlistItem(102)));
        assertEquals(Collections.singletonList(102L), eventIds(mDb.getWishListItems()));
        assertTrue(mDb.getWishListItemsForSync().isEmpty());
    }

    @Test
    public void historyListsEachEventOnceNewestFirstUntilCleared() {
        mDb.saveEventViewHistoryItem(history(101, 1000));
        mDb.saveEventViewHistoryItem(history(102, 2000));
        mDb.saveEventViewHistoryItem(history(101, 3000)); // seen again
        List<Long> ids = new ArrayList<>();
        for (EventViewHistory h : mDb.getEventViewHistoryItems()) ids.add(h.getEventId());
        assertEquals(Arrays.asList(101L, 102L), ids);
        mDb.clearEventViewHistoryItems();
        assertTrue(mDb.getEventViewHistoryItems().isEmpty());
    }

    @Test
    public void purchaseDateIsLocalDayPlusOptionalTime() {
        Purchase.Ticket ticket = new Purchase.Ticket();
        ticket.setDate("2030-06-13 18:30");
        assertEquals(new DateTime(2030, 6, 13, 18, 30), ticket.parseDate());
        ticket.setDate("2030-06-13");
        assertEquals(new DateTime(2030, 6, 13, 0, 0), ticket.parseDate());
    }

    @Test
    public void serverDateReadsTwentyFourHourTime() {
        Date date = new Date();
        date.setDate("2030-06-13 18:30:00");
        date.setTimezone("Europe/Rome");
        assertEquals(new DateTime(2030, 6, 13, 18, 30, DateTimeZone.forID("Europe/Rome")), date.parse());
        assertEquals("Thursday, 06-13-2030", date.format());
    }

    private static LocalCartItem cartItem(long dateTimeId, long timeStamp, long... priceIds) {
        LocalCartItem item = new LocalCartItem();
        item.setDateTimeId(dateTimeId);
        item.setEventId(dateTimeId / 10000);
        item.setTimeStamp(timeStamp);
        List<LocalCartItemTicket> tickets = new ArrayList<>();
        for (long priceId : priceIds) {
            LocalCartItemTicket ticket = new LocalCartItemTicket();
            ticket.setPriceId(priceId);
            ticket.setQuantity(1);
            tickets.add(ticket);
        }
        item.writeTickets(tickets);
        return item;
    }

    private static Event event(long id) {
        Event event = new Event();
        event.setId(id);
        event.setTitle("Event " + id);
        return event;
    }

    private static LocalWishlistItem wishlistItem(long id) {
        LocalWishlistItem item = new LocalWishlistItem();
        item.setEventId(id);
        item.setTimeStampMillis(id);
        return item;
    }

    private static List<Long> eventIds(List<LocalWishlistItem> items) {
        List<Long> ids = new ArrayList<>();
        for (LocalWishlistItem item : items) ids.add(item.getEventId());
        return ids;
    }

    private static EventViewHistory history(long id, long timeStamp) {
        EventViewHistory h = new EventViewHistory();
        h.setEventId(id);
        h.setTimeStampMillis(timeStamp);
        return h;
    }
}
