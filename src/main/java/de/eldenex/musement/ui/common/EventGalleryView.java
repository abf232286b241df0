/*
 * Shows an event's images in a swipeable ViewFlow, with an EventBoxView overlaid at the top left
 * or top right. setData shows the event's default image at once and starts one gallery request per
 * gallery id, and the responses are appended as they arrive. The request handles are kept so they
 * can be cancelled when new data is set or the view is detached. Responses that arrive after
 * detach, or while the activity is not running, are ignored. Touch interception turns a gesture
 * that barely moves into a click, while the ViewFlow still receives the swipe.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.main.BaseActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.OnScrollStateChangeListener;
import org.taptwo.android.widget.ViewFlow;

public class EventGalleryView extends FrameLayout
        implements ResponseListener<String[]>, OnScrollStateChangeListener {

    EventBoxView mEventBox;

    ViewFlow mViewFlowImages;

    CircleFlowIndicator mIndicator;

    private NetworkImageAdapter mAdapter;

    private OnScrollStateChangeListener mListener;

    /**
     * The pointer position recorded at ACTION_DOWN; ACTION_UP compares against it.
     */
    private float mX;

    private float mY;

    /**
     * The maximum movement, in pixels on each axis, for a gesture to still count as a tap.
     */
    private static final float TAP_THRESHOLD = 20f;

    private final List<RequestHandle> mRequestHandles =
            new ArrayList<RequestHandle>();

    /**
     * Set while the view is off the window, so late REST callbacks do not touch the views.
     */
    private boolean mIsDetached = false;

    public EventGalleryView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public EventGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventGalleryView(Context context) {
        super(context);
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Requires the three child views to be bound. It links the indicator to the flow, attaches an
     * empty image adapter, and makes this view the flow's scroll listener so scroll changes can be
     * forwarded.
     */
    void initViews() {
        mViewFlowImages.setFlowIndicator(mIndicator);
        mAdapter = new NetworkImageAdapter(getContext());
        mViewFlowImages.setAdapter(mAdapter);
        mViewFlowImages.setOnScrollListener(this);
    }


    /**
     * Always returns false, so the ViewFlow keeps getting every event and can still swipe.
     * Example: a gesture that moves 5 pixels across and 12 down counts as a click, while a
     * 30-pixel horizontal swipe does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = ev.getX();
                mY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(ev.getX() - mX);
                float dy = Math.abs(ev.getY() - mY);
                if (dx < TAP_THRESHOLD && dy < TAP_THRESHOLD)
                    performClick();
                break;
        }

        return false;
    }

    /**
     * Forwards the flow's scroll state to the listener set by the adapter, if there is one.
     */
    @Override
    public void onScrollStateChanged(boolean scrollIn) {
        if (mListener != null) {
            mListener.onScrollStateChanged(scrollIn);
        }
    }

    /**
     * Cancels the previous event's requests before clearing the adapter, so this view stops
     * tracking the old requests. The box's gravity places it at the top left or top right.
     */
    public void setData(Event event, boolean leftAligned) {
        cancelRequests();

        mAdapter.clear();
        mEventBox.setData(event, leftAligned);

        if (event == null) {
            mAdapter.clear();
        } else {
            FrameLayout.LayoutParams eventBoxParams =
                    (FrameLayout.LayoutParams) mEventBox.getLayoutParams();
            eventBoxParams.gravity = leftAligned ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
            mEventBox.setLayoutParams(eventBoxParams);

            mAdapter.clear();
            // The indicator stays hidden until gallery images arrive.
            mIndicator.setVisibility(View.GONE);

            // Requesting further richer images
            if (event.getGalleryIds() != null) {
                // Starts one request per gallery id, and each handle is kept for cancelRequests.
                for (long id : event.getGalleryIds()) {
                    mRequestHandles.add(App.getRestClient().doGetGalleryImages(
                            this, id));
                }
            }

            // Adding already existing default image we got from event
            mAdapter.add(event.getImgUrl());
        }
    }

    /**
     * Appends the returned URLs after the default image, whether the response came from cache or
     * not, then shows the indicator whenever the adapter is not empty.
     */
    @Override
    public void onRestResponse(String[] response, boolean cachedResponse) {
        if (mIsDetached || !BaseActivity.isRunning(getContext())) {
            return;
        }
        final NetworkImageAdapter adapter = mAdapter;
        adapter.addAll(response);

        // hide indicator if there are no images
        final CircleFlowIndicator indicator = mIndicator;
        indicator.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        indicator.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsDetached = false;
    }

    /**
     * The flag is set before detaching, and the pending requests are then cancelled, because this
     * view can no longer use their results.
     */
    @Override
    protected void onDetachedFromWindow() {
        mIsDetached = true;
        super.onDetachedFromWindow();
        cancelRequests();
    }

    /**
     * Errors are only logged; the default image stays in place.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mIsDetached || !BaseActivity.isRunning(getContext())) {
            return;
        }
        App.logError("Could not retrieve event gallery images: " + error
                .getUserMessage(), error);
    }

    /**
     * Clearing the list after cancelling stops handles from piling up across repeated setData
     * calls.
     */
    private void cancelRequests() {
        for (RequestHandle handle : mRequestHandles) {
            handle.cancel();
        }
        mRequestHandles.clear();
    }
}
