/*
 * Models a review listing as it arrives in JSON: a total count, an average, an array of reviews,
 * and the event's id and title, with nested Review and Author types. Jackson fills only the
 * annotated fields, because getter and setter detection is turned off, and it skips unknown keys.
 * All three types implement Serializable, but each Review keeps a lazily parsed date that Java
 * serialization leaves out. Callers can reorder the reviews in place with sortReviews, and the
 * indexed accessors read and write that same array.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import org.joda.time.DateTime;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Reviews implements Serializable {
    /**
     * The count as sent by the server, kept apart from the length of the reviews array.
     */
    @JsonProperty("reviews_number")
    private int mReviewNumber;

    @JsonProperty("reviews_avg")
    private double mReviewAverage;

    /**
     * Null when the key is absent. The indexed accessors then throw NullPointerException, and
     * sortReviews returns early.
     */
    @JsonProperty("reviews")
    private Review[] mReviews;

    @JsonProperty("id")
    private long mEventId;

    @JsonProperty("title")
    private String mTitle;

    public long getEventId() {
        return mEventId;
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public double getReviewAverage() {
        return mReviewAverage;
    }

    public void setReviewAverage(double reviewAverage) {
        mReviewAverage = reviewAverage;
    }

    public int getReviewNumber() {
        return mReviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
        mReviewNumber = reviewNumber;
    }

    public Review[] getReviews() {
        return mReviews;
    }

    public void setReviews(Review[] reviews) {
        mReviews = reviews;
    }

    /**
     * Reads straight from the array, so an index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Review getReviews(int index) {
        return mReviews[index];
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Replaces one slot in the existing array and cannot grow it.
     */
    public void setReviews(int index, Review reviews) {
        mReviews[index] = reviews;
    }

    /**
     * Sorts in place with Arrays.sort, which is stable, so reviews that compare equal keep the
     * order they arrived in. getReviews returns this same array, so it shows the new order.
     */
    public void sortReviews(Comparator<Review> sorting) {
        if (mReviews == null)
            return;
        Arrays.sort(mReviews, sorting);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Author implements Serializable {
        @JsonProperty("firstname")
        private String mFirstName;

        @JsonProperty("country")
        private Country mCountry;

        public Country getCountry() {
            return mCountry;
        }

        public void setCountry(Country country) {
            mCountry = country;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Review implements Serializable {
        @JsonProperty("title")
        private String mTitle;

        @JsonProperty("picture")
        private String mPicture;

        @JsonProperty("locale")
        private String mLocale;

        @JsonProperty("sent_at")
        private String mPostDate;

        /**
         * Cache for parseDate. It is transient, so Java serialization drops it, and the next
         * parseDate call rebuilds it from mPostDate.
         */
        private transient DateTime mDateTime;

        @JsonProperty("rating")
        private int mRating;

        @JsonProperty("author")
        private Author mAuthor;

        @JsonProperty("body")
        private String mBody;

        public Author getAuthor() {
            return mAuthor;
        }

        public void setAuthor(Author author) {
            mAuthor = author;
        }

        public String getBody() {
            return mBody;
        }

        public void setBody(String body) {
            mBody = body;
        }

        public String getLocale() {
            return mLocale;
        }

        public void setLocale(String locale) {
            mLocale = locale;
        }

        public String getPicture() {
            return mPicture;
        }

        public void setPicture(String picture) {
            mPicture = picture;
        }

        public String getPostDate() {
            return mPostDate;
        }

        public void setPostDate(String postDate) {
            mPostDate = postDate;
        }

        public int getRating() {
            return mRating;
        }

        public void setRating(int rating) {
            mRating = rating;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        /**
         * On the first call, parses the "sent_at" string with Joda's DateTime constructor; later
         * calls return the cached value, so setPostDate after that point does not change the
         * result. A null string yields the current time. Text Joda cannot parse throws
         * IllegalArgumentException and leaves the cache empty.
         */
        public DateTime parseDate() {
            if (mDateTime == null)
                mDateTime = new DateTime(mPostDate);
            return mDateTime;
        }
    }
}
