package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Play services maps' MapsInitializer: the stand-in map is
 * always available, so it answers 0 (success).
 */
public class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
