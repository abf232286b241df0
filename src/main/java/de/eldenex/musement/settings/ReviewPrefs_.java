package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.a.a.b.e;
import org.a.a.b.n;
import org.a.a.b.q;
import org.a.a.b.r;

/**
 * This class shares the default preferences file with the profile, settings and token classes.
 */
public final class ReviewPrefs_ extends n {

    public ReviewPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public r eventIds() {
        // Unlike the string fields elsewhere, the second argument is null rather than an empty
        // value.
        return stringSetField("eventIds", null);
    }

    public ReviewPrefsEditor_ edit() {
        return new ReviewPrefsEditor_(getSharedPreferences());
    }

    public static final class ReviewPrefsEditor_ extends e<ReviewPrefsEditor_> {

        ReviewPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public q<ReviewPrefsEditor_> eventIds() {
            return stringSetField("eventIds");
        }

    }

}
