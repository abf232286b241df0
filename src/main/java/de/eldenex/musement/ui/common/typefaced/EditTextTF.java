package de.eldenex.musement.ui.common.typefaced;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText with the ViewTF typeface attribute, see TextViewTF.
 */
public class EditTextTF extends EditText {

    public EditTextTF(final Context context) {
        super(context);
    }

    public EditTextTF(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TextViewTF.applyTypeface(this, attrs);
    }

    public EditTextTF(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TextViewTF.applyTypeface(this, attrs);
    }
}
