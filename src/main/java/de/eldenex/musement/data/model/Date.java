/*
 * Holds a server date as text, a timezone type and a timezone id, and turns them into a Joda
 * DateTime or a display string. parse() reads the text and then applies the zone; format() depends
 * on parse(). Failures are logged through App.logError and never thrown.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.eldenex.musement.App;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.DateTimeZone;

/**
 * Class used for parsing the date.
 */
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Date implements Serializable {
    // Fields of the Class.
    private static final DateTimeFormatter INPUT_DATE_TIME_FORMATTER =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter OUTPUT_DATE_TIME_FORMATTER = DateTimeFormat.forPattern("EEEE, MM-dd-yyyy");
    @JsonProperty("date")
    private String mDate;
    @JsonProperty("timezone_type")
    private int mTimezoneType;
    @JsonProperty("timezone")
    private String mTimezone;

    public Date() {
        // required empty
    }

    public String getDate() {
        return mDate;
    }

    public int getTimezoneType() {
        return mTimezoneType;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setDate(final String pDate) {
        this.mDate = pDate;
    }

    public void setTimezoneType(final int pTimezoneType) {
        this.mTimezoneType = pTimezoneType;
    }

    public void setTimezone(final String pTimezone) {
        this.mTimezone = pTimezone;
    }

    public DateTime parse() {
        DateTime date = null;
        try {
            // If the text does not match "yyyy-MM-dd HH:mm:ss", the exception is logged and date
            // stays null.
            date = DateTime.parse(mDate, INPUT_DATE_TIME_FORMATTER);
        } catch (final Exception e) {
            App.logError("Error parsing date from text: " + mDate, e);
        }
        try {
            // An unknown zone id throws here and is logged. The parsed value then keeps the zone
            // the formatter assigned it, which is the default zone.
            final DateTimeZone timeZone = DateTimeZone.forID(mTimezone);
            if (date != null) {
                // Keeps the clock fields and changes the zone, not the instant. For example, text
                // "…14:00:00" with zone "Europe/Rome" becomes 14:00 Rome time, not 14:00 local
                // converted to Rome.
                date = date.withZoneRetainFields(timeZone);
            }
        } catch (final Exception e) {
            App.logError("Error parsing time zone from : " + mTimezone, e);
        }
        return date;
    }

    public String format() {
        DateTime date = parse();
        // Produces the full weekday name followed by month-day-year, and returns null whenever
        // parse() returned null.
        return date == null ? null : date.toString(OUTPUT_DATE_TIME_FORMATTER);
    }
}
