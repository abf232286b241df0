/*
 * Builds a URL string from a root, optional language segment, path segments and query parameters
 * through a chain of append calls that each return the same builder. Every typed add method
 * converts its value to text and goes through addParamString, which drops pairs with an empty key
 * or value. build() then joins root, segments and parameters in the order they were added, and can
 * be called any number of times since it leaves the collected state untouched.
 */
package de.eldenex.musement.util;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import de.eldenex.musement.rest.ApiConf;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * UrlBuilder is a helper class for building urls
 */
public class UrlBuilder {
    private final String mRootUrl;
    private final List<String> mPathsSegments;
    private final List<Pair<String, String>> mUrlParams;

    /**
     * With setLanguageInRoot true, a root "r" and default locale language "de" give the root
     * "r/de".
     */
    public UrlBuilder(final String rootUrl, boolean setLanguageInRoot) {
        if(setLanguageInRoot) {
            mRootUrl  = rootUrl + "/" + Locale.getDefault().getLanguage();
        } else {
            mRootUrl = rootUrl;
        }
        mPathsSegments = new ArrayList<String>();
        mUrlParams = new ArrayList<Pair<String, String>>();
    }

    public UrlBuilder appendPath(final String pathSegment) {
        // Null or empty segments are skipped, so they never produce a double slash.
        if (!TextUtils.isEmpty(pathSegment)) {
            mPathsSegments.add(pathSegment);
        }
        return this;
    }

    /**
     * The value is unboxed by Integer.toString, so a null value throws a NullPointerException;
     * addParamLong behaves the same way.
     */
    public UrlBuilder addParamInteger(final String key, final Integer intVal) {
        addParamString(key, Integer.toString(intVal));
        return this;
    }

    public UrlBuilder addParamLong(final String key, final Long longVal) {
        addParamString(key, Long.toString(longVal));
        return this;
    }

    public UrlBuilder addParamDateTime(final String key, final DateTime dt) {
        if (dt != null) {
            // The date is formatted with the API's shared formatter; a null date adds nothing.
            addParamString(key, dt.toString(ApiConf.API_DATE_FORMATTER));
        }
        return this;
    }

    public UrlBuilder addParamLocation(final String key, final Location location) {
        if (location != null) {
            // Latitude and longitude are joined with a comma, giving a value such as "48.1,11.5".
            addParamString(key, new StringBuilder()
                    .append(location.getLatitude())
                    .append(",")
                    .append(location.getLongitude())
                    .toString());
        }
        return this;
    }

    public UrlBuilder addParamLongList(final String key, final List<Long> ids) {
        if (ids != null) {
            // Each id becomes its own pair under the same key, so key "id" with [3, 5] yields
            // "id=3&id=5".
            for (final Long id : ids) {
                addParamString(key, Long.toString(id));
            }
        }
        return this;
    }

    public UrlBuilder addExtraParams(final List<Pair<String, String>> params) {
        if (params != null) {
            for (final Pair<String, String> pair : params) {
                addParamString(pair.first, pair.second);
            }
        }
        return this;
    }

    public UrlBuilder addParamString(final String key, final String strVal) {
        // A pair with a null or empty key or value is dropped without notice.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(strVal)) {
            mUrlParams.add(new Pair<String, String>(key, strVal));
        }
        return this;
    }

    /**
     * Keys and values are appended exactly as given, with no URL encoding.
     */
    public String build() {
        final StringBuilder builder = new StringBuilder(mRootUrl);

        for (final String segment : mPathsSegments) {
            builder.append("/").append(segment);
        }

        // Only the first parameter gets "?" and the rest "&": root "r", segments "a" and "b",
        // params k=1 and m=2 give "r/a/b?k=1&m=2".
        int i = 0;
        for (final Pair<String, String> pair : mUrlParams) {
            builder
                    .append(i > 0 ? "&" : "?")
                    .append(pair.first)
                    .append("=")
                    .append(pair.second);
            i++;
        }

        return builder.toString();
    }
}
