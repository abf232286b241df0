package de.eldenex.musement.rest;

import com.android.volley.VolleyLog;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.eldenex.musement.App;
import de.eldenex.musement.data.OfflineCacheable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link Volley} {@link Request} class where one can type the data body of the request and the data type of the response.
 * Request bodies are serialized to JSON and responses are deserialized from JSON; image uploads
 * are handled by {@link UploadBitmapRequest}.
 *
 * @param <K> The class of the expected response's body
 * @see UploadBitmapRequest
 */
public class RestRequest<K> extends Request<K> {
	/**
	 * {@link ObjectMapper} to serialize and deserialize Entities queried.
	 */
	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	
	/**
	 * encoding to be used when serializing {@link RestRequest#mRequestBody} as a String.
	 */
	private static final String PROTOCOL_CHARSET = "utf-8";
	/**
	 * Content-type in which the data is supposed to be sent.
	 */
	private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
	/**
	 * {@link RestRequest#mRequestBody} to be sent to the server as the JSON string representation.
	 */
	private final Object mRequestBody;
	/**
	 * {@link Class} of the Expected response (For Deserialization)
	 */
	private final Class<K> mClass;
	private final Map<String, String> mHeaders = new HashMap<String, String>();
	private final WeakReference<ResponseListener<K>> mResponseListener;
	private Priority mPriority = Priority.NORMAL;
	private long mOverrideCacheExpiryPeriod = -1;
	private long mOverrideCacheSoftExpiryPeriod = -1;
	private boolean mAuthRequired;
	private boolean mAvailableOffline;
	private boolean mIsDelivered;
	
	/**
	 * Response's callback is handled by {@link ResponseListener}.
	 * The data object of which the request's body consists of
	 * can be any object that {@link RestRequest#OBJECT_MAPPER} supports.
	 *
	 * @param method              The request's method one of the {@link Request.Method}'s integer values.
	 * @param url                 The remote url to be delegated
	 * @param requestBody         The data object of which the request's body consists of
	 * @param restRequestCallback The listener receiving the response or the error
	 * @param responseClass       the {@link Class} of the data model the response is expected to deliver. Must be deserializable by {@link RestRequest#OBJECT_MAPPER}.
	 */
	public RestRequest(int method, String url, Object requestBody, ResponseListener<K> restRequestCallback, Class<K> responseClass) {
		super(method, url, restRequestCallback);
		setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 3, 1f));
		mResponseListener = new WeakReference<>(restRequestCallback);
		mRequestBody = requestBody;
		mClass = responseClass;
	}
	
	/**
	 * Function to parse the response expected from the server, if the server was not responding, does not provide a
	 * proper response
	 *
	 * @param response The volley response bundle
	 * @return A volley response giving either a data object of the requested class or a volley error.
	 */
	@Override
	public Response<K> parseNetworkResponse(NetworkResponse response) {
		Response<K> result;
		
		try {
			App.logInfo("Server response: " + new String(response.data));
			K data = OBJECT_MAPPER.readValue(response.data, mClass);
			Cache.Entry cacheEntry = createCacheEntry(response);
			result = Response.success(data, cacheEntry);
		} catch (JsonMappingException mappingException) {
			ParseError error = new ParseError(response);
			error.initCause(mappingException);
			VolleyLog.e("Error parsing JSON", mappingException);
			result = Response.error(error);
		} catch (IOException ioException) {
			NetworkError error = new NetworkError(response);
			error.initCause(ioException);
			VolleyLog.e("Network IO error.", ioException);
			result = Response.error(error);
		}
		return result;
	}
	
	@Override
	protected void deliverResponse(K data) {
		ResponseListener<K> listener = mResponseListener.get();
		if (listener != null && !isCanceled() && !mIsDelivered) {
			if (data instanceof OfflineCacheable) {
				((OfflineCacheable) data).setOfflineCached(mAvailableOffline);
			} else if (data instanceof OfflineCacheable[]) {
				for (OfflineCacheable cacheable : (OfflineCacheable[]) data) {
					cacheable.setOfflineCached(mAvailableOffline);
				}
			}
			mIsDelivered = true;
			listener.onRestResponse(data, data != null && mAvailableOffline);
			
		}
		
	}
	
	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}
	
	/**
	 * @return The data object to be sent, already serialized for transfer.
	 */
	@Override
	public byte[] getBody() {
		if (mRequestBody == null)
			return new byte[0];
		try {
			String request = OBJECT_MAPPER.writeValueAsString(mRequestBody);
			App.logInfo("Request contents serialized: " + request);
			return request.getBytes(PROTOCOL_CHARSET);
		} catch (JsonProcessingException e) {
			VolleyLog.e("JsonProcessing exception while trying to serialize %s", mRequestBody);
			return new byte[0];
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.e("Encoding exception while trying to get the bytes of %s using %s charset", mRequestBody, PROTOCOL_CHARSET);
			return new byte[0];
		}
	}
	
	@Override
	public Map<String, String> getHeaders() {
		return mHeaders;
	}
	
	public void putHeader(String key, String value) {
		mHeaders.put(key, value);
	}
	
	public boolean isAuthRequired() {
		return mAuthRequired;
	}
	
	/**
	 * Sets the member variable of this request to declare that
	 * the request will only work with valid tokens
	 */
	public void setAuthRequired(boolean authRequired) {
		mAuthRequired = authRequired;
	}
	
	public boolean isAvailableOffline() {
		return mAvailableOffline;
	}
	
	public void setAvailableOffline(boolean availableOffline) {
		mAvailableOffline = availableOffline;
	}
	
	@Override
	public Priority getPriority() {
		return mPriority;
	}
	
	public void setPriority(Priority priority) {
		mPriority = priority;
	}
	
	public void overrideCacheExpiryPeriod(long expiryPeriod) {
		mOverrideCacheExpiryPeriod = Math.max(0L, expiryPeriod);
	}
	
	public void overrideCacheSoftExpiryPeriod(long expiryPeriod) {
		mOverrideCacheSoftExpiryPeriod = Math.max(0L, expiryPeriod);
	}
	
	public void clearOverrideCacheExpiryPeriod() {
		mOverrideCacheExpiryPeriod = -1;
	}
	
	public void clearOverrideCacheSoftExpiryPeriod() {
		mOverrideCacheSoftExpiryPeriod = -1;
	}
	
	protected Cache.Entry createCacheEntry(NetworkResponse response) {
		Cache.Entry result;
		result = HttpHeaderParser.parseCacheHeaders(response);
		if (mOverrideCacheExpiryPeriod > -1) {
			result = ensureEntry(result, response);
			result.ttl = System.currentTimeMillis() + mOverrideCacheExpiryPeriod;
		}
		if (mOverrideCacheSoftExpiryPeriod > -1) {
			result = ensureEntry(result, response);
			result.softTtl = System.currentTimeMillis() + mOverrideCacheSoftExpiryPeriod;
		}
		return result;
	}
	
	private Cache.Entry ensureEntry(Cache.Entry entryIn, NetworkResponse response) {
		Cache.Entry entryOut = entryIn;
		if (entryOut == null) {
			entryOut = new Cache.Entry();
			entryOut.data = response.data;
		}
		return entryOut;
	}
	
}
