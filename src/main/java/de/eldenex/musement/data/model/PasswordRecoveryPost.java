/*
 * Request body carrying one email address, which Jackson writes as an object with a single "email"
 * key. Getter and setter detection is off, so only the annotated field is mapped, and unknown keys
 * are ignored when reading.
 */
package de.eldenex.musement.data.model;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordRecoveryPost {

    @JsonProperty("email")
    private String mEmail;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String adress) {
        mEmail = adress;
    }

}
