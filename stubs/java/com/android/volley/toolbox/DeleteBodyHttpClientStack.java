// Not in stock Volley (com.mcxiaoke.volley:library 1.0.19): the customised Volley the app was built
// on sent a DELETE with the request's body (the wishlist delete carries {"event_id"}); stock
// HttpClientStack sends DELETE without a body. Every other request goes through stock unchanged.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;

public class DeleteBodyHttpClientStack extends HttpClientStack {

    public DeleteBodyHttpClientStack(HttpClient client) {
        super(client);
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        if (request.getMethod() != Request.Method.DELETE || body == null || body.length == 0) {
            return super.performRequest(request, additionalHeaders);
        }
        HttpEntityEnclosingRequestBase delete = new HttpEntityEnclosingRequestBase() {
            @Override
            public String getMethod() {
                return "DELETE";
            }
        };
        delete.setURI(URI.create(request.getUrl()));
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(request.getHeaders());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            delete.setHeader(header.getKey(), header.getValue());
        }
        delete.setHeader("Content-Type", request.getBodyContentType());
        delete.setEntity(new ByteArrayEntity(body));
        HttpConnectionParams.setConnectionTimeout(delete.getParams(), 5000);
        HttpConnectionParams.setSoTimeout(delete.getParams(), request.getTimeoutMs());
        return mClient.execute(delete);
    }
}
