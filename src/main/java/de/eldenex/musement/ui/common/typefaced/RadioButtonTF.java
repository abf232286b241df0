package de.eldenex.musement.ui.common.typefaced;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton with the ViewTF typeface attribute, see TextViewTF.
 */
public class RadioButtonTF extends RadioButton {

    public RadioButtonTF(final Context context) {
        super(context);
    }

    public RadioButtonTF(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TextViewTF.applyTypeface(this, attrs);
    }

    public RadioButtonTF(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TextViewTF.applyTypeface(this, attrs);
    }
}
