/*
 * Connects CityBoxView to view_city_box through the AndroidAnnotations view API. Each constructor
 * registers the instance on its own notifier. onFinishInflate inflates the layout once and
 * notifies, and onViewChanged binds the event count, activities label, city and country text
 * views, which setData needs. The build methods create the view in code and call onFinishInflate
 * themselves because no XML inflation does.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityBoxView_ extends CityBoxView implements HasViews,
		OnViewChangedListener {

	/**
	 * Stops repeated onFinishInflate calls from inflating the layout twice.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_
			= new OnViewChangedNotifier();

	public CityBoxView_(final Context context) {
		super(context);
		init_();
	}

	public CityBoxView_(final Context context,
						final AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CityBoxView_(final Context context,
						final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static CityBoxView build(final Context context) {
		final CityBoxView_ instance
				= new CityBoxView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_city_box, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Makes this instance's notifier current only while registering the listener, then restores
	 * the previous one so other views being set up keep theirs.
	 */
	private void init_() {
		final OnViewChangedNotifier previousNotifier
				= OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CityBoxView build(final Context context,
									final AttributeSet attrs) {
		final CityBoxView_ instance
				= new CityBoxView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CityBoxView build(final Context context,
									final AttributeSet attrs,
									final int defStyle) {
		final CityBoxView_ instance
				= new CityBoxView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		mEventNum = ((TextView) hasViews.findViewById(
				R.id.cityBoxEventNum));
		mActivitiesLabel = ((TextView) hasViews.findViewById(
				R.id.cityBoxActivitiesLabel));
		mCityName = ((TextView) hasViews.findViewById(
				R.id.cityBoxCityName));
		mCountryName = ((TextView) hasViews.findViewById(
				R.id.cityBoxCountryName));
	}
}
