// Stands in for Volley's VolleyError (com.mcxiaoke.volley:library 1.0.19), which it shadows on the
// class path (target/classes comes before the jar). The customised Volley the app was built on gave
// its error a user-facing message and a data object; stock lacks them. Keeps the constructors and
// members that stock Volley's own classes use, plus the app's message/data members.
package com.android.volley;

@SuppressWarnings("serial")
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;
    private String mUserMessage;
    private Object mDataObject;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    /** Sets the user-facing message. */
    public void setUserMessage(String userMessage) {
        mUserMessage = userMessage;
    }

    /** The user-facing message, null when none was set. */
    public String getUserMessage() {
        return mUserMessage;
    }

    /** Attaches a data object (the server's error answer). */
    public void setDataObject(Object dataObject) {
        mDataObject = dataObject;
    }

    public Object getDataObject() {
        return mDataObject;
    }

    /** Whether a data object of the given type is attached. */
    public boolean hasDataObject(Class<?> type) {
        return type.isInstance(mDataObject);
    }
}
