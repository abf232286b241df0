/*
 * Holds an error payload with a description, a numeric code, an exception name and a raw "data"
 * string. It also carries an object slot that callers fill through setDataObject and test with
 * hasDataObjectOfType. Only the annotated fields are bound from JSON.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExceptionResponse {
    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("code")
    private int mCode;

    @JsonProperty("exception")
    private String mException;

    @JsonProperty("data")
    private String mJsonData;
    private Object mDataObject;

    public ExceptionResponse() {
        // Required Empty.
    }

    public String getDescription() {
        return mDescription;
    }

    public int getCode() {
        return mCode;
    }

    public String getException() {
        return mException;
    }

    public String getJsonData() {
        return mJsonData;
    }

    public Object getDataObject() {
        return mDataObject;
    }

    public void setDataObject(final Object pDataObject) {
        this.mDataObject = pDataObject;
    }

    /**
     * Returns false when no object is set. Otherwise it matches the exact class or any supertype,
     * so an Integer data object matches Number.class. A null pClass throws only once an object is
     * set.
     */
    public boolean hasDataObjectOfType(final Class<?> pClass) {
        return mDataObject != null && pClass.isInstance(mDataObject);
    }
}
