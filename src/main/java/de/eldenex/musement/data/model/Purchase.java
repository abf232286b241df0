/*
 * Maps one purchase record from JSON: the event, the order status, the ticket details, and the
 * quantity, order and code. All of these are set through annotated fields because getter and
 * setter detection is off. OrderStatus attaches a failure flag to each status, and the nested
 * Ticket holds its date as text that parseDate turns into a Joda DateTime. Unknown keys are
 * ignored at both levels.
 */
package de.eldenex.musement.data.model;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

@JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Purchase {

    @JsonProperty("event")
    private Event mEvent;
    @JsonProperty("order_status")
    private OrderStatus mOrderStatus;
    @JsonProperty("ticket")
    private Ticket mTicket;
    /**
     * The JSON keys "quantity", "order" and "code" land in fields whose names start with mTicket,
     * so the getter names differ from the keys.
     */
    @JsonProperty("quantity")
    private int mTicketQuantity;
    @JsonProperty("order")
    private String mTicketOrder;
    @JsonProperty("code")
    private String mTicketCode;

    public Event getEvent() {
        return mEvent;
    }

    public void setEvent(Event event) {
        mEvent = event;
    }

    public OrderStatus getOrderStatus() {
        return mOrderStatus;
    }

    public void setOrderStatus(OrderStatus status) {
        mOrderStatus = status;
    }

    public Ticket getTicket() {
        return mTicket;
    }

    public void setTicket(Ticket ticket) {
        mTicket = ticket;
    }

    public String getTicketCode() {
        return mTicketCode;
    }

    public void setTicketCode(String code) {
        mTicketCode = code;
    }

    public String getTicketOrder() {
        return mTicketOrder;
    }

    public void setTicketOrder(String order) {
        mTicketOrder = order;
    }

    public int getTicketQuantity() {
        return mTicketQuantity;
    }

    public void setTicketQuantity(int quantity) {
        mTicketQuantity = quantity;
    }

    /**
     * Jackson reads the "order_status" string into a constant by matching its name. Five constants
     * carry the failure flag: CANCELLED, PAYMENT_FAILURE, AUTHORIZATION_FAILURE, PARTLY_REFUNDED
     * and REFUNDED; PENDING, NEEDS_CONFIRM and the rest report false.
     */
    public enum OrderStatus {
        PENDING(false),
        CANCELLED(true),
        PAYMENT_FAILURE(true),
        PAYMENT_OK(false),
        BOOKING_OK(false),
        QUARANTINED(false),
        AUTHORIZED(false),
        AUTHORIZATION_FAILURE(true),
        MIXED(false),
        NEEDS_CONFIRM(false),
        PARTLY_REFUNDED(true),
        REFUNDED(true);

        private final boolean mIsFailure;

        private OrderStatus(boolean isFailure) {
            mIsFailure = isFailure;
        }

        public boolean isFailure() {
            return mIsFailure;
        }
    }

    @JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Ticket {

        @JsonProperty("date")
        private String mDate;
        @JsonProperty("desc")
        private String mDescription;
        @JsonProperty("open_ticket")
        private int mOpenTicket;
        @JsonProperty("price")
        private double mPrice;
        @JsonProperty("status")
        private TicketStatus mStatus;
        @JsonProperty("voucher_url")
        private String mVoucherUrl;
        @JsonProperty("print_voucher")
        private boolean mPrintVoucher;

        public String getDate() {
            return mDate;
        }

        public void setDate(String date) {
            mDate = date;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public int getOpenTicket() {
            return mOpenTicket;
        }

        public void setOpenTicket(int openTicket) {
            mOpenTicket = openTicket;
        }

        public double getPrice() {
            return mPrice;
        }

        public void setPrice(double price) {
            mPrice = price;
        }

        public TicketStatus getStatus() {
            return mStatus;
        }

        public void setStatus(TicketStatus status) {
            mStatus = status;
        }

        public String getVoucherUrl() {
            return mVoucherUrl;
        }

        public void setVoucherUrl(String voucherUrl) {
            mVoucherUrl = voucherUrl;
        }

        public boolean isPrintVoucher() {
            return mPrintVoucher;
        }

        public void setPrintVoucher(boolean printVoucher) {
            mPrintVoucher = printVoucher;
        }

        // Parses "date [HH:mm]" into a date-time value
        public DateTime parseDate() {
            // A null mDate throws here. Splitting "<day> 18:30" on single spaces gives two parts:
            // the day and "18:30".
            String[] dateSpirit = mDate.split(" ");
            DateTime t;

            // Java drops trailing empty strings from split, so no parts remain only when the text
            // consists solely of spaces; in that case the current time is used.
            if (dateSpirit.length == 0) {
                t = DateTime.now();
            } else {
                // Joda's string conversion parses the day part as an ISO date-time in the default
                // zone. A day alone gives midnight, and text it cannot read throws
                // IllegalArgumentException.
                t = new DateTime(dateSpirit[0]);
                if (dateSpirit.length > 1) {
                    String[] timeSpirit = dateSpirit[1].split(":");
                    // Only an hours:minutes pair is applied. "18:30" adds 18 hours and 30 minutes
                    // to midnight, giving 18:30, while "18:30:00" has three parts, so the time is
                    // ignored. Non-numeric parts throw NumberFormatException.
                    if (timeSpirit.length == 2) {
                        t = t.plusHours(Integer.parseInt(timeSpirit[0])).plusMinutes(Integer.parseInt(timeSpirit[1]));
                    }
                }
            }
            return t;
        }

        /**
         * Jackson reads the ticket's "status" string into one of these constants by name; unlike
         * OrderStatus, they carry no failure flag.
         */
        public enum TicketStatus {
            PENDING,
            BOOKING_CONFIRMED,
            BOOKING_ERROR,
            NEEDS_CONFIRM,
            CONFIRM_REFUSED,
            PARTLY_REFUNDED,
            REFUNDED,
            IN_BOOKING
        }
    }
}
