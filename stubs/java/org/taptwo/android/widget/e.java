package org.taptwo.android.widget;

/**
 * Stand-in for the app's ViewFlow copy's scroll-state listener (short name e): true when a
 * horizontal drag starts, false when it ends.
 */
public interface e {
    void onScrollStateChanged(boolean scrolling);
}
