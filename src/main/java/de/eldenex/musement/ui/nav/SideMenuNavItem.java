/*
 * Navigation radio button that draws a filled circle badge with a count near its upper right
 * whenever the count is above zero. Colors, paint and pixel offsets are set up once in init.
 * initMeasurements derives the circle radius, circle center and text baseline from the current
 * count and view bounds. It runs again on every count change and size change, so onDraw only reads
 * the stored values.
 */
package de.eldenex.musement.ui.nav;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.typefaced.RadioButtonTF;

public class SideMenuNavItem extends RadioButtonTF {

    /**
     * These offsets are measured from the view's center, and the negative Y moves the badge up.
     * init converts them to pixels; at density 2 they become 48, -48 and 4 px.
     */
    private static final int CIRCLE_OFFSET_X_DP = 24;
    private static final int CIRCLE_OFFSET_Y_DP = -24;
    private static final int CIRCLE_PADDING_DP = 2;
    private static final int NOTIFY_TEXT_SIZE_SP = 14;

    private int mNotifyCount = 0;

    private int mColorBg;
    private int mColorFg;

    private int mCircleOffsetX;
    private int mCircleOffsetY;
    private int mCirclePadding;
    private int mCircleRadius;

    private Paint mPaint;
    private Point mCircleCenter;
    private Point mTextCenter;

    public SideMenuNavItem(final Context context) {
        super(context);
        init();
    }

    public SideMenuNavItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideMenuNavItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mColorBg = getResources().getColor(R.color.col_light_red);
        mColorFg = getResources().getColor(R.color.white);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mCircleOffsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_OFFSET_X_DP, getResources().getDisplayMetrics());
        mCircleOffsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_OFFSET_Y_DP, getResources().getDisplayMetrics());
        mCirclePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_PADDING_DP, getResources().getDisplayMetrics());

        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, NOTIFY_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
        mPaint.setStrokeWidth(0);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // This first run happens before layout, while the drawing rect is still empty;
        // onSizeChanged repeats it with real bounds.
        initMeasurements();
    }

    public int getNotifyCount() {
        return mNotifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        this.mNotifyCount = notifyCount;
        // The measurements depend on the text's size, so they are redone before invalidate
        // triggers a redraw.
        initMeasurements();
        invalidate();
    }

    // places the count badge relative to the view's center, sized to fit the count text
    private void initMeasurements() {

        Rect bounds = new Rect();
        String notifyText = Integer.toString(mNotifyCount);
        mPaint.getTextBounds(notifyText, 0, notifyText.length(), bounds);

        final int height = bounds.height();
        final int width = bounds.width();
        // The radius covers the larger text side plus padding. For example, text bounds of 20 by
        // 14 px with 4 px padding give 10 + 4 = 14 px.
        mCircleRadius = (Math.max(height, width) / 2) + mCirclePadding;

        // bounds is reused here to hold the view's drawing rect, which includes the scroll
        // offsets.
        getDrawingRect(bounds);

        final int x = bounds.centerX() + mCircleOffsetX;
        final int y = bounds.centerY() + mCircleOffsetY;

        mCircleCenter = new Point(x, y);
        // Paint.Align.CENTER centers the text horizontally on x. Adding half the text height to y
        // places the baseline so the digits sit near the circle's middle.
        mTextCenter = new Point(mCircleCenter.x, mCircleCenter.y + height / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initMeasurements();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or below draws no badge.
        if (mNotifyCount > 0) {
            mPaint.setColor(mColorBg);
            canvas.drawCircle(mCircleCenter.x, mCircleCenter.y, mCircleRadius, mPaint);
            mPaint.setColor(mColorFg);
            canvas.drawText(Integer.toString(mNotifyCount), mTextCenter.x, mTextCenter.y, mPaint);
        }
    }
}
