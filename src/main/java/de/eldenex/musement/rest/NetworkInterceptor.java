/*
 * Hooks into each request's network dispatch to add common headers, require a valid token for
 * requests needing authorization, and publish events. Before dispatch it may post a STARTED
 * progress event, adds the API key and language headers to RestRequests, and either adds a bearer
 * token or cancels the request and asks for re-authentication. After completion or failure it may
 * post the matching ENDED event; failures get a user-readable message, and an auth failure on an
 * authorized request posts another AuthRequiredEvent. Only the cancel path returns true.
 */
package de.eldenex.musement.rest;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.InterceptingRequestQueue;
import com.android.volley.NetworkDispatchInterceptor;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.data.model.ExceptionResponse;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.event.AuthRequiredEvent;
import de.eldenex.musement.event.AuthorizedRequestSuccessEvent;
import de.eldenex.musement.event.BackgroundProcessingEvent;
import de.eldenex.musement.event.ShowProfileEditEvent;

import java.util.Locale;

/**
 * Interceptor for {@link RestRequest}.
 * Before request is re-dispatched it check if Auth Token exists
 * if the request should be "authorized".
 * If it doesn't, new Auth Token is requested.
 */
public class NetworkInterceptor implements NetworkDispatchInterceptor {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String HEADER_API_KEY = "X-API-KEY";

    /**
     * Computed once when the class loads, so a later change of the default locale is not reflected
     * in the Accept-Language header.
     */
    private static final String LOCALE_STRING = Locale.getDefault().getLanguage();

    /**
     * Wrapper for {@link Request#setTag(Object)}
     * to mark {@link Request} as no progress loading event must be produced
     * for it.
     */
    public static class RequestTag {

        /**
         * Set through setTag(); when true, postProgressEvent() suppresses both STARTED and ENDED
         * events.
         */
        private final boolean mIgnoreLoading;

        public RequestTag(boolean ignoreLoading) {
            mIgnoreLoading = ignoreLoading;
        }

        public boolean isIgnoreLoading() {
            return mIgnoreLoading;
        }
    }

    private final String mApiKey;

    public NetworkInterceptor(String apiKey) {
        mApiKey = apiKey;
    }

    @Override
    public boolean onInterceptReady(Request<?> volleyRequest, ResponseDelivery delivery) {
        boolean intercepted = false;

        // STARTED is posted before the token check, which is why the cancel path below posts its
        // own ENDED.
        if (postProgressEvent(volleyRequest)) {
            EventBus.getDefault().post(new BackgroundProcessingEvent(BackgroundProcessingEvent.State.STARTED));
        }


        if (volleyRequest instanceof RestRequest) {
            RestRequest request = (RestRequest) volleyRequest;

            request.putHeader(HEADER_API_KEY, mApiKey);
            request.putHeader(HEADER_ACCEPT_LANGUAGE, LOCALE_STRING);

            // Only RestRequests can require authorization; other Volley requests pass through with
            // no added headers.
            if (request.isAuthRequired()) {
                Token token = App.getTokenStore().getToken();
                // A missing or expired token stops the request here rather than sending it; the
                // AuthRequiredEvent asks listeners for a new token, while this request is
                // cancelled, finished on the queue and not retried here.
                if (token == null || token.isExpired()) {
                    App.logError("Token not found or expired, requesting..");
                    //request re-authentication
                    EventBus.getDefault().post(new AuthRequiredEvent());
                    //cancel request
                    request.cancel();
                    //finish immediately
                    InterceptingRequestQueue.finish(volleyRequest, "intercepted-and-cancelled");

                    if (postProgressEvent(volleyRequest)) {
                        EventBus.getDefault().post(new BackgroundProcessingEvent(BackgroundProcessingEvent.State.ENDED));
                    }

                    return true;
                } else {
                    // Uses the Bearer scheme, so an access token abc is sent as Bearer abc.
                    request.putHeader(HEADER_AUTHORIZATION, "Bearer " + token.getAccessToken());
                }
            }
        }

        return intercepted;
    }

    @Override
    public boolean onInterceptCompleted(Request<?> volleyRequest, NetworkResponse response, ResponseDelivery delivery) {
        if (postProgressEvent(volleyRequest)) {
            EventBus.getDefault().post(new BackgroundProcessingEvent(BackgroundProcessingEvent.State.ENDED));
        }

        // Any response reaching this hook for an authorized request counts as success; its status
        // code is not examined here.
        if (volleyRequest instanceof RestRequest && ((RestRequest) volleyRequest).isAuthRequired()) {
            EventBus.getDefault().post(new AuthorizedRequestSuccessEvent());
        }
        return false;
    }

    @Override
    public boolean onInterceptException(Request<?> volleyRequest, VolleyError exception, ResponseDelivery delivery) {
        if (postProgressEvent(volleyRequest)) {
            EventBus.getDefault().post(new BackgroundProcessingEvent(BackgroundProcessingEvent.State.ENDED));
        }

        // Authorization failures go to re-authentication and get no user message from
        // processErrors(); one on a request not requiring auth is only counted as ended.
        if (exception instanceof AuthFailureError) {
            if (volleyRequest instanceof RestRequest && ((RestRequest) volleyRequest).isAuthRequired()) {
                EventBus.getDefault().post(new AuthRequiredEvent());
            }
        } else {
            processErrors(exception);
        }
        return false;
    }

    /**
     * Returns true unless the request is an ImageRequest, already had a response delivered, or
     * carries a RequestTag with ignoreLoading set; e.g. an untagged RestRequest yields true, the
     * same request tagged new RequestTag(true) yields false. Each hook calls this anew, so the
     * answer follows the request's state at that moment.
     */
    private boolean postProgressEvent(Request<?> volleyRequest) {

        // Requests of the toolbox ImageRequest class and requests that already had a response delivered
        // produce no progress events.
        boolean post = (!(volleyRequest instanceof com.android.volley.toolbox.ImageRequest)
                && !volleyRequest.hasHadResponseDelivered());

        if (post) {
            Object tag = volleyRequest.getTag();
            if (tag instanceof RequestTag) {
                RequestTag requestTag = (RequestTag) tag;
                if (requestTag.isIgnoreLoading()) {
                    post = false;
                }
            }
        }

        return post;
    }

    private void processErrors(VolleyError error) {
        // The three exception types get fixed messages first. Only the remaining errors with
        // non-null error.networkResponse and error.networkResponse.data are parsed as server JSON.
        if (error != null) {
            // set user friendly error message from Server JSON if available
            if (error instanceof NoConnectionError) {
                error.setUserMessage("No Internet connection");
            } else if (error instanceof TimeoutError) {
                error.setUserMessage("Connection Timed out");
            } else if (error instanceof ParseError) {
                error.setUserMessage("Error reading data from server.");
            } else if (error.networkResponse == null || error.networkResponse.data == null) {
                error.setUserMessage("Unknown error occurred.");
            } else {
                try {
                    //extract error description from response and set it
                    ExceptionResponse exceptionResponse = RestRequest.OBJECT_MAPPER.readValue(error.networkResponse.data, ExceptionResponse.class);

                    App.logError("Error message from server: " + new String(error.networkResponse.data));

                    // Runs before the message is set, so code-specific work such as decoding
                    // transactions lands on the same object that becomes the error's data object.
                    processExceptionResponse(exceptionResponse);

                    error.setUserMessage(exceptionResponse.getDescription());
                    error.setDataObject(exceptionResponse);
                } catch (Exception e) {
                    App.logError("Can't parse server exception JSON : " + new String(error.networkResponse.data), e);
                    error.setUserMessage("Unknown error occurred.");
                }
            }
        }
    }

    private void processExceptionResponse(ExceptionResponse exceptionResponse) {
        // Codes other than 106 and 107 need no extra handling and leave the switch untouched.
        switch (exceptionResponse.getCode()) {

            //profile has to be edited
            case 106:
                EventBus.getDefault().post(new ShowProfileEditEvent());

                break;
            //data carries transactions
            case 107:
                String jsonData = exceptionResponse.getJsonData();
                // Null or empty data skips parsing and leaves the data object as it was.
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        exceptionResponse.setDataObject(
                                RestRequest.OBJECT_MAPPER.readValue(jsonData, Transaction[].class));
                    } catch (Exception e) {
                        // A parse failure is only logged; the error still carries the server's
                        // description.
                        App.logError("Can't parse server exception's data: " + jsonData, e);
                    }
                }
                break;
        }
    }

}
