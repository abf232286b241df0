/*
 * Immutable pair of an event id and a date-time id, both set once in the constructor and exposed
 * through getters.
 */
package de.eldenex.musement.event;

public class EditEventTicketsEvent {

    private final long mEventId;
    private final long mDateTimeId;

    public EditEventTicketsEvent(long eventId, long dateTimeId) {

        this.mEventId = eventId;
        this.mDateTimeId = dateTimeId;
    }

    public long getEventId() {

        return mEventId;
    }

    public long getDateTimeId() {

        return mDateTimeId;
    }
}
