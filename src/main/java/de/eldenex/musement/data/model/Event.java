/*
 * Holds an event record with venue, media, pricing, ratings, schedule and description text,
 * coordinates and nested reviews, plus a local offline-cache flag. Jackson binds through the
 * annotated fields, because plain getter and setter detection is off. The annotation leaves
 * is-prefixed accessors to the mapper's default rule. Array fields start empty, and the indexed
 * accessors read or overwrite one slot without resizing. An Event can be Java-serialized only
 * while any Venue and Review objects it holds are serializable too.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.eldenex.musement.data.OfflineCacheable;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements OfflineCacheable, Serializable {
    @JsonProperty("id")
    private long mId;
    /**
     * Nested object that stays null when the JSON has no "venue" key.
     */
    @JsonProperty("venue")
    private Venue mVenue;
    @JsonProperty("img")
    private String mImgUrl;
    @JsonProperty("title")
    private String mTitle;
    /**
     * Starts empty so that JSON lacking "galleries" still gives length 0 instead of null. An
     * explicit JSON null, or null passed to setGalleryIds, replaces it with null. Tags, languages,
     * related events and reviews follow the same rule.
     */
    @JsonProperty("galleries")
    private long[] mGalleryIds = new long[0];
    /**
     * The singular key "tag" fills the whole array.
     */
    @JsonProperty("tag")
    private String[] mTags = new String[0];
    @JsonProperty("url")
    private String mUrl;
    @JsonProperty("category")
    private String mCategory;
    /**
     * The average and the count come from their own keys and are never checked against mReviews,
     * whose length can differ from the count.
     */
    @JsonProperty("reviews_avg")
    private double mAvgRating;
    @JsonProperty("reviews_number")
    private int mReviewNumber;
    /**
     * First and last dates are kept as raw strings; nothing in this class parses them.
     */
    @JsonProperty("last_date")
    private String mLastDate;
    @JsonProperty("first_date")
    private String mFirstDate;
    @JsonProperty("min_price")
    private double mMinPrice;
    /**
     * A price id in the same long form BookingPostData sends as price_id, not an amount.
     */
    @JsonProperty("default_price")
    private long mDefaultPriceId;
    /**
     * Bound as one string; a JSON object under "data" would not bind to a String field.
     */
    @JsonProperty("data")
    private String mData;
    @JsonProperty("languages")
    private String[] mLanguages = new String[0];
    /**
     * Related events are referenced by id only.
     */
    @JsonProperty("related_event")
    private long[] mRelatedEventIds = new long[0];
    @JsonProperty("where")
    private String mWhere;
    @JsonProperty("when")
    private String mWhen;
    @JsonProperty("duration")
    private String mDuration;
    @JsonProperty("info")
    private String mInfo;
    @JsonProperty("included")
    private String mIncluded;
    @JsonProperty("not_included")
    private String mNotIncluded;
    @JsonProperty("reduced")
    private String mReduced;
    @JsonProperty("description")
    private String mDescription;
    @JsonProperty("highlights")
    private String mHighlights;
    @JsonProperty("meeting_point")
    private String mMeetingPoint;
    @JsonProperty("last_chance")
    private boolean mLastChance;
    @JsonProperty("must_see")
    private boolean mMustSee;
    /**
     * "open_ticket" is read as an int, not a boolean.
     */
    @JsonProperty("open_ticket")
    private int mOpenTicket;
    /**
     * Latitude and longitude stay 0.0 when their keys are missing.
     */
    @JsonProperty("latitude")
    private double mLatitude;
    @JsonProperty("longitude")
    private double mLongitude;
    /**
     * Reviews are full nested objects, whereas galleries and related events are held only as ids.
     */
    @JsonProperty("reviews")
    private Review[] mReviews = new Review[0];
    /**
     * "max_discount" is stored as received; no price here is adjusted by it.
     */
    @JsonProperty("max_discount")
    private double mDiscount;

    private boolean mOfflineCached;

    public Event() {
    }

    public double getAvgRating() {
        return mAvgRating;
    }

    public void setAvgRating(final double pAvgRating) {
        this.mAvgRating = pAvgRating;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(final String pCategory) {
        this.mCategory = pCategory;
    }

    public String getData() {
        return mData;
    }

    public void setData(final String pData) {
        this.mData = pData;
    }

    public long getDefaultPriceId() {
        return mDefaultPriceId;
    }

    public void setDefaultPriceId(final long pDefaultPriceId) {
        this.mDefaultPriceId = pDefaultPriceId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(final String pDescription) {
        this.mDescription = pDescription;
    }

    public double getDiscount() {
        return mDiscount;
    }

    public void setDiscount(final double pDiscount) {
        this.mDiscount = pDiscount;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(final String pDuration) {
        this.mDuration = pDuration;
    }

    public String getFirstDate() {
        return mFirstDate;
    }

    public void setFirstDate(final String pFirstDate) {
        this.mFirstDate = pFirstDate;
    }

    /**
     * Returns the internal array itself, so writes through the result change this event.
     */
    public long[] getGalleryIds() {
        return mGalleryIds;
    }

    public void setGalleryIds(final long[] pGalleryIds) {
        this.mGalleryIds = pGalleryIds;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for any index outside 0..length-1, which includes
     * every index on the empty default array, and throws NullPointerException if the array was set
     * to null.
     */
    public long getGalleryIds(final int pIndex) {
        return mGalleryIds[pIndex];
    }

    public String getHighlights() {
        return mHighlights;
    }

    public void setHighlights(final String pHighlights) {
        this.mHighlights = pHighlights;
    }

    public long getId() {
        return mId;
    }

    public void setId(final long pId) {
        this.mId = pId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(final String pImgUrl) {
        this.mImgUrl = pImgUrl;
    }

    public String getIncluded() {
        return mIncluded;
    }

    public void setIncluded(final String pIncluded) {
        this.mIncluded = pIncluded;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(final String pInfo) {
        this.mInfo = pInfo;
    }

    public String[] getLanguages() {
        return mLanguages;
    }

    public void setLanguages(final String[] pLanguages) {
        this.mLanguages = pLanguages;
    }

    public String getLanguages(final int pIndex) {
        return mLanguages[pIndex];
    }

    public String getLastDate() {
        return mLastDate;
    }

    public void setLastDate(final String pLastDate) {
        this.mLastDate = pLastDate;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(final double pLatitude) {
        this.mLatitude = pLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(final double pLongitude) {
        this.mLongitude = pLongitude;
    }

    public String getMeetingPoint() {
        return mMeetingPoint;
    }

    public void setMeetingPoint(final String pMeetingPoint) {
        this.mMeetingPoint = pMeetingPoint;
    }

    public double getMinPrice() {
        return mMinPrice;
    }

    public void setMinPrice(final double pMinPrice) {
        this.mMinPrice = pMinPrice;
    }

    public String getNotIncluded() {
        return mNotIncluded;
    }

    public void setNotIncluded(final String pNotIncluded) {
        this.mNotIncluded = pNotIncluded;
    }

    public int getOpenTicket() {
        return mOpenTicket;
    }

    public void setOpenTicket(final int pOpenTicket) {
        this.mOpenTicket = pOpenTicket;
    }

    public String getReduced() {
        return mReduced;
    }

    public void setReduced(final String pReduced) {
        this.mReduced = pReduced;
    }

    public long[] getRelatedEventIds() {
        return mRelatedEventIds;
    }

    public void setRelatedEventIds(final long[] pRelatedEventIds) {
        this.mRelatedEventIds = pRelatedEventIds;
    }

    public long getRelatedEventIds(final int pIndex) {
        return mRelatedEventIds[pIndex];
    }

    public int getReviewNumber() {
        return mReviewNumber;
    }

    public void setReviewNumber(final int pReviewNumber) {
        this.mReviewNumber = pReviewNumber;
    }

    public Review[] getReviews() {
        return mReviews;
    }

    public void setReviews(final Review[] pReviews) {
        this.mReviews = pReviews;
    }

    /**
     * Same bounds rule as getGalleryIds(int); a slot holding null comes back as null.
     */
    public Review getReviews(final int pIndex) {
        return mReviews[pIndex];
    }

    public String[] getTags() {
        return mTags;
    }

    public void setTags(final String[] pTags) {
        this.mTags = pTags;
    }

    public String getTags(final int pIndex) {
        return mTags[pIndex];
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String pTitle) {
        this.mTitle = pTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String pUrl) {
        this.mUrl = pUrl;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public void setVenue(final Venue pVenue) {
        this.mVenue = pVenue;
    }

    public String getWhen() {
        return mWhen;
    }

    public void setWhen(final String pWhen) {
        this.mWhen = pWhen;
    }

    public String getWhere() {
        return mWhere;
    }

    public void setWhere(final String pWhere) {
        this.mWhere = pWhere;
    }

    /**
     * Both flags default to false when their keys are missing.
     */
    public boolean isLastChance() {
        return mLastChance;
    }

    public void setLastChance(final boolean pLastChance) {
        this.mLastChance = pLastChance;
    }

    public boolean isMustSee() {
        return mMustSee;
    }

    public void setMustSee(final boolean pMustSee) {
        this.mMustSee = pMustSee;
    }

    /**
     * Overwrites an existing slot and never grows the array. On the empty default every index is
     * out of bounds, so setGalleryIds needs to supply a sized array first.
     */
    public void setGalleryIds(final int pIndex, final long pGalleryId) {
        mGalleryIds[pIndex] = pGalleryId;
    }

    public void setLanguages(final int pIndex, final String pLanguages) {
        mLanguages[pIndex] = pLanguages;
    }

    public void setRelatedEventIds(final int pIndex, final long pRelatedEventId) {
        mRelatedEventIds[pIndex] = pRelatedEventId;
    }

    /**
     * Same rule as setGalleryIds(int, long): only slots that already exist can be replaced.
     */
    public void setReviews(final int pIndex, final Review pReviews) {
        mReviews[pIndex] = pReviews;
    }

    public void setTags(final int pIndex, final String pTags) {
        mTags[pIndex] = pTags;
    }

    /**
     * Required by OfflineCacheable. Reports only what setOfflineCached stored, which is false for
     * a newly built or newly parsed event.
     */
    @Override
    public boolean isOfflineCached() {
        return mOfflineCached;
    }

    @Override
    public void setOfflineCached(boolean pOfflineCached) {
        this.mOfflineCached = pOfflineCached;
    }
}
