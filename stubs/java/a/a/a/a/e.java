package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for Fabric (short name e), which is not served: starting its kits does nothing.
 */
public class e {
    public static void a(Context context, Object... kits) {
    }
}
