package com.b.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the KISSmetrics-style analytics API (short name e), which is not served. It
 * accepts the calls and sends nothing.
 */
public class e {
    private static e sShared;

    /** the shared instance for an API key */
    public static synchronized e a(String apiKey, Context context) {
        if (sShared == null) {
            sShared = new e();
        }
        return sShared;
    }

    /** the shared instance */
    public static synchronized e b() {
        if (sShared == null) {
            sShared = new e();
        }
        return sShared;
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    /** record an event */
    public void a(String name) {
    }

    public void a(String name, f condition) {
    }

    public void a(String name, Map<String, String> properties) {
    }
}
