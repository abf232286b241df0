package de.eldenex.musement.rest.helpers;

public interface AuthHelper$Callback {
	void onComplete(boolean success, String errorMessage);
}
