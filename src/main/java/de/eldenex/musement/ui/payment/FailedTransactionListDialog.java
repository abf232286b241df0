package de.eldenex.musement.ui.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FailedTransactionListDialog extends DialogFragment {
    /** Failed checkout list bundle key */
    public static final String KEY_FAILED_TRANSACTION_LIST = "key.priceid.list";

    ArrayList<Long> mFailedPriceIds;

    OnDialogButtonClickListener mButtonClickListener;

    /**
     * Returns a new instance of the FailedTransactionListDialog class
     * @param failedCheckoutList List of price id(s) of failed checkout list items
     * @return returns the instance of the this class
     */
    public static FailedTransactionListDialog getInstance(ArrayList<Long> failedCheckoutList) {
        Bundle args = new Bundle();

        args.putSerializable(KEY_FAILED_TRANSACTION_LIST, failedCheckoutList);

        FailedTransactionListDialog fragment = new FailedTransactionListDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Set the action listener
     * @param buttonClickListener onclick listener
     */
    public void setDialogButtonClickListener(OnDialogButtonClickListener buttonClickListener) {
        this.mButtonClickListener = buttonClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get price id list of failed checkout items
        mFailedPriceIds = (ArrayList<Long>) getArguments().getSerializable(KEY_FAILED_TRANSACTION_LIST);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(getFailedTransactionNames(), null);

        final AlertDialog alertDialog = builder.create();

        // Positive button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.move_to_wishlist), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        if (null != mButtonClickListener) {
                            mButtonClickListener.onFailedDialogButtonClick(mFailedPriceIds);
                        }

                        dialogInterface.dismiss();
                    }
                });


        alertDialog.setTitle(getResources().getString(R.string.payment_failed_ticket_dialog_title));

        alertDialog.show();

        return alertDialog;
    }

    /**
     * Returns the failed checkout item names
     * @return returns the failed checkout item names
     */
    private CharSequence[] getFailedTransactionNames() {
        List<LocalCartItem> cartItems = App.getDataBaseManager().getAllCartItems();
        List<StringBuilder> strNameList = new ArrayList<StringBuilder>();

        for (LocalCartItem cartItem: cartItems) {
            for (LocalCartItemTicket ticket : cartItem.getTickets()) {
                if (mFailedPriceIds.contains(ticket.getPriceId())) {
                    // failed id list contains this ticket so add it to the list
                    StringBuilder ticketName = new StringBuilder();
                    ticketName.append(ticket.getQuantity());
                    ticketName.append(" ");
                    ticketName.append(ticket.getPriceGroupName());
                    ticketName.append(" ");
                    ticketName.append(ticket.getTicketName());
                    ticketName.append(" ");
                    ticketName.append(ticket.getTicketPrice());

                    strNameList.add(ticketName);
                }
            }
        }

        return Arrays.copyOf(strNameList.toArray(), strNameList.size(), CharSequence[].class);
    }

    /**
     * Defines the button click action in the FailedTransactionListDialog
     */
    public interface OnDialogButtonClickListener {
        /**
         * On clicking the positive button of FailedTransactionListDialog
         * @param failedCartItemList - list of localcartitemticket price ids
         */
        void onFailedDialogButtonClick(List<Long> failedCartItemList);
    }
}
