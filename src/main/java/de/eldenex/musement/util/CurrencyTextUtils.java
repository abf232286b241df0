/*
 * Shows a value as a price: two decimal places and a euro sign, run through Html.fromHtml. When
 * lined is true it also adds strike-through.
 */
package de.eldenex.musement.util;

import android.graphics.Paint;
import android.text.Html;
import android.widget.TextView;

public class CurrencyTextUtils {

    public static void setCurrencyText(double value, TextView textView, boolean lined) {
        textView.setText(Html.fromHtml(
                String.format("%.2f %s", value, "\u20ac")));
        if (lined) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
