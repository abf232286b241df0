/*
 * Carries one event id, set at construction and read back through getEventId.
 */
package de.eldenex.musement.event;

public class ShowEventDetailsEvent {

    private final long mEventId;

    public ShowEventDetailsEvent(long eventId) {

        this.mEventId = eventId;
    }

    public long getEventId() {

        return mEventId;
    }
}
