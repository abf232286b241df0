/*
 * Connects CityBannerView to view_city_banner using the AndroidAnnotations view API. The
 * constructors register the instance on its own notifier. The first onFinishInflate inflates the
 * layout into the view and notifies, and onViewChanged then binds the image, name, country and
 * offline indicator views before calling initViews. The static build methods construct the view in
 * code and call onFinishInflate themselves, since no XML inflation will.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityBannerView_ extends CityBannerView implements HasViews, OnViewChangedListener {

	/**
	 * Keeps later onFinishInflate calls from inflating a second copy of the layout.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CityBannerView_(Context context) {
		super(context);
		init_();
	}

	public CityBannerView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CityBannerView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static CityBannerView build(Context context) {
		final CityBannerView_ instance
				= new CityBannerView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_city_banner, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Swaps in this instance's notifier just long enough to register the listener on it, then puts
	 * back whichever notifier was current.
	 */
	private void init_() {
		final OnViewChangedNotifier previousNotifier
				= OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CityBannerView build(Context context, AttributeSet attrs) {
		final CityBannerView_
				instance
				= new CityBannerView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CityBannerView build(Context context, AttributeSet attrs,
									   int defStyle
	) {
		final CityBannerView_
				instance
				= new CityBannerView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		mHeaderCityImage = ((NetworkImageView) hasViews.findViewById(
				R.id.cityHeaderImage));
		mHeaderCityName = ((TextView) hasViews.findViewById(
				R.id.cityHeaderName));
		// The offline indicator is the view with id cityHeaderProgressBar.
		mHeaderCityOfflineAvail = hasViews.findViewById(
				R.id.cityHeaderProgressBar);
		mHeaderCityCountry = ((TextView) hasViews.findViewById(
				R.id.cityHeaderCountry));
		initViews();
	}
}
