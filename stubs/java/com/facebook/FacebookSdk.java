package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (sign-in), which needs Facebook's servers.
 * Initialising does nothing.
 */
public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
