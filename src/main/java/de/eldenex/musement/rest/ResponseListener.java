package de.eldenex.musement.rest;

import com.android.volley.Response;

/**
 * Adds a caching flag to the response callback of {@link Response.ErrorListener}.
 */
public interface ResponseListener<T> extends Response.ErrorListener {
    /**
     * Called when a response is received.
     */
    void onRestResponse(T response, boolean fromCache);
}
