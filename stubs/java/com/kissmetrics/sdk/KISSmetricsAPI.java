package com.kissmetrics.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the KISSmetrics analytics API, which is not served. It accepts the calls and sends
 * nothing.
 */
public class KISSmetricsAPI {
    private static KISSmetricsAPI sShared;

    /** When an event is recorded. */
    public enum RecordCondition {
        RECORD_ONCE_PER_INSTALL
    }

    /** the shared instance for an API key */
    public static KISSmetricsAPI sharedAPI(String apiKey, Context context) {
        return sharedAPI();
    }

    /** the shared instance */
    public static synchronized KISSmetricsAPI sharedAPI() {
        if (sShared == null) {
            sShared = new KISSmetricsAPI();
        }
        return sShared;
    }

    public void autoRecordInstalls() {
    }

    public void autoSetAppProperties() {
    }

    public void autoSetHardwareProperties() {
    }

    /** record an event */
    public void record(String name) {
    }

    public void record(String name, RecordCondition condition) {
    }

    public void record(String name, Map<String, String> properties) {
    }
}
