/*
 * Holds one bookable time slot of a date: its id, the hour as the raw string from JSON, and an
 * availability count. TicketDate.hasAvailability treats the slot as open whenever that count is
 * non-zero.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketTime {

    @JsonProperty("id")
    private long mId;

    @JsonProperty("hour")
    private String mHour;

    @JsonProperty("availability")
    private int mAvailability;

    public int getAvailability() {
        return mAvailability;
    }

    public long getId() {
        return mId;
    }

    public String getHour() {
        return mHour;
    }

}
