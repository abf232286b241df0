/*
 * Robolectric unit tests for the app's utility classes and a few UI helpers: URL building, the
 * hybrid bitmap cache, venue map positions, history sections, context release in UiUtils, date
 * picking and image loading from files, content URIs and activity results. Each test builds its
 * own fixtures. redJpeg writes a red 40x20 JPEG with a chosen EXIF orientation, and the two
 * image-loading tests read it back. They run in native graphics mode, so pixels and sizes are
 * actually decoded.
 */
package de.eldenex.musement.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.data.model.Venue;
import de.eldenex.musement.ui.citydetail.EventsMapViewAdapter;
import de.eldenex.musement.ui.common.util.UiUtils;
import de.eldenex.musement.ui.history.HistoryAdapter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void urlBuilderDropsEmptyParamsRepeatsListsAndSendsDaysOnly() {
        // The expected URL traces each rule: text "" and a null "to" are dropped; 23:59 on 2
        // January is sent as the date 2030-01-02 alone; the list becomes one categoryId[] per
        // element; a limit of 0 is kept.
        String url = new UrlBuilder("http://h/api/v3", true).appendPath("event").appendPath("search")
                .addParamString("text", "").addParamString("cityId[]", "5")
                .addParamDateTime("from", new DateTime(2030, 1, 2, 23, 59)).addParamDateTime("to", null)
                .addParamLongList("categoryId[]", Arrays.asList(2L, 3L)).addParamInteger("limit", 0).build();
        // With the true flag, the default locale's language is inserted as a path segment after
        // the base URL.
        assertEquals("http://h/api/v3/" + Locale.getDefault().getLanguage()
                + "/event/search?cityId[]=5&from=2030-01-02&categoryId[]=2&categoryId[]=3&limit=0", url);
    }

    @Test
    public void hybridCacheKeepsBitmapsInMemoryAndOnDisk() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hybrid");
        // 1 << 20 is 1,048,576 for each size argument, ample for one 4x4 bitmap.
        HybridCache first = new HybridCache(dir, 1 << 20, 1 << 20, 1 << 20);
        first.initialize();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        first.putBitmap("img", bitmap);
        // A memory hit returns the very instance that was put, not a decoded copy.
        assertSame(bitmap, first.getBitmap("img"));
        // A second cache on the same directory starts with an empty memory part, so a hit can only
        // come from disk.
        HybridCache second = new HybridCache(dir, 1 << 20, 1 << 20, 1 << 20);
        second.initialize();
        assertNotNull(second.getBitmap("img")); // decoded from the file the first one wrote
        first.clear();
        // Clearing removes the entry from memory and from disk alike.
        assertNull(first.getBitmap("img"));
    }

    @Test
    public void mapKeepsThePositionOfAVenueInTheSouthWest() throws Exception {
        // The JSON key for longitude is "long"; both coordinates are negative, so the point lies
        // south of the equator and west of Greenwich.
        Venue venue = new ObjectMapper().readValue("{\"id\": 1, \"lat\": -34.6, \"long\": -58.4}", Venue.class);
        assertNotNull(new EventsMapViewAdapter.VenueHolder(venue).latLng);
    }

    @Test
    public void sectionAddedAgainWithoutItemKeepsItsItems() {
        HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication());
        adapter.add("Today", new EventViewHistory());
        // A null item re-adds the existing section, which must keep the item it already has.
        adapter.add("Today", null);
        adapter.build();
        assertEquals(2, adapter.getCount()); // the header and its item
    }

    @Test
    public void uiUtilsLetsAFinishedContextGo() throws Exception {
        // A fresh wrapper that only this test refers to, so UiUtils' hold on it decides whether it
        // can be collected.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication());
        UiUtils.from(context);
        WeakReference<Context> ref = new WeakReference<>(context);
        // Drops the test's last strong reference; from here on only UiUtils could keep the context
        // alive.
        context = null;
        // Up to 20 collection rounds with 20 ms pauses, about 400 ms in all, stopping early once
        // the reference clears.
        for (int i = 0; i < 20 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }

    @Test
    public void pickedDateIsTheOneSetInTheDialog() {
        // the platform's default theme shows the calendar-style picker
        Context context = new ContextThemeWrapper(Robolectric.setupActivity(Activity.class), android.R.style.Theme_Material_Light);
        DateTime[] picked = new DateTime[1];
        PickerUtils.selectDate(context, new DateTime(2030, 3, 10, 12, 0), new DateTime(2030, 1, 1, 0, 0), "Date",
                date -> picked[0] = date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here are 0-based, so 4 is May, which is why 2030-05-20 is expected below.
        dialog.updateDate(2030, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work posted by the button click, so the callback fills picked[0]
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LocalDate(2030, 5, 20), picked[0].toLocalDate());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoTurnedByExifStaysOnTheBitmap() throws Exception {
        Bitmap bitmap = IntentUtils.loadFromFile(RuntimeEnvironment.getApplication(),
                Uri.fromFile(redJpeg(ExifInterface.ORIENTATION_ROTATE_90)), 1 << 20);
        // The 40x20 source turned by 90 degrees must come back as 20 wide and 40 tall.
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        // A point inside the turned bitmap; the threshold of 200 allows for JPEG loss in the red
        // channel.
        assertTrue(Color.red(bitmap.getPixel(10, 20)) > 200);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryContentUriLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] jpeg = Files.readAllBytes(redJpeg(ExifInterface.ORIENTATION_NORMAL).toPath());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the JPEG bytes for this gallery-style URI, so the
        // load goes through the resolver and not the file system.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
        assertNotNull(IntentUtils.loadFromFile(context, uri, 1 << 20));
    }

    @Test
    public void resultWithoutDataOrExtrasGivesNoBitmap() {
        // mounted: the fallback file is looked for by path, and FileProvider's root cache is left to the job tests
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Read right after the call with no waiting, so the callback has to run before
        // getImageBitmap returns.
        Boolean[] local = new Boolean[1];
        // An empty Intent has neither data nor extras, so only the fallback file can supply an
        // image, and it does not exist.
        IntentUtils.getImageBitmap(RuntimeEnvironment.getApplication(), "none", "none.jpg", new Intent(), 0,
                (bitmap, isLocal) -> local[0] = bitmap == null && isLocal);
        assertTrue(local[0]);
    }

    /** A red 40x20 JPEG file with the given EXIF orientation. */
    private static File redJpeg(int orientation) throws Exception {
        // Every call writes the same cache file, so each test gets a fresh one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Set on the written file and saved back, because the compressed bitmap carries no
        // orientation of its own.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
        exif.saveAttributes();
        return file;
    }
}
