package org.taptwo.android.widget;

import android.view.View;

/**
 * Stand-in for ViewFlow's ViewSwitchListener (short name g): told the page shown after a swipe or
 * a selection.
 */
public interface g {
    void onSwitched(View view, int position);
}
