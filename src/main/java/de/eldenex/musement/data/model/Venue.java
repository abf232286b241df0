package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Venue of an event as returned by the API. Serializable because Event is.
 */
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Venue implements Serializable {
    @JsonProperty("id")
    private long mId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("address")
    private String mAddress;
    @JsonProperty("city")
    private String mCity;
    @JsonProperty("city_id")
    private long mCityId;
    @JsonProperty("lat")
    private double mLat;
    @JsonProperty("long")
    private double mLong;

    public Venue() {
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public long getCityId() {
        return mCityId;
    }

    public double getLat() {
        return mLat;
    }

    public double getLong() {
        return mLong;
    }
}
