/*
 * Stores the app's local data in an SQLite database through ORMLite: a timestamped event view
 * history, a wishlist, and cart items with their tickets. Four DAOs start null, are built on first
 * use and then cached in fields, and the reads and writes go through them or through TableUtils.
 * Wishlist rows carry a status that tracks syncing: deleting an unsynced row removes it, deleting
 * a synced row only marks it DELETED, and getWishListItemsForSync returns every row that is not
 * SYNCED. Wishlist and cart changes post an update event on the default EventBus. Cart tickets are
 * linked to their cart item by dateTimeId, which is also the cart item's id.
 */
package de.eldenex.musement.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.data.model.Venue;
import de.eldenex.musement.event.CartUpdateEvent;
import de.eldenex.musement.event.WishlistUpdateEvent;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Database manager
 */
public class DataBaseManager extends OrmLiteSqliteOpenHelper {

    /**
     * the database name
     */
    private static final String DB_NAME = "musement.db";

    /**
     * the database version. if you want to upgrade database, you should increase this version
     */
    private static final int DB_VERSION = 3;

    /**
     * Each DAO field starts null and is filled by its getter on first call, then reused for the
     * life of this helper.
     */
    private RuntimeExceptionDao<EventViewHistory, Long> mEventViewHistoryDao;
    private RuntimeExceptionDao<LocalWishlistItem, Long> mLocalWishlistItemDao;
    private RuntimeExceptionDao<LocalCartItem, Long> mLocalCartItemDao;
    private RuntimeExceptionDao<LocalCartItemTicket, Long> mLocalCartItemTicketDao;


    /**
     * The null cursor factory keeps the default, and the platform helper compares DB_VERSION with
     * the stored version to decide whether onCreate or onUpgrade runs.
     */
    public DataBaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Only the four local model tables are created here, and Event and Venue are not stored by
        // this helper. Any failure is logged and rethrown unchecked, so opening the database fails
        // rather than going on without tables.
        try {
            TableUtils.createTable(connectionSource, EventViewHistory.class);
            TableUtils.createTable(connectionSource, LocalWishlistItem.class);

            TableUtils.createTable(connectionSource, LocalCartItem.class);
            TableUtils.createTable(connectionSource, LocalCartItemTicket.class);
        } catch (Exception e) {
            App.logError("Error creating database", e);
            throw new RuntimeException("Could not create ORM Database.", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // The steps add up: a database at version 1 runs both blocks, and one at version 2 runs
        // only the second. The table name is the lowercased simple class name, so
        // LocalCartItemTicket gives localcartitemticket. Existing rows get -1 in the new column.
        if (oldVersion < 2) {
            final RuntimeExceptionDao<LocalCartItemTicket, Long> dataDao = getLocalCartItemTicketDao();
            final String sql = String.format("ALTER TABLE `%s` ADD COLUMN %s BIGINT DEFAULT -1;", LocalCartItemTicket.class.getSimpleName().toLowerCase(), LocalCartItemTicket.COLUMN_PRICE_TAG);
            dataDao.executeRaw(sql);
        }


        if (oldVersion < 3) {
            final RuntimeExceptionDao<LocalCartItemTicket, Long> dataDao = getLocalCartItemTicketDao();
            // This step alters the cart item table, not the ticket table. The ticket DAO is used
            // only to run the raw statement.
            final String sql = String.format("ALTER TABLE `%s` ADD COLUMN %s INT DEFAULT -1;", LocalCartItem.class.getSimpleName().toLowerCase(), LocalCartItem.COLUMN_OPENDATE);
            dataDao.executeRaw(sql);
        }
    }

    public List<EventViewHistory> getEventViewHistoryItems() {

        PreparedQuery<EventViewHistory> query;
        try {
            // Passing false to orderBy sorts the newest timestamps first. prepare throws a checked
            // SQLException, which is wrapped here because the DAO query methods are unchecked.
            query = getEventViewHistoryDao().queryBuilder().orderBy(EventViewHistory.COLUMN_TIMESTAMP, false).prepare();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return getEventViewHistoryDao().query(query);
    }

    /**
     * Returns the Database Access Object (DAO) for the EventViewHistory class. It will create it or just give the cached
     * value.
     */
    private RuntimeExceptionDao<EventViewHistory, Long> getEventViewHistoryDao() {
        // Creates the DAO on the first call and caches it in the field, so later calls skip
        // createDao.
        if (mEventViewHistoryDao == null) {
            try {
                mEventViewHistoryDao = RuntimeExceptionDao.createDao(getConnectionSource(), EventViewHistory.class);
            } catch (SQLException e) {
                throw new RuntimeException("Error creating DAO", e);
            }
        }
        return mEventViewHistoryDao;
    }

    public void saveEventViewHistoryItem(EventViewHistory event) {
        // createOrUpdate replaces a row with the same id instead of adding a duplicate.
        getEventViewHistoryDao().createOrUpdate(event);
    }

    public void clearEventViewHistoryItems() {
        try {
            // Removes all history rows but keeps the table.
            TableUtils.clearTable(getConnectionSource(), EventViewHistory.class);
        } catch (SQLException e) {
            throw new RuntimeException("Error clearing Table", e);
        }
    }

    public List<LocalWishlistItem> getWishListItems() {
        PreparedQuery<LocalWishlistItem> query;
        try {
            final QueryBuilder<LocalWishlistItem, Long> queryBuilder = getLocalWishlistItemDao().queryBuilder();

            //Where "status" != 1 (== not scheduled for deletion)
            queryBuilder.where().ne(LocalWishlistItem.COLUMN_STATUS, LocalWishlistItem.STATUS_DELETED);

            // Newest entries come first, in the same descending order as the history list.
            queryBuilder.orderBy(LocalWishlistItem.COLUMN_TIMESTAMP, false);

            query = queryBuilder.prepare();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return getLocalWishlistItemDao().query(query);
    }

    /**
     * Returns every row whose status is not SYNCED, so rows marked DELETED come back along with
     * newly added ones.
     */
    public List<LocalWishlistItem> getWishListItemsForSync() {
        PreparedQuery<LocalWishlistItem> query;
        try {
            final QueryBuilder<LocalWishlistItem, Long> queryBuilder = getLocalWishlistItemDao().queryBuilder();

            //Where "status" != 2 (== synced)
            queryBuilder.where().ne(LocalWishlistItem.COLUMN_STATUS, LocalWishlistItem.STATUS_SYNCED);

            query = queryBuilder.prepare();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return getLocalWishlistItemDao().query(query);
    }

    /**
     * Package-private accessor that creates and caches the wishlist DAO in the same way as the
     * other getters.
     */
    final RuntimeExceptionDao<LocalWishlistItem, Long> getLocalWishlistItemDao() {
        if (mLocalWishlistItemDao == null) {
            try {
                mLocalWishlistItemDao = RuntimeExceptionDao.createDao(getConnectionSource(), LocalWishlistItem.class);
            } catch (SQLException e) {
                throw new RuntimeException("Error creating DAO", e);
            }
        }
        return mLocalWishlistItemDao;
    }

    /**
     * Keeping a synced row as DELETED lets getWishListItemsForSync still return it, while
     * getWishListItems and isEventInWishlist hide it. The update event is posted even when no row
     * matches eventId.
     */
    public void deleteEventFromWishlist(long eventId) {
        final LocalWishlistItem item = getLocalWishlistItemDao().queryForId(eventId);
        if (item != null) {
            //soft delete if the item was synced, hence status == 2 (SYNCED)
            if (LocalWishlistItem.STATUS_SYNCED == item.getStatus()) {
                item.setStatus(LocalWishlistItem.STATUS_DELETED);
                getLocalWishlistItemDao().update(item);

            } else {
                //item was not synced => delete from the DB
                getLocalWishlistItemDao().deleteById(item.getEventId());
            }
        }
        EventBus.getDefault().post(new WishlistUpdateEvent());
    }

    public void addEventToWishList(LocalCartItem localCartItem) {
        // The lookup is by event id, which is the wishlist row's id. An existing row keeps its
        // stored event details, and only its status and timestamp change.
        LocalWishlistItem item = getLocalWishlistItemDao().queryForId(localCartItem.getEventId());
        if (item == null) {
            item = new LocalWishlistItem();

            item.setEventId(localCartItem.getEventId());
            item.setEventName(localCartItem.getEventName());
            item.setEventData(localCartItem.getEventDate());
            item.setEventImageUrl(localCartItem.getEventImgUrl());

            // Only the city field is filled from the cart item, and the venue name stays unset.
            item.setEventVenueCityName(localCartItem.getEventVenueCity());

        }

        //if item is not SYNCED (== 2), set it to scheduled for saving
        if (item.getStatus() != LocalWishlistItem.STATUS_ADDED && LocalWishlistItem.STATUS_SYNCED != item.getStatus()) {
            // A row marked DELETED goes back to ADDED, while a SYNCED row keeps its status.
            item.setStatus(LocalWishlistItem.STATUS_ADDED);
        }

        // The cart item's own timestamp is used instead of the current time, so the entry sorts by
        // that value in getWishListItems.
        item.setTimeStampMillis(localCartItem.getTimeStamp());

        getLocalWishlistItemDao().createOrUpdate(item);

        EventBus.getDefault().post(new WishlistUpdateEvent());
    }

    public void addEventToWishlist(Event event) {
        LocalWishlistItem item = getLocalWishlistItemDao().queryForId(event.getId());
        if (item == null) {
            item = new LocalWishlistItem();
            item.setEventId(event.getId());
            item.setEventName(event.getTitle());
            item.setEventData(event.getData());
            item.setEventImageUrl(event.getImgUrl());

            Venue venue = event.getVenue();
            if (venue != null) {
                item.setEventVenueName(venue.getName());

                // Stores a combined label: venue "Arena" in city "Verona" gives "Arena - Verona".
                // With no venue, both venue fields stay unset.
                item.setEventVenueCityName(venue.getName() + " - " + venue.getCity());
            }
        }

        //if item is not SYNCED (== 2), set it to scheduled for saving
        if (item.getStatus() != LocalWishlistItem.STATUS_ADDED && LocalWishlistItem.STATUS_SYNCED != item.getStatus()) {
            item.setStatus(LocalWishlistItem.STATUS_ADDED);
        }

        // Unlike the cart-item overload, this uses the current time, so the item sorts first in
        // getWishListItems.
        item.setTimeStampMillis(System.currentTimeMillis());

        getLocalWishlistItemDao().createOrUpdate(item);

        EventBus.getDefault().post(new WishlistUpdateEvent());
    }

    public void overwriteLocalWishlist(final List<LocalWishlistItem> items) {
        final RuntimeExceptionDao<LocalWishlistItem, Long> dao = getLocalWishlistItemDao();

        dao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws SQLException {

                // All rows are removed first, including local ADDED or DELETED rows that are not
                // yet synced. Each incoming item is then stored as SYNCED, and callBatchTasks
                // groups these writes.
                dao.deleteBuilder().delete();

                for (LocalWishlistItem item : items) {
                    item.setStatus(LocalWishlistItem.STATUS_SYNCED);
                    dao.createOrUpdate(item);
                }

                // Posted from inside the batch callable, before callBatchTasks returns.
                EventBus.getDefault().post(new WishlistUpdateEvent());

                return null;
            }
        });
    }

    public boolean isEventInWishlist(long eventId) {
        boolean result = false;

        PreparedQuery<LocalWishlistItem> query;
        try {
            final QueryBuilder<LocalWishlistItem, Long> queryBuilder = getLocalWishlistItemDao().queryBuilder();
            // Counts matching rows instead of loading them. Rows marked DELETED are excluded, so
            // such an entry reports false.
            queryBuilder.setCountOf(true);

            //Where "eventId" == eventId"         AND "status" != 1 (ScheduleToDelete)
            queryBuilder.where().eq(LocalWishlistItem.COLUMN_EVENT_ID, eventId).and().ne(LocalWishlistItem.COLUMN_STATUS, LocalWishlistItem.STATUS_DELETED);

            query = queryBuilder.prepare();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        final long count = getLocalWishlistItemDao().countOf(query);

        if (count > 0) {
            result = true;
        }

        return result;
    }

    public void deleteLocalWishlist() {
        final RuntimeExceptionDao<LocalWishlistItem, Long> dao = getLocalWishlistItemDao();
        // All rows are read before the batch starts. Each one then gets the same soft or hard
        // delete as in deleteEventFromWishlist.
        final List<LocalWishlistItem> list = dao.queryForAll();

        dao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                for (LocalWishlistItem item : list) {
                    //soft delete if the item was synced, hence status == 2 (SYNCED)
                    if (LocalWishlistItem.STATUS_SYNCED == item.getStatus()) {
                        item.setStatus(LocalWishlistItem.STATUS_DELETED);
                        dao.update(item);

                    } else {
                        //item was not synced => delete from the DB
                        dao.deleteById(item.getEventId());
                    }
                }
                EventBus.getDefault().post(new WishlistUpdateEvent());

                return null;
            }
        });
    }

    final RuntimeExceptionDao<LocalCartItem, Long> getLocalCartItemDao() {
        if (mLocalCartItemDao == null) {
            try {
                mLocalCartItemDao = RuntimeExceptionDao.createDao(getConnectionSource(), LocalCartItem.class);
            } catch (SQLException e) {
                throw new RuntimeException("Error creating DAO", e);
            }
        }
        return mLocalCartItemDao;
    }

    final RuntimeExceptionDao<LocalCartItemTicket, Long> getLocalCartItemTicketDao() {
        if (mLocalCartItemTicketDao == null) {
            try {
                mLocalCartItemTicketDao = RuntimeExceptionDao.createDao(getConnectionSource(), LocalCartItemTicket.class);
            } catch (SQLException e) {
                throw new RuntimeException("Error creating DAO", e);
            }
        }
        return mLocalCartItemTicketDao;
    }

    public List<LocalCartItem> getAllCartItems() {
        PreparedQuery<LocalCartItem> query;
        try {
            final QueryBuilder<LocalCartItem, Long> queryBuilder = getLocalCartItemDao().queryBuilder();

            // Newest cart items come first.
            queryBuilder.orderBy(LocalCartItem.COLUMN_TIMESTAMP, false);

            query = queryBuilder.prepare();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        final List<LocalCartItem> childItems = getLocalCartItemDao().query(query);
        for (LocalCartItem item : childItems) {
            // Tickets are loaded with one extra query per cart item, matched on the dateTimeId
            // that saveToCart stamps on each ticket.
            item.writeTickets(getLocalCartItemTicketDao().queryForEq(LocalCartItemTicket.COLUMN_DATE_TIME_ID, item.getDateTimeId()));
        }

        return childItems;
    }

    public LocalCartItem getLocalCartItem(long dateTimeId) {
        // The cart item's id is its dateTimeId, so this lookup and the ticket query use the same
        // value. Null is returned when nothing matches.
        final LocalCartItem localItem = getLocalCartItemDao().queryForId(dateTimeId);
        if (localItem != null) {
            localItem.writeTickets(getLocalCartItemTicketDao().queryForEq(LocalCartItemTicket.COLUMN_DATE_TIME_ID, dateTimeId));
        }

        return localItem;
    }

    public void saveToCart(final LocalCartItem localCartItem) {
        // A null or empty ticket list is rejected before anything is deleted, so such a call
        // leaves the existing cart entry in place.
        if (localCartItem.getTickets() == null || localCartItem.getTickets().isEmpty()) {
            throw new IllegalArgumentException("Cart item must have at least one Ticket item");
        }

        //remove the existing entries for this item, then store it again
        deleteFromCart(localCartItem.getDateTimeId());

        // deleteFromCart above has already posted a CartUpdateEvent, so listeners receive two
        // events per save. create always inserts, which is why the old rows must be removed first.
        getLocalCartItemTicketDao().callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                getLocalCartItemDao().create(localCartItem);

                for (LocalCartItemTicket ticket : localCartItem.getTickets()) {
                    // Stamps each ticket with the parent's dateTimeId, the link used when tickets
                    // are read back.
                    ticket.setDateTimeId(localCartItem.getDateTimeId());

                    getLocalCartItemTicketDao().create(ticket);
                }

                EventBus.getDefault().post(new CartUpdateEvent());

                return null;
            }
        });
    }

    public void deleteFromCart(long dateTimeId) {
        try {
            // Tickets are deleted first, then the cart item. An unknown dateTimeId deletes nothing
            // but still posts the event.
            final DeleteBuilder<LocalCartItemTicket, Long> statement = getLocalCartItemTicketDao().deleteBuilder();
            statement.where().eq(LocalCartItemTicket.COLUMN_DATE_TIME_ID, dateTimeId);
            statement.delete();

            getLocalCartItemDao().deleteById(dateTimeId);

            EventBus.getDefault().post(new CartUpdateEvent());

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void clearCartItems() {
        try {
            TableUtils.clearTable(getConnectionSource(), LocalCartItem.class);
            TableUtils.clearTable(getConnectionSource(), LocalCartItemTicket.class);

            EventBus.getDefault().post(new CartUpdateEvent());

        } catch (SQLException e) {
            // Unlike the other methods, a SQLException here is only printed and not rethrown. If
            // the first clear fails, the ticket table is left as it is and no event is posted.
            e.printStackTrace();
        }
    }
}
