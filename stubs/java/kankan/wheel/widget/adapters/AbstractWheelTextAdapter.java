package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the kankan android-wheel's AbstractWheelTextAdapter, which is not
 * served: makes one TextView row per item from its text; out of range, an empty row.
 */
public abstract class AbstractWheelTextAdapter {
    private final Context mContext;
    private int mTextSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        view.setLines(1);
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }
}
