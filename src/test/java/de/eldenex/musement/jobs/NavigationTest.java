/*
 * Robolectric tests drive the main activity through the search view, the side menu, the tutorial
 * dialog and the back stack, then check which fragment ends up on top. Each test calls launch()
 * first and works on the shared activity and controller fields. The helpers type() and pick() form
 * the search path: type() fills the search field and waits for the suggestion popup, and pick()
 * clicks a labelled suggestion in that popup. Waits use waitFor, waitForTop and frame so that
 * asynchronous loading and fragment transactions finish before the asserts run.
 */
package de.eldenex.musement.jobs;

import static de.eldenex.musement.jobs.BrowseTest.find;
import static de.eldenex.musement.jobs.BrowseTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import com.android.volley.Cache;
import com.readystatesoftware.viewbadger.BadgeView;
import de.eldenex.musement.App;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LiveSearchResult;
import de.eldenex.musement.event.BackgroundProcessingEvent;
import de.eldenex.musement.ui.cities.CitiesFragment;
import de.eldenex.musement.ui.citydetail.CityDetailFragment;
import de.eldenex.musement.ui.eventdetail.EventDetailFragment;
import de.eldenex.musement.ui.search.CustomizedSearchView;
import de.eldenex.musement.ui.search.SearchResultsFragment;
import de.eldenex.musement.ui.settings.SettingsFragment;
import de.eldenex.musement.ui.cart.CartFragment;
import de.eldenex.musement.ui.history.HistoryFragment;
import de.eldenex.musement.ui.purchases.PurchasesFragment;
import de.eldenex.musement.ui.user.LoginFragment;
import de.eldenex.musement.ui.user.ProfileFragment;
import de.eldenex.musement.ui.wishlist.WishListFragment;
import de.greenrobot.event.EventBus;
import de.eldenex.musement.ui.tutorial.TutorialDialog;
import de.eldenex.musement.util.UrlBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.taptwo.android.widget.ViewFlow;

/**
 * mLastTyped is shared across type() calls within one test, so consecutive searches in a test are
 * spaced out in time.
 */
public class NavigationTest extends AppTestBase {

    // J5: two typed characters bring suggestions; choosing a city opens its events
    @Test
    public void citySuggestionOpensCityEvents() {
        launch();
        ListPopupWindow popup = type("Par");
        pick(popup, "Paris, France");
        CityDetailFragment detail = waitForTop(CityDetailFragment.class);
        // Paris is expected to carry city id 5 on the detail screen.
        assertEquals(5, detail.getCityId());
    }

    // J5: choosing an event suggestion opens the event
    @Test
    public void eventSuggestionOpensEventDetails() {
        launch();
        pick(type("Tosc"), "Tosca");
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        // The event id is read from the fragment arguments under the key "mEventId"; 102 is the id
        // expected for Tosca.
        assertEquals(102, detail.getArguments().getLong("mEventId"));
    }

    // J5 rule: a search view taken out of the bar and put back still shows suggestions
    @Test
    public void suggestionsShowAfterTheSearchViewIsAttachedAgain() {
        launch();
        CustomizedSearchView search = searchView();
        ViewGroup bar = (ViewGroup) search.getParent();
        // The old index is kept so the view goes back into the same slot in the bar, and only the
        // detach and re-attach differ from a normal start.
        int index = bar.indexOfChild(search);
        bar.removeView(search);
        bar.addView(search, index);
        assertTrue(labels(type("Tosc")).contains("Tosca"));
    }

    // J5 rule: an empty city list still lets the submitted search run
    @Test
    public void searchRunsWhenTheCityListIsEmpty() {
        launch();
        Context app = RuntimeEnvironment.getApplication();
        Cache.Entry none = new Cache.Entry();
        none.data = "[]".getBytes();
        // With ttl and softTtl at Long.MAX_VALUE, Volley treats the entry as neither expired nor
        // due for refresh, so the empty city list is served from the cache.
        none.ttl = none.softTtl = Long.MAX_VALUE;
        // The key is "0:" followed by the cities URL, built from api_url, api_version and the
        // "cities" path, so it matches the request the app makes for the city list.
        App.getRestClient().getCache().put("0:" + new UrlBuilder(app.getString(R.string.api_url) + "/"
                + app.getString(R.string.api_version), true).appendPath("cities").build(), none);
        searchView().setQuery("a", true);
        waitForTop(SearchResultsFragment.class);
        // Ten names on the first page show that the empty city list did not block the search
        // request.
        waitFor("first page", () -> names(view(R.id.listview)).size() == 10);
    }

    // J5: a submitted query lists results ten at a time with load more; an unknown text says no results
    @Test
    public void submittedQueryShowsResultsWithLoadMore() {
        launch();
        searchView().setQuery("a", true);
        waitForTop(SearchResultsFragment.class);
        ListView list = view(R.id.listview);
        waitFor("first page", () -> names(list).size() == 10);
        // Scrolling to the last row is what brings up the load-more button; settle() lets the list
        // lay out before the click.
        list.setSelection(list.getCount() - 1);
        BrowseTest.settle();
        view(R.id.button).performClick();
        // The second page appends ten more rows, so the list grows from 10 to 20.
        waitFor("second page", () -> names(list).size() == 20);
        searchView().setQuery("zzzq", true);
        waitFor("no results", () -> view(R.id.activity_main_back_message).isShown());
        assertEquals(activity.getString(R.string.no_search_results_for, "zzzq"),
                ((TextView) view(R.id.activity_main_back_message)).getText().toString());
    }

    // J5 rule: on a city screen suggestions and results keep to that city (cityId[] in both requests)
    @Test
    public void searchOnCityScreenKeepsToThatCity() {
        launch();
        pick(type("Par"), "Paris, France");
        waitForTop(CityDetailFragment.class);
        // Waiting for the six Paris events makes sure the city screen has finished loading before
        // the search view is used in the city context.
        waitFor("Paris events", () -> names(view(R.id.listView)).size() == 6);
        assertEquals(Arrays.asList("Giselle in Paris"), labels(type("Gisel")));
        searchView().setQuery("Giselle", true);
        waitForTop(SearchResultsFragment.class);
        waitFor("results", () -> !names(view(R.id.listview)).isEmpty());
        assertEquals(Arrays.asList("Giselle in Paris"), names(view(R.id.listview)));
    }

    // J5 rule: a query naming a city opens that city, replacing the city screen it was asked from
    @Test
    public void queryNamingCityReplacesCityScreen() {
        launch();
        pick(type("Par"), "Paris, France");
        waitForTop(CityDetailFragment.class);
        searchView().setQuery("rome", true);
        // Rome is expected as city id 2; the wait passes only once a CityDetailFragment for that
        // city is on top.
        waitFor("Rome", () -> top() instanceof CityDetailFragment && ((CityDetailFragment) top()).getCityId() == 2);
        // One back-stack entry means Rome replaced Paris instead of stacking on it, so a single
        // back press returns to the cities list.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        waitForTop(CitiesFragment.class);
    }

    // J7: the menu toggle opens the side menu; each item clears the stack and pushes its screen, checked next time
    @Test
    public void sideMenuItemsPushTheirScreens() {
        launch();
        int[] items = {R.id.navItemCart, R.id.navItemWishlist, R.id.navItemRecent, R.id.navItemSettings};
        Class<?>[] screens = {CartFragment.class, WishListFragment.class, HistoryFragment.class, SettingsFragment.class};
        // items and screens are paired by index. After each click exactly one back-stack entry
        // must remain, which shows the stack was cleared before the new screen was pushed.
        for (int i = 0; i < items.length; i++) {
            openSideMenu();
            view(items[i]).performClick();
            Class<?> screen = screens[i];
            waitFor(screen.getSimpleName(), () -> screen.isInstance(top()));
            assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        }
        openSideMenu();
        // Settings was the last item clicked in the loop, so it is the one expected to be checked
        // when the menu opens again.
        assertTrue(((Checkable) view(R.id.navItemSettings)).isChecked());
        assertFalse(((Checkable) view(R.id.navItemUser)).isChecked());
        view(R.id.navItemPurchases).performClick(); // without a login, Purchases and Profile ask for it
        waitFor("purchases or login", () -> top() instanceof PurchasesFragment || top() instanceof LoginFragment);
        openSideMenu();
        view(R.id.navItemUser).performClick();
        waitFor("profile or login", () -> top() instanceof ProfileFragment || top() instanceof LoginFragment);
    }

    // J7 rule: the menu toggle still opens the side menu once the options menu is built again
    @Test
    public void sideMenuOpensAfterOptionsMenuIsRebuilt() {
        launch();
        // The toggle's action view is kept so that, after the menu is rebuilt, assertNotSame can
        // prove a new view instance replaced it. openSideMenu then has to work through the new
        // toggle.
        Object toggle = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_toggle_menu).getActionView();
        activity.invalidateOptionsMenu();
        frame();
        assertNotSame(toggle, shadowOf(activity).getOptionsMenu().findItem(R.id.menu_toggle_menu).getActionView());
        openSideMenu();
    }

    // J7 rule: background work shows the loading overlay until it has ended
    @Test
    public void backgroundWorkShowsLoadingUntilItEnds() {
        launch();
        // busy() is checked right after each post without a frame, so the overlay state is
        // expected to follow the event at once.
        EventBus.getDefault().post(new BackgroundProcessingEvent(BackgroundProcessingEvent.State.STARTED));
        assertTrue(busy(activity));
        EventBus.getDefault().post(new BackgroundProcessingEvent(BackgroundProcessingEvent.State.ENDED));
        assertFalse(busy(activity));
    }

    // J1/J7: a wishlist entry shows as a badge on the menu item and in the menu icon's total
    @Test
    public void wishlistBadgeCountsEntries() {
        launch();
        pick(type("Tosc"), "Tosca");
        waitForTop(EventDetailFragment.class);
        waitFor("event", () -> view(R.id.btnToWishlist) != null && view(R.id.btnToWishlist).isShown());
        view(R.id.btnToWishlist).performClick();
        openSideMenu();
        // The wishlist badge is searched for in the parent of the wishlist container, not in the
        // container itself.
        ViewGroup frame = (ViewGroup) view(R.id.menu_screen_wishlist_container).getParent();
        BadgeView badge = find(frame, BadgeView.class, null);
        assertEquals("1", badge.getText().toString());
        BadgeView total = view(R.id.radial_menu_badge);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("1", total.getText().toString());
    }

    // J9: the tutorial shows once, four pages, and closes with its button
    @Test
    public void tutorialShowsFourPagesOnce() {
        launch();
        // The dialog is looked up by the TutorialDialog class name used as the fragment tag; on
        // this first launch it is expected to be present and showing.
        DialogFragment tutorial = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TutorialDialog.class.getName());
        Dialog dialog = tutorial.getDialog();
        assertTrue(dialog.isShowing());
        ViewFlow flow = dialog.findViewById(R.id.tutorial_view_flow);
        for (int i = 0; i < 4; i++) {
            flow.setSelection(i);
            // The title id is found by adding i to tutorial_title_01, so the four titles must sit
            // at consecutive resource ids.
            assertTrue(texts(flow).contains(activity.getString(R.string.tutorial_title_01 + i)));
        }
        dialog.findViewById(R.id.img_btn_tutorial_close).performClick();
        frame();
        assertFalse(dialog.isShowing());
        // The first activity is torn down and a fresh MainActivity_ is built in the same app
        // state; a missing tutorial tag on the second start shows that it appears only once.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(de.eldenex.musement.MainActivity_.class).setup();
        activity = controller.get();
        assertNull(activity.getFragmentManager().findFragmentByTag(TutorialDialog.class.getName()));
    }

    // J25: a pushed screen sets its title and the up arrow; back pops to the cities and their title
    @Test
    public void backPopsToCitiesWithTitles() {
        launch();
        assertEquals(activity.getString(R.string.title_cities_screen), activity.getActionBar().getTitle().toString());
        view(R.id.city_banner_view).performClick();
        waitForTop(CityDetailFragment.class);
        assertEquals(activity.getString(R.string.title_city_detail_screen), activity.getActionBar().getTitle().toString());
        // The display options are masked with DISPLAY_HOME_AS_UP, so only the up-arrow bit is
        // tested.
        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitForTop(CitiesFragment.class);
        assertEquals(activity.getString(R.string.title_cities_screen), activity.getActionBar().getTitle().toString());
    }

    // J25 rule: back on a city screen with open filters only closes the filters
    @Test
    public void backClosesOpenFiltersFirst() {
        launch();
        view(R.id.city_banner_view).performClick();
        waitForTop(CityDetailFragment.class);
        View filters = view(R.id.cityFilter);
        // Clicking the handle expands the filter panel; the first back press must collapse it
        // while the city screen stays on top, and only the second press pops to the cities.
        filters.findViewById(R.id.filters_handle).performClick();
        assertTrue(((de.eldenex.musement.ui.common.CombinedFiltersView) filters).isExpandedState());
        activity.onBackPressed();
        frame();
        assertTrue(top() instanceof CityDetailFragment);
        assertFalse(((de.eldenex.musement.ui.common.CombinedFiltersView) filters).isExpandedState());
        activity.onBackPressed();
        waitForTop(CitiesFragment.class);
    }

    // ---- helpers

    private long mLastTyped;

    /**
     * The search view is the action view of the menu_search item. If its collapsed search button
     * is visible, it is clicked to expand the field; if the button is not shown, the view is
     * returned as it is.
     */
    private CustomizedSearchView searchView() {
        CustomizedSearchView search = (CustomizedSearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        View button = search.findViewById(activity.getResources().getIdentifier("android:id/search_button", null, null));
        if (button.isShown()) button.performClick();
        return search;
    }

    /** Types the text into the search field and waits for the suggestion popup. */
    private ListPopupWindow type(String text) {
        // live search asks the server at most once a second: type as a user would, not faster
        try {
            // The wait is the rest of a 1100 ms gap since the last typing. For example, if the
            // last typing was at t=1000 and now is t=1500, the sleep lasts 600 ms; at t=2500 the
            // sum is negative and max clips it to 0.
            Thread.sleep(Math.max(0, mLastTyped + 1100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of going on with typing that is too
            // early.
            throw new AssertionError(e);
        }
        mLastTyped = System.currentTimeMillis();
        ListPopupWindow before = ShadowListPopupWindow.getLatestListPopupWindow();
        CustomizedSearchView search = searchView();
        // Passing false sets the text without submitting it, so only the live-suggestion path
        // runs, not the results screen.
        search.setQuery(text, false);
        // The wait ends only when the latest popup is showing and holds at least one
        // LiveSearchResult label.
        waitFor("suggestions", () -> ShadowListPopupWindow.getLatestListPopupWindow() != null
                && ShadowListPopupWindow.getLatestListPopupWindow().isShowing()
                && labels(ShadowListPopupWindow.getLatestListPopupWindow()).size() > 0
                && (before != ShadowListPopupWindow.getLatestListPopupWindow() || !labels(before).isEmpty()));
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    /**
     * An empty list is returned when the popup has no list view or no adapter yet, so the wait
     * conditions in type() can poll it safely. Items that are not LiveSearchResult are skipped.
     */
    private static List<String> labels(ListPopupWindow popup) {
        List<String> out = new ArrayList<>();
        ListAdapter a = popup.getListView() == null ? null : popup.getListView().getAdapter();
        if (a == null) return out;
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItem(i) instanceof LiveSearchResult) out.add(((LiveSearchResult) a.getItem(i)).getLabel());
        return out;
    }

    /**
     * The first row whose LiveSearchResult label equals the given text is clicked, and frame()
     * lets the resulting navigation run. If no row matches, the test fails and names the missing
     * label.
     */
    private static void pick(ListPopupWindow popup, String label) {
        ListAdapter a = popup.getListView().getAdapter();
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItem(i) instanceof LiveSearchResult && label.equals(((LiveSearchResult) a.getItem(i)).getLabel())) {
                popup.performItemClick(i);
                frame();
                return;
            }
        throw new AssertionError("no suggestion " + label);
    }
}
