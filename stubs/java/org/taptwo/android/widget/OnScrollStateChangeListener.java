package org.taptwo.android.widget;

/**
 * Stand-in for the app's ViewFlow copy's scroll-state listener: true when a
 * horizontal drag starts, false when it ends.
 */
public interface OnScrollStateChangeListener {
    void onScrollStateChanged(boolean scrolling);
}
