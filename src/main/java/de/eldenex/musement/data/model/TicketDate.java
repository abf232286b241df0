/*
 * Groups the time slots offered on one date, as parsed from JSON.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketDate {

    @JsonProperty("date")
    private String mDate;

    @JsonProperty("times")
    private TicketTime[] mTimes;

    public TicketTime[] getTimes() {
        return mTimes;
    }

    public String getDate() {
        return mDate;
    }

    /**
     * Returns true as soon as any slot reports a non-zero availability, so negative values also
     * count as available. A missing or empty times array gives false.
     */
    public boolean hasAvailability() {
        if (mTimes != null) {
            for (TicketTime time : mTimes)
                if (time.getAvailability() != 0)
                    return true;
        }

        return false;
    }
}
