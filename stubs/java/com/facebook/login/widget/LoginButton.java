package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.l;
import com.facebook.m;
import com.facebook.o;

/**
 * Stand-in for the Facebook SDK's LoginButton. With no Facebook service here, a click reports the
 * current token (set through AccessToken.setCurrentAccessToken) as a successful login, or an error
 * when there is none.
 */
public class LoginButton extends Button {
    private m<l> mCallback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
    }

    public void setReadPermissions(String... permissions) {
    }

    /** registerCallback */
    public void a(CallbackManager callbackManager, m<l> callback) {
        mCallback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mCallback != null) {
            AccessToken token = AccessToken.a();
            if (token != null) {
                mCallback.onSuccess(new l(token));
            } else {
                mCallback.onError(new o("Facebook login is not available"));
            }
        }
        return handled;
    }
}
