/*
 * Keeps app-wide flags and the last sync time in the default preferences file of the context. Each
 * getter returns a typed field with its default. edit() returns an editor that names the same
 * keys. Reads and writes meet only through these key strings.
 */
package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * Keys here live in the default preferences file next to the review keys, so they must not collide
 * with them.
 */
public final class SettingsPrefs_ extends SharedPreferencesHelper {

    public SettingsPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public BooleanPrefField optedForAnalytics() {
        // An absent key reads as true, so a fresh install counts as opted in to analytics until
        // false is stored.
        return booleanField("optedForAnalytics", true);
    }

    public LongPrefField lastSyncTimestamp() {
        // A value of 0 is returned until a timestamp is stored, so 0 can serve as the never-synced
        // case.
        return longField("lastSyncTimestamp", 0L);
    }

    public BooleanPrefField specialPromoConsumed() {
        // Both promo flags read false until they are written, so an unset flag means the promo has
        // not been used yet.
        return booleanField("specialPromoConsumed", false);
    }

    public BooleanPrefField samsungGiftPromoConsumed() {
        return booleanField("samsungGiftPromoConsumed", false);
    }

    public SettingsPrefsEditor_ edit() {
        // Returns a new editor over the same default preferences each time; setters chain on it.
        return new SettingsPrefsEditor_(getSharedPreferences());
    }

    public static final class SettingsPrefsEditor_ extends EditorHelper<SettingsPrefsEditor_> {

        SettingsPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<SettingsPrefsEditor_> optedForAnalytics() {
            return booleanField("optedForAnalytics");
        }

        public LongPrefEditorField<SettingsPrefsEditor_> lastSyncTimestamp() {
            // Stores a long; the reader's 0 default no longer applies once a value has been
            // written.
            return longField("lastSyncTimestamp");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<SettingsPrefsEditor_> specialPromoConsumed() {
            return booleanField("specialPromoConsumed");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<SettingsPrefsEditor_> samsungGiftPromoConsumed() {
            return booleanField("samsungGiftPromoConsumed");
        }
    }

}
