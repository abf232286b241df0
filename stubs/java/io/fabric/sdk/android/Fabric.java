package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which is not served: starting its kits does nothing.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
