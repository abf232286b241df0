/*
 * Carries one double total price, fixed at construction and returned by getTotalPrice.
 */
package de.eldenex.musement.event;

public class StickyTotalPriceEvent {

    private final double mTotalPrice;

    public StickyTotalPriceEvent(double totalPrice) {
        mTotalPrice = totalPrice;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }
}
