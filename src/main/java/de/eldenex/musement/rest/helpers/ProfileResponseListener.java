/*
 * Completes sign-in once the profile arrives. It copies email, name and image URL into the token
 * held by AuthHelper, saves profile and token, and reports success; an error clears the token
 * through onError.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.rest.ResponseListener;

class ProfileResponseListener implements ResponseListener<UserProfile> {
	final AuthHelper helper;
	
	ProfileResponseListener(AuthHelper helper) {this.helper = helper;}
	
	@Override
	public void onRestResponse(UserProfile result, boolean fromCache) {
		//Remove guest phonenumbers "0000000000"
		if (LoginHelper.GUEST_PHONE_NUMBER.equals(result.getMobile())) {
			result.setMobile("");
		}
		
		App.trackUser(result);
		// Relies on mToken, which the token response set before it sent this profile request.
		helper.mToken.setUserId(result.getEmail());
		helper.mToken.setUserName(result.getName());
		helper.mToken.setUserImageUrl(result.getImageUrl());
		App.getProfileStore().saveProfile(result);
		App.getTokenStore().saveToken(helper.mToken);
		helper.mCallback.onComplete(true, null);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		helper.onError(error);
	}
}
