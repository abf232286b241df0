/*
 * Carries one long delay value, fixed at construction and returned by getDelay.
 */
package de.eldenex.musement.event;

public class ShowPurchasesEvent {

    private final long mDelay;

    public ShowPurchasesEvent(long delay) {

        this.mDelay = delay;
    }

    public long getDelay() {

        return mDelay;
    }
}
