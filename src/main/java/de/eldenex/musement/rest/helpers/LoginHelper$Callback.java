package de.eldenex.musement.rest.helpers;

public interface LoginHelper$Callback {
	void onLoginComplete(boolean success, String errorMessage);
}
