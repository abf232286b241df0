package de.eldenex.musement.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppDetector {

    /**
     * True when an app with the given package name is installed.
     */
    public static boolean exists(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
