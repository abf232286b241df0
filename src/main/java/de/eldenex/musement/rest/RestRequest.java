package de.eldenex.musement.rest;

import com.android.volley.aa;
import com.android.volley.c;
import com.android.volley.f;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.q;
import com.android.volley.s;
import com.android.volley.toolbox.i;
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
public class RestRequest<K> extends p<K> {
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
	private q mPriority = q.NORMAL;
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
		setRetryPolicy(new f(60 * 1000, 3, 1f));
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
	public s<K> parseNetworkResponse(m response) {
		s<K> result;
		
		try {
			App.logInfo("Server response: " + new String(response.b));
			K obj = OBJECT_MAPPER.readValue(response.b, mClass);
			c cacheEntry = createCacheEntry(response);
			result = s.a(obj, cacheEntry);
		} catch (JsonMappingException mappingException) {
			o error = new o(response);
			error.initCause(mappingException);
			aa.c("Error parsing JSON", mappingException);
			result = s.a(error);
		} catch (IOException ioException) {
			l error = new l(response);
			error.initCause(ioException);
			aa.c("Network IO error.", ioException);
			result = s.a(error);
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
			aa.c("JsonProcessing exception while trying to serialize %s", mRequestBody);
			return new byte[0];
		} catch (UnsupportedEncodingException uee) {
			aa.c("Encoding exception while trying to get the bytes of %s using %s charset", mRequestBody, PROTOCOL_CHARSET);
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
	public q getPriority() {
		return mPriority;
	}
	
	public void setPriority(q priority) {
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
	
	protected c createCacheEntry(m response) {
		c result;
		result = i.a(response);
		if (mOverrideCacheExpiryPeriod > -1) {
			result = ensureEntry(result, response);
			result.d = System.currentTimeMillis() + mOverrideCacheExpiryPeriod;
		}
		if (mOverrideCacheSoftExpiryPeriod > -1) {
			result = ensureEntry(result, response);
			result.e = System.currentTimeMillis() + mOverrideCacheSoftExpiryPeriod;
		}
		return result;
	}
	
	private c ensureEntry(c entryIn, m response) {
		c entryOut = entryIn;
		if (entryOut == null) {
			entryOut = new c();
			entryOut.a = response.b;
		}
		return entryOut;
	}
	
}
