package de.eldenex.musement.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewMeasureUtil {

    /**
     * Measures the view, attached or not, so that getMeasuredWidth/Height give its size. The
     * width is the current width, else the fixed layout width, else the content width; the
     * height is always the content height.
     */
    public static void measureView(View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int widthSpec;
        if (view.getWidth() > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        } else if (lp != null && lp.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
