/*
 * Request body carrying one event id under "event_id". Jackson uses the annotated field, since
 * getter and setter detection is off.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventIdPostData {
	// Fields of the class.
	@JsonProperty("event_id")
	private long mId;

	// region Inline getters and setters.
	public long getId() {
		return mId;
	}

	public void setId(final long pId) {
		this.mId = pId;
	}
	// endregion

}
