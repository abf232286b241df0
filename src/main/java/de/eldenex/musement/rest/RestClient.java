/*
 * Builds and sends every HTTP call of the app through one Volley request queue and gives out a
 * handle for each request. The constructor wires a shared disk-and-memory cache, an HTTP stack,
 * the queue and two interceptors, in that order, before any request can be added. Each public "do"
 * method builds a URL from the plain or secure API base, wraps it in a request with its own body
 * type, caching periods and priority, and adds it to the queue. The same cache object backs both
 * REST responses and the image loader, so clearing it or invalidating a key affects both paths.
 * Image loading can be paused so that uncached image requests wait until resume.
 */
package de.eldenex.musement.rest;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.util.Pair;

import com.android.volley.Request.Method;
import com.android.volley.Request.Priority;
import com.android.volley.InterceptingRequestQueue;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DeleteBodyHttpClientStack;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.CacheKeyImageLoader;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.BookingPostData;
import de.eldenex.musement.data.model.Category;
import de.eldenex.musement.data.model.CheckoutFormFields;
import de.eldenex.musement.data.model.CheckoutPostData;
import de.eldenex.musement.data.model.City;
import de.eldenex.musement.data.model.Country;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.EventIdPostData;
import de.eldenex.musement.data.model.LiveSearchResult;
import de.eldenex.musement.data.model.PasswordRecoveryPost;
import de.eldenex.musement.data.model.PasswordRecoveryResponse;
import de.eldenex.musement.data.model.ProfileUpdatePostData;
import de.eldenex.musement.data.model.PromoCode;
import de.eldenex.musement.data.model.Purchase;
import de.eldenex.musement.data.model.ReviewPostData;
import de.eldenex.musement.data.model.Reviews;
import de.eldenex.musement.data.model.SignUpData;
import de.eldenex.musement.data.model.Status;
import de.eldenex.musement.data.model.TicketDate;
import de.eldenex.musement.data.model.TicketPriceGroup;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.Transaction;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.event.PurchaseUpdateEvent;
import de.eldenex.musement.util.HybridCache;
import de.eldenex.musement.util.UrlBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.joda.time.DateTime;

/**
 * Owns the request queue, HTTP client and cache for its whole life; finalize stops the queue and
 * shuts the connections down when the instance is collected.
 */
public class RestClient {
    /**
     * Subdirectory of the app cache directory that holds the disk part of the hybrid cache.
     */
    private static final String CACHE_DIR_NAME = "volley_cache";
    /**
     * One shared no-op listener for callers that want a request sent but ignore its result; both
     * callbacks drop their arguments.
     */
    private static final ResponseListener<?> EMPTY_LISTENER = new ResponseListener<Object>() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }

        @Override
        public void onRestResponse(Object response, boolean wasFromCache) {
        }
    };

    /**
     * Started in the constructor and used by every request method; requests pass through the cache
     * and network interceptors added right after start.
     */
    private final InterceptingRequestQueue mRequestQueue;
    /**
     * Shares mRequestQueue and mCache, so image requests compete with REST calls for the same
     * queue and cache space.
     */
    private final PausableImageLoader mImageLoader;
    /**
     * Kept as a field only so finalize can shut down its connection manager.
     */
    private final HttpClient mClient;
    /**
     * Passed both to the queue as its response cache and to the image loader as its bitmap cache.
     */
    private final HybridCache mCache;
    /**
     * Plain API base, the api_url resource joined with the api_version resource by a slash.
     */
    private final String mApiUrl;
    /**
     * Secure API base, built like mApiUrl but from api_secure_url; used for login, profile,
     * wishlist, tickets, booking and checkout.
     */
    private final String mSecureUrl;

    /**
     * Used to read string resources for URLs, keys and file names, and handed to download
     * requests.
     */
    private final Context mContext;

    /**
     * Order matters here: the cache directory and URLs are set up first, then the HTTP stack and
     * cache, then the queue is started, interceptors added and finally the image loader created on
     * top of the running queue.
     */
    public RestClient(Context context) {
        mContext = context;

        // mkdir returns true only when it creates the directory, so the log line appears only on
        // first creation and not when the folder already exists.
        final File cache = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (cache.mkdir()) {
            App.logInfo("Created cache directory at " + cache.getPath());
        }

        final String version = context.getString(R.string.api_version);
        mApiUrl = context.getString(R.string.api_url) + "/" + version;
        mSecureUrl = context.getString(R.string.api_secure_url) + "/" + version;

        // The HTTP client gets the user agent "android", and redirects are turned on so the client
        // follows them instead of handing the redirect back to Volley.
        mClient = AndroidHttpClient.newInstance("android", context);
        HttpClientParams.setRedirecting(mClient.getParams(), true);

        // The DELETE request of doDeleteWishlistEvent carries a JSON body, and it is sent through
        // this stack.
        final HttpClientStack hurlStack = new DeleteBodyHttpClientStack(mClient);
        final BasicNetwork network = new BasicNetwork(hurlStack);

        // Sizes in bytes: 200 * 1024 * 1024 = 209,715,200 for disk, 10 * 1024 * 1024 = 10,485,760
        // for memory and 50 * 1024 * 1024 = 52,428,800 for the card part.
        final int MAX_DISK_CACHE = 200 * 1024 * 1024;
        final int MAX_MEM_CACHE = 10 * 1024 * 1024;
        final int MAX_CARD_CACHE = 50 * 1024 * 1024;
        mCache = new HybridCache(cache, MAX_DISK_CACHE, MAX_MEM_CACHE, MAX_CARD_CACHE);

        // The queue reads and writes responses through mCache and sends over the network built
        // above, with the count 8 as its third argument.
        mRequestQueue = new InterceptingRequestQueue(mCache, network, 8);
        mRequestQueue.start(); // start requests processing

        // The cache interceptor is registered before the network interceptor, which receives the
        // API key resource.
        mRequestQueue.addInterceptor(new CacheInterceptor(context));
        mRequestQueue.addInterceptor(new NetworkInterceptor(context.getString(R.string.api_key)));

        mImageLoader = new PausableImageLoader(mRequestQueue, mCache);
        // A delay of 0 makes Volley's ImageLoader deliver finished image responses at once instead
        // of batching them over a short wait.
        mImageLoader.setBatchedResponseDelay(0);
    }

    //<editor-fold desc="Util">
    @SuppressWarnings("unchecked")
    public static <T> ResponseListener<T> emptyListener() {
        // The unchecked cast cannot fail at use, since the shared listener never reads its
        // arguments, so one instance serves every T.
        return (ResponseListener<T>) EMPTY_LISTENER;
    }

    /**
     * Runs only when the garbage collector finalizes this object; it stops the dispatchers before
     * shutting the connection manager so no dispatcher keeps using a closed client.
     */
    @Override
    protected void finalize() throws Throwable {
        mRequestQueue.stop();
        mClient.getConnectionManager().shutdown();
        super.finalize();
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public HybridCache getCache() {
        return mCache;
    }

    /**
     * Wraps the image loader so that, while paused, requests whose bitmap is not already cached
     * are queued as runnables and only sent on resume; cached images are still served during a
     * pause.
     */
    static class PausableImageLoader extends CacheKeyImageLoader {

        /**
         * Kept separately because the paused check must ask the cache directly whether a bitmap is
         * already there.
         */
        private final ImageCache mCache;
        private boolean mIsPaused;
        /**
         * Runnables of image requests made while paused, in call order; entries leave the list
         * either on resume or when their container is cancelled.
         */
        ArrayList<Runnable> mQueued = new ArrayList<>();

        public PausableImageLoader(RequestQueue queue, ImageCache cache) {
            super(queue, cache);
            mCache = cache;
        }

        @Override
        public ImageContainer get(final String requestUrl, final ImageListener imageListener) {
            // The cache is checked under the key built from the URL with 0, 0 as size bounds,
            // matching this overload, which passes no size; a hit skips the queue even while
            // paused.
            if (mIsPaused && mCache.getBitmap(getCacheKey(requestUrl, 0, 0)) == null) {
                // add to queue
                final DelayedImageContainer container = new DelayedImageContainer(requestUrl);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // On resume mIsPaused is already false, so this nested get goes straight
                        // to the super call and its real container replaces the placeholder's
                        // delegate.
                        container.setImageContainer(get(requestUrl, imageListener));
                    }
                };
                container.setRunnable(runnable);
                mQueued.add(runnable);
                return container;
            } else {
                return super.get(requestUrl, imageListener);
            }
        }

        @Override
        public ImageContainer get(final String requestUrl, final ImageListener imageListener, final int maxWidth, final int maxHeight) {
            // Same as the overload above, but the cache key and the delayed call both carry the
            // size bounds, so a cached bitmap at one size does not skip the queue for another
            // size.
            if (mIsPaused && mCache.getBitmap(getCacheKey(requestUrl, maxWidth, maxHeight)) == null) {
                // add to queue
                final DelayedImageContainer container = new DelayedImageContainer(requestUrl);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        container.setImageContainer(get(requestUrl, imageListener, maxWidth, maxHeight));
                    }
                };
                container.setRunnable(runnable);
                mQueued.add(runnable);
                return container;
            } else {
                return super.get(requestUrl, imageListener, maxWidth, maxHeight);
            }
        }

        /**
         * Only sets the flag; requests already in flight go on, and only new uncached requests are
         * held back.
         */
        public void pause() {
            mIsPaused = true;
        }

        /**
         * Does nothing unless paused, so a second resume does not run anything twice.
         */
        public void resume() {
            if (mIsPaused) {
                mIsPaused = false;
                // The runnables are run from a copy after mQueued is cleared, so a cancelRequest
                // or a new queued get during the loop changes mQueued and not the list being
                // walked. Each runnable runs on the caller's thread, in the order the requests
                // were made.
                ArrayList<Runnable> queued = new ArrayList<>(mQueued);
                mQueued.clear();
                for (Runnable r : queued)
                    r.run();
            }
        }

        /**
         * Stands in for a real container while its request waits; before resume it answers from
         * its own empty state, afterwards it forwards to the container returned by the real get.
         */
        class DelayedImageContainer extends ImageContainer {
            private ImageContainer mContainer;
            private Runnable mRunnable;

            public DelayedImageContainer(String url) {
                // Built with no bitmap, cache key or listener, so getBitmap returns null until the
                // real request is made and completes.
                super(null, url, null, null);
            }

            @Override
            public void cancelRequest() {
                // After resume the real request is cancelled; before resume its runnable is taken
                // out of the queue so the request is never sent.
                if (mContainer != null) {
                    mContainer.cancelRequest();
                } else mQueued.remove(mRunnable);
            }

            @Override
            public Bitmap getBitmap() {
                if (mContainer != null) {
                    return mContainer.getBitmap();
                } else return super.getBitmap();
            }

            @Override
            public String getRequestUrl() {
                if (mContainer != null) {
                    return mContainer.getRequestUrl();
                } else return super.getRequestUrl();
            }

            /**
             * Called from the queued runnable during resume; from then on all calls forward to the
             * real container.
             */
            final void setImageContainer(ImageContainer container) {
                mContainer = container;
            }

            /**
             * Set right after construction so cancelRequest can find the matching entry in
             * mQueued.
             */
            final void setRunnable(Runnable r) {
                mRunnable = r;
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Downloads">
    public RequestHandle doBackgroundDownloadVoucher(String downloadUrl, ResponseListener<Uri> callback) {
        // Saves under the vouchers file name from resources; it differs from doDownloadVoucher
        // only in LOW priority and the request tag set below.
        final DownloadRequest req = new DownloadRequest(mContext, mContext.getString(R.string.vouchers_path_name), downloadUrl, callback);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.LOW);
        req.setTag(new NetworkInterceptor.RequestTag(true));
        // Hard expiry of 90 days (7,776,000,000 ms) and soft expiry of 30 days (2,592,000,000 ms)
        // keep a downloaded voucher cached for long offline use.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(90));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.DAYS.toMillis(30));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Same target file as the background variant, but sent at NORMAL priority without the tag,
     * through doDownload.
     */
    public RequestHandle doDownloadVoucher(String downloadUrl, ResponseListener<Uri> callback) {
        return doDownload(downloadUrl, mContext.getString(R.string.vouchers_path_name), callback);
    }

    /**
     * The file name, URL and listener go to the download request, which gets the same 90-day hard
     * and 30-day soft cache periods as the voucher downloads.
     */
    public RequestHandle doDownload(String downloadUrl, String fileName, ResponseListener<Uri> callback) {
        final DownloadRequest req = new DownloadRequest(mContext, fileName, downloadUrl, callback);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.NORMAL);
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(90));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.DAYS.toMillis(30));

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Uploads">
    public RequestHandle doUploadImage(Bitmap image, final String url, final int quality, ResponseListener<Uri> callback) {
        // The quality value is handed to the upload request with the bitmap; HIGH priority puts
        // the upload ahead of normal and low requests in the queue.
        final UploadBitmapRequest req = new UploadBitmapRequest(image, url, quality, callback);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Reviews">
    public RequestHandle doSubmitReview(long eventId, ReviewPostData data, ResponseListener<Status> listener) {
        // Built from the api_url resource plus a fixed "v3" segment, so this path does not use the
        // api_version joined into mApiUrl; for eventId 42 it ends in /v3/event/42/reviews.
        final Uri url = Uri.parse(mContext.getString(R.string.api_url))
                .buildUpon()
                .appendPath("v3")
                .appendPath("event")
                .appendPath(Long.toString(eventId))
                .appendPath("reviews")
                .build();
        final RestRequest<Status> req = new RestRequest<>(
                Method.POST,
                url.toString(),
                data,
                listener,
                Status.class);
        // Posting a review needs the user to be signed in and is never cached, since each
        // submission must reach the server.
        req.setAuthRequired(true);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    public RequestHandle doGetReviews(long eventId, ResponseListener<Reviews> callback) {
        // Same reviews URL as doSubmitReview, read with GET and no body.
        final Uri url = Uri.parse(mContext.getString(R.string.api_url))
                .buildUpon()
                .appendPath("v3")
                .appendPath("event")
                .appendPath(Long.toString(eventId))
                .appendPath("reviews")
                .build();
        final RestRequest<Reviews> req = new RestRequest<>(
                Method.GET,
                url.toString(),
                null,
                callback,
                Reviews.class);
        req.setShouldCache(false);
        req.setAvailableOffline(true);
        req.setPriority(Priority.NORMAL);
        // Cache periods: 30 days hard and 5 minutes soft.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(30));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(5));

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="User">
    public RequestHandle doGetUserProfile(ResponseListener<UserProfile> listener) {
        // Profile data is read from the secure base and needs auth, at HIGH priority and without
        // caching.
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("profile")
                .build();

        final RestRequest<UserProfile> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                UserProfile.class);
        req.setShouldCache(false);
        req.setAuthRequired(true);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    public RequestHandle doLogin(String username, String password, ResponseListener<Token> listener) {
        // The user name and password are sent as the POST body map, not in the URL.
        final Map<String, String> credentials = new HashMap<>();
        credentials.put("username", username);
        credentials.put("password", password);

        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("login")
                .build();

        final RestRequest<Token> req = new RestRequest<>(
                Method.POST,
                url,
                credentials,
                listener,
                Token.class);
        req.setShouldCache(false);
        // IMMEDIATE is the highest Volley priority, so sign-in is dispatched before any other
        // waiting request.
        req.setPriority(Priority.IMMEDIATE);

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Sign-up posts the SignUpData body to the secure base and, like login, returns a Token at
     * IMMEDIATE priority.
     */
    public RequestHandle doSignUp(SignUpData data, ResponseListener<Token> listener) {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("signup")
                .build();

        final RestRequest<Token> req = new RestRequest<>(
                Method.POST,
                url,
                data,
                listener,
                Token.class);
        req.setShouldCache(false);
        req.setPriority(Priority.IMMEDIATE);

        return new RequestHandle(mRequestQueue.add(req));
    }

    public RequestHandle doLoginWithFacebook(String fbUserId, String fbToken, ResponseListener<Token> listener) {
        // Unlike doLogin, both the Facebook user id and token go into the query string of a GET.
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("facebook/login")
                .addParamString("fbuserid", fbUserId)
                .addParamString("fbtoken", fbToken)
                .build();

        final RestRequest<Token> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Token.class);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Cities">
    public RequestHandle doGetCities(final ResponseListener<City[]> listener) {
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("cities")
                .build();

        // Wraps the caller's listener to drop entries with a negative id before delivery; errors
        // pass straight through.
        final ResponseListener<City[]> callback = new ResponseListener<City[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(City[] response, boolean wasFromCache) {
                // With ids 3, -1 and 8 the listener gets a new array of 3 and 8; when no id is
                // negative the original response array is passed on unchanged. The response must
                // not be null, as its length is read first.
                boolean hasMocks = false;
                ArrayList<City> cities = new ArrayList<>(response.length);
                for (City c : response) {
                    if (c.getId() < 0) {
                        hasMocks = true;
                    } else {
                        cities.add(c);
                    }
                }
                listener.onRestResponse(hasMocks ? cities.toArray(new City[cities.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<City[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                City[].class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.NORMAL);
        // Cache periods: 30 days hard and 5 minutes soft.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(30));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(5));

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Categories">
    public RequestHandle doGetCategories(ResponseListener<Category[]> listener) {
        // Loads all categories; cached and tagged, without overriding the cache periods.
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("categories")
                .build();

        final RestRequest<Category[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Category[].class);
        req.setTag(new NetworkInterceptor.RequestTag(true));
        req.setShouldCache(true);
        req.setPriority(Priority.NORMAL);

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Same as the overload above, with the city id added as a city_id query parameter, so each
     * city gets its own cached response.
     */
    public RequestHandle doGetCategories(long cityId, ResponseListener<Category[]> listener) {
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("categories")
                .addParamLong("city_id", cityId)
                .build();

        final RestRequest<Category[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Category[].class);
        req.setTag(new NetworkInterceptor.RequestTag(true));
        req.setShouldCache(true);
        req.setPriority(Priority.NORMAL);

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Events">
    public RequestHandle doGetCityEventsThisMonth(long cityId, int limit, DateTime from, DateTime to, final ResponseListener<Event[]> listener) {
        // Searches events of one city between from and to, at most limit results; the city id goes
        // in the array-style parameter cityId[].
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("event/search")
                .addParamLong("cityId[]", cityId)
                .addParamDateTime("from", from)
                .addParamDateTime("to", to)
                .addParamInteger("limit", limit)
                .build();

        // Same negative-id filter as in doGetCities: entries with id below zero are removed, and
        // the original array is delivered when none are.
        final ResponseListener<Event[]> callback = new ResponseListener<Event[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(Event[] response, boolean wasFromCache) {
                boolean hasMocks = false;
                ArrayList<Event> events = new ArrayList<>(response.length);
                for (Event e : response) {
                    if (e.getId() < 0) {
                        hasMocks = true;
                    } else {
                        events.add(e);
                    }
                }
                listener.onRestResponse(hasMocks ? events.toArray(new Event[events.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<Event[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Event[].class);
        req.setTag(new NetworkInterceptor.RequestTag(true));
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.NORMAL);
        // Cache periods: 30 days hard and 5 minutes soft, the same as cities.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(30));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(5));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Free-text search without a city filter, paged by offset and limit, with the category ids
     * sent as categoryId[].
     */
    public RequestHandle doFilteredEventSearch(String query, DateTime from, DateTime to, List<Long> categories, int offset, int limit, final ResponseListener<Event[]> listener) {
        String refinedQuery = null;
        if (query != null) {
            try {
                // URLEncoder turns spaces into "+" and a literal "+" into "%2B", so replacing "+"
                // touches only spaces: "rome tour" becomes "rome%20tour". If the encoding step
                // throws, refinedQuery stays null.
                refinedQuery = URLEncoder.encode(query, "UTF-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("event/search")
                .addParamString("text", refinedQuery)
                .addParamDateTime("from", from)
                .addParamDateTime("to", to)
                .addParamLongList("categoryId[]", categories)
                .addParamInteger("offset", offset)
                .addParamInteger("limit", limit)
                .build();

        // Drops results with a negative id before they reach the caller, as the other event
        // searches do.
        final ResponseListener<Event[]> callback = new ResponseListener<Event[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(Event[] response, boolean wasFromCache) {
                boolean hasMocks = false;
                ArrayList<Event> events = new ArrayList<>(response.length);
                for (Event e : response) {
                    if (e.getId() < 0) {
                        hasMocks = true;
                    } else {
                        events.add(e);
                    }
                }
                listener.onRestResponse(hasMocks ? events.toArray(new Event[events.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<Event[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Event[].class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.HIGH);
        // Search results age quickly: 1 day hard and 1 minute soft expiry, against 30 days and 5
        // minutes for event lists.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(1));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Same as the text search above, plus a cityId[] filter; the other parameters and the caching
     * are identical.
     */
    public RequestHandle doFilteredEventSearch(String query, long cityId, DateTime from, DateTime to, List<Long> categories, int offset, int limit, final ResponseListener<Event[]> listener) {
        String refinedQuery = null;
        if (query != null) {
            try {
                // The query is encoded with spaces as %20, as in the overload without a city.
                refinedQuery = URLEncoder.encode(query, "UTF-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("event/search")
                .addParamString("text", refinedQuery)
                .addParamLong("cityId[]", cityId)
                .addParamDateTime("from", from)
                .addParamDateTime("to", to)
                .addParamLongList("categoryId[]", categories)
                .addParamInteger("offset", offset)
                .addParamInteger("limit", limit)
                .build();

        // Applies the negative-id filter before delivery.
        final ResponseListener<Event[]> callback = new ResponseListener<Event[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(Event[] response, boolean wasFromCache) {
                boolean hasMocks = false;
                ArrayList<Event> events = new ArrayList<>(response.length);
                for (Event e : response) {
                    if (e.getId() < 0) {
                        hasMocks = true;
                    } else {
                        events.add(e);
                    }
                }
                listener.onRestResponse(hasMocks ? events.toArray(new Event[events.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<Event[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Event[].class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.HIGH);
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(1));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * City, date and category search without text or paging, so the server decides how many
     * results to return.
     */
    public RequestHandle doFilteredEventSearch(long cityId, DateTime from, DateTime to, List<Long> categories, final ResponseListener<Event[]> listener) {
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("event/search")
                .addParamLong("cityId[]", cityId)
                .addParamDateTime("from", from)
                .addParamDateTime("to", to)
                .addParamLongList("categoryId[]", categories)
                .build();

        // Applies the negative-id filter before delivery.
        final ResponseListener<Event[]> callback = new ResponseListener<Event[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(Event[] response, boolean wasFromCache) {
                boolean hasMocks = false;
                ArrayList<Event> events = new ArrayList<>(response.length);
                for (Event e : response) {
                    if (e.getId() < 0) {
                        hasMocks = true;
                    } else {
                        events.add(e);
                    }
                }
                listener.onRestResponse(hasMocks ? events.toArray(new Event[events.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<Event[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Event[].class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.HIGH);
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(1));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * The same as the overload above, with offset and limit added for paging.
     */
    public RequestHandle doFilteredEventSearch(long cityId, DateTime from, DateTime to, List<Long> categories, int offset, int limit, final ResponseListener<Event[]> listener) {
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("event/search")
                .addParamLong("cityId[]", cityId)
                .addParamDateTime("from", from)
                .addParamDateTime("to", to)
                .addParamLongList("categoryId[]", categories)
                .addParamInteger("offset", offset)
                .addParamInteger("limit", limit)
                .build();

        // Applies the negative-id filter before delivery.
        final ResponseListener<Event[]> callback = new ResponseListener<Event[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(Event[] response, boolean wasFromCache) {
                boolean hasMocks = false;
                ArrayList<Event> events = new ArrayList<>(response.length);
                for (Event e : response) {
                    if (e.getId() < 0) {
                        hasMocks = true;
                    } else {
                        events.add(e);
                    }
                }
                listener.onRestResponse(hasMocks ? events.toArray(new Event[events.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<Event[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Event[].class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.HIGH);
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(1));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Extra caller-given key/value pairs are added to the query after the term; the query string
     * must not be null, since it is encoded without a null check.
     */
    public RequestHandle doLiveSearch(String query, List<Pair<String, String>> extraQueryParams, final ResponseListener<LiveSearchResult[]> listener) {
        String encodedQuery = "";
        try {
            // If encoding fails the term stays an empty string, unlike the event searches, where
            // it stays null.
            encodedQuery = URLEncoder.encode(query, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("search/live")
                .addParamString("term", encodedQuery)
                .addExtraParams(extraQueryParams)
                .build();

        // Applies the same negative-id filter to live search results as to events.
        final ResponseListener<LiveSearchResult[]> callback = new ResponseListener<LiveSearchResult[]>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }

            @Override
            public void onRestResponse(LiveSearchResult[] response, boolean wasFromCache) {
                boolean hasMocks = false;
                ArrayList<LiveSearchResult> results = new ArrayList<>(response.length);
                for (LiveSearchResult result : response) {
                    if (result.getId() < 0) {
                        hasMocks = true;
                    } else {
                        results.add(result);
                    }
                }
                listener.onRestResponse(hasMocks ? results.toArray(new LiveSearchResult[results.size()]) : response, wasFromCache);
            }
        };
        final RestRequest<LiveSearchResult[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                LiveSearchResult[].class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.HIGH);
        // Cache periods: 1 day hard and 1 minute soft.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(1));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * The refresh token goes in the query of a GET; auth is not required, and oldToken must not be
     * null since its refresh token is read.
     */
    public RequestHandle doRefreshToken(Token oldToken, ResponseListener<Token> listener) {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("token/refresh")
                .addParamString("refresh_token", oldToken.getRefreshToken())
                .build();

        final RestRequest<Token> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Token.class);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * The clear command is added to the queue like a request and empties mCache, which holds both
     * REST responses and image bitmaps; the callback is passed to ClearCacheRequest.
     */
    public RequestHandle clearCache(Runnable callback) {
        final ClearCacheRequest command = new ClearCacheRequest(mCache, callback);
        return new RequestHandle(mRequestQueue.add(command));
    }

    public RequestHandle doGetEventDetails(long eventId, ResponseListener<Event> listener) {
        // Fetches one event by id from the events path, cached for offline use.
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("events")
                .appendPath(Long.toString(eventId))
                .build();

        final RestRequest<Event> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Event.class);
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.NORMAL);
        // Cache periods: 30 days hard and 5 minutes soft.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(30));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(5));

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * The listener comes before the event id here, unlike the other methods; the result is an
     * array of image URL strings.
     */
    public RequestHandle doGetGalleryImages(final ResponseListener<String[]> listener, long eventId) {
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("gallery")
                .appendPath(Long.toString(eventId))
                .appendPath("images")
                .build();

        final RestRequest<String[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                String[].class);
        // LOW priority, so gallery lookups wait behind most other requests in the queue.
        req.setTag(new NetworkInterceptor.RequestTag(true));
        req.setShouldCache(true);
        req.setAvailableOffline(true);
        req.setPriority(Priority.LOW);
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(30));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(5));

        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Wishlist">
    public RequestHandle doGetWishList(final ResponseListener<Event[]> listener) {
        // Reads the signed-in user's wishlist; only auth and priority are set here, so caching
        // follows the request's own default.
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("wishlist")
                .build();
        final RestRequest<Event[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Event[].class);
        req.setAuthRequired(true);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Adds an event to the wishlist; the server answers with the updated list of events.
     */
    public RequestHandle doAddWishlistEvent(EventIdPostData data, final ResponseListener<Event[]> listener) {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("wishlist")
                .build();

        final RestRequest<Event[]> req = new RestRequest<>(
                Method.POST,
                url,
                data,
                listener,
                Event[].class);
        req.setAuthRequired(true);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);
        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Sends the event id as the body of a DELETE and, like the add call, gets the updated wishlist
     * back.
     */
    public RequestHandle doDeleteWishlistEvent(EventIdPostData data, final ResponseListener<Event[]> listener) {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("wishlist")
                .build();

        final RestRequest<Event[]> req = new RestRequest<>(
                Method.DELETE,
                url,
                data,
                listener,
                Event[].class);
        req.setAuthRequired(true);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);
        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Purchases">
    public RequestHandle doGetPurchases(boolean refresh, final ResponseListener<Purchase[]> listener) {
        // Purchases are cached but every result, fresh or cached, is also posted on the EventBus.
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("tickets")
                .build();

        // The caller's listener runs first, then a PurchaseUpdateEvent with the same array goes to
        // all EventBus subscribers; errors go only to the listener.
        final ResponseListener<Purchase[]> callback = new ResponseListener<Purchase[]>() {
            @Override
            public void onRestResponse(Purchase[] response, boolean wasFromCache) {
                listener.onRestResponse(response, wasFromCache);
                de.greenrobot.event.EventBus.getDefault().post(new PurchaseUpdateEvent(response));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        };

        final RestRequest<Purchase[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Purchase[].class);
        req.setShouldCache(true);
        // Cache periods: 60 days hard and 1 minute soft, so a stored ticket list can be served for
        // up to two months.
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(60));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));
        req.setAuthRequired(true);
        req.setPriority(Priority.HIGH);
        // With refresh set, the cache entry is fully expired before the request is queued, so the
        // cached tickets are not used and a network fetch is needed.
        if (refresh) {
            mRequestQueue.getCache().invalidate(req.getCacheKey(), true);
        }
        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Background refresh with no caller listener: it always expires the cached ticket list first,
     * posts the result only on the EventBus, and ignores errors.
     */
    public RequestHandle doRefreshPurchases() {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("tickets")
                .build();

        final ResponseListener<Purchase[]> callback = new ResponseListener<Purchase[]>() {
            @Override
            public void onRestResponse(Purchase[] response, boolean wasFromCache) {
                // Posted whether the result came from the network or the cache.
                de.greenrobot.event.EventBus.getDefault().post(new PurchaseUpdateEvent(response));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        final RestRequest<Purchase[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                callback,
                Purchase[].class);
        req.setTag(new NetworkInterceptor.RequestTag(true));
        req.setShouldCache(true);
        req.overrideCacheExpiryPeriod(TimeUnit.DAYS.toMillis(60));
        req.overrideCacheSoftExpiryPeriod(TimeUnit.MINUTES.toMillis(1));
        req.setAuthRequired(true);
        req.setPriority(Priority.HIGH);
        // Invalidation must happen before add, so the cache step already sees the expired entry
        // when it handles this request.
        mRequestQueue.getCache().invalidate(req.getCacheKey(), true);
        return new RequestHandle(mRequestQueue.add(req));
    }
    //</editor-fold>

    //<editor-fold desc="Booking and Checkout">
    public RequestHandle doGetEventDates(long eventId, DateTime max, ResponseListener<TicketDate[]> listener) {
        // Available dates of one event up to max, sent as the "to" parameter; not cached, since
        // availability changes.
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("events")
                .appendPath(Long.toString(eventId))
                .appendPath("dates")
                .addParamDateTime("to", max)
                .build();

        final RestRequest<TicketDate[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                TicketDate[].class);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    public RequestHandle doGetTicketPriceGroup(long priceGroupId, ResponseListener<TicketPriceGroup[]> listener) {
        // Price groups of one id, read fresh every time at HIGH priority.
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("prices")
                .appendPath(Long.toString(priceGroupId))
                .build();

        final RestRequest<TicketPriceGroup[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                TicketPriceGroup[].class);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Posts the booking data to the secure base and returns a Transaction; auth is not turned on
     * for this call.
     */
    public RequestHandle doBooking(BookingPostData data, final ResponseListener<Transaction> listener) {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("booking")
                .build();

        final RestRequest<Transaction> req = new RestRequest<>(
                Method.POST,
                url,
                data,
                listener,
                Transaction.class);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);
        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Checkout needs auth and returns the form fields for the next step; it is never cached.
     */
    public RequestHandle doCheckout(CheckoutPostData data, final ResponseListener<CheckoutFormFields> listener) {
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("checkout")
                .build();

        final RestRequest<CheckoutFormFields> req = new RestRequest<>(
                Method.POST,
                url,
                data,
                listener,
                CheckoutFormFields.class);
        req.setAuthRequired(true);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);
        return new RequestHandle(mRequestQueue.add(req));
    }

    //</editor-fold>

    public RequestHandle doPasswordRecoveryRequest(PasswordRecoveryPost data, final ResponseListener<PasswordRecoveryResponse> listener){
        // Password recovery uses the plain API base and explicitly turns off auth, since the user
        // cannot sign in yet.
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("forgot-password")
                .build();
        final RestRequest<PasswordRecoveryResponse> req = new RestRequest<>(
                Method.POST,
                url,
                data,
                listener,
                PasswordRecoveryResponse.class);
        req.setAuthRequired(false);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);
        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * Updates the profile with PUT on the same path that doGetUserProfile reads, and returns the
     * updated profile.
     */
    public RequestHandle doUpdateUserProfile(ProfileUpdatePostData post, final ResponseListener<UserProfile> listener){
        final String url = new UrlBuilder(mSecureUrl, true)
                .appendPath("profile")
                .build();

        final RestRequest<UserProfile> req = new RestRequest<>(
                Method.PUT,
                url,
                post,
                listener,
                UserProfile.class);
        req.setShouldCache(false);
        req.setAuthRequired(true);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    /**
     * The country list is fetched fresh on each call, at HIGH priority.
     */
    public RequestHandle doGetCountriesList(ResponseListener<Country[]> listener){
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("countries")
                .build();

        final RestRequest<Country[]> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                Country[].class);
        req.setShouldCache(false);
        req.setPriority(Priority.HIGH);

        return new RequestHandle(mRequestQueue.add(req));
    }

    public RequestHandle doGetPromoCode(String code, ResponseListener<PromoCode> listener){
        // The promo code is appended as a path segment, so it becomes part of the URL and is not
        // sent in a body.
        final String url = new UrlBuilder(mApiUrl, true)
                .appendPath("promocodes")
                .appendPath(code)
                .build();

        final RestRequest<PromoCode> req = new RestRequest<>(
                Method.GET,
                url,
                null,
                listener,
                PromoCode.class);
        req.setShouldCache(false);
        req.setPriority(Priority.NORMAL);

        return new RequestHandle(mRequestQueue.add(req));
    }

    //<editor-fold desc="ImageLoading">
    public void pauseImageLoader() {
        // After this call, uncached image requests are queued until resumeImageLoader is called;
        // REST requests are not affected.
        mImageLoader.pause();
    }

    /**
     * Sends every image request queued during the pause, in call order, from the calling thread.
     */
    public void resumeImageLoader() {
        mImageLoader.resume();
    }
    //</editor-fold>
}
