/*
 * Holds a search suggestion bound from the JSON id, label, value and category, with unknown keys
 * ignored. There are no setters, so Jackson fills the private fields directly through their
 * annotations after calling the no-argument constructor.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSearchResult {
    // Fields of the Class
    @JsonProperty("id")
    private long mId;
    @JsonProperty("label")
    private String mLabel;
    @JsonProperty("value")
    private String mValue;
    @JsonProperty("category")
    private String mCategory;

    /**
     * Jackson needs this constructor to create each result before filling its fields.
     */
    public LiveSearchResult() {

    }

    public long getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }

    public String getCategory() {
        return mCategory;
    }
}
