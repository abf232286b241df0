package de.eldenex.musement.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import java.io.File;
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
}
