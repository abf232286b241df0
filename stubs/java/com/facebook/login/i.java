package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK's LoginManager (short name i). Logging out drops the current token.
 */
public class i {
    private static final i sInstance = new i();

    /** getInstance */
    public static i a() {
        return sInstance;
    }

    /** logOut */
    public void b() {
        AccessToken.setCurrentAccessToken(null);
    }
}
