/*
 * Holds a serializable country record bound from the JSON id, ISO code, name and telephone keys,
 * with unknown keys ignored. Unlike the other models here, it keeps Jackson's default getter and
 * setter visibility. Its public accessors are therefore visible to Jackson alongside the annotated
 * fields.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Country implements Serializable {
    @JsonProperty("id")
    private int mId;
    @JsonProperty("iso_code")
    private String mISOCode;
    @JsonProperty("name")
    private String mName;
    /**
     * Kept as text, so a leading plus sign or leading zeros survive.
     */
    @JsonProperty("tel")
    private String mTel;

    public Country() {
    }

    public int getId() {
        return mId;
    }

    public String getISOCode() {
        return mISOCode;
    }

    public String getName() {
        return mName;
    }

    public String getTel() {
        return mTel;
    }

    public void setId(final int pId) {
        this.mId = pId;
    }

    public void setISOCode(final String pISOCode) {
        this.mISOCode = pISOCode;
    }

    public void setName(final String pName) {
        this.mName = pName;
    }

    public void setTel(final String pTel) {
        this.mTel = pTel;
    }
}
