/*
 * Extends ReviewFragment with the view lookups, click wiring, argument reading and state saving it
 * depends on, using the AndroidAnnotations notifier API. onCreate reads mEventId from the
 * arguments and restores mVote, mUploadUrl and both flags before the parent's onCreate runs.
 * onCreateView supplies the fragment_review layout, and onViewCreated triggers onViewChanged,
 * which binds every view field, wires the three buttons and then calls initViews. Instances are
 * meant to be created through the builder, which stores the event id argument.
 */
package de.eldenex.musement.ui.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewFragment_ extends ReviewFragment implements HasViews, OnViewChangedListener
{
	/**
	 * Argument key; the same string is read in injectFragmentArguments_ and written by the
	 * builder.
	 */
	public static final String M_EVENT_ID_ARG = "mEventId";
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// This fragment's notifier is made current only while init_ registers the listener, and
		// the previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id)
	{
		// Lookups return null before the view is created and after it is destroyed.
		if (contentView_ == null)
		{
			return null;
		}

		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);

		if (contentView_ == null)
		{
			// The layout is inflated only when the parent class supplies no view.
			contentView_ = inflater.inflate(R.layout.fragment_review, container, false);
		}

		return contentView_;
	}

	@Override
	public void onDestroyView()
	{
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
		restoreSavedInstanceState_(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Runs after the view exists, so onViewChanged can find every view.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder()
	{
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		mStar4 = hasViews.findViewById(R.id.mStar4);
		mUploadButton = ((Button) hasViews.findViewById(R.id.mUploadButton));
		mStar2 = hasViews.findViewById(R.id.mStar2);
		mStar1 = hasViews.findViewById(R.id.mStar1);
		mUploadButtonsContainer = ((ViewGroup) hasViews.findViewById(R.id.mUploadButtonsContainer));
		mTextVote = ((TextView) hasViews.findViewById(R.id.mTextVote));
		mUploadingButtonContainer = ((ViewGroup) hasViews.findViewById(R.id.mUploadingButtonContainer));
		mImageView = ((ImageView) hasViews.findViewById(R.id.mImageView));
		mStar3 = hasViews.findViewById(R.id.mStar3);
		mTextBody = ((TextView) hasViews.findViewById(R.id.mTextBody));
		mStar0 = hasViews.findViewById(R.id.mStar0);
		mUploadingProgress = ((ProgressBar) hasViews.findViewById(R.id.mUploadingProgress));
		mRemoveButton = ((Button) hasViews.findViewById(R.id.mRemoveButton));
		mContainer = ((ViewGroup) hasViews.findViewById(R.id.mContainer));
		mSubmitButton = ((Button) hasViews.findViewById(R.id.mSubmitButton));
		mTextTitle = ((TextView) hasViews.findViewById(R.id.mTextTitle));
		mRatingView = hasViews.findViewById(R.id.mRatingView);
		// Each button is wired only if the layout contains it, and initViews runs last because it
		// reads the bound fields.
		if (mSubmitButton != null)
		{
			mSubmitButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					ReviewFragment_.this.onSubmitReview();
				}
			});
		}
		if (mUploadButton != null)
		{
			mUploadButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					ReviewFragment_.this.onUploadImage();
				}
			});
		}
		if (mRemoveButton != null)
		{
			mRemoveButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					ReviewFragment_.this.onRemoveImage();
				}
			});
		}
		initViews();
	}

	/**
	 * Without the argument, mEventId keeps its default of 0.
	 */
	private void injectFragmentArguments_()
	{
		Bundle args_ = getArguments();
		if (args_ != null)
		{
			if (args_.containsKey("mEventId"))
			{
				mEventId = args_.getLong("mEventId");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("mVote", mVote);
		outState.putString("mUploadUrl", mUploadUrl);
		outState.putBoolean("mIsSubmitting", mIsSubmitting);
		outState.putBoolean("mIsUploading", mIsUploading);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Each key read here is written by onSaveInstanceState, so the vote, URL and both
			// flags come back as they were.
			mVote = savedInstanceState.getInt("mVote");
			mUploadUrl = savedInstanceState.getString("mUploadUrl");
			mIsSubmitting = savedInstanceState.getBoolean("mIsSubmitting");
			mIsUploading = savedInstanceState.getBoolean("mIsUploading");
		}
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentBuilder_, ReviewFragment>
	{
		@Override
		public ReviewFragment build()
		{
			// Builds the concrete subclass so the fragment gets this binding, and hands it the
			// arguments collected so far.
			ReviewFragment_ fragment_ = new ReviewFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ mEventId(long mEventId)
		{
			// Stored under the same key that injectFragmentArguments_ reads.
			args.putLong("mEventId", mEventId);
			return this;
		}
	}
}
