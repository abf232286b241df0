package de.eldenex.musement.rest.helpers;

import java.util.ArrayList;
import java.util.HashMap;

public interface CheckoutHelper$Callback {
	void onCheckoutComplete(String action, HashMap<String, String> fields, ArrayList<Long> priceIds);
}
