package de.eldenex.musement.rest;

import com.android.volley.t;

/**
 * Adds a caching flag to the response callback of {@link t}.
 */
public interface ResponseListener<T> extends t {
    /**
     * Called when a response is received.
     */
    void onRestResponse(T response, boolean fromCache);
}
