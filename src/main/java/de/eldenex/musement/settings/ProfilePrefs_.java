package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.a.a.b.c;
import org.a.a.b.e;
import org.a.a.b.h;
import org.a.a.b.n;
import org.a.a.b.o;

/**
 * Reads profile fields from the app's default shared preferences. The settings, review and token
 * classes use that same file, so every key must be unique across all four classes.
 */
public final class ProfilePrefs_ extends n {

    public ProfilePrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * The reader key here must stay identical to the editor's key. Renaming only one side splits
     * the value into two entries.
     */
    public org.a.a.b.d isComplete() {
        return booleanField("isComplete", false);
    }

    public ProfilePrefsEditor_ edit() {
        return new ProfilePrefsEditor_(getSharedPreferences());
    }

    public org.a.a.b.p imageUrl() {
        return stringField("imageUrl", "");
    }

    public org.a.a.b.p name() {
        return stringField("name", "");
    }

    public org.a.a.b.p surname() {
        return stringField("surname", "");
    }

    public org.a.a.b.p email() {
        return stringField("email", "");
    }

    public org.a.a.b.p mobile() {
        return stringField("mobile", "");
    }

    public org.a.a.b.p mobileCC() {
        return stringField("mobileCC", "");
    }

    public org.a.a.b.p birthdate() {
        return stringField("birthdate", "");
    }

    public org.a.a.b.p address() {
        return stringField("address", "");
    }

    public org.a.a.b.p city() {
        return stringField("city", "");
    }

    public org.a.a.b.p zipCode() {
        return stringField("zipCode", "");
    }

    /**
     * This is the only int field in the profile. Its second argument is -1, where the string
     * fields pass "".
     */
    public org.a.a.b.i country() {
        return intField("country", -1);
    }

    public org.a.a.b.d isGuest() {
        return booleanField("isGuest", false);
    }

    /**
     * Writes to the same SharedPreferences instance the reader was built from, so the keys below
     * must mirror the reader's keys exactly.
     */
    public static final class ProfilePrefsEditor_ extends e<ProfilePrefsEditor_> {

        ProfilePrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.a.a.b.c<ProfilePrefsEditor_> isComplete() {
            return booleanField("isComplete");
        }

        public o<ProfilePrefsEditor_> imageUrl() {
            return stringField("imageUrl");
        }

        public o<ProfilePrefsEditor_> name() {
            return stringField("name");
        }

        public o<ProfilePrefsEditor_> surname() {
            return stringField("surname");
        }

        public o<ProfilePrefsEditor_> email() {
            return stringField("email");
        }

        public o<ProfilePrefsEditor_> mobile() {
            return stringField("mobile");
        }

        public o<ProfilePrefsEditor_> mobileCC() {
            return stringField("mobileCC");
        }

        public o<ProfilePrefsEditor_> birthdate() {
            return stringField("birthdate");
        }

        public o<ProfilePrefsEditor_> address() {
            return stringField("address");
        }

        public o<ProfilePrefsEditor_> city() {
            return stringField("city");
        }

        public o<ProfilePrefsEditor_> zipCode() {
            return stringField("zipCode");
        }

        public h<ProfilePrefsEditor_> country() {
            return intField("country");
        }

        public c<ProfilePrefsEditor_> isGuest() {
            return booleanField("isGuest");
        }
    }
}
