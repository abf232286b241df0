/*
 * Vertical LinearLayout that shows one cart item: an event summary followed by one row per ticket
 * with a nonzero quantity. Its four child view fields are assigned from outside, by CartItemView_
 * after it inflates item_cart. initViews must be called before setData, because rows are inflated
 * with the inflater that initViews creates.
 */
package de.eldenex.musement.ui.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.ui.common.EventSimpleDetailView;
import de.eldenex.musement.util.CurrencyTextUtils;

import java.util.List;

public class CartItemView
        extends LinearLayout {

    /**
     * Null until onViewChanged in CartItemView_ assigns it and the other three views.
     */
    EventSimpleDetailView mCartEventView;

    Button mBtnEdit;

    Button mBtnDelete;

    LinearLayout mContainer;

    private LayoutInflater inflater;
    /**
     * Last item passed to setData.
     */
    private LocalCartItem mCartItem;


    public CartItemView(Context context) {
        super(context);

        init();
    }

    public CartItemView(Context context,
                        AttributeSet attrs) {
        super(context,
              attrs);

        init();
    }

    public CartItemView(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context,
              attrs,
              defStyle);

        init();
    }


    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * If this has not run, inflater is null and addTicketData throws on the first ticket with a
     * nonzero quantity.
     */
    public void initViews() {
        inflater = LayoutInflater.from(getContext());
    }

    public void setData(LocalCartItem cartItem) {

        mCartItem = cartItem;
        List<LocalCartItemTicket> cartItemTicketList = cartItem.getTickets();

        mCartEventView.setData(cartItem);
        mCartEventView.isDateVisible(true);

        // Old rows are removed first, so calling setData again with another item replaces the rows
        // instead of adding to them.
        mContainer.removeAllViews();

        for (LocalCartItemTicket cartItemTicket : cartItemTicketList) {
            addTicketData(cartItemTicket);
        }
    }

    private void addTicketData(LocalCartItemTicket cartItemTicket) {

        // Tickets with zero quantity get no row.
        if (cartItemTicket.getQuantity() == 0) return;

        View ticketView = inflater.inflate(R.layout.item_ticket_data,
                                           mContainer, false);
        TextView ticketQuantity = (TextView) ticketView.findViewById(R.id.tvTicketQuantity);
        ticketQuantity.setText(String.valueOf(cartItemTicket.getQuantity()));
        TextView ticketDescription = (TextView) ticketView.findViewById(R.id.tvTicketDescription);
        // Joins the price group and ticket name with a space, e.g. "Adult" and "Entry" give "Adult
        // Entry".
        String ticketDescriptionText = cartItemTicket.getPriceGroupName() + " " + cartItemTicket.getTicketName();
        ticketDescription.setText(ticketDescriptionText);
        TextView ticketPrice = (TextView) ticketView.findViewById(R.id.tvTicketPrice);
        // Shows the line total, not the unit price: a price of 12.5 with quantity 3 shows 37.5.
        CurrencyTextUtils.setCurrencyText(cartItemTicket.getTicketPrice() * cartItemTicket.getQuantity(),
                                          ticketPrice, false);

        mContainer.addView(ticketView);
    }

    public EventSimpleDetailView getCartEventView() {
        return mCartEventView;
    }

    public Button getBtnEdit() {
        return mBtnEdit;
    }


    public Button getBtnDelete() {
        return mBtnDelete;
    }
}
