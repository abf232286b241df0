package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK's LoginResult (short name l): the token of a successful login.
 */
public class l {
    private final AccessToken mToken;

    public l(AccessToken token) {
        mToken = token;
    }

    /** getAccessToken */
    public AccessToken a() {
        return mToken;
    }
}
