package de.eldenex.musement.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import com.fasterxml.jackson.databind.ObjectMapper;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.data.model.Venue;
import de.eldenex.musement.ui.citydetail.EventsMapViewAdapter;
import de.eldenex.musement.ui.common.util.UiUtils;
import de.eldenex.musement.ui.history.HistoryAdapter;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void urlBuilderDropsEmptyParamsRepeatsListsAndSendsDaysOnly() {
        String url = new UrlBuilder("http://h/api/v3", true).appendPath("event").appendPath("search")
                .addParamString("text", "").addParamString("cityId[]", "5")
                .addParamDateTime("from", new DateTime(2030, 1, 2, 23, 59)).addParamDateTime("to", null)
                .addParamLongList("categoryId[]", Arrays.asList(2L, 3L)).addParamInteger("limit", 0).build();
        assertEquals("http://h/api/v3/" + Locale.getDefault().getLanguage()
                + "/event/search?cityId[]=5&from=2030-01-02&categoryId[]=2&categoryId[]=3&limit=0", url);
    }

    @Test
    public void hybridCacheKeepsBitmapsInMemoryAndOnDisk() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hybrid");
        HybridCache first = new HybridCache(dir, 1 << 20, 1 << 20, 1 << 20);
        first.initialize();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        first.putBitmap("img", bitmap);
        assertSame(bitmap, first.getBitmap("img"));
        HybridCache second = new HybridCache(dir, 1 << 20, 1 << 20, 1 << 20);
        second.initialize();
        assertNotNull(second.getBitmap("img")); // decoded from the file the first one wrote
        first.clear();
        assertNull(first.getBitmap("img"));
    }

    @Test
    public void mapKeepsThePositionOfAVenueInTheSouthWest() throws Exception {
        Venue venue = new ObjectMapper().readValue("{\"id\": 1, \"lat\": -34.6, \"long\": -58.4}", Venue.class);
        assertNotNull(new EventsMapViewAdapter.VenueHolder(venue).latLng);
    }

    @Test
    public void sectionAddedAgainWithoutItemKeepsItsItems() {
        HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication());
        adapter.add("Today", new EventViewHistory());
        adapter.add("Today", null);
        adapter.build();
        assertEquals(2, adapter.getCount()); // the header and its item
    }

    @Test
    public void uiUtilsLetsAFinishedContextGo() throws Exception {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication());
        UiUtils.from(context);
        WeakReference<Context> ref = new WeakReference<>(context);
        context = null;
        for (int i = 0; i < 20 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }
}
