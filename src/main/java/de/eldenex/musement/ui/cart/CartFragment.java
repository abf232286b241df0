/*
 * Shows the locally stored cart as a list grouped by date, with a footer for the total price,
 * promo code entry, special-promo buttons and checkout. On each resume it books every stored cart
 * item again through BookingHelper. onBookingsCompleted then shows failed prices in a dialog,
 * reloads the list and totals on the first pass, or moves on to the profile step after a change.
 * Promo codes are looked up through the REST client, and the listener stores the result in
 * mPromoCode. calculateAndSetTotalAmount recomputes the discounted total, updates the footer and
 * posts the total as a sticky event. The flags isCartModified and mIsCheckingOut are shared by the
 * checkout click, the promo listener and the booking callback, and together they decide whether
 * checkout waits for a promo lookup or a new booking round before the profile step.
 */
package de.eldenex.musement.ui.cart;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.data.model.PromoCode;
import de.eldenex.musement.data.model.SamsungGiftSpecialPromo;
import de.eldenex.musement.data.model.SamsungSpecialPromo;
import de.eldenex.musement.data.model.SpecialPromo;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.event.EditEventTicketsEvent;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.event.ShowProfileEvent;
import de.eldenex.musement.event.StickyTotalPriceEvent;
import de.eldenex.musement.event.StickyTransactionEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.rest.helpers.BookingHelper;
import de.eldenex.musement.ui.payment.FailedTransactionListDialog;
import de.eldenex.musement.util.CurrencyTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CartFragment extends BaseFragment
        implements BookingHelper.BookingHelperCallback, CartAdapter.OnCartItemClickListener, FailedTransactionListDialog.OnDialogButtonClickListener {

    /**
     * Section key for each item: day, full month name and four-digit year, so items on the same
     * day fall into one section.
     */
    private static final DateTimeFormatter SECTION_DATE_FORMATTER = DateTimeFormat.forPattern("dd MMMM yyyy");
    /**
     * Promo code last returned by the server, null while none applies; calculateAndSetTotalAmount
     * uses it to choose between applying a discount and showing the not-valid state.
     */
    PromoCode mPromoCode;
    /**
     * Code last sent for lookup; checkout compares the field text with it to decide whether a new
     * lookup is needed, and onBookingsCompleted passes it on with the transactions.
     */
    String tempPromoCode;
    /**
     * Set through showPromoCodeNotValid and cleared by showPromoCode; when true, checkout sends an
     * empty code instead of retrying the rejected one.
     */
    boolean mIsPromoCodeInvalid;
    private CartAdapter mCartAdapter;
    private ArrayList<LocalCartItem> mCartItemList;
    private final BookingHelper mBookingHelper = new BookingHelper();
    @InjectView(R.id.cart_list_items)
    ListView mCartListView;
    private Button mBtnCheckout;
    private TextView mTxvTotalPrice;
    private TextView mTxvOriginalTotalPrice;
    private TextView mTxvPromoCode;
    private View promoCodesView;
    /**
     * True from initViews until the first successful booking round, which then reloads the list
     * and totals instead of navigating.
     */
    private boolean isValidatingOnCartOpen;
    private View mBtnPromoCode;
    EditText mEdtPromoCode;
    /**
     * Set by deletion, by every applyPromoCode call and by checkout with a changed code; when set,
     * proceedBooking books again instead of navigating at once.
     */
    boolean isCartModified;
    /**
     * Marks a promo lookup started by checkout, so that its result continues into proceedBooking;
     * cleared on response, on error and on the empty-code path.
     */
    boolean mIsCheckingOut;
    /**
     * Input type captured before a special promo button adds the password variation; it is
     * restored once the field is empty again.
     */
    int mOriginalInputType;
    private RequestHandle mPromoCodeHandle;
    private View mSpecialPromoContainer;
    private View mSpecialPromoButton;
    private View mSpecialPromoGiftContainer;
    private Button mSpecialPromoGiftButton;
    SpecialPromo mSpecialPromo;
    SpecialPromo mSpecialPromoGift;
    String mTitle;
    String mTxtBuyNow;
    String mTxtEmptyCart;

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Footer fields, adapter, item list and promo objects are only assigned here, so this has to
     * run before any listener or total calculation below uses them.
     */
    public void initViews() {
        isValidatingOnCartOpen = true;
        // A separate list that deletion edits and later reloads replace.
        mCartItemList = new ArrayList<LocalCartItem>(App.getDataBaseManager().getAllCartItems());
        mCartAdapter = new CartAdapter(getActivity(), this);
        ViewGroup viewGroup = (ViewGroup) getView();
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cart_footer, viewGroup, false);
        mBtnCheckout = (Button) footerView.findViewById(R.id.btn_cart_checkout);
        mTxvTotalPrice = (TextView) footerView.findViewById(R.id.txv_cart_total_price);
        mTxvOriginalTotalPrice = (TextView) footerView.findViewById(R.id.txv_original_total_price);
        mBtnPromoCode = footerView.findViewById(R.id.btn_cart_promo_code);
        mEdtPromoCode = (EditText) footerView.findViewById(R.id.btn_cart_promo_code_value);
        mTxvPromoCode = (TextView) footerView.findViewById(R.id.txv_cart_promo_code_value);
        mSpecialPromoContainer = footerView.findViewById(R.id.btn_cart_special_promo);
        mSpecialPromoButton = footerView.findViewById(R.id.special_promo_btn);
        mSpecialPromoGiftContainer = footerView.findViewById(R.id.btn_cart_special_promo_gift);
        mSpecialPromoGiftButton = (Button) footerView.findViewById(R.id.special_promo_gift_btn);
        mSpecialPromo = new SamsungSpecialPromo(getActivity().getApplicationContext(), getParentActivity().getSettingsPrefs());
        mSpecialPromoGift = new SamsungGiftSpecialPromo(getActivity().getApplicationContext(), getParentActivity().getSettingsPrefs());
        // Captured before any special promo click can change the input type.
        mOriginalInputType = mEdtPromoCode.getInputType();
        promoCodesView = footerView.findViewById(R.id.promo_codes_view);
        promoCodesView.setVisibility(View.VISIBLE);

        // Stays disabled until calculateAndSetTotalAmount runs with a non-empty cart.
        mBtnCheckout.setEnabled(false);
        mBtnCheckout.setOnClickListener(mOnClickBtnBuyNow);
        mBtnPromoCode.setOnClickListener(mOnClickBtnPromoCode);
        mEdtPromoCode.setEnabled(true);
        mEdtPromoCode.addTextChangedListener(mPromoCodeChangeListener);
        mEdtPromoCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, the applied code is put back, discarding typed text that was
                // never sent.
                if (!hasFocus && mPromoCode != null) {
                    mEdtPromoCode.setText(mPromoCode.getCode());
                }
            }
        });
        mEdtPromoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyPromoCode(mEdtPromoCode.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // Done still runs.
                return false;
            }
        });
        showPromoCodeNotValid(false);

        mTxvTotalPrice.setText(null);
        mTxvOriginalTotalPrice.setText(null);
        // The footer is added before the adapter is set, so it scrolls as the last row of the
        // list.
        mCartListView.addFooterView(footerView);
        mCartListView.setAdapter(mCartAdapter);
    }

    private View.OnClickListener mOnClickBtnBuyNow = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard(mEdtPromoCode);
            String code = mEdtPromoCode.getText().toString();
            // Case-insensitive comparison with the last sent code. With tempPromoCode null, any
            // text counts as changed, even an empty field. An empty field therefore still goes
            // through applyPromoCode(""), which then calls proceedBooking straight away because
            // mIsCheckingOut is set.
            boolean promoHasChanged = !code.equalsIgnoreCase(tempPromoCode);

            if (promoHasChanged) {
                isCartModified = true;
                mIsCheckingOut = true;
                // A code that was already rejected is not looked up again; checkout continues with
                // no code.
                if (mIsPromoCodeInvalid) {
                    applyPromoCode("");
                } else {
                    applyPromoCode(code);
                }
            } else {
                // For an unchanged code, proceedBooking navigates directly unless the cart was
                // modified.
                proceedBooking();
            }
        }
    };

    private View.OnClickListener mOnClickSpecialPromo = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The field is filled and masked with the password variation before the lookup, so the
            // code is not shown in plain text.
            mEdtPromoCode.setText(mSpecialPromo.getPromoCode());
            mEdtPromoCode.setInputType(mOriginalInputType | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            applyPromoCode(mSpecialPromo.getPromoCode());
        }
    };

    private View.OnClickListener mOnClickSpecialPromoGift = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            mEdtPromoCode.setText(mSpecialPromoGift.getPromoCode());
            mEdtPromoCode.setInputType(mOriginalInputType | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            applyPromoCode(mSpecialPromoGift.getPromoCode());
        }
    };

    private View.OnClickListener mOnClickBtnPromoCode = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String code = mEdtPromoCode.getText().toString();
            applyPromoCode(code);
        }
    };

    private ResponseListener<PromoCode> mPromoCodeListener = new ResponseListener<PromoCode>() {
        @Override
        public void onRestResponse(PromoCode promoCode, boolean wasCached) {
            // The response may arrive after the fragment is gone, so UI work is skipped then.
            if (isAlive()) {
                getParentActivity().hideProgress();
                mPromoCode = promoCode;
                calculateAndSetTotalAmount();
                // On the checkout path, booking continues once the discounted total is known.
                if (mIsCheckingOut) {
                    mIsCheckingOut = false;
                    proceedBooking();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                mIsCheckingOut = false;
                showPromoCodeNotValid(true);
                App.logError(error.toString());
                // Clearing both codes makes the next checkout see the typed text as changed.
                // Because the not-valid flag is now set, checkout proceeds with an empty code.
                mPromoCode = null;
                tempPromoCode = null;
                calculateAndSetTotalAmount();
            }
        }
    };

    private TextWatcher mPromoCodeChangeListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing hides the not-valid label while no code is applied.
            if (mPromoCode == null) {
                showPromoCodeNotValid(false);
            }
            // the code itself may be a hidden special promo code, so only its length is logged
            Log.d("PromoCode", "Code length: " + (s == null ? 0 : s.length()));
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                // Posted so that the clearing runs after this watcher callback returns, not inside
                // it.
                mEdtPromoCode.post(new Runnable() {

                    @Override
                    public void run() {
                        applyPromoCode("");
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked only on fresh creation, not when recreated from saved state.
        if (savedInstanceState == null) {
            App.trackEvent("Step 1 - Cart");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Cart screen");
        EventBus.getDefault().post(new PaymentMilestoneEvent(1));

        // Start bookings for validating input
        getParentActivity().showProgress();
        // Each resume books all stored items again to validate them; the progress shown here is
        // hidden in onBookingsCompleted.
        mBookingHelper.setCallback(this);
        mBookingHelper.startBookings(App.getDataBaseManager().getAllCartItems());
    }

    @Override
    public void onStop() {
        getParentActivity().hideProgress();
        super.onStop();
        // A pending promo lookup is cancelled so its listener does not fire after the fragment
        // stops.
        if (mPromoCodeHandle != null) {
            mPromoCodeHandle.cancel();
        }
    }

    /**
     * Clears the adapter, re-adds each item under its date key, then builds the sections before
     * notifying.
     */
    private void buildAndRefreshListItem() {
        mCartAdapter.clear();
        for (LocalCartItem item : mCartItemList) {
            DateTime dateTime = new DateTime(item.getTimeStamp());
            mCartAdapter.add(dateTime.toString(SECTION_DATE_FORMATTER), item);
        }
        mCartAdapter.build();
        mCartAdapter.notifyDatasetChanged();
    }

    /**
     * Calculates the total amount and sets the value to textView
     */
    protected void calculateAndSetTotalAmount() {
        double totalAmount = 0;
        double totalActualAmount = 0;
        // Sums quantity times price and quantity times original price over every ticket of every
        // item.
        for (LocalCartItem cartItem : mCartItemList) {
            for (LocalCartItemTicket ticket : cartItem.getTickets()) {

                totalAmount += ticket.getQuantity() * ticket.getTicketPrice();
                totalActualAmount += ticket.getQuantity() * ticket.getTicketOriginalPrice();
            }
        }
        if (mPromoCode != null) {
            if (mPromoCode.isPercentage()) {
                // Percentage discount, e.g. a total of 200 with discount 10 gives 200 − 20 = 180.
                totalAmount -= (totalAmount * mPromoCode.getDiscount() * 0.01);
            } else {
                if (mPromoCode.getMinAmount() < totalAmount) {
                    // A fixed discount is subtracted down to zero at most, e.g. total 50, minimum
                    // 20 and discount 15 give 35. At or below the minimum the total stays.
                    totalAmount = Math.max(0.0d, totalAmount - mPromoCode.getDiscount());
                }
            }
            // The discount shown is the discounted total minus the original total, e.g. 180 − 200
            // = −20.
            mEdtPromoCode.setText(mPromoCode.getCode());
            showPromoCode(totalAmount - totalActualAmount);
            hideSpecialPromo();
            hideSpecialPromoGift();
        } else {
            // With no code applied, the not-valid label shows only if the field holds text.
            // Special promos are offered, and the input type restored, only when the field is
            // empty.
            final boolean isCodeContainsValue = !TextUtils.isEmpty(mEdtPromoCode.getText());
            showPromoCodeNotValid(isCodeContainsValue);
            if (!isCodeContainsValue) {
                mEdtPromoCode.setInputType(mOriginalInputType);
                checkSpecialPromoGift(totalAmount);
            }
        }
        // Checkout is enabled only when the cart has items, with the matching label.
        if (mCartItemList.isEmpty()) {
            mBtnCheckout.setEnabled(false);
            mBtnCheckout.setText(mTxtEmptyCart);
        } else {
            mBtnCheckout.setEnabled(true);
            mBtnCheckout.setText(mTxtBuyNow);
        }

        CurrencyTextUtils.setCurrencyText(totalAmount, mTxvTotalPrice, false);
        // The original price is shown only when it differs from the total, whether because of a
        // promo or because ticket prices differ from their original prices.
        if (totalActualAmount != totalAmount) {
            CurrencyTextUtils.setCurrencyText(totalActualAmount, mTxvOriginalTotalPrice, true);
        } else {
            mTxvOriginalTotalPrice.setText(null);
        }
        // update views in other fragments
        EventBus.getDefault().postSticky(new StickyTotalPriceEvent(totalAmount));
    }

    /**
     * Shows the promo code discount amount to TextView.
     */
    private void showPromoCode(double promoDiscountAmount) {
        // mTxvPromoCode also carries the not-valid message, which uses left gravity; the amount
        // switches it to right gravity and marks the code valid.
        mIsPromoCodeInvalid = false;
        CurrencyTextUtils.setCurrencyText(promoDiscountAmount, mTxvPromoCode, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTxvPromoCode.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        mTxvPromoCode.setLayoutParams(layoutParams);
        mTxvPromoCode.setVisibility(View.VISIBLE);
        hideKeyboard(mEdtPromoCode);
        mEdtPromoCode.clearFocus();
    }

    @Override
    public void onEditButtonClick(LocalCartItem cartItem) {
        EventBus.getDefault().post(new EditEventTicketsEvent(cartItem.getEventId(), cartItem.getDateTimeId()));
    }

    @Override
    public void onDeleteButtonClick(LocalCartItem cartItem) {
        // The item is removed from the database and the local list, and then the list and totals
        // are rebuilt. The flag makes the next checkout book again.
        isCartModified = true;
        App.getDataBaseManager().deleteFromCart(cartItem.getDateTimeId());
        mCartItemList.remove(cartItem);
        buildAndRefreshListItem();
        calculateAndSetTotalAmount();
    }

    @Override
    public void onEventClick(LocalCartItem cartItem) {
        EventBus.getDefault().post(new ShowEventDetailsEvent(cartItem.getEventId()));
    }

    /**
     * An unchanged cart goes straight to the profile step. Otherwise bookings restart, and
     * onBookingsCompleted posts ShowProfileEvent once isCartModified is seen.
     */
    final void proceedBooking() {
        if (!isCartModified) {
            EventBus.getDefault().post(new ShowProfileEvent());
        } else {
            mBookingHelper.startBookings(App.getDataBaseManager().getAllCartItems());
        }
    }

    @Override
    public void onBookingsCompleted(List<Transaction> bookingList, ArrayList<Long> errorPriceIDs) {
        if (isAlive()) {
            getParentActivity().hideProgress();
            // Failed prices take precedence: the dialog is shown and no transactions are posted.
            if (errorPriceIDs != null && errorPriceIDs.size() > 0) {
                showFailedTransactionDialog(errorPriceIDs);
            } else if (bookingList != null && bookingList.size() > 0) {
                List<String> promoCodes = new ArrayList<String>();
                // Holds at most the last code sent for lookup, which is cleared by an empty code
                // or a lookup error.
                if (tempPromoCode != null) {
                    promoCodes.add(tempPromoCode);
                }
                EventBus.getDefault().postSticky(new StickyTransactionEvent(bookingList, promoCodes));
                // The first successful round after initViews reloads items from the database and
                // computes totals instead of navigating.
                if (isValidatingOnCartOpen) {
                    isValidatingOnCartOpen = false;
                    mCartItemList = new ArrayList<LocalCartItem>(App.getDataBaseManager().getAllCartItems());
                    buildAndRefreshListItem();
                    calculateAndSetTotalAmount();
                } else if (isCartModified) {
                    isCartModified = false;
                    EventBus.getDefault().post(new ShowProfileEvent());
                }
            }
        }
    }

    private void showFailedTransactionDialog(ArrayList<Long> errorPriceIDs) {
        FailedTransactionListDialog dialog = FailedTransactionListDialog.getInstance(errorPriceIDs);
        dialog.setDialogButtonClickListener(this);
        dialog.show(getFragmentManager(), FailedTransactionListDialog.class.getName());
    }

    @Override
    public void onFailedDialogButtonClick(List<Long> errorPriceIDs) {
        // Each item with a ticket whose price ID failed is added to the wish list and deleted from
        // the cart; this runs once for every failing ticket of that item. The list is then
        // reloaded from the database.
        for (LocalCartItem cartItem : mCartItemList) {
            for (LocalCartItemTicket ticket : cartItem.getTickets()) {
                if (errorPriceIDs.contains(ticket.getPriceId())) {
                    App.getDataBaseManager().addEventToWishList(cartItem);
                    App.getDataBaseManager().deleteFromCart(cartItem.getDateTimeId());
                }
            }
        }
        mCartItemList = new ArrayList<LocalCartItem>(App.getDataBaseManager().getAllCartItems());
        buildAndRefreshListItem();
        calculateAndSetTotalAmount();
    }

    protected void applyPromoCode(String promoCode) {
        // The current code is cleared and the cart marked modified before anything else, so totals
        // show no discount until the server answers.
        mPromoCode = null;
        isCartModified = true;
        if (TextUtils.isEmpty(promoCode)) {
            tempPromoCode = null;
            calculateAndSetTotalAmount();
            if (mIsCheckingOut) {
                mIsCheckingOut = false;
                proceedBooking();
            }
        } else {
            // The handle is kept so that onStop can cancel the lookup.
            tempPromoCode = promoCode;
            getParentActivity().showProgress();
            mPromoCodeHandle = App.getRestClient().doGetPromoCode(promoCode, mPromoCodeListener);
        }
    }

    protected void showPromoCodeNotValid(boolean notValid) {
        mIsPromoCodeInvalid = notValid;
        // The text is set even when hiding, so the label holds the not-valid message until
        // showPromoCode replaces it.
        mTxvPromoCode.setText(R.string.promo_code_not_valid);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTxvPromoCode.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT;
        mTxvPromoCode.setLayoutParams(layoutParams);
        mTxvPromoCode.setVisibility(notValid ? View.VISIBLE : View.GONE);
    }

    protected void checkSpecialPromo() {
        // The plain special promo is offered only while the gift promo is not eligible.
        if (!mSpecialPromoGift.isEligible() && mSpecialPromo.isEligible()) {
            showSpecialPromo();
        } else {
            hideSpecialPromo();
        }
    }

    protected void showSpecialPromo() {
        mSpecialPromoContainer.setVisibility(View.VISIBLE);
        mSpecialPromoButton.setOnClickListener(mOnClickSpecialPromo);
    }

    protected void hideSpecialPromo() {
        mSpecialPromoContainer.setVisibility(View.GONE);
    }

    protected void checkSpecialPromoGift(double totalAmount) {
        // The gift promo takes precedence; the plain promo is checked only when the gift is not
        // eligible.
        if (mSpecialPromoGift.isEligible()) {
            showSpecialPromoGift(totalAmount);
        } else {
            hideSpecialPromoGift();
            checkSpecialPromo();
        }
    }

    protected void showSpecialPromoGift(double totalAmount) {
        mSpecialPromoGiftContainer.setVisibility(View.VISIBLE);
        final Button button = mSpecialPromoGiftButton;
        button.setOnClickListener(mOnClickSpecialPromoGift);
        // Threshold 80.0. For example, a total of 65 gives a disabled button faded to 0.6 alpha,
        // with 15.0 formatted into its text; from 80 up the button is enabled.
        if (totalAmount >= 80.0) {
            button.setEnabled(true);
            button.setSingleLine(true);
            button.setAlpha(1.0f);
            button.setText(R.string.samsung_gift_promo_activation);
        } else {
            button.setEnabled(false);
            button.setSingleLine(false);
            button.setAlpha(0.6f);
            button.setText(getString(R.string.special_promo_gift_spend_some_more,
                    80.0 - totalAmount));
        }
    }

    protected void hideSpecialPromoGift() {
        mSpecialPromoGiftContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending bookings are cancelled once the view is destroyed.
        mBookingHelper.cancel();
    }
}
