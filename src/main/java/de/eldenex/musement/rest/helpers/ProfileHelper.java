/*
 * Fetches the current user's profile through the app's REST client and hands the result to one
 * Callback, either the profile with a null message or a null profile with the error's user
 * message. fetchProfile stores the request handle so that cancel can stop the pending request and
 * drop the handle.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

public class ProfileHelper implements ResponseListener<UserProfile> {
    private final Callback mCallback;

    private RequestHandle mRequestHandle;


    public ProfileHelper(Callback callback) {
        mCallback = callback;
    }


    public void fetchProfile() {
        // Replaces any earlier handle without cancelling it, so cancel only stops the most recent
        // fetch.
        mRequestHandle = App.getRestClient().doGetUserProfile(this);
    }

    @Override
    public void onRestResponse(UserProfile profile, boolean cached) {
        // the backend sends a placeholder number when no mobile number is set
        if (LoginHelper.GUEST_PHONE_NUMBER.equals(profile.getMobile())) {
            profile.setMobile("");
        }
        mCallback.onProfileRequestComplete(profile, null);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        mCallback.onProfileRequestComplete(null, error.getUserMessage());
    }


    public void cancel() {
        if (mRequestHandle != null) {
            mRequestHandle.cancel();
            mRequestHandle = null;
        }
    }


    public interface Callback {
        void onProfileRequestComplete(UserProfile profile, String errorMessage);
    }
}
