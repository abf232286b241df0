/*
 * Stores one wishlist entry as an ORMLite row keyed by event id, with display details of the
 * event, a timestamp and a status. The status is a plain int meant to hold one of the three STATUS
 * constants; setStatus accepts any int, and nothing here checks the range. The public column
 * constants name the id, timestamp and status columns for use in queries.
 */
package de.eldenex.musement.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LocalWishlistItem {
    public static final String COLUMN_EVENT_ID = "mEventId";
    public static final String COLUMN_TIMESTAMP = "mTimeStampMillis";
    public static final String COLUMN_STATUS = "mStatus";

    public static final int STATUS_ADDED = 0;
    public static final int STATUS_DELETED = 1;
    public static final int STATUS_SYNCED = 2;

    /**
     * Using the event id as the primary key allows one wishlist row per event.
     */
    @DatabaseField(id = true, columnName = COLUMN_EVENT_ID)
    private long mEventId;
    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    private long mTimeStampMillis;
    @DatabaseField
    private String mEventName;
    @DatabaseField
    private String mEventVenueName;
    @DatabaseField
    private String mEventVenueCityName;
    @DatabaseField
    private String mEventImageUrl;
    @DatabaseField
    private String mEventData;
    /**
     * New objects start as STATUS_ADDED; for rows read from the database, ORMLite overwrites this
     * with the stored value after construction.
     */
    @DatabaseField(columnName = COLUMN_STATUS)
    private int mStatus = STATUS_ADDED;

    public long getEventId() {
        return mEventId;
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public long getTimeStampMillis() {
        return mTimeStampMillis;
    }

    public void setTimeStampMillis(long timeStampMillis) {
        mTimeStampMillis = timeStampMillis;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public String getEventVenueName() {
        return mEventVenueName;
    }

    public void setEventVenueName(String eventVenueName) {
        mEventVenueName = eventVenueName;
    }

    public String getEventVenueCityName() {
        return mEventVenueCityName;
    }

    public void setEventVenueCityName(String eventVenueCityName) {
        mEventVenueCityName = eventVenueCityName;
    }

    public String getEventImageUrl() {
        return mEventImageUrl;
    }

    public void setEventImageUrl(String eventImageUrl) {
        mEventImageUrl = eventImageUrl;
    }

    public String getEventData() {
        return mEventData;
    }

    public void setEventData(String eventData) {
        mEventData = eventData;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
