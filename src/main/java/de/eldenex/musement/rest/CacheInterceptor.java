/*
 * Lets the cache dispatcher answer a request from its cached entry when the device has no
 * connectivity, rather than letting it go on. It applies only to RestRequests that report
 * isAvailableOffline(), are not cancelled and have a cache entry; the entry's bytes and headers
 * are parsed as if freshly received and posted through the delivery.
 */
package de.eldenex.musement.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Cache;
import com.android.volley.CacheDispatchInterceptor;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;

/**
 * Serves offline cached responses for {@link de.eldenex.musement.rest.RestRequest}s
 * if no Internet connection available
 */
public class CacheInterceptor implements CacheDispatchInterceptor {

    private final ConnectivityManager mConnectivityManager;

    public CacheInterceptor(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private boolean isOffline() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network at all counts as offline, as does one that is present but not
        // connected.
        return networkInfo == null || !networkInfo.isConnected();
    }

    @Override
    public boolean onInterceptDispatch(Request<?> request, Cache.Entry cacheEntry, ResponseDelivery delivery) {

        boolean intercepted = false;

        // The entry's expiry is not part of this test, so an expired entry still qualifies while
        // offline.
        if (request instanceof RestRequest && isOffline() && cacheEntry != null
                && !request.isCanceled()
                && ((RestRequest)request).isAvailableOffline()) {
            request.addMarker("cache-hit-offline");
            NetworkResponse response = new NetworkResponse(
                    cacheEntry.data, cacheEntry.responseHeaders);

            Response<?> parsed = ((RestRequest<?>) request).parseNetworkResponse(response);
            request.addMarker("cache-hit-parsed-offline");

            delivery.postResponse(request, parsed);

            intercepted = true;
        }

        return intercepted;
    }


}
