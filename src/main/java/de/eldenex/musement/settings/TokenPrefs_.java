package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.a.a.b.e;
import org.a.a.b.j;
import org.a.a.b.k;
import org.a.a.b.n;
import org.a.a.b.o;
import org.a.a.b.p;

/**
 * Token and user fields share the default preferences file with the profile, settings and review
 * keys.
 */
public final class TokenPrefs_ extends n {

    public TokenPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public TokenPrefsEditor_ edit() {
        return new TokenPrefsEditor_(getSharedPreferences());
    }

    public p accessToken() {
        return stringField("accessToken", "");
    }

    public p refreshToken() {
        return stringField("refreshToken", "");
    }

    public k tokenExpiresInSeconds() {
        // The expiry uses a seconds-named key while the timestamp below uses a millis-named key.
        // Code combining them must convert units.
        return longField("tokenExpiresInSeconds", 0);
    }

    public k tokenTimestampMillis() {
        return longField("tokenTimestampMillis", 0);
    }

    public p userId() {
        return stringField("userId", "");
    }

    public p userName() {
        return stringField("userName", "");
    }

    public p userImageUrl() {
        return stringField("userImageUrl", "");
    }

    /**
     * Each editor key must equal the reader key with the same name, or written values are never
     * read back.
     */
    public static final class TokenPrefsEditor_ extends e<TokenPrefsEditor_> {

        TokenPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public o<TokenPrefsEditor_> accessToken() {
            return stringField("accessToken");
        }

        public o<TokenPrefsEditor_> refreshToken() {
            return stringField("refreshToken");
        }

        public j<TokenPrefsEditor_> tokenExpiresInSeconds() {
            return longField("tokenExpiresInSeconds");
        }

        public j<TokenPrefsEditor_> tokenTimestampMillis() {
            return longField("tokenTimestampMillis");
        }

        public o<TokenPrefsEditor_> userId() {
            return stringField("userId");
        }

        public o<TokenPrefsEditor_> userName() {
            return stringField("userName");
        }

        public o<TokenPrefsEditor_> userImageUrl() {
            return stringField("userImageUrl");
        }
    }
}
