/*
 * Holds the auth tokens, their expiry values and the user's id, name and image URL in a private
 * file named "TokenPrefs". Getters return typed fields with defaults. The editor from edit()
 * writes the same keys. Expiry is stored as two separate longs, a count of seconds and a timestamp
 * in millis, so any caller that combines them has to bring both to the same unit first.
 */
package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Token and user fields, in a file of their own, so that clearing them on logout leaves the
 * settings and review keys alone.
 */
public final class TokenPrefs_ extends SharedPreferencesHelper {

    public TokenPrefs_(Context context) {
        // All instances open the same named file, so a token written through one instance can be
        // read through any other.
        super(context.getSharedPreferences("TokenPrefs", Context.MODE_PRIVATE));
    }

    public TokenPrefsEditor_ edit() {
        return new TokenPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField accessToken() {
        // An absent token reads as the empty string, so a check for a stored token should test for
        // emptiness, not for null.
        return stringField("accessToken", "");
    }

    public StringPrefField refreshToken() {
        return stringField("refreshToken", "");
    }

    public LongPrefField tokenExpiresInSeconds() {
        // The int literal 0 widens to a long default; with both expiry fields at 0, nothing about
        // expiry has been stored.
        return longField("tokenExpiresInSeconds", 0);
    }

    public LongPrefField tokenTimestampMillis() {
        // Kept apart from the seconds field above; the names point to milliseconds here and
        // seconds there.
        return longField("tokenTimestampMillis", 0);
    }

    public StringPrefField userId() {
        // User fields default to "" like the tokens, so an empty id reads the same as one that was
        // never stored.
        return stringField("userId", "");
    }

    public StringPrefField userName() {
        return stringField("userName", "");
    }

    public StringPrefField userImageUrl() {
        return stringField("userImageUrl", "");
    }

    public static final class TokenPrefsEditor_ extends EditorHelper<TokenPrefsEditor_> {

        TokenPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<TokenPrefsEditor_> accessToken() {
            // Each setter targets the same key as its getter; write the access token and its
            // expiry fields together so they describe the same token.
            return stringField("accessToken");
        }

        public StringPrefEditorField<TokenPrefsEditor_> refreshToken() {
            return stringField("refreshToken");
        }

        public LongPrefEditorField<TokenPrefsEditor_> tokenExpiresInSeconds() {
            return longField("tokenExpiresInSeconds");
        }

        public LongPrefEditorField<TokenPrefsEditor_> tokenTimestampMillis() {
            return longField("tokenTimestampMillis");
        }

        public StringPrefEditorField<TokenPrefsEditor_> userId() {
            return stringField("userId");
        }

        public StringPrefEditorField<TokenPrefsEditor_> userName() {
            return stringField("userName");
        }

        public StringPrefEditorField<TokenPrefsEditor_> userImageUrl() {
            return stringField("userImageUrl");
        }
    }
}
