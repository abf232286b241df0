/*
 * Lets the user write a review for one event, with a title, a body, a vote from 0 to 4 and an
 * optional picture, and posts it through the REST client. Picking a picture runs through
 * onActivityResult, which decodes a bitmap, gives it a random upload URL and starts uploadPicture.
 * Submitting checks both text fields, then either posts at once or, while an upload runs, leaves
 * mIsSubmitting set so the upload's success callback calls onSubmitReview again. The two flags are
 * shared with the lifecycle: onStop cancels both requests and onStart restarts whichever was still
 * flagged. initViews needs the view fields bound before it runs.
 */
package de.eldenex.musement.ui.review;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.MainActivity;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.ReviewPostData;
import de.eldenex.musement.data.model.Status;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.event.AuthRequiredEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.settings.ReviewPrefs_;
import de.eldenex.musement.util.IntentUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ReviewFragment extends BaseFragment{
	/**
	 * Request code that lets onActivityResult tell the picture picker's result apart from others.
	 */
	private static final int                   PICK_PICTURE_REQUEST = 7;
	ViewGroup                                  mUploadingButtonContainer, mContainer;
	ImageView                                  mImageView;
	View                                       mRatingView, mStar0, mStar1, mStar2, mStar3, mStar4;
	ViewGroup                                  mUploadButtonsContainer;
	TextView                                   mTextTitle, mTextBody, mTextVote;
	Button                                     mRemoveButton, mSubmitButton, mUploadButton;
	ProgressBar                                mUploadingProgress;

	ReviewPrefs_                               mReviewPrefs;
	private RequestHandle                      mSubmitHandle;
	private RequestHandle                      mUploadHandle;

	/**
	 * Event being reviewed: it is passed to doSubmitReview and recorded in the preferences after a
	 * successful post.
	 */
	long                                       mEventId;

	private ObjectAnimator                     mAnimator;
	public static final String                 FILE_NAME = "review_picture";
	/**
	 * Stays true from a valid submit tap until the post fails, the upload fails, or the fragment
	 * is popped, and tells the upload callbacks whether a submit is waiting.
	 */
	boolean                                    mIsSubmitting;
	boolean                                    mIsUploading;
	private int                                mNormalColor, mErrorColor, mStarHeight, mStarWidth;
	Bitmap                                     mPictureBitmap;

	/**
	 * Index of the chosen star, 0 to 4, so the default is the top star; the rating sent is one
	 * higher.
	 */
	int                                        mVote = 4;

	/**
	 * Server path of the picked picture; it is cleared when the picture is removed or its upload
	 * fails, and attached to the review only when it is not empty.
	 */
	String                                     mUploadUrl;

	/**
	 * Labels shown for each vote, indexed by mVote, so the array needs at least five entries.
	 */
	private String[]                           mValues;

	void onUploadImage(){
		Activity activity = getActivity();
		Intent intent =  IntentUtils.pickImage(
				activity,
				activity.getString(R.string.review_picture_path_name),
				FILE_NAME,
				activity.getString(R.string.picture_chooser_label));
		// A null intent means no picker could be built, so the user only gets a toast.
		if(intent != null){
			startActivityForResult(intent, PICK_PICTURE_REQUEST);
		}else{
			showToast(R.string.picture_chooser_error);
		}
	}

	void onSubmitReview(){
		final TextView textTitle = mTextTitle;
		final TextView textBody = mTextBody;

		String title = textTitle.getText().toString();
		String body = textBody.getText().toString();

		boolean hasErrors = false;

		// Hints are reset first so that error colours from an earlier failed attempt disappear
		// once a field is filled.
		final int normalColor = mNormalColor;
		textTitle.setHintTextColor(normalColor);
		textBody.setHintTextColor(normalColor);

		if(TextUtils.isEmpty(title)){
			textTitle.setError(getActivity().getString(R.string.pls_enter_review_title));
			textTitle.setHintTextColor(mErrorColor);
			hasErrors = true;
		}
		if(TextUtils.isEmpty(body)){
			textBody.setError(getActivity().getString(R.string.pls_enter_review_description));
			textBody.setHintTextColor(mErrorColor);
			hasErrors = true;
		}


		if(hasErrors){
			showToast(R.string.review_incomplete);
		}else{
			// The flag is set before the upload check, so a running upload knows to submit when it
			// finishes.
			mIsSubmitting = true;
			getParentActivity().showProgress();
			// While the picture is still uploading, the review is submitted once the upload finishes
			if (!mIsUploading) {
				ReviewPostData data = new ReviewPostData();
				// The vote index 0 to 4 becomes a rating of 1 to 5; for example, tapping the third
				// star (tag 2) sends 3.
				data.setRating(mVote + 1);
				data.setTitle(title);
				data.setBody(body);

				String uploadUrl = mUploadUrl;
				if(!TextUtils.isEmpty(uploadUrl)){
					data.setPicture(uploadUrl);
				}
				// The handle is kept so that onStop can cancel the post.
				mSubmitHandle = App.getRestClient().doSubmitReview(mEventId, data, new ResponseListener<Status>(){
					@Override
					public void onErrorResponse(VolleyError error){
						// Clearing the flag means onStart will not resubmit and a new tap starts
						// over.
						mIsSubmitting = false;
						getParentActivity().hideProgress();
						showToast(R.string.submit_review_error);
					}

					@Override
					public void onRestResponse(Status status, boolean fromCache) {
						getParentActivity().hideProgress();
						showToast(R.string.submit_review_ok);

						ReviewPrefs_ prefs = mReviewPrefs;
						// A missing eventIds set falls back to an empty one. The id is added as a
						// decimal string, so 42 becomes "42".
						// The stored set must not be changed in place, so the id goes into a copy.
						Set<String> eventIds = new HashSet<String>(prefs.eventIds().getOr(new HashSet<String>(1)));
						// The id is added to a new copy of the set, which then replaces the stored
						// set.
						eventIds.add(Long.toString(mEventId));
						prefs.edit().eventIds().put(eventIds).apply();

						// The screen closes only after the event id has been stored.
						getFragmentHolder().popFragment();
					}

				});
			}
		}
	}

	public void initViews(){
		final Resources resources = getResources();
		mNormalColor = resources.getColor(R.color.col_dark_gray);
		mErrorColor = resources.getColor(R.color.col_light_red);

		View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Each star's tag holds its index, so setVote always receives a value from 0 to 4.
				setVote((int)v.getTag());
			}
		};

		mStar0.setTag(0);
		mStar0.setOnClickListener(listener);

		mStar1.setTag(1);
		mStar1.setOnClickListener(listener);

		mStar2.setTag(2);
		mStar2.setOnClickListener(listener);

		mStar3.setTag(3);
		mStar3.setOnClickListener(listener);

		mStar4.setTag(4);
		mStar4.setOnClickListener(listener);

		// The rating strip is five stars wide, and its horizontal offset decides how many stars
		// are visible.
		mRatingView.getLayoutParams().height = mStarHeight;
		mRatingView.getLayoutParams().width = mStarWidth * 5;
		mRatingView.setTranslationX(mStarWidth * -2);

		// Applies the default or restored vote, which also moves the strip to that vote's
		// position.
		setVote(mVote);

		// Shows a picture that was decoded before the view was built again.
		if(mPictureBitmap != null){
			mImageView.setImageBitmap(mPictureBitmap);
			mImageView.setVisibility(View.VISIBLE);
		}

		/**
		 * Set minimum height for the fragment's container so keyboard doesn't overlay edittext. Since
		 * getHeight may still be 0 before layout, the height is polled on the next UI loop until it
		 * is known.
		 */
		final ViewGroup container = getParentActivity().getContainer();
		final int initialHeight = container.getHeight();
		if(initialHeight == 0){
			final Handler handler = new Handler();
			handler.post(new Runnable(){
				@Override
				public void run(){
					int height = container.getHeight();
					if(height == 0){
						handler.post(this);
					}else{
						mContainer.setMinimumHeight(height);
					}
				}
			});
		}else{
			mContainer.setMinimumHeight(initialHeight);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result from this fragment's own picker request is handled.
		if(requestCode == PICK_PICTURE_REQUEST && resultCode == Activity.RESULT_OK){
			final MainActivity parentActivity = getParentActivity();
			String path = parentActivity.getString(R.string.review_picture_path_name);
			int targetSize = parentActivity.getResources().getInteger(R.integer.largeImageSize);
			// Progress stays visible while the bitmap decodes and is hidden in the callback.
			parentActivity.showProgress();
			IntentUtils.getImageBitmap(parentActivity, path, FILE_NAME, data, targetSize, new IntentUtils.BitmapListener(){
				@Override
				public void onDecodedBitmap(Bitmap bitmap, boolean needsDownscaling) {
					// When the decode needed no downscaling and the fragment is no longer alive,
					// the callback returns before touching any state.
					if(needsDownscaling || isAlive()){
						parentActivity.hideProgress();
					}else{
						return;
					}
					if(bitmap != null){
						mPictureBitmap = bitmap;

						if(mImageView != null){
							mImageView.setImageBitmap(bitmap);
							mImageView.setVisibility(View.VISIBLE);
						}

						// Each picked picture gets a fresh random name, so a second pick never
						// reuses the previous URL.
						mUploadUrl = generateUploadUrl();

						// The upload starts right after picking, not at submit time.
						uploadPicture();
					}else{
						showToast(R.string.picture_chooser_error);
					}
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		mReviewPrefs = new ReviewPrefs_(activity.getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources resources = getResources();
		// The star drawable's intrinsic size is the unit for the rating strip; if it is null, both
		// sizes stay 0.
		Drawable star = resources.getDrawable(R.drawable.rating);
		if(star != null){
			mStarWidth = star.getIntrinsicWidth();
			mStarHeight = star.getIntrinsicHeight();
		}

		mValues = resources.getStringArray(R.array.review_values);
	}

	@Override
	public void onStart(){
		super.onStart();

		// onStop cancels both requests, so an upload still flagged as running is started again
		// here, and so is a submit that was not waiting on the upload.
		if(mIsUploading){
			uploadPicture();
		}else if(mIsSubmitting){
			onSubmitReview();
		}
	}

	@Override
	public void onStop(){
		super.onStop();

		// Only the requests are cancelled, and the flags are left unchanged so that onStart can
		// restart them.
		if(mUploadHandle != null){
			mUploadHandle.cancel();
			mUploadHandle = null;
		}
		if(mSubmitHandle != null){
			mSubmitHandle.cancel();
			mSubmitHandle = null;
		}
	}

	@Override
	public void onReady(){
		super.onReady();

		// A missing or expired token leads to an AuthRequiredEvent being handed to EventBus.getDefault().post.
		Token token = App.getTokenStore().getToken();
		if(token == null || token.isExpired()){
			EventBus.getDefault().post(new AuthRequiredEvent());
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.submit_review);
	}

	/**
	 * With the URL cleared, a later submit leaves the picture out; any running upload is cancelled
	 * and the upload button comes back.
	 */
	void onRemoveImage(){
		mUploadUrl = null;
		if(mUploadHandle != null) {
			mUploadHandle.cancel();
			mUploadHandle = null;
		}

		mImageView.setImageBitmap(null);
		mImageView.setVisibility(View.GONE);
		mUploadButton.setVisibility(View.VISIBLE);
		mRemoveButton.setVisibility(View.GONE);
	}

	/**
	 * Builds the review picture URL from the configured directory, a slash, a random UUID and
	 * ".jpg".
	 */
	final String generateUploadUrl() {
		String directory = getString(R.string.review_picture_url);
		String fileName = UUID.randomUUID() + ".jpg";

		return directory + "/" + fileName;
	}

	/**
	 * Switches between the upload buttons and the uploading indicator, and does nothing if either
	 * container is null.
	 */
	final void setImageUploading(boolean isUploading) {
		ViewGroup buttons = mUploadButtonsContainer;
		ViewGroup uploading = mUploadingButtonContainer;

		if (buttons != null && uploading != null) {
			if (isUploading) {
				buttons.setVisibility(View.GONE);
				uploading.setVisibility(View.VISIBLE);
			} else {
				buttons.setVisibility(View.VISIBLE);
				uploading.setVisibility(View.GONE);
			}
		}
	}

	final void setVote(int vote){
		mVote = vote;
		mTextVote.setText(mValues[vote]);

		// Cancelling the previous animation lets a quick second tap start from the strip's current
		// position.
		if(mAnimator != null){
			mAnimator.cancel();
		}

		// Slides the strip one star width left for each step below the top vote; with 40-pixel
		// stars, vote 1 moves it to -120 and vote 4 to 0.
		mAnimator = ObjectAnimator.ofFloat(mRatingView, "translationX", (vote - 4) * mStarWidth);
		mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		mAnimator.setDuration(300).start();
	}
	
	/**
	 * Starts an upload of mPictureBitmap to mUploadUrl, replacing any upload already running;
	 * without both a URL and a bitmap it returns before any flag changes.
	 */
	final void uploadPicture(){
		if(mUploadHandle != null){
			mUploadHandle.cancel();
			mUploadHandle = null;
		}

		String path = mUploadUrl;
		Bitmap bitmap = mPictureBitmap;
		if(TextUtils.isEmpty(path) || bitmap == null){
			return;
		}

		mIsUploading = true;
		setImageUploading(true);

		int compression = getResources().getInteger(R.integer.largeImageCompression);
		mUploadHandle = App.getRestClient().doUploadImage(mPictureBitmap, mUploadUrl, compression, new ResponseListener<Uri>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mIsUploading = false;
				// The picture never reached the server, so no review may name it.
				mUploadUrl = null;
				// A submit waiting on this upload is dropped: progress is hidden and the picture
				// is discarded, so the user has to submit again.
				if(mIsSubmitting){
					mIsSubmitting = false;
					getParentActivity().hideProgress();

					mPictureBitmap = null;
					if(mImageView != null){
						mImageView.setImageBitmap(null);
						mImageView.setVisibility(View.GONE);
					}
				}
				setImageUploading(false);
				showToast(R.string.picture_upload_error);
			}

			@Override
			public void onRestResponse(Uri uri, boolean fromCache) {
				mIsUploading = false;
				// A submit waiting on the upload runs now; mIsUploading is already false, so it
				// posts with mUploadUrl.
				if(mIsSubmitting){
					onSubmitReview();
				}
				setImageUploading(false);
				// After a successful upload, only the remove button is offered.
				if(mUploadButton != null && mRemoveButton != null) {
					mUploadButton.setVisibility(View.GONE);
					mRemoveButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
