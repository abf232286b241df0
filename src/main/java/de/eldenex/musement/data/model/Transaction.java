/*
 * Models a transaction response: a code, the purchase with its ticket count and seat price, a
 * timeout, a numeric status, and a validity date kept as the raw string. The fields are
 * package-private but bound only through their JSON annotations, since getter and setter detection
 * is off. Unknown keys are ignored.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Transaction {

    @JsonProperty("code")
    String mCode;

    @JsonProperty("purchase")
    TransactionPurchase mPurchase;

    @JsonProperty("timeout")
    long mTimeout;

    @JsonProperty("status")
    long mStatus;

    /**
     * Not parsed into a date here; callers get the text as sent.
     */
    @JsonProperty("validity_date")
    String mValidityDate;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public TransactionPurchase getPurchase() {
        return mPurchase;
    }

    public void setPurchase(TransactionPurchase purchase) {
        mPurchase = purchase;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    public long getStatus() {
        return mStatus;
    }

    public void setStatus(long status) {
        mStatus = status;
    }

    public String getValidityDate() {
        return mValidityDate;
    }

    public void setValidityDate(String validityDate) {
        mValidityDate = validityDate;
    }
}
