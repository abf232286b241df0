/*
 * Carries a price id and a quantity as a JSON request body. Getter and setter detection is
 * switched off, so Jackson reads and writes the two annotated fields directly and ignores any keys
 * it does not know.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookingPostData {
	@JsonProperty("price_id")
	private long priceId;
	@JsonProperty("quantity")
	private long quantity;

	public BookingPostData() {
		// Required Empty Constructor.
	}


	public long getPriceId() {
		return priceId;
	}

	public void setPriceId(final long priceId) {
		this.priceId = priceId;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(final long quantity) {
		this.quantity = quantity;
	}
}
