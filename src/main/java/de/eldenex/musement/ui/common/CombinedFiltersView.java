/*
 * Implements a collapsible filter panel with a date filter, a category filter, a handle and a
 * search button. In COLLAPSE_ALL the whole content area collapses, and the category part is hidden
 * when fewer than two categories exist. In COLLAPSE_CATEGORIES only the category area collapses,
 * the date filter is hidden, and the whole panel stays GONE until an update brings at least two
 * categories. mExpandedState drives the handle's checked state and the content heights, either
 * animated through ViewHeightAnimator or set directly on the layout params. Styled attributes are
 * read in the constructor; setup that needs child views waits for initViews, which the binding
 * subclass calls.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Category;
import de.eldenex.musement.util.ViewHeightAnimator;

import java.util.List;

public class CombinedFiltersView
        extends LinearLayout
        implements CategoryFilterView.OnCategoryUpdateListener, ViewCS {

    public static final int COLLAPSE_ALL = 0;
    public static final int COLLAPSE_CATEGORIES = 1;

    /**
     * Stays 0 when no attributes are given. From XML it defaults to 1 unless the attribute is set.
     * Values other than the two light and dark styles leave the colours untouched.
     */
    private int mColorStyle = 0;
    private int mCollapseMode = 0;
    private boolean mExpandedState = false;

    DateFilterView mDateFilterView;

    LinearLayout mContentAll;

    CategoryFilterView mCategoryFilterView;

    CheckedTextView mHandleView;

    Button mSearchBtn;

    RelativeLayout mHandleLayout;

    ImageView mLinesHandleLeft;

    ImageView mLinesHandleRight;

    TextView mLabelCat;

    LinearLayout mContentCat;

    private int height;

    /**
     * Held so that a city chosen before the children are bound is still passed to the category
     * filter in initViews.
     */
    private long mCityId;

    public CombinedFiltersView(Context context) {
        super(context);
        init(null);
    }

    public CombinedFiltersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CombinedFiltersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void onCategoryUpdated(List<Category> categories) {
        // Fewer than two categories only has an effect in COLLAPSE_ALL, where the label and filter
        // are hidden. With two or more, COLLAPSE_ALL shows them again, and COLLAPSE_CATEGORIES
        // reveals the whole panel that init hid.
        if (categories.size() < 2) {
            if (mCollapseMode == COLLAPSE_ALL) {
                mLabelCat.setVisibility(View.GONE);
                mCategoryFilterView.setVisibility(View.GONE);
            }
        } else {
            if (mCollapseMode == COLLAPSE_ALL) {
                mLabelCat.setVisibility(View.VISIBLE);
                mCategoryFilterView.setVisibility(View.VISIBLE);
            } else if (mCollapseMode == COLLAPSE_CATEGORIES) {
                setVisibility(VISIBLE);
            }
        }
    }

    public void setAllCities() {
        // -1 is the value passed to the category filter to select every city; it is also stored
        // for initViews.
        mCityId = -1;
        if(mCategoryFilterView != null) {
            mCategoryFilterView.setCityId(-1);
        }
    }

    public void setCityId(long cityId) {
        this.mCityId = cityId;
        if(mCategoryFilterView != null) {
            mCategoryFilterView.setCityId(cityId);
        }
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (attrs != null) {
            // Each TypedArray is recycled before the next is obtained.
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ViewCS);
            mColorStyle = a.getInt(R.styleable.ViewCS_view_color_style, 1);
            a.recycle();

            a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CombinedFiltersView);
            mCollapseMode = a.getInt(R.styleable.CombinedFiltersView_filters_collapse_mode, COLLAPSE_ALL);
            a.recycle();
        }
        // Panels in category-collapse mode start hidden, and are revealed only through
        // onCategoryUpdated.
        if (mCollapseMode == COLLAPSE_CATEGORIES) {
            setVisibility(GONE);
        }
    }

    /**
     * Starts collapsed with the lines beside the handle hidden. The listener is set before
     * setCityId, so an update caused by that call can reach onCategoryUpdated.
     */
    void initViews() {
        updateColorStyle();
        mExpandedState = false;
        showLinesBesideHandle(false);
        applyStateWithoutAnimation();
        mCategoryFilterView.setOnCategoryUpdateListener(this);
        mCategoryFilterView.setCityId(mCityId);
    }

    private void updateColorStyle() {
        switch (mColorStyle) {
            case COLOR_STYLE_LIGHT:
                applyColorStyleValues(R.color.col_white, R.color.col_dark_gray, R.drawable.filters_handle_light, COLOR_STYLE_LIGHT);
                break;
            case COLOR_STYLE_DARK:
                applyColorStyleValues(R.color.col_dark_gray, R.color.col_white, R.drawable.filters_handle_dark, COLOR_STYLE_DARK);
                break;
            default:
                return;
        }
    }

    /**
     * Every child is null-checked, because setColorStyle can run before the children are bound.
     */
    private void applyColorStyleValues(int backgroundColorRes, int labelColorRes, int handleDrawableRes, int colorStyle) {
        if (mContentAll != null) {
            mContentAll.setBackgroundColor(getResources().getColor(backgroundColorRes));
        }
        if (mLabelCat != null) {
            mLabelCat.setTextColor(getResources().getColor(labelColorRes));
        }
        if (mHandleView != null) {
            mHandleView.setCompoundDrawablesWithIntrinsicBounds(handleDrawableRes, 0, 0, 0);
        }
        if (mDateFilterView != null) {
            mDateFilterView.setColorStyle(colorStyle);
        }
        if (mCategoryFilterView != null) {
            mCategoryFilterView.setColorStyle(colorStyle);
        }
    }

    void onClickHandle() {
        toggle(true);
    }

    public void onClickFilterViewBg() {
        // Clicks on the filter background are intentionally ignored.
    }

    /**
     * Always flips the state, unlike setExpanded, which does nothing when the state already
     * matches.
     */
    public void toggle(boolean animate) {
        mExpandedState = !mExpandedState;
        if (animate) {
            applyStateWithAnimation();
        } else {
            applyStateWithoutAnimation();
        }

    }

    /**
     * Only the container of the current mode is animated; the other one's height is left as it is.
     */
    private void applyStateWithAnimation() {
        mHandleView.setChecked(mExpandedState);
        if (mCollapseMode == COLLAPSE_ALL
                && mContentAll != null) {
            if (mExpandedState) {
                ViewHeightAnimator.expand(mContentAll);
            } else {
                ViewHeightAnimator.collapse(mContentAll);
            }
        } else if (COLLAPSE_CATEGORIES == mCollapseMode
                && mContentCat != null) {
            if (mExpandedState) {
                ViewHeightAnimator.expand(mContentCat);
            } else {
                ViewHeightAnimator.collapse(mContentCat);
            }
        }
    }

    private void applyStateWithoutAnimation() {
        mHandleView.setChecked(mExpandedState);

        // The container that does not collapse in the current mode is reset to WRAP_CONTENT, so a
        // height of 0 left from the other mode does not keep it hidden; the collapsing one gets 0
        // when collapsed.
        if (mCollapseMode == COLLAPSE_ALL
                && mContentAll != null) {
            mContentCat.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentAll.getLayoutParams().height = mExpandedState ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            requestLayout();
        } else if (COLLAPSE_CATEGORIES == mCollapseMode
                && mContentCat != null) {
            mContentAll.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentCat.getLayoutParams().height = mExpandedState ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            mDateFilterView.setVisibility(GONE);
            requestLayout();
        }
    }

    public void setCollapseMode(int collapseMode) {
        mCollapseMode = collapseMode;
        // If the panel is already collapsed, setExpanded returns without applying anything, so
        // heights are reapplied for the new mode only when it was expanded.
        setExpanded(false, false);
    }

    @Override
    public void setColorStyle(int colorStyle) {
        mColorStyle = colorStyle;
        updateColorStyle();
    }

    public DateFilterView getDateFilterView() {
        return mDateFilterView;
    }

    public CategoryFilterView getCategoryFilterView() {
        return mCategoryFilterView;
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        // A listener set before the search button is bound is dropped.
        if (mSearchBtn != null) {
            mSearchBtn.setOnClickListener(listener);
        }
    }

    public void setOnSearchClickListener(final OnSearchClickListener listener) {
        setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSearchCLick();
            }
        });
    }

    /**
     * The panel holds no text field, so there is no search text: null.
     */
    public String getSearchText() {
        return null;
    }

    public interface OnSearchClickListener {
        void onSearchCLick();
    }

    public boolean isExpandedState() {
        return mExpandedState;
    }

    public void setExpanded(boolean expanded, boolean animated) {
        if(mExpandedState != expanded) {
            mExpandedState = expanded;
            if (animated) {
                applyStateWithAnimation();
            } else {
                applyStateWithoutAnimation();
            }
        }
    }

    /**
     * Reads measured heights, which are 0 before the first layout. In COLLAPSE_CATEGORIES a 48 px
     * handle and a 120 px date filter give 168. Any other mode returns the height field, which
     * nothing in this class assigns.
     */
    public int getCollapsedHeight() {
        int result;
        switch (mCollapseMode) {
            case COLLAPSE_ALL:
                result = mHandleView.getHeight();
                break;
            case COLLAPSE_CATEGORIES:
                result = mHandleView.getHeight() + mDateFilterView.getHeight();
                break;
            default:
                result = height;
        }
        return result;
    }

    public void showLinesBesideHandle(boolean show) {
        if (show) {
            mHandleLayout.setBackgroundColor(getResources().getColor(R.color.col_white));

            mLinesHandleLeft.setVisibility(View.VISIBLE);
            mLinesHandleRight.setVisibility(View.VISIBLE);
        } else {
            mHandleLayout.setBackgroundResource(R.drawable.filters_handle_background);
            // INVISIBLE rather than GONE keeps the space the lines take up, so the handle does not
            // shift when they appear.
            mLinesHandleLeft.setVisibility(View.INVISIBLE);
            mLinesHandleRight.setVisibility(View.INVISIBLE);
        }
    }
}
