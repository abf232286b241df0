// Not in stock Volley (com.mcxiaoke.volley:library 1.0.19): the network interceptor of the
// customised Volley the app was built on. Implemented by the app's
// rest/NetworkInterceptor; run by InterceptingRequestQueue.
package com.android.volley;

public interface NetworkDispatchInterceptor {
    /** Before the HTTP call. True: the interceptor has cancelled and finished the request. */
    boolean onInterceptReady(Request<?> request, ResponseDelivery delivery);

    /** After the HTTP call, before parsing and delivery. True: the interceptor took the request over. */
    boolean onInterceptCompleted(Request<?> request, NetworkResponse response, ResponseDelivery delivery);

    /** Before an error reaches the listener. True: the error is swallowed. */
    boolean onInterceptException(Request<?> request, VolleyError error, ResponseDelivery delivery);
}
