package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Google Play services analytics' GoogleAnalytics (also called by its short name c),
 * which is not served. The app sets it to send no hits; this stand-in sends nothing at all.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    public void enableAutoActivityReports(Application application) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    /** reportActivityStart */
    public void a(Activity activity) {
    }

    /** reportActivityStop */
    public void c(Activity activity) {
    }
}
