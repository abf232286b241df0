/*
 * Holds a user's profile for Jackson to read from and write to JSON, with one field per named JSON
 * key and a guest flag that has no JSON key annotation. Callers read and change it through plain
 * getters and setters. The copy constructor builds a new instance that carries most of another
 * profile's values.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {

    @JsonProperty("id")
    private int mId;

    @JsonProperty("complete")
    private boolean isComplete;

    @JsonProperty("img")
    private String mImageUrl;

    @JsonProperty("firstname")
    private String mName;

    @JsonProperty("lastname")
    private String mSurname;

    @JsonProperty("email")
    private String mEmail;

    @JsonProperty("facebook")
    private boolean mFacebook;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("mobile_cc")
    private String mMobileCC;

    @JsonProperty("birthdate")
    private String mBirthdate;

    @JsonProperty("address")
    private String mAddress;

    @JsonProperty("city")
    private String mCity;

    @JsonProperty("zip")
    private String mZipcode;

    /**
     * Country arrives as a number under "country", not as a name or code string.
     */
    @JsonProperty("country")
    private int mCountry;

    @JsonProperty("natcode")
    private String mNatcode;

    /**
     * Nested JSON object under "interests", bound to UserProfileInterest; it stays null when the
     * key is absent.
     */
    @JsonProperty("interests")
    private UserProfileInterest mInterest;

    /**
     * Read as a JSON array of booleans, so its length is whatever the JSON carries, and null when
     * the key is absent.
     */
    @JsonProperty("newsletter")
    private boolean[] mNewsletter;

    @JsonProperty("region")
    private String mRegion;

    private boolean mGuest;

    /**
     * Gives Jackson a no-argument way to create the object before it fills the annotated fields;
     * every field starts at its Java default.
     */
    public UserProfile() {
    }

    /**
     * Copies the complete flag, image, names, email, mobile and country code, birthdate, address,
     * city, zip, country and guest flag. The id, facebook flag, natcode, interests, newsletter and
     * region stay at their defaults (0, false or null). Strings are shared by reference, and
     * String is immutable, so a later setter on either profile replaces the value without altering
     * the other profile. A null argument throws NullPointerException at the first getter call.
     */
    public UserProfile(UserProfile userProfile) {

        isComplete = userProfile.isComplete();
        mImageUrl = userProfile.getImageUrl();
        mName = userProfile.getName();
        mSurname = userProfile.getSurname();
        mEmail = userProfile.getEmail();
        mMobile = userProfile.getMobile();
        mMobileCC = userProfile.getMobileCC();
        mBirthdate = userProfile.getBirthdate();
        mAddress = userProfile.getAddress();
        mCity = userProfile.getCity();
        mZipcode = userProfile.getZipcode();
        mCountry = userProfile.getCountry();
        mGuest = userProfile.isGuest();
    }

    public int getId() {

        return mId;
    }

    public void setId(int id) {

        mId = id;
    }

    public String getName() {

        return mName;
    }

    public void setName(String name) {

        mName = name;
    }

    public String getSurname() {

        return mSurname;
    }

    public void setSurname(String surname) {

        mSurname = surname;
    }

    public String getEmail() {

        return mEmail;
    }

    public void setEmail(String email) {

        mEmail = email;
    }

    public boolean isFacebook() {

        return mFacebook;
    }

    public void setFacebook(boolean facebook) {

        mFacebook = facebook;
    }

    public String getImageUrl() {

        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {

        mImageUrl = imageUrl;
    }

    public boolean isComplete() {

        return isComplete;
    }

    public void setComplete(boolean complete) {

        isComplete = complete;
    }

    public String getBirthdate() {

        return mBirthdate;
    }

    public void setBirthdate(String birthdate) {

        mBirthdate = birthdate;
    }

    public String getMobile() {

        return mMobile;
    }

    public void setMobile(String mobile) {

        mMobile = mobile;
    }

    public String getMobileCC() {

        return mMobileCC;
    }

    public void setMobileCC(String mobileCC) {

        mMobileCC = mobileCC;
    }

    public int getCountry() {

        return mCountry;
    }

    public void setCountry(int country) {

        mCountry = country;
    }

    public String getRegion() {

        return mRegion;
    }

    public void setRegion(String region) {

        mRegion = region;
    }

    public String getCity() {

        return mCity;
    }

    public void setCity(String city) {

        mCity = city;
    }

    public String getAddress() {

        return mAddress;
    }

    public void setAddress(String address) {

        mAddress = address;
    }

    public String getZipcode() {

        return mZipcode;
    }

    public void setZipcode(String zipcode) {

        mZipcode = zipcode;
    }

    public String getNatcode() {

        return mNatcode;
    }

    public void setNatcode(String natcode) {

        mNatcode = natcode;
    }

    public UserProfileInterest getInterest() {

        return mInterest;
    }

    public void setInterest(UserProfileInterest interest) {

        mInterest = interest;
    }

    /**
     * Returns the stored array itself, so writing into it changes this profile's flags.
     */
    public boolean[] getNewsletter() {

        return mNewsletter;
    }

    public void setNewsletter(boolean[] newsletter) {

        mNewsletter = newsletter;
    }

    public boolean isGuest() {

        return mGuest;
    }

    public void setGuest(boolean guest) {

        mGuest = guest;
    }
}
