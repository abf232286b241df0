/*
 * Stores one ticket line of a cart item as an ORMLite row: a quantity plus the price details that
 * LocalCartItem.saveTicket copies from a Ticket. The date-time id ties each row to the
 * LocalCartItem whose primary key has the same value.
 */
package de.eldenex.musement.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LocalCartItemTicket {
    public static final String COLUMN_DATE_TIME_ID = "mDateTimeId";
    public static final String COLUMN_PRICE_TAG = "mPriceTag";

    /**
     * The price id alone is the primary key, so the table holds at most one row per price id,
     * whichever cart item the row belongs to.
     */
    @DatabaseField(id = true)
    private long mPriceId;
    /**
     * The explicit column name equals the public constant, so queries built on that constant hit
     * this column.
     */
    @DatabaseField(columnName = COLUMN_DATE_TIME_ID)
    private long mDateTimeId;
    @DatabaseField
    private int mQuantity;
    @DatabaseField
    private String mPriceGroupName;
    @DatabaseField
    private String mTicketName;
    @DatabaseField
    private double mTicketPrice;
    @DatabaseField
    private double mTicketOriginalPrice;
    @DatabaseField
    private int mTicketDiscount;
    @DatabaseField(columnName = COLUMN_PRICE_TAG)
    private long mPriceTag;

    public long getPriceId() {
        return mPriceId;
    }

    public void setPriceId(long priceId) {
        mPriceId = priceId;
    }

    public long getDateTimeId() {
        return mDateTimeId;
    }

    public void setDateTimeId(long dateTimeId) {
        mDateTimeId = dateTimeId;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public String getPriceGroupName() {
        return mPriceGroupName;
    }

    public void setPriceGroupName(String priceGroupName) {
        mPriceGroupName = priceGroupName;
    }

    public String getTicketName() {
        return mTicketName;
    }

    public void setTicketName(String ticketName) {
        mTicketName = ticketName;
    }

    public double getTicketPrice() {
        return mTicketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        mTicketPrice = ticketPrice;
    }

    public double getTicketOriginalPrice() {
        return mTicketOriginalPrice;
    }

    public void setTicketOriginalPrice(double ticketOriginalPrice) {
        mTicketOriginalPrice = ticketOriginalPrice;
    }

    public int getTicketDiscount() {
        return mTicketDiscount;
    }

    public void setTicketDiscount(int ticketDiscount) {
        mTicketDiscount = ticketDiscount;
    }

    public long getPriceTag() {
        return mPriceTag;
    }

    public void setPriceTag(long priceTag) {
        mPriceTag = priceTag;
    }
}
