/*
 * Fills a sectioned list of cart items, drawing each section header as a coloured TextView and
 * each item as a CartItemView. Every item row gets three click targets: the event view, the edit
 * button and the delete button. These share one listener object per action, held by the adapter.
 * getView stores the row's LocalCartItem as the tag of each target, and the listener reads the tag
 * back to pass the item on to the OnCartItemClickListener.
 */
package de.eldenex.musement.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.ui.common.SectionAdapter;

public class CartAdapter extends SectionAdapter<String, LocalCartItem> {
    /**
     * May be null; the click handlers check it, so clicks are dropped when no listener is set.
     */
    OnCartItemClickListener mCartItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * One listener instance serves every row; the item comes from the tag that getView sets.
     */
    private final View.OnClickListener mOnEditBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast relies on getView having tagged this view with a LocalCartItem before
            // attaching the listener.
            final LocalCartItem cartItem = (LocalCartItem) view.getTag();
            if (mCartItemClickListener != null) {
                mCartItemClickListener.onEditButtonClick(cartItem);
            }
        }
    };

    private final View.OnClickListener mOnDeleteBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final LocalCartItem cartItem = (LocalCartItem) view.getTag();
            if (mCartItemClickListener != null) {
                mCartItemClickListener.onDeleteButtonClick(cartItem);
            }
        }
    };

    private final View.OnClickListener mOnEventClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final LocalCartItem cartItem = (LocalCartItem) view.getTag();
            if (mCartItemClickListener != null) {
                mCartItemClickListener.onEventClick(cartItem);
            }
        }
    };

    public CartAdapter(Context context, OnCartItemClickListener cartItemClickListener) {
        super(context);
        mCartItemClickListener = cartItemClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row kind is chosen by the SectionAdapter position; the recycled view is reused only
        // when its type fits that kind.
        if (isSection(position)) {
            TextView textView;
            // Inflate the sub title layout for sub titles
            if (convertView != null && convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = (TextView) mLayoutInflater.inflate(R.layout.item_event_category, parent, false);
            }

            if (textView != null) {
                // String.valueOf turns the section object into text, and a null section shows as
                // "null".
                textView.setText(String.valueOf(getItem(position)));
                // The colour is set on every bind, so reused header views always carry the app
                // colour.
                textView.setTextColor(getContext().getResources().getColor(R.color.app_color));
            }

            return textView;
        } else {
            CartItemView cartItemView;
            // Reuses an existing CartItemView; otherwise CartItemView_.build creates a new row for
            // this context.
            if (convertView != null && convertView instanceof CartItemView) {
                cartItemView = (CartItemView) convertView;
            } else {
                cartItemView = CartItemView_.build(getContext());
            }

            LocalCartItem cartItem = (LocalCartItem) getItem(position);

            cartItemView.setData(cartItem);
            // Tags are reset on every bind, so a recycled row reports its current item and not the
            // one it held before.
            cartItemView.getCartEventView().setTag(cartItem);
            cartItemView.getBtnEdit().setTag(cartItem);
            cartItemView.getBtnDelete().setTag(cartItem);

            // Listeners are set after the tags, so a click never reads a tag left over from an
            // earlier bind.
            cartItemView.getCartEventView().setOnClickListener(mOnEventClick);
            cartItemView.getBtnEdit().setOnClickListener(mOnEditBtnClick);
            cartItemView.getBtnDelete().setOnClickListener(mOnDeleteBtnClick);

            return cartItemView;
        }
    }

    /**
     * Callbacks for the three actions of a cart row; each receives the LocalCartItem of the row
     * that was clicked.
     */
    public interface OnCartItemClickListener {
        void onEventClick(LocalCartItem item);
        void onEditButtonClick(LocalCartItem item);
        void onDeleteButtonClick(LocalCartItem item);
    }
}
