package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: a Facebook user id and token. With no Facebook
 * service here the current token is the one set through setCurrentAccessToken (a test's hook);
 * null until then and after a logout.
 */
public class AccessToken {
    private static AccessToken sCurrent;

    private final String mUserId;
    private final String mToken;

    public AccessToken(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
