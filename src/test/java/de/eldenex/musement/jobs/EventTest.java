/*
 * Exercises event details, the wishlist, history, settings and reviews end to end under
 * Robolectric. Tests click real views and poll with waitFor until the screen, local database,
 * preferences or mock server agree. Before each test, location permissions are granted and a GPS
 * fix near Paris is simulated; the distance check later moves the fix with fix. Server state is
 * read back through the app's own REST client using the Listener adapter, which turns an error
 * answer into a test failure. Assertions can therefore compare what the app sent with what the
 * server holds.
 */
package de.eldenex.musement.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import de.eldenex.musement.App;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Reviews;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.CityGalleyView;
import de.eldenex.musement.settings.ReviewPrefs_;
import de.eldenex.musement.settings.SettingsPrefs_;
import de.eldenex.musement.ui.eventdetail.EventDetailFragment;
import de.eldenex.musement.ui.history.HistoryFragment;
import de.eldenex.musement.ui.review.ReviewFragment;
import de.eldenex.musement.ui.settings.SettingsFragment;
import de.eldenex.musement.ui.user.LoginFragment;
import de.eldenex.musement.ui.wishlist.WishListFragment;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

/** J4 event details, J6 wishlist, J8 history, J10 settings, J17 review. */
public class EventTest extends AppTestBase {

    /**
     * Grants both location permissions and enables the GPS provider before posting the fix, so the
     * app can read a location as soon as it launches.
     */
    @Before
    public void locateNearParis() {
        // a fix near Paris makes Paris the banner city, so Milan's events stay in the rows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(48.85, 2.35);
    }

    private static void fix(double lat, double lng) {
        // Each call builds a new GPS location stamped with the current time and passes it to the
        // shadow LocationManager, which delivers it as the latest fix.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
    }

    /**
     * Checks the venue line, the discounted minimum price on the Buy button, the gallery page
     * count, related events, the Details and Reviews tabs, and the distance once the fix moves
     * next to the venue.
     */
    @Test
    public void eventDetailsShowEventReviewsRelatedAndDistance() {
        launch();
        openEvent(101);
        assertEquals("Teatro Grande - Milan", text(R.id.eventVenueCity));
        // min price 48.00 (reduced tickets) less the 10 % discount
        assertEquals(string(R.string.buy_now) + " 43.20 €", text(R.id.btnBuyTickets));
        ViewFlow gallery = view(R.id.gallery);
        // Selecting page 9 is expected to stop on the last of the four pages, index 3. The
        // condition repeats the selection on each poll until the pages are there.
        waitFor("gallery", () -> {
            gallery.setSelection(9);
            return gallery.getSelectedItemPosition() == 3; // event image + 3 gallery images
        });
        waitFor("related activities", () -> any(detailItems(), o -> o instanceof Event));
        view(R.id.radioDetails).performClick();
        assertEquals(1, ((ViewFlipper) view(R.id.viewFlipper)).getDisplayedChild());
        assertFalse(any(detailItems(), o -> o instanceof Reviews.Review));
        view(R.id.radioReviews).performClick();
        assertEquals(2, ((ViewFlipper) view(R.id.viewFlipper)).getDisplayedChild());
        waitFor("reviews", () -> any(detailItems(), o -> o instanceof Reviews.Review
                && "Great night".equals(((Reviews.Review) o).getTitle())));
        fix(45.4642, 9.19); // Milan's centre, about 360 m from the venue
        // About 360 m is shown in kilometres with one decimal: 0.36 becomes 0.4 KM.
        waitFor("distance", () -> "0.4 KM".equals(text(R.id.distance)));
    }

    /**
     * Position 0 of the list is the header, so the reviews start at position 1. The rating bar's
     * width is the star's intrinsic width times the rating: 4 × star for "Good" and 5 × star for
     * "Great night". Only the first review row shows the summary, here for 2 reviews.
     */
    @Test
    public void reviewRowsNewestFirstWithSummaryAndStarWidths() {
        launch();
        openEvent(101);
        view(R.id.radioReviews).performClick();
        ListView list = view(R.id.ted_list_view);
        waitFor("reviews", () -> any(detailItems(), o -> o instanceof Reviews.Review));
        int star = activity.getResources().getDrawable(R.drawable.ic_star_big).getIntrinsicWidth();
        // "Good" (4 stars, 3 days ago) comes before "Great night" (5 stars, 10 days ago)
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Good", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.groupSummary).getVisibility());
        assertEquals(activity.getString(R.string.review_summary, 2), ((TextView) first.findViewById(R.id.summaryNumber)).getText().toString());
        assertEquals(4 * star, first.findViewById(R.id.ratingBar).getLayoutParams().width);
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("Great night", ((TextView) second.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.groupSummary).getVisibility());
        assertEquals(5 * star, second.findViewById(R.id.ratingBar).getLayoutParams().width);
    }

    /**
     * The heart adds, removes and re-adds event 102, so one wishlist entry remains. The menu badge
     * must then show 1, and it must disappear after the wishlist screen deletes the entry.
     */
    @Test
    public void heartTogglesWishlistWithBadgeAndWishlistScreenDeletes() {
        launch();
        openEvent(102);
        ImageButton heart = view(R.id.btnToWishlist);
        heart.performClick();
        assertEquals(R.drawable.favorite_added, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertFalse(App.getDataBaseManager().isEventInWishlist(102));
        heart.performClick();
        openSideMenu();
        // The badge is the second child of the wishlist menu item's parent.
        TextView badge = (TextView) ((ViewGroup) view(R.id.menu_screen_wishlist_container).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        view(R.id.navItemWishlist).performClick();
        waitForTop(WishListFragment.class);
        waitFor("wishlist row", () -> texts().contains("Tosca"));
        view(R.id.iv_wishlist_delete).performClick();
        waitFor("empty wishlist", () -> texts().contains(string(R.string.wishlist_is_empty)));
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Logged in, the wishlist is synced both ways. After the add and after the delete, no row may
     * remain pending sync, and the server list must reflect each change.
     */
    @Test
    public void wishlistSyncSendsAddAndDeleteToServer() {
        logIn("anna@example.com", "secret123");
        launch();
        openEvent(103);
        view(R.id.btnToWishlist).performClick();
        clickSideMenu(R.id.navItemWishlist);
        waitForTop(WishListFragment.class);
        // the server's answer overwrites the table: the row comes back as synced
        waitFor("add synced", () -> App.getDataBaseManager().getWishListItemsForSync().isEmpty()
                && !App.getDataBaseManager().getWishListItems().isEmpty());
        assertTrue(serverWishlist().contains(103L));
        waitFor("wishlist row", () -> texts().contains("Swan Lake"));
        view(R.id.iv_wishlist_delete).performClick();
        waitFor("delete synced", () -> App.getDataBaseManager().getWishListItemsForSync().isEmpty());
        assertFalse(serverWishlist().contains(103L));
    }

    /**
     * The viewed event must appear under today's date, written in the dd MMMM yyyy pattern.
     * Clicking list position 1 must open that event again.
     */
    @Test
    public void historyListsViewedEventsByDayAndOpensThem() {
        launch();
        openEvent(104);
        clickSideMenu(R.id.navItemRecent);
        waitForTop(HistoryFragment.class);
        waitFor("history row", () -> texts().contains("Renaissance Masters"));
        assertTrue(texts().contains(DateTime.now().toString("dd MMMM yyyy")));
        ListView list = view(R.id.listView);
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        waitForTop(EventDetailFragment.class);
        waitFor("event", () -> "Renaissance Masters".equals(text(R.id.eventName)));
    }

    /**
     * Checks each settings control in turn. After the wishlist is deleted and the user logs out,
     * the history screen must also be empty.
     */
    @Test
    public void settingsSwitchAnalyticsEmptyCacheDeleteWishlistAndLogOut() {
        logIn("anna@example.com", "secret123");
        launch();
        openEvent(104);
        view(R.id.btnToWishlist).performClick();
        clickSideMenu(R.id.navItemSettings);
        waitForTop(SettingsFragment.class);
        SettingsPrefs_ prefs = new SettingsPrefs_(activity);
        view(R.id.rb_opt_out).performClick();
        assertFalse(prefs.optedForAnalytics().get());
        view(R.id.rb_opt_in).performClick();
        assertTrue(prefs.optedForAnalytics().get());
        view(R.id.btn_empty_cache).performClick();
        assertEquals(string(R.string.data_cleared), ShadowToast.getTextOfLatestToast());
        view(R.id.btn_delete_wishlist).performClick();
        assertTrue(App.getDataBaseManager().getWishListItems().isEmpty());
        view(R.id.btn_logout).performClick();
        assertFalse(App.getTokenStore().hasToken());
        assertEquals(string(R.string.usr_logged_out), ShadowToast.getTextOfLatestToast());
        clickSideMenu(R.id.navItemRecent);
        waitFor("empty history", () -> texts().contains(string(R.string.history_is_empty)));
    }

    /**
     * The analytics opt-out stored before logout must survive the logout.
     */
    @Test
    public void logoutKeepsTheAnalyticsChoice() {
        logIn("anna@example.com", "secret123");
        launch();
        clickSideMenu(R.id.navItemSettings);
        waitForTop(SettingsFragment.class);
        view(R.id.rb_opt_out).performClick();
        view(R.id.btn_logout).performClick();
        assertFalse(App.getTokenStore().hasToken());
        assertFalse(new SettingsPrefs_(activity).optedForAnalytics().get());
    }

    @Test
    public void addReviewWithoutTokenOpensLogin() {
        launch();
        openEvent(101);
        view(R.id.radioReviews).performClick();
        view(R.id.btnAddReview).performClick();
        waitForTop(LoginFragment.class);
    }

    /**
     * Clicking mStar2 must store rating 3 on the server, and the event id 105 must join the
     * reviewed ids.
     */
    @Test
    public void reviewIsPostedForTheEvent() {
        writeReview(105, "Funny");
        view(R.id.mStar2).performClick();
        view(R.id.mSubmitButton).performClick();
        waitFor("submitted", () -> string(R.string.submit_review_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new ReviewPrefs_(activity).eventIds().get().contains("105"));
        assertEquals(3, serverReview(105, "Funny").getRating());
    }

    // J17 rule: the reviewed id is written to the stored file next to the ids stored before
    @Test
    public void reviewedIdIsWrittenNextToTheStoredOnes() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds the default preferences with the reviewed id 101 before the review screen opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("eventIds", new HashSet<>(List.of("101"))).commit();
        writeReview(102, "Stored");
        view(R.id.mSubmitButton).performClick();
        File file = new File(app.getDataDir(), "shared_prefs/" + PreferenceManager.getDefaultSharedPreferencesName(app) + ".xml");
        // Reads the preferences XML file itself rather than the in-memory value. It retries while
        // the file is missing or does not yet hold both ids.
        waitFor("ids on disk", () -> {
            try {
                String xml = new String(Files.readAllBytes(file.toPath()));
                return xml.contains(">101<") && xml.contains(">102<");
            } catch (IOException e) {
                return false;
            }
        });
    }

    // J17 rule: a picture whose upload failed is not named in the review sent afterwards
    @Test
    public void pictureWhoseUploadFailedIsLeftOutOfTheReview() throws Exception {
        ReviewFragment review = writeReview(104, "No picture");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the picker's output file is looked for on it
        // Hands the fragment a camera-style result with a 40 × 30 bitmap in the data extra, which
        // starts the picture upload. External storage is mounted first so the fragment can look
        // for the picker's output file.
        review.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The upload handle is a private field, so reflection reads it to reach the queued
        // request.
        Field handle = ReviewFragment.class.getDeclaredField("mUploadHandle");
        handle.setAccessible(true);
        Request<?> upload = request((RequestHandle) handle.get(review));
        // Cancelling first keeps a real answer from arriving, and the delivered error then takes
        // the failure path.
        upload.cancel(); // the upload fails: an error instead of the server's answer
        upload.deliverError(new VolleyError("timeout"));
        view(R.id.mSubmitButton).performClick();
        waitFor("submitted", () -> string(R.string.submit_review_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(serverReview(104, "No picture").getPicture());
    }

    // J17 rule: a review whose request was cut off by leaving the app is sent on return
    @Test
    public void reviewCutOffByLeavingTheAppIsSentOnReturn() {
        // Leaving the app right after submitting and returning through restart and resume must
        // still deliver the review to the server.
        writeReview(103, "Sent later");
        view(R.id.mSubmitButton).performClick();
        controller.pause().stop();
        controller.restart().resume();
        waitFor("submitted", () -> string(R.string.submit_review_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sent later", serverReview(103, "Sent later").getTitle());
    }

    /** Logged in, opens the event's review screen and writes the title and a body. */
    private ReviewFragment writeReview(long eventId, String title) {
        logIn("anna@example.com", "secret123");
        launch();
        openEvent(eventId);
        view(R.id.radioReviews).performClick();
        view(R.id.btnAddReview).performClick();
        ReviewFragment review = waitForTop(ReviewFragment.class);
        ((TextView) view(R.id.mTextTitle)).setText(title);
        ((TextView) view(R.id.mTextBody)).setText("A lively evening.");
        return review;
    }

    /** The event's review with the title, as the server now holds it. */
    private static Reviews.Review serverReview(long eventId, String title) {
        Reviews[] reviews = new Reviews[1];
        // A one-element array receives the answer from the listener, and waitFor blocks until it
        // arrives. The first review whose title matches exactly is returned.
        App.getRestClient().doGetReviews(eventId, new Listener<Reviews>(r -> reviews[0] = r));
        waitFor("reviews", () -> reviews[0] != null);
        for (Reviews.Review r : reviews[0].getReviews()) if (title.equals(r.getTitle())) return r;
        throw new AssertionError("no review " + title);
    }

    /** Pages the city row holding the event to its box and taps the row, as on the cities screen. */
    private EventDetailFragment openEvent(long eventId) {
        // The row must be laid out and paged to the event before it can be clicked.
        waitFor("city row of event " + eventId, () -> rowWith(eventId) != null);
        rowWith(eventId).performClick();
        EventDetailFragment fragment = waitForTop(EventDetailFragment.class);
        waitFor("event " + eventId, () -> !((TextView) view(R.id.eventName)).getText().toString().isEmpty());
        return fragment;
    }

    private CityGalleyView rowWith(long eventId) {
        ListView list = view(R.id.cities_list);
        // Only laid-out CityGalleyView children are searched. Each row's flow is set to pages 1 to
        // 6 in turn, and the row is returned as soon as its current event has the id, so it is
        // left showing that event for the click.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (!(list.getChildAt(i) instanceof CityGalleyView)) continue;
            CityGalleyView row = (CityGalleyView) list.getChildAt(i);
            ViewFlow flow = row.findViewById(R.id.city_gallery_view_flow);
            for (int page = 1; page <= 6; page++) {
                flow.setSelection(page);
                if (row.getCurrentEvent() != null && row.getCurrentEvent().getId() == eventId) return row;
            }
        }
        // null when the list is absent or no row shows the event; openEvent's waitFor keeps
        // retrying.
        return null;
    }

    /** The items of the event details list below its header. */
    private List<Object> detailItems() {
        Adapter adapter = ((ListView) view(R.id.ted_list_view)).getAdapter();
        List<Object> items = new ArrayList<>();
        // Starts at 1 to skip the header at position 0.
        for (int i = 1; i < adapter.getCount(); i++) items.add(adapter.getItem(i));
        return items;
    }

    private static boolean any(List<?> items, Predicate<Object> test) {
        return items.stream().anyMatch(test);
    }

    /**
     * Adapts a Consumer to ResponseListener so lambdas can collect server answers. An error
     * response throws AssertionError instead of being passed on.
     */
    private static class Listener<T> implements ResponseListener<T> {
        final java.util.function.Consumer<T> mDone;

        Listener(java.util.function.Consumer<T> done) {
            mDone = done;
        }

        @Override
        public void onRestResponse(T response, boolean fromCache) {
            mDone.accept(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            throw new AssertionError(error);
        }
    }

    private static List<Long> serverWishlist() {
        List<Long> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        // Collects every event id on the server's wishlist. The done flag marks that the answer
        // arrived, even when the list is empty.
        App.getRestClient().doGetWishList(new Listener<Event[]>(events -> {
            for (Event e : events) ids.add(e.getId());
            done[0] = true;
        }));
        waitFor("server wishlist", () -> done[0]);
        return ids;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String string(int id) {
        return activity.getString(id);
    }
}
