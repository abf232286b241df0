package de.eldenex.musement.ui.common.typefaced;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button with the ViewTF typeface attribute, see TextViewTF.
 */
public class ButtonTF extends Button {

    public ButtonTF(final Context context) {
        super(context);
    }

    public ButtonTF(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TextViewTF.applyTypeface(this, attrs);
    }

    public ButtonTF(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TextViewTF.applyTypeface(this, attrs);
    }
}
