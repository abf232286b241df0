/*
 * Drives the app's RestClient and login and checkout helpers against a mock server, one test per
 * API flow: paged event search, login, and a booking hold that goes through checkout to the
 * payment page. Each asynchronous call is started with a listener that writes into a two-slot
 * array: slot 0 holds the response and slot 1 the error. The test then blocks in waitFor until
 * either slot is filled. await returns the response or fails with the server's user message, and
 * awaitError insists on an error.
 */
package de.eldenex.musement.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import de.eldenex.musement.App;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.data.model.BookingPostData;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.rest.helpers.CheckoutHelper;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.server.MockServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The server as the app's own RestClient calls it. */
public class ServerApiTest extends AppTestBase {

    @Test
    public void searchFiltersByCityCategoriesAndDatesInPages() {
        // Rome, Opera + Museum + Exhibition, in two and three days: Aida, Vatican Night Tour, Ancient Rome
        // Exhibition; not Il Barbiere (first date in four days), not the ballet nor the play, no other city
        DateTime from = DateTime.now().plusDays(2);
        DateTime to = DateTime.now().plusDays(3);
        List<Long> cats = Arrays.asList(2L, 3L, 5L);
        List<Long> ids = new ArrayList<>();
        int[] sizes = new int[3];
        for (int page = 0; page < 3; page++) {
            int offset = page * 2;
            // Pages of two at offsets 0, 2 and 4 with city 2 and the three categories; the from/to
            // window is re-derived from now so the seeded dates stay in range.
            Event[] events = await(l -> App.getRestClient().doFilteredEventSearch(null, 2, from, to, cats, offset, 2, l));
            sizes[page] = events.length;
            for (Event e : events) ids.add(e.getId());
        }
        // Three matches in pages of two give 2 and 1; the third page, past the end, must come back
        // empty rather than repeat events.
        assertArrayEquals(new int[]{2, 1, 0}, sizes);
        assertEquals(3, ids.size());
        // Compared as sets because the order within pages is not asserted; the size check above
        // catches an event repeated across pages.
        assertEquals(new HashSet<>(Arrays.asList(201L, 202L, 203L)), new HashSet<>(ids));
    }

    @Test
    public void loginRefusesWrongPasswordAndGivesTokenForRightOne() {
        // The explicit type witness is needed because the lambda alone gives awaitError nothing to
        // infer T from.
        VolleyError error = ServerApiTest.<Token>awaitError(l -> App.getRestClient().doLogin("anna@example.com", "secret12", l));
        assertEquals("Wrong e-mail or password", error.getUserMessage());
        Token token = await(l -> App.getRestClient().doLogin("anna@example.com", "secret123", l));
        // The token lasts 3600 seconds, one hour, so it must not count as expired right after
        // login.
        assertEquals(3600, token.getExpiresInSeconds());
        assertTrue(!token.getAccessToken().isEmpty() && !token.getRefreshToken().isEmpty());
        assertTrue(!token.isExpired());
    }

    @Test
    public void checkoutOfHoldsIsRefusedByThePaymentPage() throws Exception {
        // Stays null until the login callback answers, which is what waitFor polls for.
        Boolean[] loggedIn = new Boolean[1];
        new LoginHelper((success, msg) -> loggedIn[0] = success).login("anna@example.com", "secret123");
        waitFor("login", () -> loggedIn[0] != null);
        BookingPostData booking = new BookingPostData();
        booking.setPriceId(1010001);  // La Traviata, tomorrow 18:30, Adult
        booking.setQuantity(2);
        // Booking needs the logged-in session above; the returned transaction is the hold handed
        // to checkout.
        Transaction hold = await(l -> App.getRestClient().doBooking(booking, l));

        Object[] form = new Object[2];
        CheckoutHelper checkout = new CheckoutHelper(RuntimeEnvironment.getApplication());
        checkout.setCheckoutCompleteCallback((action, fields, failed) -> { form[0] = action; form[1] = fields; });
        checkout.startCheckout(new ArrayList<>(List.of(hold)), null);
        waitFor("checkout", () -> form[0] != null);
        // The checkout callback's fields map carries the merchant reference that the payment page
        // submit is keyed on.
        String ref = ((HashMap<?, ?>) form[1]).get("merchantReference").toString();

        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + MockServer.port()
                + "/hpp/submit?merchantReference=" + ref).openConnection();
        // Redirects are not followed, so the payment page's own redirect target can be read from
        // the Location header.
        c.setInstanceFollowRedirects(false);
        String result = c.getHeaderField("Location");
        // The redirect back to the app must report the hold as refused; the URL is the failure
        // message if it does not match.
        assertTrue(result, result.matches(".*:payment-success?.*authResult=REFUSED.*"));
    }

    // ------------------------------------------------------------------ helpers

    private interface Call<T> {
        /**
         * Starts one RestClient call, reporting to the given listener.
         */
        void start(ResponseListener<T> listener);
    }

    private static <T> T await(Call<T> call) {
        Object[] result = new Object[2];
        call.start(ServerApiTest.<T>listener(result));
        waitFor("answer", () -> result[0] != null || result[1] != null);
        // Turns a server error into a test failure that carries the error's user-facing message.
        if (result[1] != null) throw new AssertionError(((VolleyError) result[1]).getUserMessage());
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private static <T> VolleyError awaitError(Call<T> call) {
        Object[] result = new Object[2];
        call.start(ServerApiTest.<T>listener(result));
        waitFor("answer", () -> result[0] != null || result[1] != null);
        // A successful answer here means the call was wrongly accepted.
        assertNotNull("an error", result[1]);
        return (VolleyError) result[1];
    }

    /**
     * Writes a response to slot 0 and an error to slot 1; the cached flag is ignored.
     */
    private static <T> ResponseListener<T> listener(Object[] result) {
        return new ResponseListener<T>() {
            @Override
            public void onRestResponse(T response, boolean cached) {
                result[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                result[1] = error;
            }
        };
    }
}
