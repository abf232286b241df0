/*
 * Shows one ticket row (name, optional promo discount, price, original price and quantity) and
 * lets plus and minus clicks change the ticket's quantity within its minimum and maximum. setData
 * stores the cart item and ticket and fills the text views. The click handlers act only while the
 * view is enabled, and setData enables it only when both arguments are non-null. Each change of
 * quantity is written to the ticket, shown in the quantity label and saved into the cart item.
 */
package de.eldenex.musement.ui.ticketedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.Ticket;
import de.eldenex.musement.util.CurrencyTextUtils;

public class TicketEditView extends LinearLayout{

    /**
     * These five text views are never assigned in this class; setData and updateQuantity
     * dereference them, so they must be bound before either runs.
     */
    TextView mTxvTicketName;
    TextView mTxvOriginalPrice;
    TextView mTxvDiscount;
    TextView mTxvTicketPrice;
    TextView mTxvTicketQuantity;


    private LocalCartItem mLocalCartItem;
    private Ticket mTicket;

    public TicketEditView(final Context context) {
        super(context);
        init();
    }

    public TicketEditView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketEditView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBaselineAligned(false);
        // Starting disabled makes plus and minus clicks do nothing until setData has supplied both
        // a cart item and a ticket.
        setEnabled(false);
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    public void setData(LocalCartItem localCartItem, Ticket ticket) {
        setEnabled(localCartItem != null && ticket != null);
        mLocalCartItem = localCartItem;
        mTicket = ticket;

        mTxvTicketName.setText(mTicket == null ? null : mTicket.getName());
        // The discount label is touched only for a positive discount; for example a discount of 15
        // shows "PROMO 15% OFF".
        if (mTicket != null && mTicket.getDiscount() > 0) {
            mTxvDiscount.setVisibility(VISIBLE);
            mTxvDiscount.setText("PROMO " + mTicket.getDiscount() + "% OFF");
        }
        mTxvTicketQuantity.setText(mTicket == null ? String.valueOf(0) : String.valueOf(mTicket.getQuantity()));
        CurrencyTextUtils.setCurrencyText(mTicket == null ? 0 : mTicket.getPrice(), mTxvTicketPrice, false);
        // Double.compare finds the prices equal only when they match exactly; only then does the
        // original price stay untouched, otherwise it is shown with the true flag passed to
        // CurrencyTextUtils.
        if (mTicket != null && Double.compare(mTicket.getPrice(), mTicket.getOriginalPrice()) != 0)  {
            mTxvOriginalPrice.setVisibility(VISIBLE);
            CurrencyTextUtils.setCurrencyText(mTicket != null ? mTicket.getOriginalPrice() : 0, mTxvOriginalPrice, true);
        }
    }

    public void onClickBtnPlus() {
        if (isEnabled()) {
            increaseQuantity(mLocalCartItem, mTicket);
        }
    }

    public void onClickBtnMinus() {
        if (isEnabled()) {
            decreaseQuantity(mLocalCartItem, mTicket);
        }
    }

    /**
     * Steps down by one, capped by the maximum when it is positive, and any result below the
     * minimum becomes 0. For example, with minimum 2 and quantity 2, the result 1 turns into 0, so
     * the count never sits between 0 and the minimum. A maximum of 0 or less means no upper cap.
     */
    private void decreaseQuantity(LocalCartItem localCartItem, Ticket ticket) {
        final int quantity;
        if (ticket.getMaxQuantity() > 0) {
            quantity = Math.min(ticket.getMaxQuantity(), ticket.getQuantity() -1);
        } else {
            quantity = ticket.getQuantity() - 1;
        }
        updateQuantity(quantity < ticket.getMinQuantity() ? 0 : quantity, localCartItem, ticket);
    }

    /**
     * Steps up by one and clamps into the range from minimum to maximum when the maximum is
     * positive. From 0 with minimum 2 and maximum 5, this gives max(2, min(5, 1)) = 2, so the
     * first click jumps straight to the minimum.
     */
    private void increaseQuantity(LocalCartItem localCartItem, Ticket ticket) {
        final int quantity;
        if (ticket.getMaxQuantity() > 0) {
            quantity = Math.max(ticket.getMinQuantity(),
                    Math.min(ticket.getMaxQuantity(), ticket.getQuantity() + 1));
        } else {
            quantity = Math.max(ticket.getMinQuantity(), ticket.getQuantity() + 1);
        }
        updateQuantity(quantity, localCartItem, ticket);
    }

    /**
     * Nothing is written when the value is unchanged, for example plus at the maximum. Otherwise
     * the ticket, the label and the cart item are updated in that order.
     */
    private void updateQuantity(int newQuantity, LocalCartItem localCartItem, Ticket ticket) {
        if (newQuantity != ticket.getQuantity()) {
            ticket.setQuantity(newQuantity);
            mTxvTicketQuantity.setText(Integer.toString(newQuantity));
            localCartItem.saveTicket(ticket);
        };
    }
}
