/*
 * List adapter that renders section entries as small text rows and ticket entries as
 * TicketEditView rows, all bound to one shared cart item. Entries are added and grouped through
 * the SectionAdapter base. getView chooses a row type with isSection and reuses a recycled view
 * only when it is of the matching type.
 */
package de.eldenex.musement.ui.ticketedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.Ticket;
import de.eldenex.musement.ui.common.SectionAdapter;

public class TicketEditorAdapter extends SectionAdapter<String, Ticket> {

    private final LocalCartItem mCartItem;

    public TicketEditorAdapter(Context context, LocalCartItem cartItem) {
        super(context);
        mCartItem = cartItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (isSection(position)) {
            // A recycled view is reused as a header only if it is a TextView, because a
            // TicketEditView row cannot show the section text.
            if (convertView != null && convertView instanceof TextView) {
                view = convertView;
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item, parent, false);
            }
            ((TextView) view).setTextSize(12);
            ((TextView) view).setText((String) getItem(position));
        } else {
            if (convertView != null && convertView instanceof TicketEditView) {
                view = convertView;
            } else {
                // Built through TicketEditView_ so the new row is inflated and bound before
                // setData touches its text views.
                view = TicketEditView_.build(getContext());
            }
            final TicketEditView ticketEditView = (TicketEditView) view;

            final Ticket ticket = (Ticket) getItem(position);
            // Every ticket row gets the same cart item, so a quantity change in any row is saved
            // into this one LocalCartItem.
            ticketEditView.setData(mCartItem, ticket);
        }
        return view;
    }


}
