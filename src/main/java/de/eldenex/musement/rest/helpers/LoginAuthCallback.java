/*
 * Forwards AuthHelper completion, with its success flag and error message, unchanged to a
 * LoginHelper callback.
 */
package de.eldenex.musement.rest.helpers;

class LoginAuthCallback implements AuthHelper.Callback {
	final LoginHelper.Callback callback;
	
	LoginAuthCallback(LoginHelper.Callback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onComplete(boolean success, String errorMessage) {
		callback.onLoginComplete(success,errorMessage);
	}
}
