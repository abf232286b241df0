/*
 * Holds shared constants for building REST calls: resource path names, request parameter names,
 * the currency symbol shown with prices and the date format the API exchanges.
 */
package de.eldenex.musement.rest;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ApiConf {
    public static final String CURRENCY_SYMBOL = "€";

    /**
     * Formats and parses dates as a four-digit year, two-digit month and two-digit day joined by
     * dashes; Joda-Time formatters are immutable and thread-safe, so this one static instance can
     * serve all callers.
     */
    public static final DateTimeFormatter API_DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");

    public interface RestResources {

        String CATEGORIES = "categories";
        String WISHLIST = "wishlist";
        String LOGIN = "login";
        String SIGNUP = "signup";
        /**
         * A resource name may contain a slash and so span two path segments, as token/refresh and
         * search/live do.
         */
        String TOKEN_REFRESH = "token/refresh";
        String FACEBOOK_LOGIN = "facebook/login";
        String FORGOT_PASSWORD = "forgot-password";
        String LIVE_SEARCH = "search/live";
        String VENUES = "venues";
        String VENUE_SEARCH = "venue/search";
        String EVENTS = "events";
        String EVENTS_SEARCH = "event/search";
        String BOOKING = "booking";
        String CHECKOUT = "checkout";
        String PROFILE = "profile";
        String GALLERY = "gallery";
        String DATES = "dates";
        String PRICES = "prices";
        String PROMO_CODES = "promocodes";
        String TICKETS = "tickets";
        String IMAGES = "images";
        String CITIES = "cities";
        String COUNTRIES = "countries";
    }

    public interface ParamNames {

        String USERNAME = "username";
        String PASSWORD = "password";
        String COORDS = "coords";
        String RADIUS = "radius";
        String LIMIT = "limit";
        String OFFSET = "offset";
        String DATE = "date";
        /**
         * The trailing brackets are part of the name as sent; CATEGORY_ID and CITY_ID carry them,
         * while CATEGORY_CITY_ID uses a different, bracket-free name.
         */
        String CATEGORY_ID = "categoryId[]";
        String CATEGORY_CITY_ID = "city_id";
        String CITY_ID = "cityId[]";
        String FB_TOKEN = "fbtoken";
        String FB_USER_ID = "fbuserid";
        String FROM = "from";
        String TO = "to";
        String TEXT = "text";
        String TERM = "term";
        String REFRESH_TOKEN = "refresh_token";
    }
}
