package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Google Play services analytics' GoogleAnalytics, which is not served.
 * The app sets it to send no hits; this stand-in sends nothing at all.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setAppOptOut(boolean optOut) {
    }

    public void setDryRun(boolean dryRun) {
    }

    public void enableAutoActivityReports(Application application) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
