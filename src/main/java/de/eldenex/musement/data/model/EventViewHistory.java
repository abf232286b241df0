/*
 * Stores one ORMLite table row per viewed event: the event id is the primary key, alongside a view
 * timestamp and copies of the event's name, venue name, city name, image URL and data string.
 * Because the id is the key, the table holds at most one row per event. A later view of the same
 * event has to update that row rather than add a new one.
 */
package de.eldenex.musement.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable()
public class EventViewHistory {
    /**
     * The timestamp column gets this explicit name. The other columns take ORMLite's default
     * names, which come from their field names.
     */
    public static final String COLUMN_TIMESTAMP = "TimeStampMillis";

    @DatabaseField(id = true)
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
     * ORMLite builds rows through this no-argument constructor when reading from the table.
     */
    public EventViewHistory() {

    }

    public long getEventId() {
        return mEventId;
    }

    public void setEventId(long pEventId) {
        mEventId = pEventId;
    }

    public long getTimeStampMillis() {
        return mTimeStampMillis;
    }

    public void setTimeStampMillis(long pTimeStampMillis) {
        mTimeStampMillis = pTimeStampMillis;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String pEventName) {
        mEventName = pEventName;
    }

    public String getEventVenueName() {
        return mEventVenueName;
    }

    public void setEventVenueName(String pEventVenueName) {
        mEventVenueName = pEventVenueName;
    }

    public String getEventVenueCityName() {
        return mEventVenueCityName;
    }

    public void setEventVenueCityName(String pEventVenueCityName) {
        mEventVenueCityName = pEventVenueCityName;
    }

    public String getEventImageUrl() {
        return mEventImageUrl;
    }

    public void setEventImageUrl(String pEventImageUrl) {
        mEventImageUrl = pEventImageUrl;
    }

    public String getEventData() {
        return mEventData;
    }

    public void setEventData(String pEventData) {
        mEventData = pEventData;
    }
}
