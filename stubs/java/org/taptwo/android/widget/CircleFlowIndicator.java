package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ViewFlow's CircleFlowIndicator (not served): one dot per page of its ViewFlow,
 * the current one filled.
 */
public class CircleFlowIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    /**
     * attrs reaches only View here; no colours or radius are read from it, unlike the library's
     * indicator, which takes them from its styleable attributes.
     */
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    void setPages(int count, int current) {
        mCount = count;
        mCurrent = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (mCount * radius * 3 + getPaddingLeft() + getPaddingRight()), widthMeasureSpec),
                resolveSize((int) (radius * 2 + 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float left = (getWidth() - mCount * radius * 3) / 2 + radius * 1.5f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * radius * 3, getHeight() / 2f, radius, mPaint);
        }
    }
}
