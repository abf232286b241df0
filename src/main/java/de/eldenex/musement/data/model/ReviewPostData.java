/*
 * Holds the fields of a review to be sent as JSON: body, picture, rating and title. Getter and
 * setter auto-detection is off, so Jackson binds only the annotated fields under their keys, and
 * unknown keys in input are ignored.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewPostData {

    @JsonProperty("body")
    private String mBody;

    @JsonProperty("picture")
    private String mPicture;

    /**
     * A primitive, so a review whose rating is never set is sent as 0.
     */
    @JsonProperty("rating")
    private int mRating;

    @JsonProperty("title")
    private String mTitle;

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        mPicture = picture;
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
}
