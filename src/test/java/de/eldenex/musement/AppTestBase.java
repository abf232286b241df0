package de.eldenex.musement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.volley.Request;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.server.MockServer;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job tests: the replacement server runs in-process, the app starts from MainActivity_ as its host starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final List<String> CITIES = List.of("Milan", "Rome", "Berlin", "Munich", "Paris");
    protected ActivityController<MainActivity_> controller;
    protected MainActivity_ activity;

    @BeforeClass
    public static void startServer() {
        MockServer.start();
    }

    /**
     * Each test is a new process for the app: a new default EventBus. The old one's main-thread poster
     * may still wait for a message that the end of the last test dropped, and would then deliver nothing.
     */
    @Before
    public void newEventBus() throws Exception {
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    @After
    public void closeApp() {
        if (controller != null) controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Launches the app and waits until the cities have arrived from the server. */
    protected MainActivity_ launch() {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor("cities", () -> texts().stream().anyMatch(CITIES::contains));
        return activity;
    }

    /** Runs the main looper until the condition holds: Volley answers arrive from its own threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // The main looper's clock moves on with real time, as on a device, so delayed posts run too.
            frame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        frame();
    }

    /** Frames are paused (ShadowEndlessValueAnimator): moves the clock on by a frame, so layout and posts run. */
    protected static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The app's loading overlay is up while a request runs. */
    protected static boolean busy(Activity activity) {
        View loading = activity.findViewById(R.id.main_loading_layout);
        return loading != null && loading.isShown();
    }

    /** The request behind a handle, which exposes only cancel(). */
    @SuppressWarnings("unchecked")
    protected static <T extends Request<?>> T request(RequestHandle handle) throws Exception {
        Field f = RequestHandle.class.getDeclaredField("mRequest");
        f.setAccessible(true);
        return (T) f.get(handle);
    }

    /** The fragment shown in the activity's fragment host. */
    protected BaseFragment top() {
        return (BaseFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the fragment on top is of the given class (or its AndroidAnnotations subclass). */
    protected <T extends BaseFragment> T waitForTop(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Opens the side menu from its action item: it slides in 100 ms after the click. */
    protected void openSideMenu() {
        for (int i = 0; i < 20; i++) frame(); // an earlier slide out (300 ms) has ended
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_toggle_menu).getActionView().performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor("side menu", () -> view(R.id.navItemSettings) != null && view(R.id.navItemSettings).isShown());
    }

    protected void clickSideMenu(int itemId) {
        openSideMenu();
        view(itemId).performClick();
        frame();
    }

    /** Logs in through the app's own helper against the server, as the login screen does. */
    protected static void logIn(String email, String password) {
        Boolean[] result = new Boolean[1];
        new LoginHelper((success, msg) -> result[0] = success).login(email, password);
        waitFor("login", () -> result[0] != null);
        assertTrue(result[0]);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The texts of the shown TextViews in the activity window. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
