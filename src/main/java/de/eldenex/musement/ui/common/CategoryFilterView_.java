/*
 * Connects CategoryFilterView to its layout through the AndroidAnnotations view API. Each
 * constructor registers the instance as an OnViewChangedListener on its own notifier.
 * onFinishInflate inflates view_category_filter into the view once and then notifies, so
 * onViewChanged binds mCatParent and mCheckCatAll and calls initViews. The build methods serve
 * code that creates the view directly, and they call onFinishInflate themselves because no XML
 * inflater will.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryFilterView_ extends CategoryFilterView
		implements HasViews, OnViewChangedListener {

	/**
	 * Makes repeated onFinishInflate calls inflate the layout only once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_
			= new OnViewChangedNotifier();

	public CategoryFilterView_(final Context context) {
		super(context);
		init_();
	}

	public CategoryFilterView_(final Context context,
							   final AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CategoryFilterView_(final Context context,
							   final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static CategoryFilterView build(final Context context) {
		final CategoryFilterView_ instance
				= new CategoryFilterView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_category_filter, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Makes this instance's notifier the current one for a moment, so
	 * registerOnViewChangedListener attaches to it. It then restores the previous notifier, so
	 * whatever was being set up before keeps its own.
	 */
	private void init_() {
		final OnViewChangedNotifier previousNotifier
				= OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CategoryFilterView build(final Context context,
										   final AttributeSet attrs) {
		final CategoryFilterView_ instance
				= new CategoryFilterView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CategoryFilterView build(final Context context,
										   final AttributeSet attrs,
										   final int defStyle) {
		final CategoryFilterView_ instance
				= new CategoryFilterView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		mCatParent = ((ViewGroup) hasViews.findViewById(
				R.id.catParent));
		mCheckCatAll = ((CheckBox) hasViews.findViewById(
				R.id.checkCatAll));
		initViews();
	}
}
