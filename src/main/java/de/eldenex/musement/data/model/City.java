/*
 * Holds a city record bound from JSON: id, name, nested country, image URL, event count,
 * coordinates and a top-city flag. Binding goes straight to the annotated fields because getter
 * and setter detection is off, and unrecognized keys are skipped. Java serialization of a City
 * with a country set relies on Country being Serializable, which it is.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class City implements Serializable {
    @JsonProperty("id")
    private long mId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("country")
    private Country mCountry;
    @JsonProperty("img")
    private String mImageUrl;
    /**
     * The "events" key is read as a number of events, not as a list of them.
     */
    @JsonProperty("events")
    private int mEventCount;
    /**
     * Both coordinates stay 0.0 when their keys are missing, so a city placed at 0,0 looks the
     * same as one with no location.
     */
    @JsonProperty("latitude")
    private double mLatitude;
    @JsonProperty("longitude")
    private double mLongitude;
    /**
     * A missing "top" key leaves this false.
     */
    @JsonProperty("top")
    private boolean mTopCity;

    public City() {
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Country getCountry() {
        return mCountry;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getEventCount() {
        return mEventCount;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public boolean isTopCity() {
        return mTopCity;
    }

    public void setId(final long pId) {
        this.mId = pId;
    }

    public void setName(final String pName) {
        this.mName = pName;
    }

    public void setCountry(final Country pCountry) {
        this.mCountry = pCountry;
    }

    public void setImageUrl(final String pImageUrl) {
        this.mImageUrl = pImageUrl;
    }

    public void setEventCount(final int pEventCount) {
        this.mEventCount = pEventCount;
    }

    public void setLatitude(final double pLatitude) {
        this.mLatitude = pLatitude;
    }

    public void setLongitude(final double pLongitude) {
        this.mLongitude = pLongitude;
    }

    public void setTopCity(final boolean pTopCity) {
        this.mTopCity = pTopCity;
    }
}
