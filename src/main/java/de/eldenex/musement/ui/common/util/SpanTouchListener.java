/*
 * Routes touches on a TextView to any ClickableSpan under the finger, and passes other touches to
 * an optional fallback listener. The touch point is mapped into text layout coordinates and turned
 * into a character offset, and the clickable spans covering that offset fire on ACTION_UP. A view
 * that is not a TextView, or text that is not Spanned, goes straight to the fallback.
 */
package de.eldenex.musement.ui.common.util;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class SpanTouchListener implements View.OnTouchListener {

    /**
     * Fallback for touches that hit no clickable span; it may be null, and then such touches are
     * not consumed.
     */
    private final View.OnTouchListener mTouchListener;

    SpanTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean onTouch(final View widget, MotionEvent event) {
        boolean consumed = false;
        if (!(widget instanceof TextView) || !(((TextView) widget).getText() instanceof Spanned)) {
            return mTouchListener != null && mTouchListener.onTouch(widget, event);
        }

        if (widget instanceof TextView) {
            TextView textView = (TextView) widget;
            CharSequence text = textView.getText();

            if (text instanceof Spanned) {
                Spanned spannable = (Spanned) text;

                //Lets find the offset at touch point
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll. Example: x 50 with total left padding 10 and scrollX 20 gives 60.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                //now lets find the span using the offset
                ClickableSpan[] linkSpan = spannable.getSpans(off, off, ClickableSpan.class);
                if (linkSpan.length > 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        for (ClickableSpan link : linkSpan) {
                            link.onClick(widget);
                        }
                    }
                    // Every action over a span is consumed, not only ACTION_UP, so the view keeps
                    // receiving the gesture until the finger lifts. The click fires once for each
                    // span covering the offset.
                    consumed = true;
                } else {
                    //let the containing parent listView/Card etc handle it
                    if (mTouchListener != null) {
                        consumed = mTouchListener.onTouch(widget, event);
                    }
                }
            }
        }

        // False when no link was touched and no fallback listener handled the touch.
        return consumed;
    }

}
