/*
 * Fills a city tile with the city's name, country and event count. A subclass binds the four text
 * fields after inflation, and they must be set before setData is called.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.eldenex.musement.data.model.City;

public class CityBoxView extends FrameLayout {

	TextView mEventNum;
	TextView mActivitiesLabel;
	TextView mCityName;
	TextView mCountryName;

	public CityBoxView(final Context context){
		super(context);
	}

	public CityBoxView(final Context context, final AttributeSet attrs){
		super(context, attrs);
	}

	public CityBoxView(final Context context, final AttributeSet attrs,
					   final int defStyle){
		super(context, attrs, defStyle);
	}

	public void setData(final City city) {
		if (city == null) {
			mCityName.setText(null);
			mCountryName.setText(null);
			mEventNum.setText(null);
		} else {
			mCityName.setText(city.getName());

			mCountryName.setText(city.getCountry() != null ? city.getCountry().getName() : null);
			// A negative count hides both the number and the activities label, while 0 shows "0".
			// A null city clears the texts but leaves the label's visibility as it was.
			mEventNum.setText(city.getEventCount() >= 0 ? String.valueOf(city.getEventCount()) : null);
			mActivitiesLabel.setVisibility(city.getEventCount() >= 0 ? View.VISIBLE : View.GONE);
		}
	}
}
