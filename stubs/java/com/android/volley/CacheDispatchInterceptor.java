// Not in stock Volley (com.mcxiaoke.volley:library 1.0.19): the cache-dispatch interceptor of the
// customised Volley the app was built on. Implemented by the app's
// rest/CacheInterceptor; run by InterceptingRequestQueue.
package com.android.volley;

public interface CacheDispatchInterceptor {
    /**
     * Runs before a request whose cache entry is missing or expired goes to the network.
     * True: the interceptor has posted a response through delivery; the request goes no further.
     */
    boolean onInterceptDispatch(Request<?> request, Cache.Entry cacheEntry, ResponseDelivery delivery);
}
