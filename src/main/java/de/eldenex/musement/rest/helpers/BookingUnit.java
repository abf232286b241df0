/*
 * Sends one booking request for a single price id and quantity and records its outcome.
 * BookingHelper reads mSuccessFul, mTransaction and mPostData once every unit has answered.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.BookingPostData;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

final class BookingUnit implements ResponseListener<Transaction> {
	final BookingPostData  mPostData;
	private final BookingHelper        mBookingHelper;
	Transaction    mTransaction;
	boolean        mSuccessFul;
	private VolleyError  mError;
	private RequestHandle  mRequestHandle;
	
	BookingUnit(long priceId, int quantity, BookingHelper helper) {
		mBookingHelper = helper;
		/* fill BookingPostData */
		mPostData = new BookingPostData();
		mPostData.setPriceId(priceId);
		mPostData.setQuantity(quantity);
	}
	
	/**
	 * Cancels any earlier request first so that re-processing leaves only one booking in flight,
	 * then counts this unit as started.
	 */
	public void process() {
		cancel();
		mRequestHandle = App.getRestClient().doBooking(mPostData, this);
		mBookingHelper.onUnitStarted();
	}
	
	public void cancel() {
		if (mRequestHandle != null) {
			mRequestHandle.cancel();
			mRequestHandle = null;
		}
	}
	
	@Override
	public void onRestResponse(Transaction result, boolean fromCache) {
		// Success and error both report to the helper, so the helper's count falls whichever way
		// the request ends.
		mTransaction = result;
		mSuccessFul = true;
		mBookingHelper.onUnitFinished();
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		mSuccessFul = false;
		mError = error;
		mBookingHelper.onUnitFinished();
	}
}
