/*
 * A SearchView that fetches live suggestions while the user types and shows them, grouped by
 * category, in a ListPopupWindow anchored under itself. Text changes arrive through the query
 * listener and start throttled live-search requests through the REST client. The response fills
 * SuggestionAdapter and shows or hides the popup, and picking a row posts a
 * SearchSuggestionSelectedEvent on the default EventBus. Only one request is kept in
 * mRequestHandle; each new request, close and detach cancels it. Submits reach the
 * OnSearchSubmitListener only after the text has changed, and expand and collapse are announced as
 * bus events.
 */
package de.eldenex.musement.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.LiveSearchResult;
import de.eldenex.musement.event.SearchSuggestionSelectedEvent;
import de.eldenex.musement.event.SearchViewCollapseEvent;
import de.eldenex.musement.event.SearchViewExpandEvent;
import de.eldenex.musement.main.BaseActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.SectionAdapter;

import java.util.List;

public class CustomizedSearchView extends SearchView implements AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, ResponseListener<LiveSearchResult[]> {
    public CustomizedSearchView(final Context context) {
        super(context);
        init();
    }

    public CustomizedSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Callback for a submitted query, set through setOnSearchSubmitListener; while it is null,
     * submits are consumed and nothing else happens.
     */
    public interface OnSearchSubmitListener {
        void onQuerySubmitted(String query);
    }

    private OnSearchSubmitListener mOnSearchSubmitListener;

    public void setOnSearchSubmitListener(final OnSearchSubmitListener onSearchSubmitListener) {
        this.mOnSearchSubmitListener = onSearchSubmitListener;
    }

    /**
     * Set by every text change and cleared by a submit, so pressing submit twice without editing
     * calls the listener only once.
     */
    private boolean mIsChanged;
    /**
     * Time in milliseconds of the last live-search request, compared against the current time to
     * throttle requests.
     */
    private long mLastRequestTime;
    /**
     * Handle of the latest live-search request, kept so it can be cancelled; it is not cleared
     * after the response arrives.
     */
    private RequestHandle mRequestHandle;
    private SuggestionAdapter mAdapter;
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow; responses that arrive in
     * that span are ignored.
     */
    private boolean mIsDetached;
    ListPopupWindow mPopup;
    /**
     * Extra key-value pairs sent with each live-search request; stays null until appendQueryParams
     * is called.
     */
    private List<Pair<String, String>> additionalParams;

    /**
     * Shared by both constructors: registers this view as its own query listener and builds the
     * popup once, so later callbacks can use mPopup and mAdapter without null checks.
     */
    private void init() {
        setOnQueryTextListener(this);
        Context context = getContext();
        // Applied before the ListPopupWindow is built, so the popup is created from the themed
        // context.
        context.setTheme(R.style.App_Theme);
        mPopup = new ListPopupWindow(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is a third of the screen height, e.g. 640 px on a display 1920 px tall.
        mPopup.setHeight(dm.heightPixels / 3);
        mAdapter = new SuggestionAdapter(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(this);
        mPopup.setOnItemClickListener(this);
        // Closing hides the suggestions, cancels the pending request and posts a collapse event;
        // returning false lets SearchView carry out its normal close handling.
        setOnCloseListener(new OnCloseListener() {
            @Override
            public boolean onClose() {
                App.logInfo("close");
                mPopup.dismiss();
                cancelRequest();
                EventBus.getDefault().post(new SearchViewCollapseEvent());
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsDetached = false;
        // The platform's search button is looked up by resource name at runtime; if the lookup
        // returns 0 or finds no ImageView, the default icon and click behaviour stay in place.
        int id = getContext().getResources().getIdentifier("android:id/search_button", null, null);
        if (id != 0) {
            View imageView = findViewById(id);
            if (imageView != null && imageView instanceof ImageView) {
                ((ImageView) imageView).setImageResource(R.drawable.ic_search);
                // Replacing the click listener routes expanding through here: it posts
                // SearchViewExpandEvent and then opens the view with setIconified(false).
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.logInfo("Open");
                        EventBus.getDefault().post(new SearchViewExpandEvent());
                        setIconified(false);
                    }
                });
            }
        }

        // Same lookup for the submit button, which only gets the app's search icon.
        id = getContext().getResources().getIdentifier("android:id/search_go_btn", null, null);
        if (id != 0) {
            View imageView = findViewById(id);
            if (imageView != null && imageView instanceof ImageView) {
                ((ImageView) imageView).setImageResource(R.drawable.ic_search);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before teardown so that a response delivered meanwhile is ignored.
        mIsDetached = true;
        mPopup.dismiss();
        cancelRequest();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Without a text change since the last submit, the call is swallowed; returning true in
        // every case stops SearchView from running its own submit handling.
        if (mIsChanged) {
            mIsChanged = false;
            mPopup.dismiss();

            // hide keyboard
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getWindowToken(), 0);
            if (mOnSearchSubmitListener != null) mOnSearchSubmitListener.onQuerySubmitted(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mIsChanged = true;
        // live search requests are throttled to at most one per second
        if (System.currentTimeMillis() - mLastRequestTime > 1000 && !TextUtils.isEmpty(newText)
                && newText.length() > 1) {
            // Only text of two or more characters is sent ('a' is not, 'ab' is); a change inside
            // the one-second window sends nothing until a later change falls outside it.
            doRequest(newText);
            mLastRequestTime = System.currentTimeMillis();
        }
        // Clearing the text hides the popup at once and drops the pending request, whose response
        // would show it again.
        if (newText == null || newText.length() < 1) {
            if (mPopup.isShowing()) mPopup.dismiss();
            cancelRequest();
        }
        return true;
    }

    /**
     * Package-visible so the close listener can call it; it cancels the last handle even if that
     * request has already finished.
     */
    final void cancelRequest() {
        if (mRequestHandle != null) mRequestHandle.cancel();
    }

    private void doRequest(String newText) {
        cancelRequest();
        // Passes this view as the listener, so the result comes back through onRestResponse or
        // onErrorResponse.
        mRequestHandle = App.getRestClient().doLiveSearch(newText, additionalParams, this);
    }

    @Override
    public void onRestResponse(LiveSearchResult[] response, boolean fromCache) {
        // Skips results that arrive after detachment or once the hosting activity is no longer
        // running, so the popup is not shown over a window that is gone.
        if (!mIsDetached && BaseActivity.isRunning(getContext())) {
            // The adapter is rebuilt from scratch for each response: results are grouped under
            // their category string as section key, then build and notify refresh the list.
            mAdapter.clear();
            for (LiveSearchResult result : response) {
                mAdapter.add(result.getCategory(), result);
            }
            mAdapter.build();
            mAdapter.notifyDatasetChanged();
            // Empty results hide a visible popup and non-empty results show a hidden one; the
            // other two cases leave the popup as it is.
            if (mAdapter.isEmpty() && mPopup.isShowing()) {
                mPopup.dismiss();
            } else if (!mAdapter.isEmpty() && !mPopup.isShowing()) {
                mPopup.show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on section headers are ignored; only result rows close the popup and post the
        // selected LiveSearchResult.
        if (!mAdapter.isSection(position)) {
            mPopup.dismiss();
            final LiveSearchResult subItem = (LiveSearchResult) mAdapter.getItem(position);
            EventBus.getDefault().post(new SearchSuggestionSelectedEvent(subItem));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!mIsDetached && BaseActivity.isRunning(getContext())) {
            App.logError("Could not retrieve live search results: " + error.getUserMessage(), error);
            mPopup.dismiss();
        }
    }

    public void dismissSuggestions() {
        mPopup.dismiss();
    }

    public void collapse() {
        // the first call clears the query, the second one collapses the view
        setIconified(true);
        setIconified(true);
    }

    /**
     * Stores the caller's list itself, so clearQueryParams later empties that same list.
     */
    public void appendQueryParams(List<Pair<String, String>> allParams) {
        this.additionalParams = allParams;
    }

    public void clearQueryParams() {
        if(additionalParams != null) {
            additionalParams.clear();
        }
    }

    /**
     * Renders section headers and result rows as plain TextViews: a section's item is its category
     * String, a row's item is a LiveSearchResult.
     */
    static class SuggestionAdapter extends SectionAdapter<String, LiveSearchResult> {

        private final int mPadding;

        public SuggestionAdapter(Context context) {
            super(context);
            mPadding = context.getResources().getDimensionPixelSize(R.dimen.space_small);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused and every attribute is set again below, since a view may
            // come back as a header after being a row, or the other way round.
            TextView tv = (TextView) convertView;
            boolean section = isSection(position);
            if (tv == null) tv = new TextView(getContext());
            tv.setText(section ? (String) getItem(position) : ((LiveSearchResult) getItem(position)).getLabel());
            // Rows are indented twice as far as headers, e.g. 16 px against 8 px if space_small is
            // 8 px.
            int leftPadding = section ? mPadding : mPadding * 2;
            tv.setPadding(leftPadding, mPadding, mPadding, mPadding);
            tv.setTypeface(section ? App.getFonts().APP_FONT_MEDIUM : App.getFonts().APP_FONT_LIGHT);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, section ? 14 : 10);
            tv.setTextColor(Color.GRAY);
            tv.setAllCaps(!section);
            return tv;
        }
    }
}
