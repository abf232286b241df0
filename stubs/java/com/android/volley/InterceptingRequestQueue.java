// Not in stock Volley (com.mcxiaoke.volley:library 1.0.19): the customised Volley the app was built
// on let a RequestQueue run cache-dispatch and network interceptors. This subclass runs them
// around the stock dispatchers through the Network and ResponseDelivery it hands to the stock
// 4-argument constructor:
// - cache dispatch: first thing in Network.performRequest, i.e. on a cache miss or an expired entry;
// - network ready: before the HTTP call; network completed: after it, before parse and delivery;
// - network exception: in the delivery, before an error (network or parse) is posted to the main thread.
// It also opens Request.finish, package-private in stock, to the app.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptingRequestQueue extends RequestQueue {
    private final Hooks mHooks;

    public InterceptingRequestQueue(Cache cache, Network network, int threadPoolSize) {
        this(cache, new Hooks(network, new ExecutorDelivery(new Handler(Looper.getMainLooper()))), threadPoolSize);
    }

    private InterceptingRequestQueue(Cache cache, Hooks hooks, int threadPoolSize) {
        super(cache, hooks, threadPoolSize, hooks);
        mHooks = hooks;
    }

    public void addInterceptor(CacheDispatchInterceptor interceptor) {
        mHooks.mDispatchInterceptors.add(interceptor);
    }

    public void addInterceptor(NetworkDispatchInterceptor interceptor) {
        mHooks.mNetworkInterceptors.add(interceptor);
    }

    /** Request.finish(String), package-private in stock. */
    public static void finish(Request<?> request, String tag) {
        request.finish(tag);
    }

    /** Thrown when a ready interceptor has cancelled and finished the request; never delivered. */
    @SuppressWarnings("serial")
    private static class InterceptedError extends VolleyError {
    }

    private static class Hooks implements Network, ResponseDelivery {
        final List<CacheDispatchInterceptor> mDispatchInterceptors = new CopyOnWriteArrayList<>();
        final List<NetworkDispatchInterceptor> mNetworkInterceptors = new CopyOnWriteArrayList<>();
        private final Network mNetwork;
        private final ResponseDelivery mDelivery;
        /** Handed to dispatch interceptors: their response is intermediate, the dispatcher finishes the request. */
        private final ResponseDelivery mIntermediateDelivery = new ResponseDelivery() {
            @Override
            public void postResponse(Request<?> request, Response<?> response) {
                postResponse(request, response, null);
            }

            @Override
            public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
                response.intermediate = true;
                Hooks.this.postResponse(request, response, runnable);
            }

            @Override
            public void postError(Request<?> request, VolleyError error) {
                Hooks.this.postError(request, error);
            }
        };

        Hooks(Network network, ResponseDelivery delivery) {
            mNetwork = network;
            mDelivery = delivery;
        }

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            for (CacheDispatchInterceptor interceptor : mDispatchInterceptors) {
                if (interceptor.onInterceptDispatch(request, request.getCacheEntry(), mIntermediateDelivery)) {
                    return takenOver(request);
                }
            }
            for (NetworkDispatchInterceptor interceptor : mNetworkInterceptors) {
                if (interceptor.onInterceptReady(request, this)) {
                    throw new InterceptedError();
                }
            }
            NetworkResponse response = mNetwork.performRequest(request);
            for (NetworkDispatchInterceptor interceptor : mNetworkInterceptors) {
                if (interceptor.onInterceptCompleted(request, response, this)) {
                    return takenOver(request);
                }
            }
            return response;
        }

        /** A delivered not-modified answer: the stock NetworkDispatcher only finishes the request. */
        private static NetworkResponse takenOver(Request<?> request) {
            request.markDelivered();
            return new NetworkResponse(304, null, Collections.<String, String>emptyMap(), true);
        }

        /** A swallowing interceptor cancels the request: the stock delivery then only finishes it. */
        private void interceptException(Request<?> request, VolleyError error) {
            for (NetworkDispatchInterceptor interceptor : mNetworkInterceptors) {
                if (interceptor.onInterceptException(request, error, this)) {
                    request.cancel();
                    return;
                }
            }
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response) {
            postResponse(request, response, null);
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
            if (!response.isSuccess()) {
                interceptException(request, response.error);
            }
            mDelivery.postResponse(request, response, runnable);
        }

        @Override
        public void postError(Request<?> request, VolleyError error) {
            if (error instanceof InterceptedError) {
                return;
            }
            interceptException(request, error);
            mDelivery.postError(request, error);
        }
    }
}
