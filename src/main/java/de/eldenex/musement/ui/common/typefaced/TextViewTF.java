package de.eldenex.musement.ui.common.typefaced;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import de.eldenex.musement.App;
import de.eldenex.musement.R;

/**
 * TextView that takes its typeface from the ViewTF attribute view_typeface (index as in
 * Fonts.setTypeFaceForIndex). Without the attribute the typeface stays as it is.
 */
public class TextViewTF extends TextView {

    public TextViewTF(final Context context) {
        super(context);
    }

    public TextViewTF(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(this, attrs);
    }

    public TextViewTF(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(this, attrs);
    }

    static void applyTypeface(final TextView view, final AttributeSet attrs) {
        final TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewTF);
        final int index = typedArray.getInt(R.styleable.ViewTF_view_typeface, -1);
        typedArray.recycle();
        App.getFonts().setTypeFaceForIndex(view, index);
    }
}
