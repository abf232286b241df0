/*
 * Wraps a single "status" string from a JSON response. The class has no setter, so the value
 * arrives only through Jackson's binding of the annotated field, and unknown keys are ignored.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {

    @JsonProperty("status")
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }
}
