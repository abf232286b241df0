package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body for sign up.
 */
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignUpData {
    @JsonProperty("firstname")
    private String mFirstName;
    @JsonProperty("lastname")
    private String mLastName;
    @JsonProperty("email")
    private String mEmail;
    @JsonProperty("password")
    private String mPassword;

    public void setFirstName(final String pFirstName) {
        this.mFirstName = pFirstName;
    }

    public void setLastName(final String pLastName) {
        this.mLastName = pLastName;
    }

    public void setEmail(final String pEmail) {
        this.mEmail = pEmail;
    }

    public void setPassword(final String pPassword) {
        this.mPassword = pPassword;
    }
}
