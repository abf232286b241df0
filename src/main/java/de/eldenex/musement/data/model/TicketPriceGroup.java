/*
 * Pairs a price group name with the tickets it contains, both read from JSON through the annotated
 * fields. getTickets returns null when the "tickets" key is absent.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketPriceGroup {

    @JsonProperty("group")
    private String mGroup;

    @JsonProperty("tickets")
    private Ticket[] mTickets;

    public String getGroup() {
        return mGroup;
    }

    public Ticket[] getTickets() {
        return mTickets;
    }

}
