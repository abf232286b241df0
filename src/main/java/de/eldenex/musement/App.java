/*
 * Application subclass that, in onCreate, builds one shared instance each of the fonts, token and
 * profile stores, REST client, position manager and database manager, and hands them out through
 * static getters, which return null until onCreate has run. It also starts Crashlytics, the
 * Facebook SDK with a callback manager, a Google Analytics tracker and, when a boolean resource
 * allows, KISSmetrics. The trackEvent and trackUser helpers build property maps from events and
 * user profiles and record them with KISSmetrics. trackUser first asks the REST client for the
 * country list so it can add the user's country name.
 */
package de.eldenex.musement;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.kissmetrics.sdk.KISSmetricsAPI;

import de.eldenex.musement.auth.ProfileStore;
import de.eldenex.musement.auth.TokenStore;
import de.eldenex.musement.data.DataBaseManager;
import de.eldenex.musement.data.model.Category;
import de.eldenex.musement.data.model.Country;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.rest.RestClient;
import de.eldenex.musement.util.Fonts;
import de.eldenex.musement.util.PositionManager;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;

import org.joda.time.DateTime;

@SuppressWarnings("WeakerAccess")
public class App extends Application {

    public static final String TAG = "Musement";

    private static CallbackManager sCallbackManager;

    private static Fonts sFonts;
    private static TokenStore sTokenStore;
    private static ProfileStore sProfileStore;
    private static RestClient sRestClient;
    private static PositionManager sPositionManager;
    private static DataBaseManager sDataBaseManager;
    /**
     * Kept so getStringRes can resolve strings from static code without a Context; it is null
     * until onCreate stores it.
     */
    private static Resources sResources;
    /**
     * Set to true only in onCreate, in the same branch that configures KISSmetrics with the API
     * key, and every tracking helper checks it before calling the no-argument sharedAPI().
     */
    private static boolean sKissMetricsEnabled;

    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        sFonts = new Fonts(this);
        sTokenStore = new TokenStore(this);
        sProfileStore = new ProfileStore(this);
        sRestClient = new RestClient(this);
        sPositionManager = new PositionManager(this);
        sDataBaseManager = new DataBaseManager(this);
        sResources = getResources();
        FacebookSdk.sdkInitialize(getApplicationContext());
        sCallbackManager = CallbackManager.Factory.create();
        mAnalytics = GoogleAnalytics.getInstance(this);
        mAnalytics.setAppOptOut(false);
        mAnalytics.enableAutoActivityReports(this);
        mAnalytics.setDryRun(true);
        mTracker = mAnalytics.newTracker(R.xml.google_analytics);

        // When the km_enabled resource is false, the flag stays false and every
        // trackEvent and trackUser call does nothing.
        if (getResources().getBoolean(R.bool.km_enabled)) {
            sKissMetricsEnabled = true;
            KISSmetricsAPI kissMetrics = KISSmetricsAPI.sharedAPI(getString(R.string.km_api_key), this);
            kissMetrics.autoRecordInstalls();
            kissMetrics.autoSetHardwareProperties();
            kissMetrics.autoSetAppProperties();
            // RECORD_ONCE_PER_INSTALL keeps "First Visit" from being recorded again on later
            // launches of the same install.
            kissMetrics.record("First Visit", KISSmetricsAPI.RecordCondition.RECORD_ONCE_PER_INSTALL);
        }
        // Volley and EventBus log tags get the app tag as a prefix, so their output shows up next
        // to this app's own log lines, and Volley debug logging follows BuildConfig.DEBUG.
        VolleyLog.setTag(TAG + " : " + VolleyLog.TAG);
        de.greenrobot.event.EventBus.TAG = TAG + " : " + de.greenrobot.event.EventBus.TAG;
        VolleyLog.DEBUG = BuildConfig.DEBUG;
    }

    public static Fonts getFonts() {
        return sFonts;
    }

    public static TokenStore getTokenStore() {
        return sTokenStore;
    }

    public static ProfileStore getProfileStore() {
        return sProfileStore;
    }

    public static PositionManager getPositionManager() {
        return sPositionManager;
    }

    public static RestClient getRestClient() {
        return sRestClient;
    }

    public static DataBaseManager getDataBaseManager() {
        return sDataBaseManager;
    }

    public static CallbackManager getCallbackManager() {
        return sCallbackManager;
    }

    /**
     * The market: scheme is handled by the store app, while getGooglePlayUrl gives the https form
     * of the same listing for a browser.
     */
    public static String getMarketUrl() {
        return "market://details?id=" + BuildConfig.APPLICATION_ID;
    }

    public static String getGooglePlayUrl() {
        return "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    }


    // Logging is a no-op.
    public static void logError(String error, Throwable t) {
    }

    public static void logError(String error) {
    }

    public static void logInfo(String msg) {
    }

    public static void trackEvent(String eventName) {
        if (sKissMetricsEnabled) {
            KISSmetricsAPI.sharedAPI().record(eventName);
        }
    }

    public static void trackEvent(String eventName, Map<String, String> properties) {
        if (sKissMetricsEnabled) {
            // The caller's map is copied into a new HashMap before recording, so the caller can
            // keep using or changing its own map.
            KISSmetricsAPI.sharedAPI().record(eventName, new HashMap<>(properties));
        }
    }

    public static void trackEvent(Event event, Category[] categories) {
        if (sKissMetricsEnabled) {
            HashMap<String, String> properties = new HashMap<>(6);
            properties.put("Event Id", Long.toString(event.getId()));
            properties.put("Event Name", event.getTitle());
            properties.put("Event City Id", Long.toString(event.getVenue().getCityId()));
            properties.put("Event City Name", event.getVenue().getCity());
            // Category id and name are added only when the event has a non-empty category and some
            // entry in categories has the same name ignoring case. The first such match wins;
            // otherwise only id, title and city fields are recorded.
            String eventCategory = event.getCategory();
            if (!TextUtils.isEmpty(eventCategory)) {
                for (Category category : categories) {
                    String name = category.getCategoryName();
                    if (eventCategory.equalsIgnoreCase(name)) {
                        properties.put("Event Category Id", Long.toString(category.getCategoryId()));
                        properties.put("Event Category Name", name);
                        break;
                    }
                }
            }
            KISSmetricsAPI.sharedAPI().record("Event View", properties);
        }
    }

    public static void trackUser(UserProfile profile) {
        if (sKissMetricsEnabled) {
            // countryId and properties are final because the listener below reads and fills them
            // when the country request answers, after trackUser itself has returned.
            final int countryId = profile.getCountry();
            final HashMap<String, String> properties = new HashMap<>(4);
            properties.put("User Name", profile.getSurname() + " " + profile.getName());
            properties.put("User Email", profile.getEmail());
            String birthDateStr = profile.getBirthdate();
            if (!TextUtils.isEmpty(birthDateStr)) {
                DateTime birthDate = new DateTime(birthDateStr);
                DateTime now = DateTime.now();
                // Starts one below the year difference and adds one once this year's birthday is
                // reached. With a difference of 34, the age is 33 up to the day before the
                // birthday, and 34 from a date whose month and day equal or pass the birth month
                // and day.
                int age = now.getYear() - birthDate.getYear() - 1;
                if (now.getMonthOfYear() > birthDate.getMonthOfYear()
                        || now.getMonthOfYear() == birthDate.getMonthOfYear() && now.getDayOfMonth() >= birthDate.getDayOfMonth()) {
                    ++age;
                }
                properties.put("User Age", Integer.toString(age));
            }
            // Both callbacks record "User Country" with the same map, so the user is recorded even
            // when the country list fails; the "User Country" property is set only when a country
            // id equals the profile's country.
            sRestClient.doGetCountriesList(new ResponseListener<Country[]>() {
                @Override
                public void onRestResponse(Country[] countries, boolean fromCache) {
                    for (Country country : countries) {
                        if (country.getId() == countryId) {
                            properties.put("User Country", country.getName());
                            break;
                        }
                    }
                    KISSmetricsAPI.sharedAPI().record("User Country", properties);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    KISSmetricsAPI.sharedAPI().record("User Country", properties);
                }
            });
        }
    }

    /**
     * Depends on onCreate having stored sResources; before that, this call throws a
     * NullPointerException.
     */
    public static String getStringRes(int stringRes) {
        return sResources.getString(stringRes);
    }

}
