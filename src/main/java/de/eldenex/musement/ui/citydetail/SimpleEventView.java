/*
 * A horizontal row that shows an event's title, data, venue with city, category, and an
 * offline-availability mark. The text and image fields are assigned from outside this class after
 * inflation, which then calls initViews for orientation, gravity and padding. setData reads these
 * fields and must come after that binding.
 */
package de.eldenex.musement.ui.citydetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;

public class SimpleEventView  extends LinearLayout {

    TextView mCategoryText;
    TextView mTypeText;
    TextView mPlaceText;
    TextView mNameText;
    ImageView mOfflineAvailableMark;

    public SimpleEventView(Context context) {
        super(context);
    }

    public SimpleEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void initViews()
    {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same default_padding dimension is used on all four sides.
        final int padding = getResources().getDimensionPixelSize(R.dimen.default_padding);
        setPadding(padding, padding, padding, padding);
    }

    public void setData(Event event)
    {
        // A null event clears every text and hides the mark.
        mNameText.setText(event != null ? event.getTitle(): null);
        mTypeText.setText(event != null ? event.getData(): null);
        // The place text needs both event and venue and reads as "name - city".
        mPlaceText.setText(event != null && event.getVenue() != null ? event.getVenue().getName() + " - " + event.getVenue().getCity(): null);
        mCategoryText.setText(event != null ? event.getCategory(): null);
        if(event != null) {
            // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift.
            mOfflineAvailableMark.setVisibility(event.isOfflineCached() ? VISIBLE : INVISIBLE);
        }
        else
            mOfflineAvailableMark.setVisibility(INVISIBLE);
    }
}
