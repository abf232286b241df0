/*
 * Holds one press review read from JSON, with content, magazine, author and article date mapped
 * from annotated fields; unknown keys are skipped. It implements Serializable, so instances can
 * pass through Java serialization.
 */
package de.eldenex.musement.data.model;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Review implements Serializable {

    @JsonProperty("content")
    private String mContent;
    @JsonProperty("magazine")
    private String mMagazine;
    @JsonProperty("author")
    private String mAuthor;
    /**
     * Date is not imported, so it resolves to the type of that name in this package rather than
     * java.util.Date. Serializing a Review with Java serialization needs that type to be
     * serializable too.
     */
    @JsonProperty("article_date")
    private Date mArticleDate;

    public String getContent() {
        return mContent;
    }

    public String getMagazine() {
        return mMagazine;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public Date getArticleDate() {
        return mArticleDate;
    }

    public void setContent(String content){
        mContent = content;
    }

    public void setMagazine(String magazine){
        mMagazine = magazine;
    }

    public void setAuthor(String author){
        mAuthor = author;
    }

    public void setArticleDate(Date date){
        mArticleDate = date;
    }

}
