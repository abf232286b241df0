package com.a.a;

/**
 * Stand-in for the Crashlytics kit (short name a_2) handed to Fabric; it reports nothing.
 */
public class a_2 {
}
