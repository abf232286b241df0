package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services analytics' Tracker; the app only keeps one. Sends nothing.
 */
public class Tracker {
}
