/*
 * Runs the payment step of checkout. A sticky transaction event starts a checkout through
 * CheckoutHelper, and the helper's callback loads the returned redirect URL, with its parameters,
 * into a WebView. Every resource URL the page loads is tested for a success or refusal result. On
 * success the fragment schedules reminder and review alarms, marks the special promo as used if
 * its code was applied, empties the cart and moves to purchases. On refusal it returns to the
 * cart. Checkout failures open a dialog whose button removes the failed items from the cart.
 */
package de.eldenex.musement.ui.payment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.data.model.SamsungGiftSpecialPromo;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.event.ShowCartEvent;
import de.eldenex.musement.event.ShowPurchasesEvent;
import de.eldenex.musement.event.StickyTotalPriceEvent;
import de.eldenex.musement.event.StickyTransactionEvent;
import de.eldenex.musement.main.BackNavigatable;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.helpers.CheckoutHelper;
import de.eldenex.musement.rest.helpers.CheckoutHelper.Callback;
import de.eldenex.musement.service.ReminderService;
import de.eldenex.musement.service.ReminderService.ReminderType;
import de.eldenex.musement.settings.SettingsPrefs_;
import de.eldenex.musement.util.CurrencyTextUtils;
import de.eldenex.musement.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class AdyenPaymentFragment extends BaseFragment implements BackNavigatable, Callback,
        FailedTransactionListDialog.OnDialogButtonClickListener
{

    String mTitle;

    /**
     * Promo codes sent with the checkout; registerSpecialPromo checks them after payment succeeds,
     * and the subclass saves and restores them with instance state.
     */
    ArrayList<String> mPromoCodes = new ArrayList<String>();

    /**
     * This view field and the three below are bound from the layout by the subclass before
     * initViews runs.
     */
    WebView mWebView;

    ProgressBar mProgressBar;

    ViewGroup mTotalHeader;

    TextView mTotalPrice;

    /**
     * Set by the first StickyTransactionEvent, so a sticky replay on a later onResume cannot start
     * a second checkout; it is not kept in saved state.
     */
    private boolean mIsCheckOut;

    private CheckoutHelper mCheckoutHelper;

    /**
     * Cart snapshot taken in initViews; onFailedDialogButtonClick walks this list rather than
     * querying the database again.
     */
    private List<LocalCartItem> mCartItems;

    @Override
    public String getTitle()
    {
        return mTitle;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Created on attach; registerSpecialPromo skips its work while this is still null.
        mSettingsPrefs = new SettingsPrefs_(activity.getApplicationContext());
        mCheckoutHelper = new CheckoutHelper(getActivity());
        // Routes checkout results back to onCheckoutComplete on this fragment.
        mCheckoutHelper.setCheckoutCompleteCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Tracks the page only on first creation, not when it is recreated from saved state.
        if (savedInstanceState == null)
        {
            App.trackEvent("Step 3 - Payment Page");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        App.trackEvent("Payment screen");
        EventBus.getDefault().post(new PaymentMilestoneEvent(3));
        // registerSticky replays the latest sticky transaction and total events on each resume,
        // which is what triggers checkout and shows the total.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop()
    {
        getParentActivity().hideProgress();
        super.onStop();
    }

    public void initViews()
    {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(mWebViewClient);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(true);
        // Without a cache, every load of the payment pages goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                mProgressBar.setProgress(newProgress);
                // At 100 the bar is hidden; any lower value shows it again, so each new navigation
                // brings the bar back.
                if (newProgress == 100)
                {
                    mProgressBar.setVisibility(View.GONE);
                    mWebView.flingScroll(205, 0);
                }
                else
                {
                    if (mProgressBar.getVisibility() != View.VISIBLE)
                    {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mCartItems = App.getDataBaseManager().getAllCartItems();

    }

    @Override
    public boolean consumeBackNav()
    {
        // Back steps through the WebView history first; returning false lets the caller handle the
        // back press.
        if (mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }

        return false;
    }
    
    /* Regex Production */
    Pattern mPtrnPaymentComplete = Pattern.compile(".*:payment-success?.*authResult=AUTHORISED.*");
    /**
     * Both patterns must match the whole URL because matches() is used, hence the leading and
     * trailing .*; they differ only in the authResult value.
     */
    Pattern mPtrnPaymentFail = Pattern.compile(".*:payment-success?.*authResult=REFUSED.*");

    /**
     * Returning false from shouldOverrideUrlLoading keeps every navigation inside this WebView.
     */
    private final WebViewClient mWebViewClient = new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);

            // Each resource URL is tested against both patterns; a URL that matches neither one is
            // ignored.
            Matcher matcherComplete = mPtrnPaymentComplete.matcher(url);
            Matcher matcherFail = mPtrnPaymentFail.matcher(url);    

            if(matcherComplete.matches()) 
            {
                App.trackEvent("Step 4 - Thankyou page");
                
                // Schedule reminders/review notifications
                scheduleReminders();
                
                App.trackEvent("Payment confirmation screen");

                registerSpecialPromo();

                // Cleared only after scheduleReminders, because that method reads the cart items
                // from the database to build the alarms.
                App.getDataBaseManager().clearCartItems();
                getFragmentHolder().clearFragments();
                EventBus.getDefault().post(new ShowPurchasesEvent(2000L));

            }
            else if(matcherFail.matches()) 
            {
            	App.trackEvent("Step 4 - Payment Error");
            	  
                showToast("Payment refused , please try again");
            	
                // send back to cart
                EventBus.getDefault().post(new ShowCartEvent());
            }
        }
    };

	private SettingsPrefs_ mSettingsPrefs;
	
	
	/**
	 * Reads the stored cart and schedules alarms once for each distinct pair of event id and
	 * timestamp, using the key 31*eventId+timestamp. For example, two ticket types for event 5 at
	 * time T both give the key 155+T, so that slot gets one review alarm and, unless it has an
	 * open date, one event reminder.
	 */
	final void scheduleReminders() {
		final Activity activity = getActivity();
		
		final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		
		final List<LocalCartItem> cartItems = App.getDataBaseManager().getAllCartItems();
		final HashSet<Long> knownEventTimestamps = new HashSet<Long>(cartItems.size());
		for (LocalCartItem ci : cartItems) {
			final long eventId = ci.getEventId();
			final long timestamp = ci.getTimeStamp();
			final long hash = 31*eventId + timestamp;
			if (!knownEventTimestamps.contains(hash)) {
				knownEventTimestamps.add(hash);
				
				final String eventName = ci.getEventName();
				scheduleReview(activity, alarmManager, eventId, timestamp, eventName);
				
				// no event reminder when an open date is given
				if (ci.getOpenDate() == 0) {
					scheduleEventReminder(activity, alarmManager, eventId, timestamp, eventName);
				}
				
			}
		}
		
	}

	/**
	 * Sets a reminder for one day before the event, at the same clock time. The request code
	 * combines the reminder type, the alarm time and the event id. FLAG_CANCEL_CURRENT replaces
	 * any matching PendingIntent that already exists.
	 */
	private void scheduleEventReminder(Activity activity, AlarmManager alarmManager, long eventId, long eventTimeStamp, String eventName) {
		// event -1 day and same time
		final DateTime reminderTime = new DateTime(eventTimeStamp).minusDays(1);

		final Intent reminderIntent = ReminderService
				.getEventReminderIntent(activity, eventId, eventTimeStamp, eventName);

		int requestCode = ReminderType.EVENT.hashCode();
		// Each step computes r + (31*r + h), which equals 32*r + h, and int arithmetic wraps
		// silently on overflow.
		requestCode = requestCode + (31 * requestCode + reminderTime.hashCode());
		requestCode = requestCode + (31 * requestCode + Long.valueOf(eventId).hashCode());

		// From KitKat on, set() may be delayed or batched, so setExact is used there to fire at
		// the exact time.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminderTime.getMillis(),
					PendingIntent.getService(activity, requestCode, reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		}else{
			alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime.getMillis(),
					PendingIntent.getService(activity, requestCode, reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		}


	}
	
	
	/**
	 * Schedules the review prompt for noon on the day after the event, in the DateTime default
	 * zone. For example, an event at 20:00 gives an alarm at 12:00 the next day. It uses set(), so
	 * on KitKat and later the alarm may be delivered late.
	 */
	private void scheduleReview(Activity activity, AlarmManager alarmManager, long eventId, long eventTimeStamp, String eventName) {
		DateTime time = new DateTime(eventTimeStamp);
		DateTime localTime = time.withTime(12, 0, 0, 0);
		// event +1 day
		final DateTime reminderTime = localTime.plusDays(1);
		
		final Intent reviewIntent = ReminderService
				.getReviewReminderIntent(activity, eventId, eventName);
		
		// Same request-code scheme as the event reminder, but seeded with the REVIEW type's hash.
		int requestCode = ReminderType.REVIEW.hashCode();
		requestCode = requestCode + (31 * requestCode + reminderTime.hashCode());
		requestCode = requestCode + (31 * requestCode + Long.valueOf(eventId).hashCode());
		
		alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime.getMillis(), 
				PendingIntent.getService(activity, requestCode, reviewIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		
	}
	

    /**
     * Marks the special promo as consumed if any checkout promo code equals its code, ignoring
     * case. It does nothing when the prefs or the activity are missing, and it stops at the first
     * match because one write is enough.
     */
    final void registerSpecialPromo() {
    	final SettingsPrefs_ prefs = mSettingsPrefs;
        if (prefs != null) {
        	final Activity activity = getActivity();
        	if (activity != null) {
        		SamsungGiftSpecialPromo promo = new SamsungGiftSpecialPromo(activity, prefs);
        		final String code = promo.getPromoCode();
				for (String pc : mPromoCodes) {
					if (pc.equalsIgnoreCase(code)) {
						prefs.edit()
						.samsungGiftPromoConsumed().put(true)
						.apply();
						
						break;
					}
				}
        	}
        }
    }


	/**
	 * Callback from CheckoutHelper, ignored once the fragment is no longer alive. Failed items
	 * take priority: if any price ids failed, only the dialog is shown. Otherwise the payment page
	 * loads, but only when both the redirect URL and the params are non-null.
	 */
	@Override
	public void onCheckoutComplete(final String redirectUrl,
			final HashMap<String, String> params, final ArrayList<Long> failedCheckoutList)
	{

        if (!isAlive())
        {

            return;
        }
        
        //dismiss dialog
        getParentActivity().hideProgress();

        if (null != failedCheckoutList && failedCheckoutList.size()>0) {
            showFailedTransactionDialog(failedCheckoutList);
        }
        else {

            if (redirectUrl != null && null != params) {
                getActivity().getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                        Window.PROGRESS_VISIBILITY_ON);

                // Keeps the redirect's path and query but replaces its authority with a string
                // read from resources.
                Uri parsedUri = Uri.parse(redirectUrl).buildUpon()
                        .encodedAuthority(getString(2131165490)).build();

                UrlBuilder urlBuilder = new UrlBuilder(parsedUri.toString(), false);

                // Each key and value is URL-encoded as UTF-8 before it is appended; Java always
                // supports UTF-8, so the catch branch is not expected to run.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        urlBuilder.addParamString(URLEncoder.encode(entry.getKey(), "UTF-8"),
                                URLEncoder.encode(entry.getValue(), "UTF-8"));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                mWebView.loadUrl(urlBuilder.build());
            }
        }
	}

	/**
	 * Starts checkout at most once per instance. The flag is set even when the transaction list is
	 * null or empty, so that case never starts a checkout. The promo codes are copied in before
	 * startCheckout so they are available after payment.
	 */
	public void onEventMainThread(StickyTransactionEvent transactionEvent) {
		if (!mIsCheckOut)
		{
			mIsCheckOut = true;
			mPromoCodes.clear(); // clear for sanity
			final List<Transaction> transactions = transactionEvent.getTransactionList();
			if (null != transactions && transactions.size() > 0){
				// This progress indicator is hidden again in onCheckoutComplete or onStop.
				getParentActivity().showProgress();
				final List<String> promoCodes = transactionEvent.getPromoCodes();
				mPromoCodes.addAll(promoCodes);
				mCheckoutHelper.startCheckout(transactions, promoCodes);
			}
		}
	}

    public void onEventMainThread(final StickyTotalPriceEvent totalPriceEvent)
    {
        // The total header stays hidden until a sticky total-price event arrives.
        mTotalHeader.setVisibility(View.VISIBLE);
        CurrencyTextUtils.setCurrencyText(totalPriceEvent.getTotalPrice(), mTotalPrice, false);

    }

    /**
     * Shows the cart items whose checkout failed
     */
    private void showFailedTransactionDialog(ArrayList<Long> failedCheckoutList) {
        FailedTransactionListDialog dialog = FailedTransactionListDialog.getInstance(failedCheckoutList);

        dialog.setDialogButtonClickListener(this);
        dialog.show(getFragmentManager(),
                FailedTransactionListDialog.class.getName());

    }

    /**
     * Deletes each snapshot cart item that holds a ticket whose price id is in the failed list,
     * then shows the cart. An item with several failed tickets is deleted once per matching
     * ticket.
     */
    @Override
    public void onFailedDialogButtonClick(List<Long> failedCartItemList) {
        for (LocalCartItem item : mCartItems) {
            for (LocalCartItemTicket ticket : item.getTickets()) {
                if (failedCartItemList.contains(ticket.getPriceId())) {
                    // failed id(s) list contains this ticket so it should be deleted
                    App.getDataBaseManager().deleteFromCart(item.getDateTimeId());
                }
            }
        }

        EventBus.getDefault().post(new ShowCartEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops any checkout still running once the view is torn down.
        cancelChekout();
        EventBus.getDefault().unregister(this);
    }

    private void cancelChekout() {
        if (null != mCheckoutHelper) {
            mCheckoutHelper.cancelCheckout();
        }
    }
    

}
