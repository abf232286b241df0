package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Play services maps' MapsInitializer (short name h): the stand-in map is
 * always available, so it answers 0 (success).
 */
public class h {
    /** initialize */
    public static int a(Context context) {
        return 0;
    }
}
