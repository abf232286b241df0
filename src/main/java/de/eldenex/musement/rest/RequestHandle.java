package de.eldenex.musement.rest;

import com.android.volley.Request;

/**
 * A handle to an Request that was dispatched. Used to cancel it.
 */
public class RequestHandle {

    /**
     * Exposes only cancel(), so callers can stop a request without reaching the request itself.
     */
    private final Request<?> mRequest;

    public RequestHandle(Request<?> request) {
        mRequest = request;
    }

    /**
     * Cancels {@link Request} request.
     */
    public void cancel() {
        mRequest.cancel();
    }
}
