/*
 * Holds the chosen city ids and category ids, which Jackson reads straight into the fields from
 * the "city" and "category" arrays of the interests object.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileInterest {

    /**
     * These fields are package-private. The getters return the arrays themselves rather than
     * copies, and a missing key leaves its array null.
     */
    @JsonProperty("city")
    int[] mCityids;

    @JsonProperty("category")
    int[] mCategoryids;

    public int[] getCityids() {
        return mCityids;
    }

    public void setCityids(int[] cityids) {
        mCityids = cityids;
    }

    public int[] getCategoryids() {
        return mCategoryids;
    }

    public void setCategoryids(int[] categoryids) {
        mCategoryids = categoryids;
    }
}
