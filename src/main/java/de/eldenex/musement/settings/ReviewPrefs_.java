/*
 * Stores review event ids as a string set in the default preferences file of the context. The
 * editor from edit() writes the same "eventIds" key that eventIds() reads.
 */
package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

/**
 * This class shares the default preferences file with the settings class.
 */
public final class ReviewPrefs_ extends SharedPreferencesHelper {

    public ReviewPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public StringSetPrefField eventIds() {
        // The default is null, not an empty set, so callers must handle null when no ids have been
        // stored yet.
        return stringSetField("eventIds", null);
    }

    public ReviewPrefsEditor_ edit() {
        return new ReviewPrefsEditor_(getSharedPreferences());
    }

    public static final class ReviewPrefsEditor_ extends EditorHelper<ReviewPrefsEditor_> {

        ReviewPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringSetPrefEditorField<ReviewPrefsEditor_> eventIds() {
            // Writes the whole set under the key; the stored set replaces whatever was there
            // before.
            return stringSetField("eventIds");
        }

    }

}
