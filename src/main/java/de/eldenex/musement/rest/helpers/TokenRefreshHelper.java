/*
 * Refreshes an auth token through the REST client and stores the result. refresh remembers the
 * caller's token object and cancels any pending refresh before starting a new one. On success that
 * same object is updated in place, saved to the token store and reported as true. On failure the
 * stored token is deleted and the callback gets false and the error's user message.
 */
package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

public class TokenRefreshHelper implements ResponseListener<Token> {
    private final Callback mCallback;

    private RequestHandle mRefreshRequestHandle;
    private Token mToken;


    public TokenRefreshHelper(Callback callback) {
        this.mCallback = callback;
    }


    public void refresh(Token token) {
        // Must be set before the request starts, because onRestResponse writes into this object.
        mToken = token;
        cancel();
        mRefreshRequestHandle = App.getRestClient().doRefreshToken(token, this);
    }


    public void cancel() {
        if (mRefreshRequestHandle != null) {
            mRefreshRequestHandle.cancel();
            mRefreshRequestHandle = null;
        }
    }


    @Override
    public void onRestResponse(Token token, boolean cached) {
        // track user after refresh
        UserProfile profile = App.getProfileStore().getProfile();
        if (profile != null) {
            App.trackUser(profile);
        }
        // Mutating mToken rather than saving the reply means anyone holding the token passed to
        // refresh sees the new values.
        mToken.setAccessToken(token.getAccessToken());
        mToken.setRefreshToken(token.getRefreshToken());
        mToken.setExpiresInSeconds(token.getExpiresInSeconds());
        // The timestamp is when the reply was handled, so expiry is measured from here with
        // expiresInSeconds.
        mToken.setTimestamp(System.currentTimeMillis());
        App.getTokenStore().saveToken(mToken);
        mCallback.onTokenRefreshComplete(true, null);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        App.getTokenStore().deleteToken();
        mCallback.onTokenRefreshComplete(false, error.getUserMessage());
    }


    public interface Callback {
        void onTokenRefreshComplete(boolean success, String errorMessage);
    }
}
