package de.eldenex.musement.event;

/**
 * Indicates the current state of the payment flow.
 */
public class PaymentMilestoneEvent {

    /**
     * Equals the default of an unset int.
     */
    public static final int NONE = 0;

    /**
     * Showing cart.
     */
    public static final int CART = 1;

    /**
     * Showing login screen.
     */
    public static final int LOGIN = 2;

    /**
     * Showing payment webview.
     */
    public static final int PAYMENT_WEBVIEW = 3;

    /**
     * Successful purchase.
     */
    public static final int PURCHASED = 4;

    private final int mCurrentMilestone;

    /**
     * Any int is accepted; nothing checks that it is one of the constants above.
     */
    public PaymentMilestoneEvent(int currentMilestone) {

        this.mCurrentMilestone = currentMilestone;
    }

    public int getMilestone() {

        return mCurrentMilestone;
    }
}
