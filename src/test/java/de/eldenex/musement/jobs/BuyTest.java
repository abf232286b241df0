/*
 * Drives the app end to end under Robolectric through buying: the ticket editor, the cart with
 * promo codes, the payment page, failed bookings, purchases and the reminders that follow a paid
 * checkout. Each test launches the main activity, then chains helpers that click real views and
 * poll with waitFor until the screen, the local database or the mock server reaches the expected
 * state. The payment page is never rendered. submitPayment calls the mock server's submit URL
 * directly, and the URL it ends on is handed to the WebView client as a loaded resource, which is
 * how the app learns the outcome. inList idles the main looper for one frame before looking up
 * views, so that list rows exist when they are searched.
 */
package de.eldenex.musement.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.app.AlarmManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.android.volley.VolleyError;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import de.eldenex.musement.App;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.MainActivity_;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.BookingPostData;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalCartItemTicket;
import de.eldenex.musement.event.StickyTransactionEvent;
import de.eldenex.musement.server.MockServer;
import de.eldenex.musement.service.ReminderService;
import de.eldenex.musement.ui.cart.CartFragment;
import de.eldenex.musement.ui.payment.AdyenPaymentFragment;
import de.eldenex.musement.ui.purchases.PurchasesAdapter;
import de.eldenex.musement.ui.purchases.PurchasesFragment;
import de.eldenex.musement.ui.review.ReviewFragment;
import de.eldenex.musement.ui.user.LoginFragment;
import de.eldenex.musement.ui.user.SignUpFragment;
import de.greenrobot.event.EventBus;
import java.net.HttpURLConnection;
import java.net.URL;
import de.eldenex.musement.ui.cities.CitiesFragment;
import de.eldenex.musement.ui.citydetail.CityDetailFragment;
import de.eldenex.musement.ui.eventdetail.EventDetailFragment;
import de.eldenex.musement.ui.ticketedit.ListDialog;
import de.eldenex.musement.ui.ticketedit.TicketEditView;
import de.eldenex.musement.ui.ticketedit.TicketEditorFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kankan.wheel.widget.WheelView;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The tall screen lets the cart, ticket and purchase lists lay out every row, header and footer at
 * once. inList and rows() depend on this because they only search children that have been laid
 * out.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class BuyTest extends AppTestBase {

    /**
     * Picks the date three days ahead and the second time, then adds one Reduced ticket to the
     * default Adult. The total 115.20 is the 72.00 Adult price seen in the cart tests plus 43.20
     * for the Reduced ticket. Afterwards, two ticket rows must be stored under the cart item.
     */
    @Test
    public void pickDateTimeAndTicketsThenAddToCart() {
        launch();
        openTicketEditor("La Traviata");
        LocalDate day = LocalDate.now().plusDays(3); // day index 1 of 101
        pickDate(day);
        pickTime(1);
        waitFor("prices", () -> rows().size() == 2);
        click(rows().get(1), R.id.btnPlus); // one Reduced next to the default Adult
        assertEquals("115.20 \u20ac", ((TextView) view(R.id.txvTotalPriceAmount)).getText().toString());
        ((View) view(R.id.btnAddToCart)).performClick();
        waitForTop(CartFragment.class);
        LocalCartItem item = App.getDataBaseManager().getLocalCartItem(101011);
        assertEquals(2, item.getTickets().size());
    }

    /**
     * With one 72.00 Adult in the cart, SUMMER10 takes 10 % off: 72.00 × 0.9 = 64.80. Buy Now
     * without a logged-in user must still hold the tickets. The sticky StickyTransactionEvent must
     * carry one transaction with a TX- code and the applied promo code, for use after login.
     */
    @Test
    public void cartTakesPromoCodeAndBuyNowHoldsTicketsThenAsksForLogin() {
        launch();
        addToCart("La Traviata"); // one Adult at 72.00
        assertEquals("72.00 \u20ac", cartText(R.id.txv_cart_total_price));
        applyPromo("SUMMER10");
        assertEquals("64.80 \u20ac", cartText(R.id.txv_cart_total_price));
        ((View) inList(R.id.lvCart, R.id.btn_cart_checkout)).performClick();
        waitFor("login step", () -> top() instanceof LoginFragment || top() instanceof SignUpFragment);
        StickyTransactionEvent held = EventBus.getDefault().getStickyEvent(StickyTransactionEvent.class);
        assertEquals(1, held.getTransactionList().size());
        assertTrue(held.getTransactionList().get(0).getCode().startsWith("TX-"));
        assertEquals(List.of("SUMMER10"), held.getPromoCodes());
    }

    /**
     * WELCOME5 subtracts a fixed amount: 72.00 − 5.00 = 67.00. Applying the unknown NOPE10
     * afterwards replaces it, so the total returns to 72.00. The promo field, which must be
     * visible, shows the not-valid message instead of a discount.
     */
    @Test
    public void cartFixedPromoIsSubtractedAndInvalidCodeGivesNoDiscount() {
        launch();
        addToCart("La Traviata");
        applyPromo("WELCOME5");
        assertEquals("67.00 \u20ac", cartText(R.id.txv_cart_total_price));
        applyPromo("NOPE10");
        assertEquals("72.00 \u20ac", cartText(R.id.txv_cart_total_price));
        assertEquals(activity.getString(R.string.promo_code_not_valid), cartText(R.id.txv_cart_promo_code_value));
        assertTrue(((View) inList(R.id.lvCart, R.id.txv_cart_promo_code_value)).isShown());
    }

    /**
     * SAVE10 only applies from a 100.00 total, so on a 72.00 cart the total must stay unchanged.
     */
    @Test
    public void cartFixedPromoBelowItsMinimumAmountLeavesTheTotal() {
        launch();
        addToCart("La Traviata");
        applyPromo("SAVE10"); // 10.00 off from 100.00 on
        assertEquals("72.00 \u20ac", cartText(R.id.txv_cart_total_price));
    }

    /**
     * The page URL must point at the mock server's /hpp/pay path and carry the amount in cents, so
     * 72.00 € becomes 7200. Submitting with the payment refused must raise the refusal toast and
     * return to the cart, where the item stays.
     */
    @Test
    public void payRefusedByBillingReturnsToCart() throws Exception {
        launch();
        logIn("anna@example.com", "secret123");
        addToCart("La Traviata");
        WebView web = checkout();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://127.0.0.1:" + MockServer.port() + "/hpp/pay?"));
        assertEquals("7200", Uri.parse(page).getQueryParameter("paymentAmount"));
        // The URL the submit ends on is passed to onLoadResource as if the WebView had loaded it,
        // because the shadow WebView loads no page itself.
        shadowOf(web).getWebViewClient().onLoadResource(web, submitPayment(page, false));
        assertEquals("Payment refused , please try again", ShadowToast.getTextOfLatestToast());
        waitForTop(CartFragment.class);
        assertEquals(1, App.getDataBaseManager().getAllCartItems().size());
    }

    /**
     * Calls onCheckoutComplete directly, with the cart's only price id in the failed list, as if
     * that item could not be booked.
     */
    @Test
    public void checkoutWithOneFailedItemListsItAndTakesItOutOfTheCart() {
        launch();
        logIn("anna@example.com", "secret123");
        addToCart("La Traviata");
        checkout();
        long priceId = App.getDataBaseManager().getAllCartItems().get(0).getTickets().get(0).getPriceId();
        ((AdyenPaymentFragment) top()).onCheckoutComplete(null, null, new ArrayList<>(List.of(priceId)));
        // Runs the pending fragment transaction so that the failed-items dialog exists before
        // ShadowDialog is asked for it.
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        // Confirming the one-row dialog removes the failed item, which leaves the cart empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForTop(CartFragment.class);
        assertTrue(App.getDataBaseManager().getAllCartItems().isEmpty());
    }

    /**
     * After a paid submit the cart must be empty at once, and exactly two alarms must be
     * scheduled. The purchases list only appears after the main looper has been idled past its 2 s
     * delay.
     */
    @Test
    public void paidCheckoutSchedulesRemindersClearsCartAndShowsPurchases() throws Exception {
        launch();
        logIn("anna@example.com", "secret123");
        addToCart("La Traviata");
        WebView web = checkout();
        shadowOf(web).getWebViewClient().onLoadResource(web, submitPayment(shadowOf(web).getLastLoadedUrl(), true));
        assertTrue(App.getDataBaseManager().getAllCartItems().isEmpty());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size()); // event reminder and review
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // purchases load 2 s after the payment
        waitForTop(PurchasesFragment.class);
        waitFor("purchase row", () -> inList(R.id.listview, R.id.purchases_event_title) != null);
        assertEquals("La Traviata", ((TextView) inList(R.id.listview, R.id.purchases_event_title)).getText().toString());
    }

    /**
     * Moves the stored cart item from 18:30 to the second time, 21:00. Saving must remove the
     * entry under date-time 101000 and put the one Adult under 101001.
     */
    @Test
    public void editFromCartRowMovesTicketsToTheNewTime() {
        launch();
        addToCart("La Traviata"); // one Adult on the first day at 18:30
        ((View) inList(R.id.lvCart, R.id.btnEdit)).performClick();
        waitForTop(TicketEditorFragment.class);
        waitFor("prices", () -> !rows().isEmpty());
        assertEquals("18:30", ((TextView) view(R.id.btn_sel_time)).getText().toString());
        pickTime(1);
        // Waiting for the button to be enabled, and not just for two rows, keeps the click from
        // landing while the 21:00 prices still load.
        waitFor("prices at 21:00", () -> rows().size() == 2 && ((View) view(R.id.btnAddToCart)).isEnabled());
        ((View) view(R.id.btnAddToCart)).performClick();
        waitForTop(CartFragment.class);
        assertEquals(null, App.getDataBaseManager().getLocalCartItem(101000));
        assertEquals(1, App.getDataBaseManager().getLocalCartItem(101001).getTickets().get(0).getQuantity());
    }

    /**
     * The two back presses must end on the cities screen or a city's detail, because that is what
     * openTicketEditor waits for before tapping Tosca.
     */
    @Test
    public void failedBookingIsListedAndMovedToWishlist() {
        launch();
        addToCart("La Traviata");
        activity.onBackPressed();
        activity.onBackPressed();
        openTicketEditor("Tosca"); // 5 seats a slot
        waitFor("prices", () -> !rows().isEmpty());
        // The default ticket plus five clicks asks for six seats in a slot that has five. The
        // editor shows the availability toast, yet the booking of six is still sent, and the
        // failed-booking dialog lists it as "6 Stalls Adult 70.0".
        for (int i = 0; i < 5; i++) click(rows().get(0), R.id.btnPlus);
        assertEquals(activity.getString(R.string.exceeded_availability, 5), ShadowToast.getTextOfLatestToast());
        ((View) view(R.id.btnAddToCart)).performClick();
        waitForTop(CartFragment.class);
        waitFor("failed dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("6 Stalls Adult 70.0", dialog.getListView().getAdapter().getItem(0).toString());
        // The positive button moves the failed Tosca booking to the wishlist as event 102. The La
        // Traviata item 101000 stays as the only cart entry.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals(102, App.getDataBaseManager().getWishListItems().get(0).getEventId());
        assertEquals(101000, App.getDataBaseManager().getAllCartItems().get(0).getDateTimeId());
        assertEquals(1, App.getDataBaseManager().getAllCartItems().size());
    }

    /**
     * Six seats are asked for and no date offers six. The date picker must then open on the
     * current selection, three days ahead.
     */
    @Test
    public void datePickerOpensOnTheSelectedDateWhenNoDateHasSeatsEnough() {
        launch();
        openTicketEditor("Tosca"); // 5 seats a slot, first date in 3 days
        waitFor("prices", () -> !rows().isEmpty());
        for (int i = 0; i < 5; i++) click(rows().get(0), R.id.btnPlus);
        ((View) view(R.id.btn_sel_date)).performClick();
        activity.getFragmentManager().executePendingTransactions();
        DatePicker picker = ((DatePickerDialog) ((CalendarDatePickerDialog) activity.getFragmentManager().findFragmentByTag("picker")).getDialog()).getDatePicker();
        // DatePicker counts months from 0 and LocalDate from 1, hence the + 1.
        assertEquals(LocalDate.now().plusDays(3), new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }

    // the preselected first time sold out: the first date with a free time is taken, not the last
    @Test
    public void soldOutFirstTimeMovesTheSelectionToTheSameDaysFreeTime() {
        holdAllSeats(202000); // Vatican Night Tour, first date at 19:00; 21:00 stays free
        launch();
        openTicketEditor("Rome", "Vatican Night Tour");
        // The expected text is tomorrow in the date button's pattern: the weekday name followed by
        // month/day.
        assertEquals(LocalDate.now().plusDays(1).toString("EEEE MM/dd"), ((TextView) view(R.id.btn_sel_date)).getText().toString());
        assertEquals("21:00", ((TextView) view(R.id.btn_sel_time)).getText().toString());
    }

    // the time dialog lists only free times and opens on the selected one
    @Test
    public void timeDialogOpensOnTheSelectedTimeAfterASoldOutOne() {
        holdAllSeats(202000);
        launch();
        openTicketEditor("Rome", "Vatican Night Tour");
        ((View) view(R.id.btn_sel_time)).performClick();
        activity.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag(ListDialog.class.getName())).getDialog();
        assertEquals("21:00", ((TextView) dialog.findViewById(R.id.txt_time_tile)).getText().toString());
    }

    // picking a time that has a cart entry, with nothing changed before, shows the entry's quantities
    @Test
    public void storedCartQuantitiesStayWhenTheirTimeIsPickedUnchanged() {
        // The first visit stores one Adult and one Reduced at 21:00. Coming back, the editor
        // starts at 18:30, and picking 21:00 again must restore that entry's 115.20 total instead
        // of a single default Adult.
        launch();
        openTicketEditor("La Traviata");
        pickTime(1);
        waitFor("prices", () -> rows().size() == 2);
        click(rows().get(1), R.id.btnPlus); // one Reduced next to the default Adult, first day at 21:00
        ((View) view(R.id.btnAddToCart)).performClick();
        waitForTop(CartFragment.class);
        waitFor("cart validated", () -> ((View) inList(R.id.lvCart, R.id.btn_cart_checkout)).isEnabled());
        activity.onBackPressed();
        activity.onBackPressed();
        openTicketEditor("La Traviata"); // the first day at 18:30 with the default Adult
        waitFor("prices", () -> rows().size() == 2);
        pickTime(1);
        waitFor("prices at 21:00", () -> rows().size() == 2);
        assertEquals("115.20 \u20ac", ((TextView) view(R.id.txvTotalPriceAmount)).getText().toString());
    }

    /**
     * Expands the first purchase row and taps its first voucher. The started viewer intent must be
     * typed application/pdf, and the content behind its URI must begin with the PDF signature
     * %PDF-.
     */
    @Test
    public void purchasesExpandRowAndDownloadVoucher() throws Exception {
        launch();
        buyPaid(); // Purchases follow the payment
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor("purchase row", () -> inList(R.id.listview, R.id.purchases_list_item_info) != null);
        ((View) inList(R.id.listview, R.id.purchases_list_item_info)).performClick();
        // A height above zero shows that the details part has been laid out open.
        waitFor("expanded", () -> ((View) inList(R.id.listview, R.id.purchases_list_item_details)).getHeight() > 0);
        ViewGroup vouchers = inList(R.id.listview, R.id.purchases_details_vouchers);
        vouchers.getChildAt(0).performClick();
        waitFor("viewer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        byte[] head = new byte[5];
        activity.getContentResolver().openInputStream(viewer.getData()).read(head);
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }

    /**
     * Saves the adapter's expanded state, then collapses the row so its details slide out. It
     * restores the state and rebinds the same row view. The details must then be visible at
     * translation 0 at once, not left where the slide-out ended.
     */
    @Test
    public void purchaseDetailsSlidOutShowInPlaceWhenTheRowIsBoundExpandedAgain() throws Exception {
        launch();
        buyPaid();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor("purchase row", () -> inList(R.id.listview, R.id.purchases_list_item_info) != null);
        View info = inList(R.id.listview, R.id.purchases_list_item_info);
        View details = inList(R.id.listview, R.id.purchases_list_item_details);
        info.performClick();
        waitFor("expanded", () -> details.getHeight() > 0);
        for (int i = 0; i < 20; i++) frame(); // the slide in ends
        ListAdapter adapter = ((StickyListHeadersListView) view(R.id.listview)).getAdapter();
        Bundle expanded = new Bundle();
        ((PurchasesAdapter) adapter).onSaveInstanceState(expanded);
        info.performClick();
        for (int i = 0; i < 20; i++) frame(); // the slide out ends
        ((PurchasesAdapter) adapter).onRestoreInstanceState(expanded);
        // Passing the row's own view as convertView lets the adapter rebind it, so the held
        // details reference is the view being checked.
        adapter.getView(0, (View) info.getParent(), view(R.id.listview));
        assertTrue(details.getVisibility() == View.VISIBLE && details.getTranslationY() == 0);
    }

    /**
     * Taps the event reminder's notification after a purchase. The intent it carries starts a
     * fresh activity, which must show Purchases with the row already expanded.
     */
    @Test
    public void eventReminderNotificationOpensPurchaseExpanded() throws Exception {
        launch();
        buyPaid();
        relaunch(reminderNotificationTap(ReminderService.ReminderType.EVENT));
        waitForTop(PurchasesFragment.class);
        waitFor("expanded purchase", () -> inList(R.id.listview, R.id.purchases_list_item_details) != null
                && ((View) inList(R.id.listview, R.id.purchases_list_item_details)).isShown());
    }

    /**
     * The review reminder's notification must start the activity on the review screen.
     */
    @Test
    public void reviewReminderNotificationOpensReview() throws Exception {
        launch();
        buyPaid();
        relaunch(reminderNotificationTap(ReminderService.ReminderType.REVIEW));
        waitForTop(ReviewFragment.class);
    }

    // ---------------------------------------------------------------- helpers

    /** With a logged-in complete user: one ticket of La Traviata bought and paid. */
    void buyPaid() throws Exception {
        logIn("anna@example.com", "secret123");
        addToCart("La Traviata");
        WebView web = checkout();
        shadowOf(web).getWebViewClient().onLoadResource(web, submitPayment(shadowOf(web).getLastLoadedUrl(), true));
        waitForTop(PurchasesFragment.class);
    }

    /** Runs the alarm of the given type as AlarmManager would, and returns the intent its notification opens. */
    Intent reminderNotificationTap(ReminderService.ReminderType type) {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent reminder = null;
        // Scans every scheduled alarm and keeps the last one whose remind-type extra is the
        // requested enum constant. Identity comparison works because enum constants keep their
        // identity through serialisation.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            if (i.getSerializableExtra(ReminderService.REMIND_TYPE_EXTRA) == type) reminder = i;
        }
        // Creates the service with that intent and starts it with flags 0 and start id 1, as the
        // alarm's PendingIntent would. The service posts the notification that is read below.
        Robolectric.buildService(ReminderService.class, reminder).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The content intent of the first posted notification is what a tap on it would start.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** The app is closed, then started again by the given intent. */
    void relaunch(Intent intent) {
        // The old activity goes through pause, stop and destroy before the new one is built. The
        // controller and activity fields are replaced, so all later helpers act on the new
        // instance.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        activity = controller.get();
    }

    /** Buy Now in the cart with a logged-in complete user: waits for the payment page to be loaded. */
    WebView checkout() {
        ((View) inList(R.id.lvCart, R.id.btn_cart_checkout)).performClick();
        waitForTop(AdyenPaymentFragment.class);
        WebView web = view(R.id.payment_web_view);
        // The page counts as loaded once the shadow WebView has recorded a URL.
        waitFor("payment page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    /** Submits the payment page's form as its browser would and returns the URL the page ends on. */
    static String submitPayment(String payUrl, boolean paid) throws Exception {
        // The merchant reference from the pay URL identifies which payment this submit settles.
        String ref = Uri.parse(payUrl).getQueryParameter("merchantReference");
        // The authorised flag decides the result the mock server gives for this submit. The
        // finally block always resets it to refused, so later calls start from the same state.
        MockServer.setPaymentAuthorised(paid);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + MockServer.port()
                    + "/hpp/submit?merchantReference=" + ref).openConnection();
            // Reading the response code performs the request. HttpURLConnection follows
            // same-protocol redirects by default, so getURL then gives the URL the flow ends on.
            c.getResponseCode();
            return c.getURL().toString();
        } finally {
            MockServer.setPaymentAuthorised(false);
        }
    }

    void openTicketEditor(String title) {
        // Milan is the city that lists La Traviata and Tosca in these tests.
        openTicketEditor("Milan", title);
    }

    /** Opens the city (unless its events show), taps the event in the city's list, then Buy on event details. */
    void openTicketEditor(String city, String title) {
        // After back presses the app may already show a city's detail, in which case the city tap
        // is skipped.
        waitFor("back", () -> top() instanceof CitiesFragment || top() instanceof CityDetailFragment);
        if (top() instanceof CitiesFragment) tap(activity.getWindow().getDecorView(), city);
        waitForTop(CityDetailFragment.class);
        // inList with the same id for list and view returns the list itself after a frame, because
        // findViewById also matches the view's own id.
        waitFor("event " + title, () -> shownText(inList(R.id.listView, R.id.listView), title) != null);
        tap(inList(R.id.listView, R.id.listView), title);
        waitForTop(EventDetailFragment.class);
        waitFor("event details", () -> view(R.id.eventName) != null && title.equals(((TextView) view(R.id.eventName)).getText().toString()));
        ((View) view(R.id.btnBuyTickets)).performClick();
        waitForTop(TicketEditorFragment.class);
        // An enabled date button means the available dates have loaded.
        waitFor("dates", () -> ((View) view(R.id.btn_sel_date)).isEnabled());
    }

    /** Another buyer holds all 20 seats of the time: ten Adult and ten Reduced. */
    static void holdAllSeats(long dateTimeId) {
        // A one-element array serves as a counter the anonymous listener can change.
        int[] answers = new int[1];
        // Price ids are the date-time id times ten plus 1 and plus 2. For example, 202000 gives
        // 2020001 and 2020002, each booked with ten seats.
        for (long price = dateTimeId * 10 + 1; price <= dateTimeId * 10 + 2; price++) {
            BookingPostData data = new BookingPostData();
            data.setPriceId(price);
            data.setQuantity(10);
            App.getRestClient().doBooking(data, new ResponseListener<Transaction>() {
                @Override
                public void onRestResponse(Transaction held, boolean fromCache) {
                    answers[0]++;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    answers[0]++; // an earlier test holds them already
                }
            });
        }
        // Waits for both answers, whether success or error, so the holds are in place before the
        // app is launched.
        waitFor("holds", () -> answers[0] == 2);
    }

    static void tap(View root, String text) {
        // Climbs from the matching text view to its nearest clickable ancestor, because list rows
        // take the click on their container rather than on the label.
        View v = shownText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    void pickDate(LocalDate day) {
        ((View) view(R.id.btn_sel_date)).performClick();
        activity.getFragmentManager().executePendingTransactions();
        CalendarDatePickerDialog picker = (CalendarDatePickerDialog) activity.getFragmentManager().findFragmentByTag("picker");
        // The month is passed 0-based, as DatePicker expects, while Joda's month is 1-based.
        picker.pickDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        waitFor("date picked", () -> true);
    }

    void pickTime(int index) {
        ((View) view(R.id.btn_sel_time)).performClick();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(ListDialog.class.getName());
        AlertDialog dialog = (AlertDialog) f.getDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_time)).setCurrentItem(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("time picked", () -> true);
    }

    /** A view inside a list: the screen is tall enough for all rows, header and footer of these lists. */
    <T extends View> T inList(int listId, int id) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // a frame: the list lays out its rows
        View list = view(listId);
        // Returns null while the list itself is not on screen. Conditions passed to waitFor treat
        // that as not ready yet.
        return list == null ? null : list.findViewById(id);
    }

    String cartText(int id) {
        return ((TextView) inList(R.id.lvCart, id)).getText().toString();
    }

    /** Opens the event's ticket editor, keeps the preselected first slot and default ticket, adds it to the cart. */
    CartFragment addToCart(String title) {
        openTicketEditor(title);
        // Waiting for the prices and an enabled Add to cart button makes sure the preselected slot
        // and default ticket are in place.
        waitFor("prices", () -> !rows().isEmpty() && ((View) view(R.id.btnAddToCart)).isEnabled());
        ((View) view(R.id.btnAddToCart)).performClick();
        CartFragment cart = waitForTop(CartFragment.class);
        // The checkout button becomes enabled only after the cart has been validated.
        waitFor("cart validated", () -> ((View) inList(R.id.lvCart, R.id.btn_cart_checkout)).isEnabled());
        return cart;
    }

    void applyPromo(String code) {
        ((EditText) inList(R.id.lvCart, R.id.btn_cart_promo_code_value)).setText(code);
        ((View) inList(R.id.lvCart, R.id.btn_cart_promo_code)).performClick();
        // Polls busy(activity) until it is false, so totals read afterwards reflect the promo
        // answer.
        waitFor("promo " + code, () -> !busy(activity));
    }

    List<TicketEditView> rows() {
        ListView list = inList(R.id.ticket_list_detail, R.id.ticket_list_detail);
        List<TicketEditView> out = new ArrayList<>();
        // Only TicketEditView children are collected, skipping header, footer and other item
        // views, so index 0 is the first ticket type.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof TicketEditView) out.add((TicketEditView) list.getChildAt(i));
        return out;
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    static View shownText(View root, String text) {
        // Depth-first search in child order. A view matches only if it is a shown TextView whose
        // whole text equals the given text. The first match wins, and null means none was found.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shownText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
