/*
 * Describes the priced seat of a transaction: id, name, and current and original price, with both
 * prices kept as strings from the JSON rather than numbers. The quantity has no JSON key and is
 * the only field with a setter, so it can be filled only through setQuantity.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionSeatPrice
{
    @JsonProperty("id")
    private long mId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("price")
    private String mPrice;

    @JsonProperty("original_price")
    private String mOriginalPrice;

    private long mQuantity;

    public long getQuantity()
    {
        return mQuantity;
    }

    public void setQuantity(long quantity)
    {
        mQuantity = quantity;
    }

    public long getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getPrice()
    {
        return mPrice;
    }

    public String getOriginalPrice()
    {
        return mOriginalPrice;
    }
}
