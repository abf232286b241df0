/*
 * Carries whether some background work has STARTED or ENDED, fixed at construction.
 */
package de.eldenex.musement.event;

public class BackgroundProcessingEvent {

    public enum State {
        STARTED, ENDED
    }

    public final State state;

    public BackgroundProcessingEvent(State state) {
        this.state = state;
    }
}
