/*
 * Books each ticket of a cart as its own request and reports once all requests have answered. Each
 * ticket becomes a BookingUnit that raises mCount when its request starts and lowers it on the
 * response. When the count reaches zero, successful transactions and failed price ids are
 * collected for the callback.
 */
package de.eldenex.musement.rest.helpers;

import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.data.model.Transaction;

import java.util.ArrayList;
import java.util.List;

public class BookingHelper {
	private BookingHelperCallback mCallback;
	private final List<BookingUnit>     mBookingUnits = new ArrayList<>();
	private int                   mCount;
	
	public void setCallback(BookingHelperCallback callback) {
		mCallback = callback;
	}
	
	/**
	 * Decrements without going below zero. With three units in flight, the third response brings
	 * the count from 1 to 0 and triggers the report.
	 */
	final void onUnitFinished() {
		mCount = mCount > 1 ? mCount - 1 : 0;
		if (mCount <= 0) {
			onAllFinished();
		}
	}
	
	final void onUnitStarted() {
		++mCount;
	}
	
	private void onAllFinished() {
		List<Transaction> transactions = new ArrayList<>();
		ArrayList<Long>   failedPriceIds = new ArrayList<>();
		
		for (BookingUnit unit : mBookingUnits) {
			if (unit.mSuccessFul) {
				transactions.add(unit.mTransaction);
			} else {
				failedPriceIds.add(unit.mPostData.getPriceId());
			}
		}
		
		if (mCallback != null) {
			mCallback.onBookingsCompleted(transactions, failedPriceIds);
		}
	}
	
	public void startBookings(List<LocalCartItem> localCartItems) {
		cancel();
		// An empty cart reports at once with two empty lists.
		if (localCartItems.isEmpty()) {
			onAllFinished();
		} else {
			for (LocalCartItem item : localCartItems) {
				for (LocalCartItemTicket miniTicket : item.getTickets()) {
					BookingUnit unit = new BookingUnit(miniTicket.getPriceId(), miniTicket.getQuantity(), this);
					mBookingUnits.add(unit);
					unit.process();
				}
			}
		}
	}
	
	public void cancel() {
		for (BookingUnit unit : mBookingUnits) {
			unit.cancel();
		}
		mBookingUnits.clear();
		mCount = 0;
	}

	public interface BookingHelperCallback {
		void onBookingsCompleted(List<Transaction> transactions, ArrayList<Long> priceIds);
	}
}
