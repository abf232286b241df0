/*
 * Read-only model of a promo code received as JSON: Jackson fills the private fields through their
 * annotations, and the class offers getters only. Keys absent from the input leave the numeric
 * fields at 0, the flag false and the strings null.
 */
package de.eldenex.musement.data.model;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoCode {

    @JsonProperty("code")
    private String mCode;
    @JsonProperty("discount")
    private double mDiscount;
    /**
     * Only a flag is stored here; the class applies no discount itself, so how discount and this
     * flag combine is decided by callers.
     */
    @JsonProperty("percentage")
    private boolean mPercentage;
    @JsonProperty("currency")
    private String mCurrency;
    @JsonProperty("min_amount")
    private double mMinAmount;

    public double getDiscount() {
        return mDiscount;
    }

    public boolean isPercentage() {
        return mPercentage;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCode() {
        return mCode;
    }

    public double getMinAmount() {
        return mMinAmount;
    }

}
