package de.eldenex.musement.ui.common.typefaced;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView with the ViewTF typeface attribute, see TextViewTF.
 */
public class AutoCompleteTextViewTF extends AutoCompleteTextView {

    public AutoCompleteTextViewTF(final Context context) {
        super(context);
    }

    public AutoCompleteTextViewTF(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TextViewTF.applyTypeface(this, attrs);
    }

    public AutoCompleteTextViewTF(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TextViewTF.applyTypeface(this, attrs);
    }
}
