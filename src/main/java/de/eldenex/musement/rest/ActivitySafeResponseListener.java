/*
 * Forwards Volley callbacks to a wrapped ResponseListener only while its BaseActivity still exists
 * and reports isRunning(); otherwise each callback is dropped silently. The activity is held
 * weakly, so a pending request does not by itself keep it from being garbage collected.
 */
package de.eldenex.musement.rest;

import com.android.volley.VolleyError;

import de.eldenex.musement.main.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Wrapper for {@link de.eldenex.musement.rest.ResponseListener} that
 * calls {@link de.eldenex.musement.rest.ResponseListener} only if
 * {@link de.eldenex.musement.main.BaseActivity} is running.
 *
 */
public class ActivitySafeResponseListener<T> implements ResponseListener<T> {

    /**
     * Cleared once the activity is collected; get() then returns null and both callbacks skip the
     * wrapped listener.
     */
    private final WeakReference<BaseActivity> mActivityReference;

    private final ResponseListener<T> mListener;

    public ActivitySafeResponseListener(BaseActivity activity, ResponseListener<T> listener) {
        mActivityReference = new WeakReference<>(activity);
        mListener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseActivity activity = mActivityReference.get();
        if (activity != null && activity.isRunning()) {
            mListener.onErrorResponse(error);
        }
    }

    @Override
    public void onRestResponse(T response, boolean fromCache) {
        BaseActivity activity = mActivityReference.get();
        if (activity != null && activity.isRunning()) {
            mListener.onRestResponse(response, fromCache);
        }
    }
}
