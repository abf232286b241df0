/*
 * Returns true from onInterceptTouchEvent for every event, so each touch is taken by the layout
 * itself and goes to its own onTouchEvent, and no child view receives it.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Convenience class that intercepts any touch events
 */
public class AllTouchInterceptFrameLayout extends FrameLayout {

    public AllTouchInterceptFrameLayout(Context context) {
        super(context);
    }

    public AllTouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllTouchInterceptFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
