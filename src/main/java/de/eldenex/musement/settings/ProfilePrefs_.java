/*
 * Wraps a private preferences file named "ProfilePrefs" and exposes each profile key as a typed
 * field, with a default that applies when the key is absent. Reads go through the accessor methods
 * of this class. Writes go through the editor returned by edit(), whose methods name the same
 * keys. Reader and editor therefore share only the key strings and the underlying
 * SharedPreferences, so a key renamed on one side and not the other would read and write two
 * different entries.
 */
package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;

/**
 * Reads profile fields from a preferences file of their own, so that clearing the profile on
 * logout leaves the settings and review keys alone.
 */
public final class ProfilePrefs_ extends SharedPreferencesHelper {

    public ProfilePrefs_(Context context) {
        // Every instance opens the same named file in private mode, so separate instances see the
        // same stored values.
        super(context.getSharedPreferences("ProfilePrefs", Context.MODE_PRIVATE));
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField isComplete() {
        // An absent key reads as false, so a profile that was never saved counts as incomplete.
        return booleanField("isComplete", false);
    }

    public ProfilePrefsEditor_ edit() {
        // Each call builds a fresh editor over the same preferences; chain field setters on it and
        // apply them through the editor before reading the new values here.
        return new ProfilePrefsEditor_(getSharedPreferences());
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField imageUrl() {
        // String fields default to the empty string, so an absent value reads as "" rather than
        // null.
        return stringField("imageUrl", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField name() {
        return stringField("name", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField surname() {
        return stringField("surname", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField email() {
        return stringField("email", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField mobile() {
        return stringField("mobile", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField mobileCC() {
        return stringField("mobileCC", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField birthdate() {
        return stringField("birthdate", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField address() {
        return stringField("address", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField city() {
        return stringField("city", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField zipCode() {
        return stringField("zipCode", "");
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField country() {
        // Country is kept as an int, and -1 is returned when nothing is stored; a stored -1 cannot
        // be told apart from an absent key.
        return intField("country", -1);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField isGuest() {
        // Defaults to false, so an empty file reads as a full, non-guest profile.
        return booleanField("isGuest", false);
    }

    /**
     * Editor whose field methods return this editor type, so several setters can be chained before
     * the changes are written.
     */
    public static final class ProfilePrefsEditor_ extends EditorHelper<ProfilePrefsEditor_> {

        ProfilePrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<ProfilePrefsEditor_> isComplete() {
            // Key strings here must match the reader's keys exactly; a mismatch writes a value the
            // reader never sees.
            return booleanField("isComplete");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> imageUrl() {
            return stringField("imageUrl");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> name() {
            return stringField("name");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> surname() {
            return stringField("surname");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> email() {
            return stringField("email");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> mobile() {
            return stringField("mobile");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> mobileCC() {
            return stringField("mobileCC");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> birthdate() {
            return stringField("birthdate");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> address() {
            return stringField("address");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> city() {
            return stringField("city");
        }

        public StringPrefEditorField<ProfilePrefsEditor_> zipCode() {
            return stringField("zipCode");
        }

        public IntPrefEditorField<ProfilePrefsEditor_> country() {
            // Writes the int stored under "country"; the reader's -1 default applies only until a
            // value has been written here.
            return intField("country");
        }

        public BooleanPrefEditorField<ProfilePrefsEditor_> isGuest() {
            return booleanField("isGuest");
        }
    }
}
