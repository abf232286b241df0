/*
 * Converts HTML strings into Spannable text whose links open through an ACTION_VIEW intent. It
 * also wires a TextView so that taps on those links are detected by SpanTouchListener. Instances
 * are cached per Context, and setHtmlText combines the conversion with the touch wiring.
 */
package de.eldenex.musement.ui.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class UiUtils {

    /**
     * Holds one instance per Context. WeakHashMap keys are weak, so an entry disappears once its
     * Context is no longer referenced elsewhere.
     */
    private static final WeakHashMap<Context, UiUtils> sInstanceMap = new WeakHashMap<>();

    /**
     * Weak, since the instance is the map's value: a strong reference would keep its key alive.
     */
    final WeakReference<Context> mContext;

    private UiUtils(Context context) {
        mContext = new WeakReference<>(context);
    }

    public static UiUtils from(Context context) {
        UiUtils instance = sInstanceMap.get(context);

        if (instance == null) {
            instance = new UiUtils(context);
            sInstanceMap.put(context, instance);
        }

        return instance;
    }

    public Spannable fromHtml(String content) {
        Spannable s = (Spannable) Html.fromHtml(content);
        // On API level 16 and below, every metric-affecting span, such as a size or typeface
        // change, is stripped from the text.
        if (Build.VERSION.SDK_INT <= 16) {
            MetricAffectingSpan[] metricSpans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
            for (MetricAffectingSpan affectingSpan : metricSpans) {
                s.removeSpan(affectingSpan);
            }
        }

        //Lets replace the URL span in the text to make them clickable ones
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(span.getURL()));
            // Each link gets its own intent, built once above with the link's URL and started from
            // the cached Context when clicked.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mContext.get().startActivity(intent);
                }
            };
            // The ClickableSpan takes the exact range and flags of the URLSpan. The URLSpan is
            // removed only afterwards, because its start and end are read while it is still
            // attached.
            s.setSpan(clickableSpan, s.getSpanStart(span), s.getSpanEnd(span), s.getSpanFlags(span));
            s.removeSpan(span);
        }
        return s;
    }

    public void makeSpanClickable(View textView) {
        textView.setOnTouchListener(new SpanTouchListener(null));
    }

    public void makeSpanClickable(View textView, View.OnTouchListener touchListener) {
        textView.setOnTouchListener(new SpanTouchListener(touchListener));
    }

    public void setHtmlText(TextView textView, String htmlContent) {
        textView.setText(fromHtml(htmlContent));
        makeSpanClickable(textView);
    }

    public void setHtmlText(TextView textView, String htmlContent, View.OnTouchListener touchListener) {
        textView.setText(fromHtml(htmlContent));
        makeSpanClickable(textView, touchListener);
    }
}
