/*
 * Robolectric tests that drive the app's browse screens: the city list with its tabs and banner,
 * the upgrade dialog, a city's events with date, category and map views, and event details. Each
 * test calls launch() first, then clicks views found by id or by walking the view tree, and
 * asserts on the adapter items, toasts, dialogs and started intents that result. The helpers at
 * the bottom share one pattern: all() collects every view of a type, find() picks the first shown
 * one with an optional text, and names() turns adapter items into city names or event titles.
 * settle() advances the main looper so posted work runs before an assertion reads the screen.
 */
package de.eldenex.musement.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.google.android.gms.maps.MapView;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.ui.cities.CitiesFragment;
import de.eldenex.musement.ui.citydetail.CityDetailFragment;
import de.eldenex.musement.ui.citydetail.DateChooserDialog;
import de.eldenex.musement.ui.citydetail.VenueDetailDialog;
import de.eldenex.musement.ui.common.CityGalleyView;
import de.eldenex.musement.ui.common.CityGalleyView_;
import de.eldenex.musement.ui.common.EventGalleryView;
import de.eldenex.musement.ui.common.EventGalleryView_;
import de.eldenex.musement.ui.eventdetail.EventDetailFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

/**
 * Takes the activity field and the launch, view, waitFor, waitForTop, top, texts and frame helpers
 * from AppTestBase.
 */
public class BrowseTest extends AppTestBase {
    @Test
    public void startShowsCitiesFromServer() {
        launch();
        assertTrue(top() instanceof CitiesFragment);
        // Requires at least two of the five known city names among the strings texts() returns, so
        // the test holds whichever city is the banner and however many rows fit.
        assertTrue(texts().stream().filter(Arrays.asList("Milan", "Rome", "Berlin", "Munich", "Paris")::contains).count() >= 2);
    }

    // J1: the upgrade dialog's only button opens the store's market page
    @Test
    public void upgradeButtonOpensMarket() {
        launch();
        AlertDialog dialog = upgradeDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's work run, so the started intent is recorded before it is read.
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://details?id="));
        // The click must also dismiss the dialog.
        assertTrue(!dialog.isShowing());
    }

    // J1 branch: without a market app the button falls back to the web store page
    @Test
    public void upgradeButtonFallsBackToWebStore() {
        launch();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // Registers a browser for the exact Play URL intent, so only the web fallback resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(de.eldenex.musement.App.getGooglePlayUrl())), info);
        upgradeDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    // J2: no position fix -> toast, random top city as banner; All lists the other top cities, load more adds the rest
    @Test
    public void allTabLoadsMoreCitiesWithoutFix() {
        launch();
        // Without a fix, the latest toast must be the location-unavailable text.
        assertEquals(activity.getString(R.string.loc_not_avail), ShadowToast.getTextOfLatestToast());
        String banner = ((TextView) view(R.id.cityHeaderName)).getText().toString();
        List<String> all = new ArrayList<>(Arrays.asList("Milan", "Rome", "Berlin", "Paris"));
        // The banner is random, so it is taken out of the expected list; remove() returning true
        // also checks that the banner is one of the four. For example, banner "Rome" leaves
        // [Milan, Berlin, Paris].
        assertTrue(all.remove(banner));
        assertEquals(all, names(view(R.id.cities_list)));
        ListView list = view(R.id.cities_list);
        // Scrolling to the last item brings the load_more footer on screen, and settle() lays it
        // out before the click.
        list.setSelection(list.getCount() - 1);
        settle();
        view(R.id.load_more).performClick();
        // Munich comes only with the second page, so it goes at the end.
        all.add("Munich");
        assertEquals(all, names(view(R.id.cities_list)));
        view(R.id.city_tab_nearby).performClick();
        List<String> nearby = new ArrayList<>(Arrays.asList("Munich", "Milan", "Rome", "Berlin", "Paris"));
        nearby.remove(banner); // without a fix Nearby lists every other city by event count (Munich has most)
        assertEquals(nearby, names(view(R.id.cities_list)));
    }

    // J2: with a last-known fix the nearest city is the banner and Nearby lists the rest by distance
    @Test
    public void nearbyTabSortsByDistanceFromFix() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.14);
        here.setLongitude(11.58);
        // Stamps the fix with the current time and stores it before launch(), so the app finds it
        // when it starts.
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        launch();
        // The fix's coordinates give Munich as the nearest city, so it takes the banner and is
        // left out of the Nearby list.
        assertEquals("Munich", ((TextView) view(R.id.cityHeaderName)).getText().toString());
        view(R.id.city_tab_nearby).performClick();
        assertEquals(Arrays.asList("Milan", "Berlin", "Paris", "Rome"), names(view(R.id.cities_list)));
    }

    // J2 -> J4: swiping a city row to an event and tapping it opens that event
    @Test
    public void tapOnEventBoxOpensEventDetails() {
        launch();
        // The row's page indicator becomes visible once its events are in, so the test waits on it
        // before swiping.
        waitFor("row events", () -> row().findViewById(R.id.city_gallery_indicator).getVisibility() == View.VISIBLE);
        CityGalleyView row = row();
        ((ViewFlow) row.findViewById(R.id.city_gallery_view_flow)).setSelection(1);
        // Captured before the click, so the opened detail can be matched against it.
        Event shown = row.getCurrentEvent();
        assertNotNull(shown);
        row.performClick();
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        // The detail fragment receives the event through the "mEventId" argument.
        assertEquals(shown.getId(), detail.getArguments().getLong("mEventId"));
    }

    // J2: a city row bound twice to its city before the events arrive shows each event once
    @Test
    public void cityRowBoundTwiceShowsItsEventsOnce() throws Exception {
        launch();
        CityGalleyView row = row();
        waitFor("row events", () -> row.findViewById(R.id.city_gallery_indicator).getVisibility() == View.VISIBLE);
        ViewFlow flow = row.findViewById(R.id.city_gallery_view_flow);
        flow.setSelection(99); // the last page
        // After selecting beyond the end, this is the index of the last page, which is the event
        // count minus one; for example, 3 events give 2.
        int last = flow.getSelectedItemPosition();
        row.setData(row.getCity(), false);
        // Binding twice to the same city must not double its events; with duplicates, 3 events
        // would give a last index of 5.
        row.setData(row.getCity(), false);
        waitFor("row events again", () -> row.findViewById(R.id.city_gallery_indicator).getVisibility() == View.VISIBLE);
        // About one second of real time, so a late second response from a background thread can
        // land before the check.
        for (int i = 0; i < 50; i++) Thread.sleep(20); // a second answer would have come
        frame();
        flow.setSelection(99);
        // An equal last index means the rebinding added no pages.
        assertEquals(last, flow.getSelectedItemPosition());
    }

    // J2: a city gallery detached and attached again, as a recycled row is, still shows the events it is given
    @Test
    public void cityGalleryAttachedAgainShowsItsEvents() {
        launch();
        CityGalleyView gallery = CityGalleyView_.build(activity);
        // The detach and reattach happen before setData, as with a row reused by a list.
        attachAgain(gallery);
        gallery.setData(row().getCity(), false);
        waitFor("events", () -> gallery.findViewById(R.id.city_gallery_indicator).getVisibility() == View.VISIBLE);
    }

    // J3: an event gallery detached and attached again, as a recycled row is, still shows its gallery's images
    @Test
    public void eventGalleryAttachedAgainShowsGalleryImages() {
        launch();
        EventGalleryView gallery = EventGalleryView_.build(activity);
        attachAgain(gallery);
        Event event = new Event();
        event.setId(101);
        // A single gallery id is enough for the indicator to show.
        event.setGalleryIds(new long[] {101});
        gallery.setData(event, true);
        waitFor("gallery images", () -> gallery.findViewById(R.id.viewflow_indic).getVisibility() == View.VISIBLE);
    }

    /** Puts the view on screen, takes it off and puts it back, as a recycled row is. */
    private void attachAgain(View view) {
        // The activity's content frame, used as a parent that the test can add to and remove from.
        ViewGroup content = view(android.R.id.content);
        content.addView(view);
        content.removeView(view);
        content.addView(view);
    }

    // J2 -> J3: tapping a city row opens its events in the gallery, list and map modes
    @Test
    public void cityRowOpensCityEventsInAllModes() {
        launch();
        City city = row().getCity();
        row().performClick();
        waitForTop(CityDetailFragment.class);
        ListView list = view(R.id.listView);
        // The first row's city is expected to have six events in the server data used by these
        // tests.
        waitFor("events", () -> names(list).size() == 6);
        assertEquals(city.getName(), ((TextView) view(R.id.header_city_name)).getText().toString());
        // Switching to the plain list must keep the same six events.
        view(R.id.traditionalListView).performClick();
        assertEquals(6, names(list).size());
        view(R.id.mapListView).performClick();
        settle();
        MapView map = view(R.id.mapView);
        // Six events yield two markers here; clicking the first marker's info window must open a
        // venue dialog.
        assertEquals(2, map.getMap().getMarkers().size());
        map.getMap().clickInfoWindow(map.getMap().getMarkers().get(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VenueDetailDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // J3: a date tab narrows the request; a range without events shows no_search_results
    @Test
    public void dateTabsFilterCityEvents() {
        launch();
        openMilan();
        ListView list = view(R.id.listView);
        tab(R.string.tomorrow).performClick();
        waitFor("tomorrow", () -> names(list).size() == 3);
        // The events are listed in this order for tomorrow.
        assertEquals(Arrays.asList("La Traviata", "Renaissance Masters", "Modern Art Museum Pass"), names(list));
        tab(R.string.today).performClick(); // the server's dates begin tomorrow
        // An empty range shows the back message with the no_search_results text instead of rows.
        waitFor("message", () -> view(R.id.activity_main_back_message).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_search_results),
                ((TextView) view(R.id.activity_main_back_message)).getText().toString());
        assertTrue(names(list).isEmpty());
        tab(R.string.all).performClick();
        // Returning to All must bring back the full six.
        waitFor("all dates", () -> names(list).size() == 6);
    }

    // J3 rule (DateFilterView): a start picked after the end moves the end to the next day; OK applies the range
    @Test
    public void chosenRangeKeepsStartBeforeEnd() {
        launch();
        openMilan();
        tab(R.string.choose_a_date).performClick();
        settle();
        // The chooser is a DialogFragment tagged with DateChooserDialog's class name, and its
        // Dialog holds the buttons.
        Dialog chooser = ((android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(DateChooserDialog.class.getName())).getDialog();
        chooser.findViewById(R.id.btn_date_from).performClick();
        settle();
        // A date a month and five days ahead. pickDate takes a zero-based month, so the 1-based
        // Joda month is reduced by one (June, 6, becomes 5).
        DateTime from = DateTime.now().plusMonths(1).plusDays(5);
        ((CalendarDatePickerDialog) activity.getFragmentManager().findFragmentByTag("picker")).pickDate(from.getYear(), from.getMonthOfYear() - 1, from.getDayOfMonth());
        // A start after the current end moves the end to the following day, shown as weekday plus
        // month and day.
        assertEquals(from.plusDays(1).toString("EEE, MM/dd"), ((TextView) chooser.findViewById(R.id.btn_date_to)).getText().toString());
        chooser.findViewById(R.id.dialog_date_chooser_ok).performClick();
        // The tab label shows the applied range as "MM/dd to MM/dd".
        assertEquals(from.toString("MM/dd") + " to " + from.plusDays(1).toString("MM/dd"), ((TextView) view(R.id.choose_specific_date)).getText().toString());
        ListView list = view(R.id.listView);
        waitFor("range", () -> names(list).contains("Modern Art Museum Pass"));
        // Modern Art Museum Pass must fall in the range, and Tosca must not.
        assertFalse(names(list).contains("Tosca"));
    }

    // J3 rule: cancelling the date chooser restores the tab applied before
    @Test
    public void cancelledDateChoiceRestoresTab() {
        launch();
        openMilan();
        tab(R.string.tomorrow).performClick();
        tab(R.string.choose_a_date).performClick();
        settle();
        ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(DateChooserDialog.class.getName())).getDialog().cancel();
        settle();
        assertTrue(tab(R.string.tomorrow).isChecked());
        assertFalse(tab(R.string.choose_a_date).isChecked());
    }

    // J3: the category filter restricts the city's events
    @Test
    public void categoryFilterRestrictsCityEvents() {
        launch();
        openMilan();
        ListView list = view(R.id.listView);
        ViewGroup filters = view(R.id.cityFilter);
        filters.findViewById(R.id.filters_handle).performClick();
        // The category checkboxes appear only after the categories load, and find() accepts only
        // shown views.
        waitFor("categories", () -> find(filters, CheckBox.class, "Opera") != null);
        find(filters, CheckBox.class, "Opera").performClick();
        // Ticking a box alone does nothing until search is pressed.
        filters.findViewById(R.id.filters_search_btn).performClick();
        waitFor("operas", () -> names(list).size() == 2);
        assertEquals(Arrays.asList("La Traviata", "Tosca"), names(list));
    }

    // J3: a city with more than ten events lists ten and "view more"; the button loads the rest and the footer goes
    @Test
    public void viewMoreLoadsCityEventsPastTheFirstTen() {
        launch();
        // Under All, Munich appears only after load more, so the test opens the Nearby tab to
        // reach it.
        view(R.id.city_tab_nearby).performClick();
        waitFor("Munich row", () -> rowOf("Munich") != null);
        rowOf("Munich").performClick();
        waitForTop(CityDetailFragment.class);
        ListView list = view(R.id.listView);
        waitFor("first page", () -> names(list).size() == 10);
        // Scrolling to the end makes the button_details footer shown, which is checked before
        // clicking.
        list.setSelection(list.getCount() - 1);
        settle();
        assertTrue(view(R.id.button_details).isShown());
        view(R.id.button_details).performClick();
        waitFor("second page", () -> names(list).size() == 12);
        assertTrue(names(list).containsAll(Arrays.asList("Der Rosenkavalier", "Salome")));
        // names() skips rows of other view types, so the raw count of the wrapped adapter is
        // checked to prove the footer row is gone.
        assertEquals(12, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()); // no footer row
    }

    // ---- helpers

    /** Runs the main looper 200 ms ahead: layout passes and delayed posts run. */
    static void settle() {
        // idleFor runs every main-looper task due within the next 200 ms, including delayed posts
        // and layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /**
     * Finds the shown RadioButton in the date header whose text is the label's string, or null if
     * none is shown.
     */
    private android.widget.RadioButton tab(int label) {
        return find(view(R.id.dateFilterHeader), android.widget.RadioButton.class, activity.getString(label));
    }

    /**
     * Picks, among shown dialogs, the showing AlertDialog whose positive button reads update_now,
     * and throws an AssertionError if there is none.
     */
    private AlertDialog upgradeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) != null
                    && activity.getString(R.string.update_now).equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()))
                return (AlertDialog) d;
        throw new AssertionError("no upgrade dialog");
    }

    /**
     * Milan may be the random banner and not a row, so the wait accepts either and the click goes
     * to whichever holds it.
     */
    private void openMilan() {
        waitFor("Milan row", () -> rowOf("Milan") != null || "Milan".equals(((TextView) view(R.id.cityHeaderName)).getText().toString()));
        if (rowOf("Milan") != null) rowOf("Milan").performClick();
        else view(R.id.city_banner_view).performClick();
        waitForTop(CityDetailFragment.class);
        // Returns only after Milan's six events are listed.
        waitFor("Milan events", () -> names(view(R.id.listView)).size() == 6);
    }

    private CityGalleyView row() {
        // Waits for, then returns, the first shown CityGalleyView in depth-first order.
        waitFor("a city row", () -> find(activity.getWindow().getDecorView(), CityGalleyView.class, null) != null);
        return find(activity.getWindow().getDecorView(), CityGalleyView.class, null);
    }

    /**
     * Unlike row(), this also matches rows that are not shown, and it returns null when no row is
     * bound to the city.
     */
    private CityGalleyView rowOf(String name) {
        List<CityGalleyView> rows = new ArrayList<>();
        all(activity.getWindow().getDecorView(), CityGalleyView.class, rows);
        for (CityGalleyView r : rows) if (r.getCity() != null && name.equals(r.getCity().getName())) return r;
        return null;
    }

    /** Names of the cities or titles of the events that the list's adapter holds, footers left out. */
    static List<String> names(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with a header or footer wraps its adapter, and the real items sit inside the
        // wrapper.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Only view type 0 holds data items, so load-more or footer rows are skipped.
            if (a.getItemViewType(i) != 0) continue;
            // Items that are neither City nor Event add nothing.
            Object o = a.getItem(i);
            if (o instanceof City) out.add(((City) o).getName());
            else if (o instanceof Event) out.add(((Event) o).getTitle());
        }
        return out;
    }

    /**
     * Returns the first shown view of the type in depth-first order. A null text matches any view;
     * a given text matches only TextViews and their subclasses, such as CheckBox or RadioButton,
     * whose text equals it.
     */
    static <T extends View> T find(View root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        all(root, type, found);
        for (T v : found)
            if (v.isShown() && (text == null || (v instanceof TextView && text.equals(((TextView) v).getText().toString()))))
                return v;
        return null;
    }

    /**
     * Pre-order walk: the root is checked before its children, so a parent comes ahead of its
     * descendants in the output.
     */
    static <T extends View> void all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
    }
}
