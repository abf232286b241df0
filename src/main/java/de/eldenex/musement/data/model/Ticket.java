/*
 * Describes one ticket option parsed from JSON: id, name, quantity limits, current and original
 * price, discount and price tag. It also carries two fields the JSON does not fill, the chosen
 * quantity and a group name, which are set through setters. computeDefaultQuantity turns the
 * limits into a starting quantity.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ticket {

    @JsonProperty("id")
    private long mId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("min")
    private int mMinQuantity;

    @JsonProperty("max")
    private int mMaxQuantity;

    @JsonProperty("price")
    private double mPrice;

    @JsonProperty("original_price")
    private double mOriginalPrice;

    @JsonProperty("discount")
    private int mDiscount;

    @JsonProperty("tag_id")
    private long mPriceTag;

    /**
     * Has no JSON key and stays 0 until setQuantity is called.
     */
    private int mQuantity;

    private String mGroupName;

    public long getId() {
        return mId;
    }

    public void setId(final long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(final String name) {
        mName = name;
    }

    public int getMinQuantity() {
        return mMinQuantity;
    }

    public void setMinQuantity(final int minQuantity) {
        mMinQuantity = minQuantity;
    }

    public int getMaxQuantity() {
        return mMaxQuantity;
    }

    public void setMaxQuantity(final int maxQuantity) {
        mMaxQuantity = maxQuantity;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(final double price) {
        mPrice = price;
    }

    public double getOriginalPrice() {
        return mOriginalPrice;
    }

    public void setOriginalPrice(final double originalPrice) {
        mOriginalPrice = originalPrice;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(final int quantity) {
        mQuantity = quantity;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(final String groupName) {
        mGroupName = groupName;
    }

    public int getDiscount() {
        return mDiscount;
    }

    public void setDiscount(final int discount) {
        mDiscount = discount;
    }

    public long getPriceTag() {
        return mPriceTag;
    }

    public void setPriceTag(final long priceTag) {
        mPriceTag = priceTag;
    }

    /**
     * Computes the default quantity for this ticket.
     */
    public int computeDefaultQuantity() {
        // Starts from the minimum but never goes below 1, then caps the result at the maximum when
        // one is given; a maximum of 0 or less counts as no cap. For example, min 0 and max 5 give
        // 1, min 3 and max 0 give 3, and min 3 and max 2 give 2, so the cap wins when the limits
        // conflict.
        final int max = mMaxQuantity;
        int result = Math.max(1, mMinQuantity);
        if (max > 0) {
            result = Math.min(result, max);
        }

        return result;
    }
}
