/*
 * Signs in with a Facebook user id and token through the shared AuthHelper flow and reports the
 * outcome to an FBLoginHelper callback.
 */
package de.eldenex.musement.rest.helpers;

import de.eldenex.musement.App;
import de.eldenex.musement.rest.RequestHandle;

public class FBLoginHelper extends AuthHelper {
	public FBLoginHelper(Callback callback) {
		super(new FBLoginAuthCallback(callback));
	}
	
	public void login(String userId, String userToken) {
		RequestHandle requestHandle =
				App.getRestClient().doLoginWithFacebook(userId, userToken, getTokenResponseListener());
		// Registering the handle cancels any earlier sign-in request.
		initRequest(requestHandle);
	}

	public interface Callback {
		void onFBLoginComplete(boolean success, String errorMessage);
	}
}
