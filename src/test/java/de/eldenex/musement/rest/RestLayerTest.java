/*
 * Tests for the REST client run against the server the app is configured for: request headers,
 * token expiry and refusal, server error codes, the checkout and wishlist-sync helpers, offline
 * use of expired cache entries, and forced refresh. Answer collects the single value or error a
 * listener receives, and await() blocks until one arrives and fails on an error. signUp() and
 * login() store the new token in the token store, which later requests use. Tests that check
 * events register this instance on the default EventBus; the two onEvent methods count those
 * events, and unregister runs after every test.
 */
package de.eldenex.musement.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.VolleyError;
import de.eldenex.musement.App;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.CheckoutFormFields;
import de.eldenex.musement.data.model.CheckoutPostData;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Country;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.ExceptionResponse;
import de.eldenex.musement.data.model.Purchase;
import de.eldenex.musement.data.model.SignUpData;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.event.AuthRequiredEvent;
import de.eldenex.musement.event.ShowProfileEditEvent;
import de.eldenex.musement.rest.helpers.CheckoutHelper;
import de.eldenex.musement.rest.helpers.WishListSyncHelper;
import de.eldenex.musement.util.UrlBuilder;
import de.greenrobot.event.EventBus;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** RestClient, its interceptors and the helpers on top of it, against the replacement server. */
public class RestLayerTest extends AppTestBase {
    /**
     * The counters are raised by the onEvent methods, which EventBus finds by name and calls once
     * this instance is registered.
     */
    private final AtomicInteger mAuthRequired = new AtomicInteger();
    private final AtomicInteger mProfileEdit = new AtomicInteger();

    public void onEvent(AuthRequiredEvent event) {
        mAuthRequired.incrementAndGet();
    }

    public void onEvent(ShowProfileEditEvent event) {
        mProfileEdit.incrementAndGet();
    }

    @After
    public void unregister() {
        // Unregistering after each test stops an earlier test instance from counting events posted
        // by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void headersCarryKeyLanguageAndBearerOnlyWhereAuthIsRequired() throws Exception {
        Token token = signUp();
        Answer<UserProfile> profile = new Answer<>();
        RestRequest<?> auth = request(App.getRestClient().doGetUserProfile(profile));
        Answer<Country[]> countries = new Answer<>();
        RestRequest<?> open = request(App.getRestClient().doGetCountriesList(countries));
        // Both requests are awaited before their headers are read.
        await(profile);
        await(countries);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_key), open.getHeaders().get("X-API-KEY"));
        assertEquals(Locale.getDefault().getLanguage(), open.getHeaders().get("Accept-Language"));
        // The countries request needs no login, so it carries the API key and language but no
        // Authorization header. The profile request carries "Bearer " plus the access token.
        assertNull(open.getHeaders().get("Authorization"));
        assertEquals("Bearer " + token.getAccessToken(), auth.getHeaders().get("Authorization"));
    }

    @Test
    public void expiredOrRefusedTokenAsksForLogin() {
        // a token the server still takes, but the device counts its 3600 s from an hour ago: never sent
        Token token = signUp();
        // 3601 * 1000 ms is one second past the 3600 s lifetime, so the client sees the stored
        // token as expired.
        token.setTimestamp(System.currentTimeMillis() - 3601 * 1000L);
        EventBus.getDefault().register(this);
        Answer<UserProfile> profile = new Answer<>();
        App.getRestClient().doGetUserProfile(profile);
        waitFor("AuthRequiredEvent", () -> mAuthRequired.get() == 1);
        // A later request that completes shows the queue has moved on; the profile Answer still
        // not being done then means its listener received neither a value nor an error.
        await(new Answer<Country[]>().send(a -> App.getRestClient().doGetCountriesList(a)));
        assertFalse(profile.done());
        // valid on the device, refused by the server (401): the error reaches the listener too
        token.setTimestamp(System.currentTimeMillis());
        token.setAccessToken("revoked");
        Answer<UserProfile> refused = new Answer<>();
        App.getRestClient().doGetUserProfile(refused);
        waitFor("refusal", refused::done);
        // The server's 401 reaches the listener as an AuthFailureError and also posts a second
        // AuthRequiredEvent, which brings the count to 2.
        assertTrue(refused.error instanceof AuthFailureError);
        assertEquals(2, mAuthRequired.get());
    }

    @Test
    public void serverErrorReachesListenerWithItsDescriptionAnd106AsksForProfile() {
        signUp(); // a fresh account has no address: checkout answers 106
        EventBus.getDefault().register(this);
        Answer<CheckoutFormFields> answer = new Answer<>();
        App.getRestClient().doCheckout(new CheckoutPostData(), answer);
        waitFor("checkout error", answer::done);
        // The error exposes the server's user message, and its data object is an ExceptionResponse
        // carrying code 106, which also posts exactly one ShowProfileEditEvent.
        assertEquals("Please complete your profile before paying", answer.error.getUserMessage());
        assertEquals(106, ((ExceptionResponse) answer.error.getDataObject()).getCode());
        assertEquals(1, mProfileEdit.get());
    }

    @Test
    public void failedHoldsAsPriceIdsAndAFailedProfileFetchReachTheCheckoutCallback() throws Exception {
        login("anna@example.com", "secret123");
        // The transaction is parsed with the client's own ObjectMapper, so its seat_price id
        // 1010121 is what the checkout callback must report back as the failed price id.
        Transaction gone = RestRequest.OBJECT_MAPPER.readValue(
                "{\"code\":\"TX-gone\",\"purchase\":{\"tickets_number\":1,\"seat_price\":{\"id\":1010121}}}", Transaction.class);
        List<List<Long>> result = new ArrayList<>();
        CheckoutHelper helper = new CheckoutHelper(RuntimeEnvironment.getApplication());
        helper.setCheckoutCompleteCallback((action, fields, priceIds) -> result.add(priceIds));
        helper.startCheckout(Collections.singletonList(gone), null);
        waitFor("checkout", () -> !result.isEmpty());
        assertEquals(Collections.singletonList(1010121L), result.get(0));
        App.getTokenStore().getToken().setAccessToken("revoked"); // the profile fetch is refused
        // With the token revoked the profile fetch fails, yet the callback must still fire a
        // second time, giving two results.
        helper.startCheckout(Collections.singletonList(gone), null);
        waitFor("checkout without profile", () -> result.size() == 2);
    }

    @Test
    public void offlineRequestIsServedFromItsExpiredCacheEntry() {
        Context app = RuntimeEnvironment.getApplication();
        String url = new UrlBuilder(app.getString(R.string.api_url) + "/" + app.getString(R.string.api_version), true)
                .appendPath("cities").build();
        // A ttl of 0 makes the entry count as expired for Volley, so this test shows that it is
        // used only because the device is offline.
        App.getRestClient().getCache().put("0:" + url, entry("[{\"id\":9,\"name\":\"Atlantis\",\"events\":1}]", 0));
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Answer<City[]> cities = await(new Answer<City[]>().send(a -> App.getRestClient().doGetCities(a)));
        assertEquals("Atlantis", cities.value[0].getName());
    }

    @Test
    public void refreshInvalidatesCachedPurchasesAndRefetches() {
        signUp();
        Context app = RuntimeEnvironment.getApplication();
        String url = new UrlBuilder(app.getString(R.string.api_secure_url) + "/" + app.getString(R.string.api_version), true)
                .appendPath("tickets").build();
        // With ttl Long.MAX_VALUE the entry never expires, so doGetPurchases(false) answers from
        // the cache. doGetPurchases(true) has to reach the server, where the fresh account has no
        // purchases.
        App.getRestClient().getCache().put("0:" + url, entry("[{\"code\":\"CACHED\"}]", Long.MAX_VALUE));
        Answer<Purchase[]> cached = await(new Answer<Purchase[]>().send(a -> App.getRestClient().doGetPurchases(false, a)));
        assertEquals("CACHED", cached.value[0].getTicketCode());
        Answer<Purchase[]> fresh = await(new Answer<Purchase[]>().send(a -> App.getRestClient().doGetPurchases(true, a)));
        assertEquals(0, fresh.value.length);
    }

    // ---------------------------------------------------------------- helpers

    /** Collects one answer of a request; Volley delivers it on the main looper. */
    static class Answer<T> implements ResponseListener<T> {
        /**
         * Exactly one of value and error is expected to be set, and only on the thread that
         * delivers the response.
         */
        T value;
        VolleyError error;

        @Override
        public void onRestResponse(T response, boolean fromCache) {
            value = response;
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error = e;
        }

        /**
         * A successful response of null leaves done() false, so a wait on it would run until
         * waitFor gives up.
         */
        boolean done() {
            return value != null || error != null;
        }

        /**
         * Running the call with this instance and returning it lets one expression create, send
         * and await a request.
         */
        Answer<T> send(java.util.function.Consumer<Answer<T>> call) {
            call.accept(this);
            return this;
        }
    }

    private static <T> Answer<T> await(Answer<T> answer) {
        waitFor("answer", answer::done);
        // The AssertionError carries the server's user message and keeps the VolleyError as its
        // cause.
        if (answer.error != null) throw new AssertionError("request failed: " + answer.error.getUserMessage(), answer.error);
        return answer;
    }

    /** The request behind a handle, whose headers the network interceptor has filled. */
    @Test
    public void wishlistSyncWithAFailedChangeKeepsEveryChangePending() {
        signUp();
        // Of the two ids, 999 is the one the server refuses, so the sync as a whole is reported as
        // failed.
        for (long id : new long[]{999, 102}) { // 999: no longer offered, the server refuses it
            Event event = new Event();
            event.setId(id);
            App.getDataBaseManager().addEventToWishlist(event);
        }
        Boolean[] success = new Boolean[1];
        new WishListSyncHelper(ok -> success[0] = ok).sync();
        waitFor("sync", () -> success[0] != null);
        assertFalse(success[0]);
        // Both entries are still waiting for sync, including 102, so one refused change keeps the
        // whole batch pending.
        assertEquals(2, App.getDataBaseManager().getWishListItemsForSync().size());
    }

    private static Cache.Entry entry(String json, long ttl) {
        Cache.Entry e = new Cache.Entry();
        e.data = json.getBytes(StandardCharsets.UTF_8);
        // ttl and softTtl are set to the same value, so the entry expires and needs a refresh at
        // the same moment.
        e.ttl = e.softTtl = ttl;
        return e;
    }

    /** Signs up a new account and makes its token the current one. */
    private static Token signUp() {
        SignUpData data = new SignUpData();
        // The nanoTime suffix makes each call sign up a new account, so tests do not share a user.
        data.setEmail("rules" + System.nanoTime() + "@example.com");
        data.setPassword("secret123");
        data.setFirstName("Rita");
        data.setLastName("Rules");
        Token token = await(new Answer<Token>().send(a -> App.getRestClient().doSignUp(data, a))).value;
        App.getTokenStore().setToken(token);
        return token;
    }

    private static void login(String email, String password) {
        // The returned token becomes the current one, so later requests are sent as this user.
        App.getTokenStore().setToken(await(new Answer<Token>().send(a -> App.getRestClient().doLogin(email, password, a))).value);
    }
}
