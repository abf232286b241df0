/*
 * Forwards Volley callbacks to a wrapped ResponseListener only while its BaseFragment still exists
 * and reports isAlive(); otherwise each callback is dropped silently. The fragment is held weakly,
 * so a pending request does not by itself keep it reachable.
 */
package de.eldenex.musement.rest;

import com.android.volley.VolleyError;

import de.eldenex.musement.main.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Wrapper for {@link de.eldenex.musement.rest.ResponseListener} that
 * calls {@link de.eldenex.musement.rest.ResponseListener} only if
 * {@link de.eldenex.musement.main.BaseFragment} is alive.
 *
 */
public class FragmentSafeResponseListener<T> implements ResponseListener<T> {

    /**
     * Returns null once the fragment is collected, and both callbacks then skip the wrapped
     * listener.
     */
    private final WeakReference<BaseFragment> mFragmentReference;

    private final ResponseListener<T> mListener;

    public FragmentSafeResponseListener(BaseFragment fragment, ResponseListener<T> listener) {
        mFragmentReference = new WeakReference<>(fragment);
        mListener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseFragment fragment = mFragmentReference.get();
        if (fragment != null && fragment.isAlive()) {
            mListener.onErrorResponse(error);
        }
    }

    @Override
    public void onRestResponse(T response, boolean fromCache) {
        BaseFragment fragment = mFragmentReference.get();
        if (fragment != null && fragment.isAlive()) {
            mListener.onRestResponse(response, fromCache);
        }
    }
}
