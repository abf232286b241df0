/*
 * Forwards AuthHelper completion, with its success flag and error message, unchanged to an
 * FBLoginHelper callback.
 */
package de.eldenex.musement.rest.helpers;

class FBLoginAuthCallback implements AuthHelper.Callback {
	final FBLoginHelper.Callback callback;
	
	FBLoginAuthCallback(FBLoginHelper.Callback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onComplete(boolean success, String errorMessage) {
		callback.onFBLoginComplete(success, errorMessage);
	}
}
