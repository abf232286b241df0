/*
 * Request body for a profile update, which Jackson serializes from the annotated fields alone
 * because getter and setter detection is off. With NON_NULL inclusion, fields that were never set
 * stay null and are left out of the JSON, so the body carries only the values a caller assigns.
 * Several fields go out under different names: mName as "firstname", mSurname as "lastname" and
 * mZipcode as "zip".
 */
package de.eldenex.musement.data.model;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;
import static com.fasterxml.jackson.databind.annotation.JsonSerialize.Inclusion.NON_NULL;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = NON_NULL)
public class ProfileUpdatePostData {

    /**
     * Setting a field to null removes its key from the output rather than sending a JSON null.
     */
    @JsonProperty("firstname")
    private String mName;
    @JsonProperty("lastname")
    private String mSurname;
    @JsonProperty("email")
    private String mEmail;
    @JsonProperty("birthdate")
    private String mBirthdate;
    @JsonProperty("mobile")
    private String mMobile;
    /**
     * Sent under the "mobile_cc" key next to "mobile"; each one is omitted on its own when null.
     */
    @JsonProperty("mobile_cc")
    private String mMobileCC;
    @JsonProperty("country")
    private String mCountry;
    @JsonProperty("region")
    private String mRegion;
    @JsonProperty("city")
    private String mCity;
    @JsonProperty("address")
    private String mAddress;
    @JsonProperty("zip")
    private String mZipcode;
    /**
     * This field starts non-null and has no setter, so NON_NULL never drops it, and every
     * serialized body carries a "natcode" key with this initial value.
     */
    @JsonProperty("natcode")
    private String mNatcode = "";

    public String getName() {
        return mName;
    }

    public void setName(String name){
        mName = name;
    }

    public String getSurname() {
        return mSurname;
    }

    public void setSurname(String surname){
        mSurname = surname;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email){
        mEmail = email;
    }

    public String getBirthdate() {
        return mBirthdate;
    }

    public void setBirthdate(String birthdate){
        mBirthdate = birthdate;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile){
        mMobile = mobile;
    }

    public String getMobileCC() {
        return mMobileCC;
    }

    public void setMobileCC(String mobileCC){
        mMobileCC = mobileCC;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country){
        mCountry = country;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region){
        mRegion = region;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city){
        mCity = city;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address){
        mAddress = address;
    }

    public String getZipcode() {
        return mZipcode;
    }

    public void setZipcode(String zipcode){
        mZipcode = zipcode;
    }
}
