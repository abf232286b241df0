/*
 * Turns name, email and password into SignUpData and submits it with AuthHelper's token listener,
 * so the sign-up reply is handled like any token reply. AuthHelper's completion is adapted into
 * onSignUpComplete.
 */
package de.eldenex.musement.rest.helpers;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.SignUpData;
import de.eldenex.musement.rest.RequestHandle;

public class SignUpHelper extends AuthHelper {


    public SignUpHelper(final SignUpHelper.Callback callback) {
        // The adapter passes success and the message through unchanged, so callers only implement
        // SignUpHelper.Callback.
        super(new AuthHelper.Callback() {
            @Override
            public void onComplete(boolean success, String errorMessage) {
                callback.onSignUpComplete(success, errorMessage);
            }
        });
    }


    public void login(String firstName, String lastName, String email, String password) {
        SignUpData data = new SignUpData();
        data.setFirstName(firstName);
        data.setLastName(lastName);
        data.setEmail(email);
        data.setPassword(password);
        RequestHandle requestHandle = App.getRestClient().doSignUp(data, getTokenResponseListener());
        // Hands the handle to the base class after the request has been started.
        initRequest(requestHandle);
    }


    public interface Callback {
        void onSignUpComplete(boolean success, String errorMessage);
    }
}
