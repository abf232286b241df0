/*
 * Moves in whole rows, with no smooth scrolling, fling or cyclic mode, and a tap on a row makes it
 * current, which kankan's wheel leaves to click listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Stand-in for the kankan android-wheel's WheelView, which is not served: shows the adapter's
 * items around the current one (the middle row, under the foreground drawable). A vertical drag
 * or a tap on a row changes the current item; each change is reported to the listeners.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();
    private AbstractWheelTextAdapter mAdapter;
    private int mCurrentItem;
    private Drawable mForeground;
    private float mDownY;
    private int mDownItem;
    private boolean mDragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // Resets to the first item without telling listeners; kankan's wheel keeps the current
        // index when the adapter changes.
        mCurrentItem = 0;
        buildRows();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // Out-of-range indices are clamped to the ends, whereas kankan's non-cyclic wheel ignores
        // them.
        index = Math.max(0, Math.min(index, count - 1));
        if (count == 0 || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        buildRows();
        for (OnWheelChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void setWheelForeground(int resource) {
        mForeground = getContext().getDrawable(resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    private void buildRows() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = mCurrentItem - VISIBLE_ITEMS / 2; i <= mCurrentItem + VISIBLE_ITEMS / 2; i++) {
            View row = mAdapter.getItem(i, null, this);
            if (i >= 0 && i < mAdapter.getItemsCount()) {
                final int index = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownItem = mCurrentItem;
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownItem = mCurrentItem;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getHeight() > 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float rowHeight = (float) getHeight() / VISIBLE_ITEMS;
            setCurrentItem(mDownItem + Math.round((mDownY - ev.getY()) / rowHeight));
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mForeground != null) {
            int rowHeight = getHeight() / VISIBLE_ITEMS;
            int top = rowHeight * (VISIBLE_ITEMS / 2);
            mForeground.setBounds(0, top, getWidth(), top + rowHeight);
            mForeground.draw(canvas);
        }
    }
}
