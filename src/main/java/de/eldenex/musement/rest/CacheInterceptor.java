package de.eldenex.musement.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.c;
import com.android.volley.d;
import com.android.volley.m;
import com.android.volley.p;
import com.android.volley.s;
import com.android.volley.v;

/**
 * Serves offline cached responses for {@link de.eldenex.musement.rest.RestRequest}s
 * if no Internet connection available
 */
public class CacheInterceptor implements d {

    private final ConnectivityManager mConnectivityManager;

    public CacheInterceptor(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Counts as offline both when there is no active network and when the active one is not
     * connected.
     */
    private boolean isOffline() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return networkInfo == null || !networkInfo.isConnected();
    }

    @Override
    public boolean onInterceptDispatch(p<?> request, c cacheEntry, v delivery) {

        boolean intercepted = false;

        // All conditions must hold: a RestRequest marked available offline, not cancelled, with a
        // cache entry, while offline. In any other case the request passes on untouched.
        if (request instanceof RestRequest && isOffline() && cacheEntry != null
                && !request.isCanceled()
                && ((RestRequest)request).isAvailableOffline()) {
            request.addMarker("cache-hit-offline");
            m response = new m(
                    cacheEntry.a, cacheEntry.f);

            s<?> parsed = request.parseNetworkResponse(response);
            request.addMarker("cache-hit-parsed-offline");

            delivery.a(request, parsed);

            intercepted = true;
        }

        // True only when a cached response has been parsed and handed to delivery.
        return intercepted;
    }


}
