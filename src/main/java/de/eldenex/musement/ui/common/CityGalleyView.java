/*
 * Shows a swipeable gallery for one city: a ViewFlow of images with a circle indicator, and a
 * frame box above it that holds the box view for the current page. setData resets both adapters to
 * the city's own image and city box, then asks the REST client for up to five of the city's events
 * this month. The response appends each event's image and box in step, because onSwitched uses the
 * flow's page index directly as the box adapter position. initViews must run before setData, since
 * it creates the adapters. A pending request is cancelled on new data and on detach, and late
 * responses are ignored while detached or when the activity is not running.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.main.BaseActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.OnScrollStateChangeListener;
import org.taptwo.android.widget.ViewFlow;

public class CityGalleyView extends FrameLayout implements ResponseListener<Event[]>, OnScrollStateChangeListener, ViewFlow.ViewSwitchListener {

    /**
     * Pixel distance, on each axis, that a pointer may move between down and up and still count as
     * a tap.
     */
    private static final float TAP_THRESHOLD = 20;

    CircleFlowIndicator mIndicator;

    FrameLayout mFrameBox;

    ViewFlow mImagesViewFlow;

    CityEventBoxAdapter mCityEventBoxAdapter;

    private NetworkImageAdapter mImageAdapter;
    private City mCity;
    private OnScrollStateChangeListener mListener;
    /**
     * Position of the last ACTION_DOWN, compared against ACTION_UP in onInterceptTouchEvent.
     */
    private float mX, mY;
    private RequestHandle mRequestHandle;
    /**
     * Set in onDetachedFromWindow and cleared on attach; the REST callbacks check it before
     * touching the views.
     */
    private boolean mIsDetached;
    /**
     * Set only in onSwitched: the event of the page being shown, or null when that page is the
     * city section.
     */
    private Event mCurrentEvent;

    public CityGalleyView(Context context) {
        super(context);
    }

    public CityGalleyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityGalleyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener scrollStateChangeListener) {
        mListener = scrollStateChangeListener;
    }

    /**
     * Builds the adapters and wires the flow; the binding subclass calls this right after
     * assigning mIndicator, mFrameBox and mImagesViewFlow.
     */
    public void initViews() {
        mImagesViewFlow.setFlowIndicator(mIndicator);
        mImageAdapter = new NetworkImageAdapter(getContext());
        mImagesViewFlow.setAdapter(mImageAdapter);
        mCityEventBoxAdapter = new CityEventBoxAdapter(getContext());
        // Each time the box adapter notifies, the frame box is rebuilt with the view for position
        // 0, so after setData or setEvents it shows the first entry, and it stays empty when the
        // adapter is empty.
        mCityEventBoxAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                mFrameBox.removeAllViews();
                if (!mCityEventBoxAdapter.isEmpty()) {
                    mFrameBox.addView(mCityEventBoxAdapter.getView(0, null, mFrameBox));
                }
            }
        });
        mImagesViewFlow.setOnViewSwitchListener(this);
        mImagesViewFlow.setOnScrollListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only watches the gesture: returning false leaves every event to the children, so the
        // ViewFlow can still swipe. A down at (100, 50) followed by an up at (112, 60) moves 12
        // and 10 px, both under 20, so it is treated as a click.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = ev.getX();
                mY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - mX) < TAP_THRESHOLD
                        && Math.abs(ev.getY() - mY) < TAP_THRESHOLD) {
                    performClick();
                }
                break;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(boolean scroll) {
        if (mListener != null) {
            mListener.onScrollStateChanged(scroll);
        }
    }

    public void setData(City city, boolean alignmentForBadges) {
        // A pending events request is cancelled, also for the same city, since setData clears
        // what its events would be appended to.
        cancelRequest();
        // With a null city both adapters end up empty, the frame box is cleared by the observer,
        // and no request is made.
        this.mCity = city;
        mImageAdapter.clear();
        mCityEventBoxAdapter.clear();
        if (city == null) {
            mCityEventBoxAdapter.notifyDatasetChanged();
        } else {
            mImageAdapter.add(city.getImageUrl());
            mCityEventBoxAdapter.setAlignmentForBadges(alignmentForBadges);
            mCityEventBoxAdapter.add(city, null);
            mCityEventBoxAdapter.build();
            mCityEventBoxAdapter.notifyDatasetChanged();
            mImagesViewFlow.setSelection(0);
            // The indicator stays hidden while only the city page exists and is shown once a
            // response arrives.
            mIndicator.setVisibility(GONE);

            // The event count caps the request: 12 events ask for 5, 3 ask for 3, 0 asks for 0.
            mRequestHandle = App.getRestClient().doGetCityEventsThisMonth(city.getId(), Math.min(city.getEventCount(), 5), null, null, this);

            LayoutParams layoutParams = (LayoutParams) mFrameBox.getLayoutParams();
            // Badge alignment true puts the box at the top left, false at the top right.
            layoutParams.gravity = alignmentForBadges ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
            mFrameBox.setLayoutParams(layoutParams);
        }
    }

    public City getCity() {
        return mCity;
    }

    public Event getCurrentEvent() {
        return mCurrentEvent;
    }

    private void cancelRequest() {
        if (mRequestHandle != null) {
            mRequestHandle.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is set as well as cancelling, so onRestResponse and onErrorResponse drop any
        // result that still arrives.
        mIsDetached = true;
        super.onDetachedFromWindow();
        cancelRequest();
    }

    @Override
    public void onRestResponse(Event[] response, boolean fromCache) {
        // The fromCache flag is not used. The indicator is shown even when the array holds no
        // events.
        if (!mIsDetached && BaseActivity.isRunning(getContext())) {
            setEvents(response);
            mIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Fields are copied into locals for the loop. Image notifications are held back during the
     * adds, and one notifyDataSetChanged follows at the end. The box adapter is rebuilt once after
     * all pairs are added. An empty array adds nothing, but it still rebuilds and notifies both
     * adapters.
     */
    private void setEvents(Event[] events) {
        City city = this.mCity;
        NetworkImageAdapter imageAdapter = mImageAdapter;
        CityEventBoxAdapter cityEventBoxAdapter = mCityEventBoxAdapter;
        for (Event event : events) {
            imageAdapter.setNotifyOnChange(false);
            imageAdapter.add(event.getImgUrl());
            cityEventBoxAdapter.add(city, event);
        }
        imageAdapter.setNotifyOnChange(true);
        imageAdapter.notifyDataSetChanged();
        cityEventBoxAdapter.build();
        cityEventBoxAdapter.notifyDatasetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!mIsDetached && BaseActivity.isRunning(getContext())) {
            App.logError("Could not retrieve city events: " + error.getUserMessage(), error);
        }
    }

    @Override
    public void onSwitched(View view, int position) {
        // A fresh view is built for every switch (no convertView), replacing whatever box was
        // shown before.
        mFrameBox.removeAllViews();
        mFrameBox.addView(mCityEventBoxAdapter.getView(position, null, mFrameBox));
        if (!mCityEventBoxAdapter.isSection(position)) {
            mCurrentEvent = (Event) mCityEventBoxAdapter.getItem(position);
        } else {
            mCurrentEvent = null;
        }
    }
}
