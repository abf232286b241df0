package de.eldenex.musement.ui.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One page per entry in LAYOUTS, so adding a layout to the array adds a page.
 */
class TutorialDialog$ImageAdapter extends BaseAdapter {

    final private LayoutInflater mInflater;
    private static int LAYOUTS[] = {
        2130968680, 2130968681, 2130968682, 2130968683
    };

    TutorialDialog$ImageAdapter(LayoutInflater layoutinflater) {
        super();
        mInflater = layoutinflater;
    }

    @Override
    public int getCount() {
        return LAYOUTS.length;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(LAYOUTS[position]);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        // Inflates a fresh page on every call and ignores the passed view. With attachToRoot
        // false, the flow adds the page itself.
        return mInflater.inflate(LAYOUTS[position], viewgroup, false);
    }

}
