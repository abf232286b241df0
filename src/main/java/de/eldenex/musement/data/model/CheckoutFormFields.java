/*
 * Holds a form description read from JSON: an action string plus a map from field names to values.
 * Unknown keys are skipped. With getter and setter detection off, only the two annotated fields
 * take part in binding.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

@JsonAutoDetect(getterVisibility = Visibility.NONE,setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutFormFields {
    @JsonProperty("fields")
    private HashMap<String,String> mFields;
    @JsonProperty("action")
    private String mAction;

    public CheckoutFormFields() {

    }

    public HashMap<String,String> getFields() {
        return mFields;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getFields.
     */
    public void setFields(final HashMap<String,String> pFields) {
        this.mFields = pFields;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(final String pAction) {
        this.mAction = pAction;
    }
}
