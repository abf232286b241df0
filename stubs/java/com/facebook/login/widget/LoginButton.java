package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's LoginButton. With no Facebook service here, a click reports the
 * current token (set through AccessToken.setCurrentAccessToken) as a successful login, or an error
 * when there is none.
 */
public class LoginButton extends Button {
    private FacebookCallback<LoginResult> mCallback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mCallback != null) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null) {
                mCallback.onSuccess(new LoginResult(token));
            } else {
                mCallback.onError(new FacebookException("Facebook login is not available"));
            }
        }
        return handled;
    }
}
