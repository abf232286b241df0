/*
 * Turns the checkout response into the CheckoutHelper callback. Success passes the returned form
 * action and fields with null price ids; failure passes a null action and null fields with a list
 * of seat price ids.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.data.model.CheckoutFormFields;
import de.eldenex.musement.data.model.ExceptionResponse;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;

class CheckoutResponseListener implements ResponseListener<CheckoutFormFields> {
	final CheckoutHelper helper;
	
	CheckoutResponseListener(CheckoutHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onRestResponse(CheckoutFormFields result, boolean fromCache) {
		if (helper.mCheckoutCompleteCallback != null) {
			helper.mCheckoutCompleteCallback.onCheckoutComplete(result.getAction(), result.getFields(), null);
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		ArrayList<Long> purchaseSeatPriceIds = new ArrayList<>();
		// Ids are collected only when the error carries an ExceptionResponse whose data is a
		// Transaction array. Two transactions yield two ids in array order, and any other error
		// yields an empty list.
		if (error.hasDataObject(ExceptionResponse.class)) {
			ExceptionResponse exceptionResponse = (ExceptionResponse) error.getDataObject();
			if (exceptionResponse.hasDataObjectOfType(Transaction[].class)) {
				Transaction[] receiptTransactions = (Transaction[]) exceptionResponse.getDataObject();
				for (Transaction transaction : receiptTransactions) {
					purchaseSeatPriceIds.add(transaction.getPurchase().getSeatPrice().getId());
				}
			}
		}
		
		if (helper.mCheckoutCompleteCallback != null) {
			helper.mCheckoutCompleteCallback.onCheckoutComplete(null, null, purchaseSeatPriceIds);
		}
	}
}
