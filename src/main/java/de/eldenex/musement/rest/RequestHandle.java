package de.eldenex.musement.rest;

import com.android.volley.p;

/**
 * A handle to an Request that was dispatched. Used to cancel it.
 */
public class RequestHandle {

    /**
     * Exposes only cancel(), so callers can stop a request without reaching the request itself.
     */
    private final p<?> mRequest;

    public RequestHandle(p<?> request) {
        mRequest = request;
    }

    /**
     * Cancels {@link p} request.
     */
    public void cancel() {
        mRequest.cancel();
    }
}
