/*
 * Builds the JSON body for a checkout: transactions, skin id and secret, a billing address and
 * promo codes, each under a snake_case key. Jackson binds through the annotated fields only,
 * because getter and setter detection is disabled. None of the fields has an initial value, so
 * each stays null until its setter runs.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutPostData {
	// Fields of the class.
	@JsonProperty("transactions")
	private Transaction[] mTransactions;
	@JsonProperty("skin_id")
	private String mSkinId;
	@JsonProperty("skin_secret")
	private String mSkinSecret;
	@JsonProperty("billing_address")
	private CheckoutBillingAddress mBillingAddress;
	@JsonProperty("promo_codes")
	private String[] mPromoCodes;

	// region Inline getters and setters.
	public Transaction[] getTransactions() {
		return mTransactions;
	}

	/**
	 * Keeps the caller's array itself rather than a copy, so later writes to that array change the
	 * posted data.
	 */
	public void setTransactions(final Transaction[] pTransactions) {
		this.mTransactions = pTransactions;
	}

	public String getSkinId() {
		return mSkinId;
	}

	public void setSkinId(final String pSkinId) {
		this.mSkinId = pSkinId;
	}

	public String getSkinSecret() {
		return mSkinSecret;
	}

	public void setSkinSecret(final String pSkinSecret) {
		this.mSkinSecret = pSkinSecret;
	}

	public CheckoutBillingAddress getBillingAddress() {
		return mBillingAddress;
	}

	public void setBillingAddress(final CheckoutBillingAddress pBillingAddress) {
		this.mBillingAddress = pBillingAddress;
	}

	public String[] getPromoCodes() {
		return mPromoCodes;
	}

	/**
	 * Same rule as setTransactions: the array reference is stored as given.
	 */
	public void setPromoCodes(final String[] pPromoCodes) {
		this.mPromoCodes = pPromoCodes;
	}
	// endregion
}
