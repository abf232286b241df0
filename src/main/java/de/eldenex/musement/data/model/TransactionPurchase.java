/*
 * The middle level of a transaction response: the number of tickets bought and the seat price
 * object for them, both bound from JSON through their field annotations.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionPurchase {

    /**
     * Zero when the key is missing, since a primitive field keeps its default.
     */
    @JsonProperty("tickets_number")
    long mTicketNumber;

    @JsonProperty("seat_price")
    TransactionSeatPrice mSeatPrice;

    public TransactionSeatPrice getSeatPrice() {
        return mSeatPrice;
    }

    public void setSeatPrice(TransactionSeatPrice seatPrice) {
        mSeatPrice = seatPrice;
    }

    public long getTicketNumber() {
        return mTicketNumber;
    }

    public void setTicketNumber(long ticketNumber) {
        mTicketNumber = ticketNumber;
    }

}
