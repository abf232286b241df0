package de.eldenex.musement.rest.helpers;

public interface FBLoginHelper$Callback {
	void onFBLoginComplete(boolean success, String errorMessage);
}
