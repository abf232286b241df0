/*
 * Shows an event card with dates, title, venue, city, an offline icon, an optional top banner and
 * a rating bar. The rating bar's width scales with the event's average rating. The child view
 * fields are bound from outside after inflation and must be set before setData is called. The
 * intrinsic size of the smaller star drawable is cached at construction and sets the rating bar's
 * height and per-star width.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;

import java.text.DecimalFormat;

public class EventBoxView extends FrameLayout {

    /**
     * Adds a minus prefix and keeps at most two decimals, so 15 gives "-15", 12.5 gives "-12.5"
     * and 33.333 gives "-33.33".
     */
    private static final DecimalFormat DISCOUNT_FORMAT =
            new DecimalFormat("-0.##");

    ViewGroup mRatingBox;

    View mRatingBar;

    TextView mTitleText, mVenueText, mCityText, mDatesText;

    RelativeLayout mContainerLayout;

    TextView mTopBannerText;

    /**
     * These stay 0 if the drawable cannot be loaded, and a 0 width makes the rating bar 0 pixels
     * wide.
     */
    private int mSmallerStarWidth, mSmallerStarHeight;

    public EventBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EventBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventBoxView(Context context) {
        super(context);
        init();
    }

    /**
     * Sets both dimensions to wrap_content as the default size, then caches the star drawable's
     * pixel size for the rating bar.
     */
    void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Drawable smallerStar =
                getResources().getDrawable(
                        R.drawable.ic_star_selected_smaller);
        if (smallerStar != null) {
            mSmallerStarWidth = smallerStar.getIntrinsicWidth();
            mSmallerStarHeight = smallerStar.getIntrinsicHeight();
        }
    }

    /**
     * On a null event, only the texts and the offline icon are cleared; the banner and rating box
     * keep the visibility they had from the previous call.
     */
    public void setData(Event event, boolean leftAligned) {
        boolean nullData = (event == null);
        if (nullData) {
            mDatesText.setText(null);
            mTitleText.setText(null);
            mVenueText.setText(null);
            mCityText.setText(null);
            mVenueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mDatesText.setText(event.getData());
            mTitleText.setText(event.getTitle());
            mVenueText.setText(event.getVenue() != null ? event.getVenue().getName() : null);
            mCityText.setText(event.getVenue() != null ? event.getVenue().getCity() : null);

            // The offline icon is placed at the end of the venue text; a resource id of 0 removes
            // any icon.
            mVenueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, event.isOfflineCached() ? R.drawable.ic_offline : 0, 0);

            // Building the top banner text
            StringBuilder banner = new StringBuilder();
            // Last chance takes precedence over must-see, so the banner shows at most one of the
            // two.
            if (event.isLastChance()) {
                banner.append(getContext().getString(R.string.last_chance));
            } else if (event.isMustSee()) {
                banner.append(getContext().getString(R.string.must_see));
            }
            double discount = event.getDiscount();
            // Example: a must-see event with a discount of 20 gives a banner of the must-see text,
            // then " | " and "-20%"; a discount of 20 alone gives just "-20%".
            if (discount > 0) {
                if (banner.length() > 0) {
                    banner.append(" | ");
                }
                banner.append(DISCOUNT_FORMAT.format(discount)).append("%");
            }
            // An empty banner uses GONE, so it frees its space in the layout.
            if (banner.length() > 0) {
                mTopBannerText.setVisibility(View.VISIBLE);
                mTopBannerText.setText(banner.toString());
            } else {
                mTopBannerText.setVisibility(View.GONE);
            }

            // Updating rating
            double rating = event.getAvgRating();
            // The bar is one star high and rating times one star's width wide; with a rating of
            // 3.5 and 12-pixel stars the width is round(42.0), or 42. A rating of 0 or less hides
            // the whole box.
            if (rating > 0) {
                mRatingBar.getLayoutParams().height = mSmallerStarHeight;
                mRatingBar.getLayoutParams().width =
                        (int) Math
                                .round((rating * mSmallerStarWidth));
                mRatingBox.setVisibility(View.VISIBLE);
            } else {
                mRatingBox.setVisibility(View.GONE);
            }
        }
    }
}
