// Stands in for android.net.http.AndroidHttpClient, gone from the Android SDK (android-all 15 has
// no such class). Hands on to Apache httpclient 4.5: a DefaultHttpClient with a pooled connection
// manager (the queue's dispatcher threads share it) and the given user agent. The app calls
// newInstance, getParams and getConnectionManager; Volley's HttpClientStack calls execute.
package android.net.http;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient(HttpParams params) {
        super(new PoolingClientConnectionManager(), params);
    }

    public static AndroidHttpClient newInstance(String userAgent, Context context) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setUserAgent(params, userAgent);
        return new AndroidHttpClient(params);
    }
}
