/*
 * Reads a response object whose "message" value Jackson writes straight into the annotated field.
 * Getters and setters play no part in the mapping, and any other keys are skipped.
 */
package de.eldenex.musement.data.model;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = NONE, setterVisibility = NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordRecoveryResponse {
    @JsonProperty("message")
    String mMessage;

    public String getMessage(){
        return mMessage;
    }

    public void setMessage(String message){
        mMessage = message;
    }
}
