/*
 * Carries a Purchase array set at construction; getPurchases returns that same array, not a copy.
 */
package de.eldenex.musement.event;

import de.eldenex.musement.data.model.Purchase;

public class PurchaseUpdateEvent {

    private final Purchase[] mPurchases;

    public PurchaseUpdateEvent(Purchase[] purchases) {

        this.mPurchases = purchases;
    }

    public Purchase[] getPurchases() {

        return mPurchases;
    }
}
