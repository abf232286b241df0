package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Billing address sent inside CheckoutPostData.
 */
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutBillingAddress {
	@JsonProperty("address")
	private String mAddress;
	@JsonProperty("city")
	private String mCity;
	@JsonProperty("country")
	private String mCountry;
	@JsonProperty("zip")
	private String mZipcode;

	public void setAddress(final String pAddress) {
		this.mAddress = pAddress;
	}

	public void setCity(final String pCity) {
		this.mCity = pCity;
	}

	public void setCountry(final String pCountry) {
		this.mCountry = pCountry;
	}

	public void setZipcode(final String pZipcode) {
		this.mZipcode = pZipcode;
	}
}
