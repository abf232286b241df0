package com.b.a;

/**
 * Stand-in for the KISSmetrics-style analytics' record condition (short name f).
 */
public enum f {
    RECORD_ONCE_PER_INSTALL
}
