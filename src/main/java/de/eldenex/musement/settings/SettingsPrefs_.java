package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.a.a.b.d;
import org.a.a.b.e;
import org.a.a.b.j;
import org.a.a.b.k;
import org.a.a.b.n;

/**
 * Keys here live in the default preferences file next to the profile and token keys, so they must
 * not collide with them.
 */
public final class SettingsPrefs_ extends n {

    public SettingsPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public d optedForAnalytics() {
        // This is the only boolean field passed true as its second argument. The other flags here
        // pass false.
        return booleanField("optedForAnalytics", true);
    }

    public k lastSyncTimestamp() {
        // The second argument is 0L, matching the long type expected by longField.
        return longField("lastSyncTimestamp", 0L);
    }

    public d specialPromoConsumed() {
        return booleanField("specialPromoConsumed", false);
    }

    public d samsungGiftPromoConsumed() {
        return booleanField("samsungGiftPromoConsumed", false);
    }

    public SettingsPrefsEditor_ edit() {
        return new SettingsPrefsEditor_(getSharedPreferences());
    }

    /**
     * The key strings must match the reader methods above one for one.
     */
    public static final class SettingsPrefsEditor_ extends e<SettingsPrefsEditor_> {

        SettingsPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.a.a.b.c<SettingsPrefsEditor_> optedForAnalytics() {
            return booleanField("optedForAnalytics");
        }

        public j<SettingsPrefsEditor_> lastSyncTimestamp() {
            return longField("lastSyncTimestamp");
        }

        public org.a.a.b.c<SettingsPrefsEditor_> specialPromoConsumed() {
            return booleanField("specialPromoConsumed");
        }

        public org.a.a.b.c<SettingsPrefsEditor_> samsungGiftPromoConsumed() {
            return booleanField("samsungGiftPromoConsumed");
        }
    }

}
