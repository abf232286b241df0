package de.eldenex.musement.rest.helpers;

import de.eldenex.musement.data.model.Transaction;

import java.util.ArrayList;
import java.util.List;

public interface BookingHelper$BookingHelperCallback {
	void onBookingsCompleted(List<Transaction> transactions, ArrayList<Long> priceIds);
}
