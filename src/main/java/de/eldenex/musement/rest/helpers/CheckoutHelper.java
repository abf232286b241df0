/*
 * Starts a payment checkout for a list of booked transactions and optional promo codes. A
 * signed-in checkout uses the stored profile or fetches one through ProfileHelper, and it sends
 * only once onProfileRequestComplete sees a complete profile. A guest checkout sends straight from
 * the stored profile. Both paths build the same post data from the profile's address and the skin
 * values in string resources, and the result reaches the Callback through
 * CheckoutResponseListener. Each send cancels any previous checkout request and profile fetch
 * first, so only one checkout request is kept.
 */
package de.eldenex.musement.rest.helpers;

import android.content.Context;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.CheckoutBillingAddress;
import de.eldenex.musement.data.model.CheckoutFormFields;
import de.eldenex.musement.data.model.CheckoutPostData;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.event.ShowProfileEditEvent;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CheckoutHelper implements ProfileHelper.Callback {
	private final Context                          mContext;
	private final ProfileHelper                    mProfileHelper;
	private       List<String>                     mPromoCodes;
	private       List<Transaction>                mTransactionList;
	Callback mCheckoutCompleteCallback;
	private ResponseListener<CheckoutFormFields> mCheckoutResponseListener = new CheckoutResponseListener(this);
	private RequestHandle                        mCheckoutRequestHandle;
	
	public CheckoutHelper(Context context) {
		mContext = context;
		mProfileHelper = new ProfileHelper(this);
	}
	
	public void setCheckoutCompleteCallback(Callback callback) {
		mCheckoutCompleteCallback = callback;
	}
	
	public void startCheckout(List<Transaction> transactions, List<String> promoCodes) {
		mTransactionList = transactions;
		mPromoCodes = promoCodes;
		cancelCheckout();
		
		/* use the stored profile or fetch it */
		if (App.getProfileStore().hasProfile()) {
			// A stored profile is handed to the same handler a fetched profile reaches, so both go
			// through one completeness check.
			onProfileRequestComplete(App.getProfileStore().getProfile(), "");
		} else {
			mProfileHelper.fetchProfile();
		}
	}
	
	public void startGuestCheckout(List<Transaction> transactions, List<String> promoCodes) {
		UserProfile profile = App.getProfileStore().getProfile();
		// Without a stored profile the guest checkout returns without any callback, and the
		// profile is not checked for completeness here.
		if (profile == null) {
			return;
		}
		mTransactionList = transactions;
		mPromoCodes = promoCodes;
		
        /* transform the transactions into an array to be sent to the server */
		Transaction[] transactionArray = Arrays.copyOf(mTransactionList.toArray(), mTransactionList.size(), Transaction[].class);
		
		/* prepare billing address data */
		CheckoutBillingAddress billingAddress = new CheckoutBillingAddress();
		billingAddress.setAddress(profile.getAddress());
		billingAddress.setCity(profile.getCity());
		billingAddress.setCountry(String.valueOf(profile.getCountry()));
		billingAddress.setZipcode(profile.getZipcode());
		
		/* wish to perform checkout */
		CheckoutPostData checkoutPostData = new CheckoutPostData();
		checkoutPostData.setBillingAddress(billingAddress);
		// Skin id and secret are read from string resources through the constructor's Context on
		// every checkout.
		checkoutPostData.setSkinId(mContext.getString(R.string.adyen_skin_id));
		checkoutPostData.setSkinSecret(mContext.getString(R.string.adyen_skin_secret));
		checkoutPostData.setTransactions(transactionArray);
		// Promo codes are attached only when the list is non-empty. Two codes A and B become a
		// String array of length 2; otherwise the field stays unset.
		if (mPromoCodes != null && mPromoCodes.size() > 0) {
			String[] promoCodesArray = Arrays.copyOf(mPromoCodes.toArray(), mPromoCodes.size(), String[].class);
			checkoutPostData.setPromoCodes(promoCodesArray);
		}
		
		// Cancelling right before sending keeps a single checkout request in flight, and the
		// handle is kept so that cancelCheckout can stop it.
		cancelCheckout();
		mCheckoutRequestHandle = App.getRestClient().doCheckout(checkoutPostData, mCheckoutResponseListener);
	}
	
	/**
	 * Stops a pending profile fetch and checkout request; the stored transactions and promo codes
	 * are kept.
	 */
	public void cancelCheckout() {
		mProfileHelper.cancel();
		if (mCheckoutRequestHandle != null) {
			mCheckoutRequestHandle.cancel();
			mCheckoutRequestHandle = null;
		}
	}
	
	@Override
	public void onProfileRequestComplete(UserProfile profile, String errorMessage) {
		if (profile != null) {
			// An incomplete profile posts an event asking for profile editing and stops here. The
			// checkout callback is not called, and nothing in this class resumes the checkout
			// afterwards.
			if (!profile.isComplete()) {
				/* request the user to complete an incomplete profile */
				EventBus.getDefault().post(new ShowProfileEditEvent());
			} else {
                /* transform the transactions into an array to be sent to the server */
				Transaction[] transactionArray = Arrays.copyOf(mTransactionList.toArray(), mTransactionList.size(), Transaction[].class);
				
				/* prepare billing address data */
				CheckoutBillingAddress billingAddress = new CheckoutBillingAddress();
				billingAddress.setAddress(profile.getAddress());
				billingAddress.setCity(profile.getCity());
				billingAddress.setCountry(String.valueOf(profile.getCountry()));
				billingAddress.setZipcode(profile.getZipcode());
				
				/* wish to perform checkout */
				CheckoutPostData checkoutPostData = new CheckoutPostData();
				checkoutPostData.setBillingAddress(billingAddress);
				checkoutPostData.setSkinId(mContext.getString(R.string.adyen_skin_id));
				checkoutPostData.setSkinSecret(mContext.getString(R.string.adyen_skin_secret));
				checkoutPostData.setTransactions(transactionArray);
				if (mPromoCodes != null && mPromoCodes.size() > 0) {
					String[] promoCodesArray = Arrays.copyOf(mPromoCodes.toArray(), mPromoCodes.size(), String[].class);
					checkoutPostData.setPromoCodes(promoCodesArray);
				}
				
				cancelCheckout();
				mCheckoutRequestHandle = App.getRestClient().doCheckout(checkoutPostData, mCheckoutResponseListener);
			}
		} else if (mCheckoutCompleteCallback != null) {
			// A missing profile reports failure as a null action and null fields with an empty
			// price id list.
			mCheckoutCompleteCallback.onCheckoutComplete(null, null, new ArrayList<Long>());
		}
	}

	public interface Callback {
		void onCheckoutComplete(String action, HashMap<String, String> fields, ArrayList<Long> priceIds);
	}
}
