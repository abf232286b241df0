package de.eldenex.musement.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView which allows passing for an 'HIT' view from the first touch event.
 * If the xy point does not hit, then this should be a clean proxy to a standard ListView
 *
 * It also can handle vertical handling of ListView
 *
 * @see #setScrollingThreshold(int) to change the threshold from 0
 * @see #setHitView(View) to set and clear the hit view
 * @see #onInterceptTouchEvent(android.view.MotionEvent) to detect a vertical swipe
 *
  */
public class SlouchListView extends ListView {

    private final Rect mHitRect = new Rect();
    private int mThreshold;
    private View mHitView;

    private float mFirstY = 0;
    private float mFirstX = 0;

    public SlouchListView(Context context) {
        super(context);
    }

    public SlouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the threshold in px above which movements will be considered vertical
     *
     * @param threshold px
     */
    public void setScrollingThreshold(int threshold) {
        mThreshold = threshold;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The hit rect is in the hit view's parent coordinates while ev is relative to this list,
        // so it matches only for a direct child. Returning false leaves the touch to the children.
        if (mHitView != null && mHitView.isShown()) {
            // Gather hitRect
            mHitView.getHitRect(mHitRect);

            // Check on hit
            int x = Math.round(ev.getX());
            int y = Math.round(ev.getY());

            if (mHitRect.contains(x, y)) {
                return false;
            }
        }
        
        // A threshold of 0 or less skips the direction check. With threshold 20 and a down at
        // (0,0), a move to (5,30) reaches super, while (40,30) or (5,10) is not intercepted.
        if (mThreshold > 0)
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Later moves are measured from this down point.
                    mFirstY = ev.getY();
                    mFirstX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = ev.getY();
                    float x = ev.getX();
                    float dx = Math.abs(x - mFirstX);
                    float dy = Math.abs(y - mFirstY);
                    if (dy < mThreshold || dx > dy) {
                        return false;
                    }
                    break;
            }
        }
        
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Set or clear a hit test view.
     * When this view is set and shown, any touch event passed to {@link #onInterceptTouchEvent(android.view.MotionEvent) }
     * is tested for a hit on this view first; on a hit the list does not intercept the event,
     * otherwise the normal listview processing occurs.
     * If called with a null argument, the normal listview processing will occur
     * @param hitView Null to clear the hitrect, else a view that behaves as proxy
     */
    public void setHitView(View hitView)
    {
        mHitView = hitView;
    }
}
