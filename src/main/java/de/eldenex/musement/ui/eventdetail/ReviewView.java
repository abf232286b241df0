/*
 * Displays one review row and, optionally, a summary of all reviews above it. setData fills
 * author, country, date, title and body, hiding each text view whose value is empty, loads the
 * picture through the app's image loader and sizes the star bar from the rating. showSummary and
 * hideSummary toggle the summary group, and onAddReview sets the add-review button's listener. The
 * view fields are package-private and start null; they are bound by the ReviewView_ subclass after
 * inflation, so the public methods need an instance made through ReviewView_.build.
 */
package de.eldenex.musement.ui.eventdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Country;
import de.eldenex.musement.data.model.Reviews;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressWarnings("ConstantConditions")
public class ReviewView extends LinearLayout {

    /**
     * Assigned only by ReviewView_.onViewChanged; until then any method that touches them throws a
     * NullPointerException.
     */
    NetworkImageView mPicture;

    TextView mTextTitle;

    TextView mTextAuthor;

    TextView mTextCountry;

    TextView mTextDate;

    TextView mTextContent;

    View mRatingBar;

    ViewGroup mGroupSummary;

    View mSummaryRatingBar;

    TextView mSummaryNumber;

    Button mAddReviewButton;

    private static final String[] PICTURES = {
        "http://static1.images.example/default/0001/10/thumb_9790_default_standard.jpeg",
        "http://static1.images.example/default/0001/20/thumb_19121_default_standard.jpeg",
        "http://static1.images.example/default/0001/20/thumb_19122_default_standard.jpeg",
        "http://static1.images.example/default/0001/02/thumb_1578_default_standard.jpeg",
        "http://static1.images.example/default/0001/02/thumb_1579_default_standard.jpeg",
        "http://static1.images.example/default/0001/10/thumb_9791_default_standard.jpeg",
        "http://static1.images.example/default/0001/20/thumb_19124_default_standard.jpeg",
        "http://static1.images.example/default/0001/20/thumb_19125_default_standard.jpeg"
    };

    private static int sCount = 0;

    /**
     * Pixel sizes of one big and one small star, read in init; the rating bars are sized as
     * multiples of these.
     */
    private int mStarWidth;
    private int mStarHeight;
    private int mSmallStarWidth;
    private int mSmallStarHeight;
    /**
     * One formatter shared by every instance, built with the default locale current when the class
     * is loaded.
     */
    private static final SimpleDateFormat REVIEW_DATE_FORMAT = new SimpleDateFormat("MMMM d, yyy", Locale.getDefault());

    public ReviewView(Context context) {
        super(context);
        init(context);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void hideSummary() {
        mGroupSummary.setVisibility(View.GONE);
    }

    /**
     * Passing null removes the listener; the adapter does so for every review row except the
     * first.
     */
    public void onAddReview(View.OnClickListener onClickListener) {
        mAddReviewButton.setOnClickListener(onClickListener);
    }

    /**
     * Author and country are both optional: with no author both fields are hidden, and with an
     * author but no country name only the country is hidden.
     */
    public void setData(Reviews.Review review) {
        Reviews.Author reviewAuthor = review.getAuthor();
        String authorName = null;
        String country = null;
        if (reviewAuthor != null) {
            authorName = reviewAuthor.getFirstName();
            Country reviewCountry = reviewAuthor.getCountry();
            if (reviewCountry != null) country = reviewCountry.getName();
        }
        setOrHide(mTextAuthor, authorName);
        setOrHide(mTextCountry, TextUtils.isEmpty(country) ? null : getContext().getString(R.string.review_user_nationality, country));
        // The date is parsed only when the post date string is non-empty; otherwise the date view
        // is hidden.
        setOrHide(mTextDate, TextUtils.isEmpty(review.getPostDate()) ? null : REVIEW_DATE_FORMAT.format(review.parseDate().toDate()));
        setOrHide(mTextTitle, review.getTitle());
        setOrHide(mTextContent, review.getBody());
        final String picture = review.getPicture();
        if (TextUtils.isEmpty(picture)) {
            mPicture.setVisibility(View.GONE);
        } else {
            mPicture.setVisibility(View.VISIBLE);
            mPicture.setImageUrl(picture, App.getRestClient().getImageLoader());
        }
        // The bar's width grows linearly with the rating: with a 20-pixel star, a rating of 4
        // gives an 80-pixel bar.
        mRatingBar.getLayoutParams().height = mStarHeight;
        mRatingBar.getLayoutParams().width = mStarWidth * review.getRating();
    }

    public void showSummary(Reviews reviews) {
        mGroupSummary.setVisibility(View.VISIBLE);
        mSummaryNumber.setText(getContext().getString(R.string.review_summary, reviews.getReviewNumber()));
        mSummaryRatingBar.getLayoutParams().height = mSmallStarHeight;
        // The average may be fractional, so the width is rounded: with a 20-pixel star, an average
        // of 3.6 gives 72.0 and so a 72-pixel bar.
        mSummaryRatingBar.getLayoutParams().width = (int)Math.round(mSmallStarWidth * reviews.getReviewAverage());
    }

    /**
     * Runs in every constructor, before the fields are bound; if a star drawable is missing its
     * sizes stay 0, which gives rating bars zero width.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        final Drawable star = context.getResources().getDrawable(R.drawable.ic_star_big);
        if (star != null) {
            mStarWidth = star.getIntrinsicWidth();
            mStarHeight = star.getIntrinsicHeight();
        }
        final Drawable smallStar = context.getResources().getDrawable(R.drawable.ic_star_small);
        if (smallStar != null) {
            mSmallStarWidth = smallStar.getIntrinsicWidth();
            mSmallStarHeight = smallStar.getIntrinsicHeight();
        }
    }

    /**
     * Clearing the text as well as hiding it keeps a recycled row from showing the previous
     * review's value.
     */
    private void setOrHide(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
