package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for ViewFlow (the app's copy, not served): shows one of the adapter's views at a time;
 * a horizontal swipe moves to the next or previous page. It reports each switch and each
 * selection (g), the start and end of a drag (e), and keeps its dot indicator in step.
 */
public class ViewFlow extends FrameLayout {
    private Adapter mAdapter;
    private CircleFlowIndicator mIndicator;
    private ViewSwitchListener mSwitchListener;
    private OnScrollStateChangeListener mScrollListener;
    private int mCurrent;
    private float mDownX;
    private boolean mDragging;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(mCurrent, false);
        }

        @Override
        public void onInvalidated() {
            showPage(mCurrent, false);
        }
    };

    /**
     * A FrameLayout here, not an AdapterView as the library's ViewFlow is, so AdapterView methods
     * such as getAdapter() or setOnItemClickListener() are not available on this class.
     */
    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        showPage(0, false);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        showPage(mCurrent, false);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mSwitchListener = listener;
    }

    public void setOnScrollListener(OnScrollStateChangeListener listener) {
        mScrollListener = listener;
    }

    public void setSelection(int position) {
        showPage(position, true);
    }

    public int getSelectedItemPosition() {
        return mCurrent;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * Only one child exists at a time and it is replaced at once, with no scroll animation and no
     * neighbouring pages laid out beside it, unlike the library's ViewFlow, which scrolls between
     * buffered side views.
     */
    private void showPage(int position, boolean notify) {
        int count = getCount();
        mCurrent = Math.max(0, Math.min(position, count - 1));
        View page = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        if (count > 0) {
            page = mAdapter.getView(mCurrent, page, this);
            addView(page);
        } else {
            page = null;
        }
        if (mIndicator != null) {
            mIndicator.setPages(count, mCurrent);
        }
        if (notify && page != null && mSwitchListener != null) {
            mSwitchListener.onSwitched(page, mCurrent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return getCount() > 0;
    }

    private void handleDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mScrollListener != null) {
                        mScrollListener.onScrollStateChanged(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        int target = mCurrent + (dx < 0 ? 1 : -1);
                        if (target >= 0 && target < getCount()) {
                            showPage(target, true);
                        }
                    }
                    if (mScrollListener != null) {
                        mScrollListener.onScrollStateChanged(false);
                    }
                }
                break;
        }
    }

    /** Told the page shown after a swipe or a selection. */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }
}
