package de.eldenex.musement.ui.citydetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;

/**
 * Shows each event's title as a single styled line of text.
 */
class VenueDetailDialog$EventNameAdapter extends ArrayAdapter<Event> {
    public VenueDetailDialog$EventNameAdapter(final Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override public View getView(final int position, final View convertView,
                                  final ViewGroup parent) {

        // A recycled row already carries the styling, so styling is applied only when a new
        // TextView is created.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setAllCaps(false);
            // These padding values are raw pixels, not dp.
            textView.setPadding(0, 10, 0, 10);
            // The text size is in sp, so it scales with the user's font setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            textView.setTextColor(getContext().getResources().getColor(R.color.apple));
            textView.setTypeface(App.getFonts().APP_FONT_LIGHT);
        }

        final Event category = getItem(position);
        textView.setText(category.getTitle());
        return textView;
    }
}
