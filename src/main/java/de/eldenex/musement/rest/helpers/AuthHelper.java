/*
 * Drives a two-step sign-in: a subclass sends a login request with the token listener and
 * registers its handle through initRequest, the token response keeps the token in mToken and
 * requests the profile, and the profile response saves both and reports success. An error at
 * either step goes to onError.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AuthHelper {
	final List<RequestHandle>       mRequestHandles                = new ArrayList<>();
	private final ResponseListener<Token> mTokenResponseListener         = new TokenResponseListener(this);
	final         ResponseListener<UserProfile> mUserProfileResponseListener = new ProfileResponseListener(this);
	final         Callback       mCallback;
	Token mToken;
	
	public AuthHelper(Callback callback) {
		mCallback = callback;
	}
	
	/**
	 * Drops both the in-memory and the stored token so a failed step leaves no partial login, then
	 * reports failure with the error's user message.
	 */
	final void onError(VolleyError error) {
		mToken = null;
		App.getTokenStore().deleteToken();
		mCallback.onComplete(false, error.getUserMessage());
	}
	
	protected ResponseListener<Token> getTokenResponseListener() {
		return mTokenResponseListener;
	}
	
	protected void initRequest(RequestHandle requestHandle) {
		cancel();
		mRequestHandles.add(requestHandle);
	}
	
	public void cancel() {
		for (RequestHandle handle : mRequestHandles) {
			handle.cancel();
		}
		mRequestHandles.clear();
		mToken = null;
	}

	public interface Callback {
		void onComplete(boolean success, String errorMessage);
	}
}
