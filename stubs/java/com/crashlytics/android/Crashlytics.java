package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit handed to Fabric; it reports nothing.
 */
public class Crashlytics {
}
