/*
 * Builds a horizontally scrolling row of category checkboxes for a city and tracks which
 * categories the user has picked. setCityId starts a categories request through the app's REST
 * client. onRestResponse keeps only categories with a non-negative id and at least one active
 * event, rebuilds the checkboxes, applies the colour style and resets the selection to the 'all'
 * box. onCheckedChanged keeps the 'all' box checked exactly when no specific box is, and
 * mSelectedCategoryIds is empty in that case. A pending request is cancelled on init, on a new
 * city and on detach.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Category;
import de.eldenex.musement.main.BaseActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryFilterView extends HorizontalScrollView implements
		CompoundButton.OnCheckedChangeListener,
		ResponseListener<Category[]>, ViewCS {

	/**
	 * Passing this to setCityId requests categories without a city filter, while 0 is ignored.
	 */
	public static final  long ALL_CITIES         = -1;
	/**
	 * These are the values of mColorStyle. Any other value leaves the checkbox styling from the
	 * layout untouched.
	 */
	private static final int  COLOR_STYLE_PURPLE = 0;
	private static final int  COLOR_STYLE_GREEN  = 1;

	ViewGroup mCatParent;

	CheckBox mCheckCatAll;

	/**
	 * Ids of the checked specific categories. Empty means the 'all' box is the selection.
	 */
	private final Set<Long>                          mSelectedCategoryIds  = new HashSet<>();
	private       RequestHandle                      mCategoryRequestHandle;
	private       boolean                            mIsDetached;
	private       int                                mColorStyle;
	private       OnCategoryUpdateListener mCategoryUpdateListener;
	/**
	 * Filled in place by onRestResponse. The list given to OnCategoryUpdateListener is a read-only
	 * view of it, so it shows the next response's categories once those arrive.
	 */
	private       List<Category> mCategoryList = new ArrayList<>();

	public CategoryFilterView(final Context context) {
		super(context);
	}

	public CategoryFilterView(final Context context,
							  final AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CategoryFilterView(final Context context, final AttributeSet attrs,
							  final int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public void setOnCategoryUpdateListener(
			final OnCategoryUpdateListener onCategoryUpdateListener) {
		this.mCategoryUpdateListener = onCategoryUpdateListener;
	}

	/**
	 * A new city cancels the pending request first, so only the latest city's response rebuilds
	 * the boxes.
	 */
	public void setCityId(final long cityId) {
		if (cityId == 0) {
			return;
		}

		if (mCategoryRequestHandle != null) {
			mCategoryRequestHandle.cancel();
		}
		if (cityId == ALL_CITIES) {
			mCategoryRequestHandle = App.getRestClient()
					.doGetCategories(this);
		} else {
			mCategoryRequestHandle
					= App.getRestClient().doGetCategories(cityId, this);
		}
	}

	/**
	 * Only the constructors that take attributes read the colour style. The one-argument
	 * constructor keeps 0, the purple style.
	 */
	private void init(final AttributeSet attrs) {
		final TypedArray typedArray = getContext()
				.obtainStyledAttributes(attrs, R.styleable.ViewCS);
		this.mColorStyle = (typedArray != null) ? typedArray.getInt(R.styleable.ViewCS_view_color_style, 0) : 0;
		if (typedArray != null) typedArray.recycle();
	}

	void initViews() {
		init();
	}

	/**
	 * Hides the checkbox row until categories arrive. isInEditMode keeps it visible in the layout
	 * editor.
	 */
	public void init() {
		cancelCategoryApiCall();
		if (!isInEditMode()) {
			mCatParent.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Detaching the listeners lets onCheckedChanged and onRestResponse check boxes in code without
	 * each setChecked call re-entering onCheckedChanged.
	 */
	private void setCheckListenersEnabled(final boolean enabled) {
		final int n = mCatParent.getChildCount();
		for (int i = 0; i < n; i++) {
			final View v = mCatParent.getChildAt(i);
			if (v instanceof CheckBox) {
				((CheckBox) v).setOnCheckedChangeListener(
						enabled ? this : null);
			}
		}
	}

	private boolean isAnySpecificCategoryChecked() {
		final int n = mCatParent.getChildCount();
		for (int i = 0; i < n; i++) {
			final View v = mCatParent.getChildAt(i);
			if (v instanceof CheckBox) {
				if (mCheckCatAll != v) {
					if (((CheckBox) v).isChecked()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void uncheckAllSpecificCategories() {
		final int n = mCatParent.getChildCount();
		for (int i = 0; i < n; i++) {
			final View v = mCatParent.getChildAt(i);
			if (v instanceof CheckBox) {
				if (mCheckCatAll != v) {
					((CheckBox) v).setChecked(false);
				}
			}
		}
	}

	private void updateColorStyle() {
		switch (mColorStyle) {
			case COLOR_STYLE_PURPLE:
				setColorStyleValues(R.drawable.checkbox_bg_purple,
						R.color.sel_col_category_text_light);
				break;
			case COLOR_STYLE_GREEN:
				setColorStyleValues(R.drawable.checkbox_bg_green,
						R.color.sel_col_category_text_dark);
				break;
			default:
				break;
		}
	}

	private void setColorStyleValues(final int checkBoxBackgroundRes,
									  final int checkBoxTextColorRes) {
		if (mCatParent != null) {
			final int n = mCatParent.getChildCount();
			for (int i = 0; i < n; i++) {
				final View v = mCatParent.getChildAt(i);
				if (v instanceof CheckBox) {
					v.setBackgroundResource(checkBoxBackgroundRes);
					((CheckBox) v).setTextColor(getResources()
							.getColorStateList(checkBoxTextColorRes));
				}
			}
		}
	}

	/**
	 * Example: with 'all' checked, checking A unchecks 'all' and gives {A}, and checking B gives
	 * {A, B}. Unchecking A leaves {B}, and unchecking B then re-checks 'all' and clears the set.
	 * Tapping 'all' always leaves it checked, even when the tap tried to uncheck it.
	 */
	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
								  final boolean isChecked) {
		setCheckListenersEnabled(false);
		if (mCheckCatAll == buttonView) {
			mCheckCatAll.setChecked(true);

			uncheckAllSpecificCategories();
			mSelectedCategoryIds.clear();
		} else {
			if (isChecked) {
				mCheckCatAll.setChecked(false);
			} else {
				if (!isAnySpecificCategoryChecked()) {
					mCheckCatAll.setChecked(true);
				}
			}
			if (isChecked) {
				mSelectedCategoryIds.add(getCatId(buttonView));
			} else {
				if (isAnySpecificCategoryChecked()) {
					mSelectedCategoryIds.remove(getCatId(buttonView));
				} else {
					mSelectedCategoryIds.clear();
				}
			}
		}
		setCheckListenersEnabled(true);
	}

	/**
	 * Each category is stored as its checkbox's tag. A box without one, such as the 'all' box,
	 * maps to -1.
	 */
	private long getCatId(final View buttonView) {
		return (buttonView.getTag() instanceof Category)
				? ((Category) buttonView.getTag()).getCategoryId()
				: -1;
	}

	/**
	 * Get selected category ids
	 */
	public ArrayList<Long> getSelectedCategoryIds() {
		// Returns a copy, so callers can keep or change it without touching the view's state.
		return new ArrayList<>(mSelectedCategoryIds);
	}

	@Override public void setColorStyle(final int style) {
		mColorStyle = style;
		updateColorStyle();
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mIsDetached = false;
	}

	/**
	 * Marking the view detached and cancelling the request both keep a late response from
	 * rebuilding views that are gone.
	 */
	@Override protected void onDetachedFromWindow() {
		mIsDetached = true;
		super.onDetachedFromWindow();
		cancelCategoryApiCall();
	}

	private void cancelCategoryApiCall() {
		if (mCategoryRequestHandle != null) {
			mCategoryRequestHandle.cancel();
			mCategoryRequestHandle = null;
		}
	}

	/**
	 * Takes the layout params of the current first child, which must exist, sets spacing_2_5x
	 * margins on all sides and reuses that one params object for every new box. All old boxes are
	 * removed and a fresh 'all' box replaces mCheckCatAll, so the selection set is cleared to
	 * match.
	 */
	private void addCategories() {

		final LinearLayout.LayoutParams
				params
				= (LinearLayout.LayoutParams) mCatParent.getChildAt(
				0).getLayoutParams();
		final int margin
				= (int) getResources().getDimension(R.dimen.spacing_2_5x);
		params.setMargins(margin, margin, margin, margin);

		mCatParent.removeAllViews();

		mCheckCatAll = (CheckBox) inflate(getContext(),
				R.layout.view_category_filter_item, null);
		mCatParent.addView(mCheckCatAll, params);

		mSelectedCategoryIds.clear();

		for (Category category : mCategoryList) {
			CheckBox cat = (CheckBox) inflate(getContext(),
					R.layout.view_category_filter_item, null);
			cat.setTag(category);
			cat.setText(category.getCategoryName());
			// Category ids 2 to 6 each get their own small top icon, and any other id gets the
			// generic one.
			if (category.getCategoryId() == 4) {
				cat.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.ic_category_natureadventure_small),
						null, null);
			} else if (category.getCategoryId() == 5) {
				cat.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.ic_category_games_small), null,
						null);
			} else if (category.getCategoryId() == 3) {
				cat.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.ic_category_fun_small), null, null);
			} else if (category.getCategoryId() == 2) {
				cat.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.ic_category_culture_small), null,
						null);
			} else if (category.getCategoryId() == 6) {
				cat.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.ic_category_sightseeing_small),
						null, null);
			} else {
				cat.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.ic_category_all_small), null, null);
			}
			mCatParent.addView(cat, params);
		}

		if(mCategoryUpdateListener != null){
			mCategoryUpdateListener.onCategoryUpdated(Collections.unmodifiableList(mCategoryList));
		}
	}

	@Override public void onRestResponse(final Category[] response,
										 final boolean cached) {
		// Ignores responses that arrive after detach or after the hosting activity has stopped
		// running.
		if (mIsDetached || !BaseActivity.isRunning(getContext())) {
			return;
		}
		List<Category> data = mCategoryList;

		data.clear();
		for (Category category : response) {
			if (category.getCategoryId() >= 0
					&& category.getActiveEvents() > 0) {
				data.add(category);
			}
		}

		// The boxes must exist before they are shown, styled and checked. Listeners are attached
		// only at the end, so the initial checks are not treated as user choices.
		addCategories();
		mCatParent.setVisibility(VISIBLE);
		updateColorStyle();
		uncheckAllSpecificCategories();
		mCheckCatAll.setChecked(true);
		setCheckListenersEnabled(true);
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		if (mIsDetached || !BaseActivity.isRunning(getContext())) {
			return;
		}
		// Errors are only logged, and the boxes and the selection are left as they were.
		App.logError("error", error);
	}

	public interface OnCategoryUpdateListener {
		void onCategoryUpdated(List<Category> data);
	}
}
