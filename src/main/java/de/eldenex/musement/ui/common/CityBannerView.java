/*
 * Shows a city's header: its image loaded through the REST client's image loader, its name, its
 * country and an offline indicator. A subclass binds the four view fields after the layout is
 * inflated, and initViews then gives the banner full width, wrapped height and centered gravity.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.City;

public class CityBannerView extends FrameLayout {

    NetworkImageView mHeaderCityImage;
    TextView         mHeaderCityName;
    TextView         mHeaderCityCountry;
    View             mHeaderCityOfflineAvail;

    public CityBannerView(Context context) {
        super(context);
    }

    public CityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void initViews() {
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                                     LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
    }

    /**
     * The city must not be null, and a city without a country clears the country line.
     */
    public void setData(final City city) {
        mHeaderCityImage.setImageUrl(city.getImageUrl(), App.getRestClient().getImageLoader());
        mHeaderCityName.setText(city.getName());

        mHeaderCityCountry.setText(city.getCountry() == null ? null : city.getCountry().getName());
    }

    public void setOfflineIndicatorShown(final boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden indicator takes no space.
        mHeaderCityOfflineAvail.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
