package de.eldenex.musement.ui.review;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Builds a ReviewFragment_ whose arguments carry the id given to mEventId().
 */
public class ReviewFragment_$FragmentBuilder_
		extends
		FragmentBuilder<ReviewFragment_$FragmentBuilder_, ReviewFragment>
{
	@Override
	public ReviewFragment build()
	{
		ReviewFragment_ fragment_ = new ReviewFragment_();
		fragment_.setArguments(args);
		return fragment_;
	}

	public ReviewFragment_$FragmentBuilder_ mEventId(long mEventId)
	{
		// The key must match the one read in injectFragmentArguments_.
		args.putLong("mEventId", mEventId);
		return this;
	}
}
