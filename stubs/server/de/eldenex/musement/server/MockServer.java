/*
 * Replacement backend for the app (its real backend can't be had): a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Jackson) serving every endpoint the app calls from
 * data.json beside this class plus what users create, kept in memory while it runs. It also serves
 * placeholder images, vouchers (PDF), review uploads and a payment page that stands in for billing:
 * it answers unpaid (authResult=REFUSED) unless a test calls setPaymentAuthorised(true).
 * The app reaches it with api_host = api_secure_host = http://127.0.0.1:8765/api, api_version = v3,
 * adyen_domain = 127.0.0.1:8765, review_image_directory = http://127.0.0.1:8765/uploads/reviews.
 * Payment: checkout answers action http://127.0.0.1:<port>/hpp/pay; that page's form submits to /hpp/submit
 * (GET or POST, merchantReference), which redirects to /hpp/result:payment-success?authResult=...
 */
package de.eldenex.musement.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Keeps catalogue, accounts, tokens, holds, orders, uploads and reviews only in this instance's
 * maps, so anything users create is gone after stop() or a restart; handle() runs route() under
 * this instance's lock, so requests are served one at a time.
 */
public final class MockServer implements HttpHandler {
    public static final int DEFAULT_PORT = 8765;
    /** System properties shared by every class loader in the JVM (Robolectric sandboxes each load this class). */
    private static final String PROP_PORT = "musement.server.port";
    private static final String PROP_RUNNING = "musement.server.running";
    private static final String PROP_PAID = "musement.server.paid";
    private static final long TOKEN_SECONDS = 3600;
    private static final long HOLD_SECONDS = 900;

    private static final ObjectMapper M = new ObjectMapper();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final SecureRandom RND = new SecureRandom();

    private static MockServer sInstance;

    private final HttpServer mHttp;
    private final ExecutorService mExecutor;
    private final String mBase;
    /**
     * Event dates are counted from this day with data.json's start, step and days, so the
     * catalogue always lies around the day the server started rather than on fixed calendar dates;
     * for example start 1, step 2, days 10 gives k = 0 to 4, that is today+1, +3, +5, +7 and +9,
     * with day indexes 0 to 4.
     */
    private final LocalDate mToday = LocalDate.now();

    private final Map<Integer, JsonNode> mCountries = new LinkedHashMap<>();
    private final Map<Long, JsonNode> mCategories = new LinkedHashMap<>();
    private final Map<Long, JsonNode> mCities = new LinkedHashMap<>();
    private final Map<Long, JsonNode> mVenues = new LinkedHashMap<>();
    private final Map<Long, JsonNode> mEvents = new LinkedHashMap<>();
    private final Map<Long, List<LocalDate>> mDates = new HashMap<>();
    private final Map<String, JsonNode> mPromoCodes = new LinkedHashMap<>();
    private final Map<Long, List<ObjectNode>> mReviews = new HashMap<>();

    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Session> mAccessTokens = new HashMap<>();
    private final Map<String, Integer> mRefreshTokens = new HashMap<>();
    private final Map<Integer, Set<Long>> mWishlists = new HashMap<>();
    private final Map<String, Hold> mHolds = new HashMap<>();
    private final Map<Long, Integer> mSold = new HashMap<>();
    private final Map<String, Order> mOrders = new LinkedHashMap<>();
    private final Map<Integer, List<ObjectNode>> mPurchases = new HashMap<>();
    private final Map<String, ObjectNode> mVouchers = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Map<Integer, byte[]> mPngs = new HashMap<>();
    private int mNextUserId = 1;
    private int mNextOrder = 1;
    private int mNextHold = 1;

    static final class User {
        int id;
        String password;
        String fbUserId;
        ObjectNode profile;
    }

    static final class Session {
        int userId;
        Instant expires;
    }

    static final class Hold {
        String code;
        long priceId;
        long dateTimeId;
        int quantity;
        ObjectNode ticket;
        Instant expires;
        boolean sold;
    }

    static final class Order {
        String ref;
        int userId;
        List<Hold> holds = new ArrayList<>();
        long cents;
        boolean paid;
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final int code;
        final String data;

        ApiError(int status, int code, String description) {
            this(status, code, description, null);
        }

        ApiError(int status, int code, String description, String data) {
            super(description);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }

    static final class Resp {
        int status = 200;
        String type;
        byte[] body;
        String location;

        Resp(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts on the port of system property musement.server.port (default 8765); no-op when running. */
    public static void start() {
        start(Integer.getInteger(PROP_PORT, DEFAULT_PORT));
    }

    public static synchronized void start(int port) {
        if (sInstance != null || System.getProperty(PROP_RUNNING) != null) {
            return;
        }
        try {
            sInstance = new MockServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("MockServer could not start on port " + port, e);
        }
        System.setProperty(PROP_RUNNING, Integer.toString(port()));
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mHttp.stop(0);
            sInstance.mExecutor.shutdownNow();
            sInstance = null;
            System.clearProperty(PROP_RUNNING);
        }
    }

    /** The port the running server listens on (also when another class loader started it), else -1. */
    public static int port() {
        if (sInstance != null) {
            return sInstance.mHttp.getAddress().getPort();
        }
        return Integer.parseInt(System.getProperty(PROP_RUNNING, "-1"));
    }

    /** Test hook: the payment page answers AUTHORISED when true, REFUSED (the default) when false. */
    public static void setPaymentAuthorised(boolean authorised) {
        // A Boolean object in the JVM-wide properties (shared by every Robolectric sandbox); a -D setting
        // is a String and never counts as paid.
        System.getProperties().put(PROP_PAID, Boolean.valueOf(authorised));
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PROP_PORT, DEFAULT_PORT));
        System.out.println("MockServer on http://127.0.0.1:" + port() + "/api");
        Thread.currentThread().join();
    }

    private MockServer(int port) throws IOException {
        // Binds only to the loopback address, so only clients on the same machine reach it; with
        // port 0 the system picks a free port, which mBase and port() then report.
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBase = "http://127.0.0.1:" + mHttp.getAddress().getPort();
        load();
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "MockServer");
            t.setDaemon(true);
            return t;
        });
        mHttp.setExecutor(mExecutor);
        mHttp.createContext("/", this);
        mHttp.start();
    }

    private void load() throws IOException {
        JsonNode d;
        try (InputStream in = MockServer.class.getResourceAsStream("data.json")) {
            d = M.readTree(in);
        }
        for (JsonNode n : d.get("countries")) mCountries.put(n.get("id").asInt(), n);
        for (JsonNode n : d.get("categories")) mCategories.put(n.get("id").asLong(), n);
        for (JsonNode n : d.get("cities")) mCities.put(n.get("id").asLong(), n);
        for (JsonNode n : d.get("venues")) mVenues.put(n.get("id").asLong(), n);
        for (JsonNode n : d.get("events")) {
            long id = n.get("id").asLong();
            mEvents.put(id, n);
            List<LocalDate> dates = new ArrayList<>();
            // dateTimeId = eventId * 1000 + dayIndex * 10 + timeIndex: at most 99 days and 10 times
            for (int k = 0; k * n.get("step").asInt() < n.get("days").asInt() && k < 100; k++) {
                dates.add(mToday.plusDays(n.get("start").asInt() + (long) k * n.get("step").asInt()));
            }
            mDates.put(id, dates);
            mReviews.put(id, new ArrayList<>());
        }
        for (JsonNode n : d.get("promo_codes")) mPromoCodes.put(n.get("code").asText().toUpperCase(Locale.ROOT), n);
        for (JsonNode n : d.get("users")) {
            User u = newUser(n.get("email").asText(), n.get("password").asText(), n.path("firstname").asText(""),
                    n.path("lastname").asText(""));
            for (String k : new String[]{"mobile", "mobile_cc", "birthdate", "address", "city", "zip", "region"}) {
                u.profile.put(k, n.path(k).asText(""));
            }
            u.profile.put("country", n.path("country").asInt(0));
        }
        for (JsonNode n : d.get("reviews")) {
            ObjectNode r = review(n.get("title").asText(), n.get("body").asText(), n.get("rating").asInt(),
                    null, n.get("locale").asText(), n.get("firstname").asText(), n.get("country").asInt());
            r.put("sent_at", OffsetDateTime.now().minusDays(n.get("days_ago").asInt()).truncatedTo(ChronoUnit.SECONDS).toString());
            mReviews.get(n.get("event").asLong()).add(r);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    @Override
    public void handle(HttpExchange x) throws IOException {
        Resp r;
        try {
            synchronized (this) {
                r = route(x);
            }
        } catch (ApiError e) {
            r = error(e.status, e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            r = error(500, 100, "Server error: " + e, null);
        }
        try {
            if (r.type != null) x.getResponseHeaders().set("Content-Type", r.type);
            if (r.location != null) x.getResponseHeaders().set("Location", r.location);
            boolean noBody = r.body == null || x.getRequestMethod().equals("HEAD");
            x.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
            if (!noBody) {
                try (OutputStream out = x.getResponseBody()) {
                    out.write(r.body);
                }
            }
        } finally {
            x.close();
        }
    }

    private static Resp json(Object o) throws IOException {
        return new Resp("application/json; charset=utf-8", M.writeValueAsBytes(o));
    }

    private static Resp error(int status, int code, String description, String data) {
        ObjectNode e = M.createObjectNode();
        e.put("code", code);
        e.put("description", description);
        e.put("exception", status == 404 ? "NotFoundException" : status == 401 ? "AuthenticationException" : "ApiException");
        e.put("data", data);
        Resp r = new Resp("application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        r.status = status;
        return r;
    }

    private static Resp html(String body) {
        return new Resp("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Payment</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static Map<String, List<String>> params(String raw) {
        Map<String, List<String>> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            m.computeIfAbsent(k, key -> new ArrayList<>()).add(i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String param(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static JsonNode body(HttpExchange x) throws IOException {
        byte[] b = x.getRequestBody().readAllBytes();
        if (b.length == 0) return M.createObjectNode();
        try {
            return M.readTree(b);
        } catch (IOException e) {
            throw new ApiError(400, 105, "Malformed JSON body");
        }
    }

    private static String text(JsonNode n, String... keys) {
        for (String k : keys) {
            JsonNode v = n.get(k);
            if (v != null && !v.isNull()) return v.asText();
        }
        return null;
    }

    private static long number(String s, String what) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            throw new ApiError(404, 104, what + " not found");
        }
    }

    private static LocalDate day(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDate.parse(s, DAY);
        } catch (RuntimeException e) {
            throw new ApiError(400, 105, "Invalid date " + s);
        }
    }

    private static String token() {
        byte[] b = new byte[24];
        RND.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** "d MMM yyyy" in English, without loading locale data (keeps the start fast). */
    private static String text(LocalDate d) {
        return d.getDayOfMonth() + " " + MONTHS[d.getMonthValue() - 1] + " " + d.getYear();
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- routing

    private Resp route(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath();
        String method = x.getRequestMethod();
        Map<String, List<String>> q = params(x.getRequestURI().getRawQuery());
        String[] s = path.substring(1).split("/");
        if (path.startsWith("/img/")) return new Resp("image/png", png(path));
        if (path.startsWith("/uploads/")) return upload(method, path, x);
        if (path.startsWith("/vouchers/")) return voucher(decode(s[s.length - 1]));
        if (path.startsWith("/hpp/")) return payment(path, q, x);
        if (s.length == 5 && s[0].equals("api") && s[1].equals("v3") && s[2].equals("event") && s[4].equals("reviews")) {
            return reviews(method, number(s[3], "Event"), x);
        }
        if (s.length >= 4 && s[0].equals("api")) {
            return api(method, Arrays.copyOfRange(s, 3, s.length), q, x);
        }
        throw new ApiError(404, 104, "Not found: " + path);
    }

    private Resp api(String method, String[] p, Map<String, List<String>> q, HttpExchange x) throws IOException {
        String sub = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "cities": {
                ArrayNode a = M.createArrayNode();
                for (JsonNode c : mCities.values()) a.add(city(c));
                return json(a);
            }
            case "categories": {
                String cityId = param(q, "city_id");
                ArrayNode a = M.createArrayNode();
                for (JsonNode c : mCategories.values()) {
                    int count = 0;
                    for (JsonNode e : mEvents.values()) {
                        if (e.get("category").asLong() == c.get("id").asLong()
                                && (cityId == null || Long.toString(cityOf(e)).equals(cityId))) count++;
                    }
                    a.addObject().put("id", c.get("id").asLong()).put("name", c.get("name").asText())
                            .put("active_events", count).put("events", count).put("activeEvents", count);
                }
                return json(a);
            }
            case "event":
                if (sub.equals("search")) return json(search(q));
                break;
            case "search":
                if (sub.equals("live")) return json(liveSearch(q));
                break;
            case "events": {
                long id = number(sub, "Event");
                JsonNode e = event(id);
                if (p.length == 2) return json(eventJson(e));
                if (p.length == 3 && p[2].equals("dates")) return json(dates(id, day(param(q, "to"))));
                break;
            }
            case "gallery": {
                long id = number(sub, "Gallery");
                event(id);
                ArrayNode a = M.createArrayNode();
                // Every existing event gets exactly three gallery entries, all generated
                // single-colour images from /img/ rather than real photos.
                for (int i = 1; i <= 3; i++) a.add(mBase + "/img/gallery/" + id + "-" + i + ".png");
                return json(a);
            }
            case "prices": {
                long dtId = number(sub, "Date");
                ArrayNode a = M.createArrayNode();
                ObjectNode g = a.addObject();
                g.put("group", event(dtId / 1000).get("group").asText());
                g.set("tickets", tickets(dtId));
                return json(a);
            }
            case "promocodes":
                return json(promo(decode(sub)));
            case "countries":
                return json(M.createArrayNode().addAll(new ArrayList<>(mCountries.values())));
            case "forgot-password": {
                String email = text(body(x), "email");
                if (userByEmail(email) == null) throw new ApiError(404, 104, "No account with this e-mail address");
                // Only checks that the address has an account; no mail is sent and no reset link
                // exists, just this confirmation text.
                return json(M.createObjectNode().put("message", "We sent instructions to reset your password to " + email + "."));
            }
            case "login": {
                JsonNode credentials = body(x);
                User u = userByEmail(text(credentials, "username"));
                if (u == null || u.password == null || !u.password.equals(text(credentials, "password"))) {
                    throw new ApiError(400, 101, "Wrong e-mail or password");
                }
                return json(newToken(u));
            }
            case "signup":
                return json(newToken(signUp(body(x))));
            case "facebook":
                if (sub.equals("login")) return json(newToken(facebook(param(q, "fbuserid"), param(q, "fbtoken"))));
                break;
            case "token":
                if (sub.equals("refresh")) {
                    Integer userId = mRefreshTokens.get(param(q, "refresh_token"));
                    if (userId == null) throw new ApiError(400, 102, "Invalid refresh token");
                    return json(newToken(mUsers.get(userId)));
                }
                break;
            case "profile": {
                User u = auth(x);
                if (method.equals("PUT") || method.equals("POST")) updateProfile(u, body(x));
                return json(profile(u));
            }
            case "wishlist":
                return wishlist(method, auth(x), sub, q, x);
            case "tickets":
                return json(M.createArrayNode().addAll(new ArrayList<>(mPurchases.getOrDefault(auth(x).id, List.of()))));
            case "booking":
                return json(book(body(x)));
            case "checkout":
                return json(checkout(auth(x), body(x)));
            default:
                break;
        }
        throw new ApiError(404, 104, "Not found: " + String.join("/", p));
    }

    // ---------------------------------------------------------------- catalogue

    private JsonNode event(long id) {
        JsonNode e = mEvents.get(id);
        if (e == null) throw new ApiError(404, 104, "Event " + id + " not found");
        return e;
    }

    private long cityOf(JsonNode e) {
        return mVenues.get(e.get("venue").asLong()).get("city").asLong();
    }

    private ObjectNode city(JsonNode c) {
        long id = c.get("id").asLong();
        int count = 0;
        for (JsonNode e : mEvents.values()) if (cityOf(e) == id) count++;
        ObjectNode o = M.createObjectNode();
        o.put("id", id).put("name", c.get("name").asText());
        o.set("country", mCountries.get(c.get("country").asInt()));
        o.put("img", mBase + "/img/city/" + id + ".png").put("events", count)
                .put("latitude", c.get("lat").asDouble()).put("longitude", c.get("lng").asDouble())
                .put("top", c.get("top").asBoolean());
        return o;
    }

    private ObjectNode eventJson(JsonNode e) {
        long id = e.get("id").asLong();
        JsonNode v = mVenues.get(e.get("venue").asLong());
        JsonNode c = mCities.get(v.get("city").asLong());
        List<LocalDate> dates = mDates.get(id);
        double price = e.get("price").asDouble();
        boolean reduced = e.get("reduced").asBoolean();
        String when = dates.isEmpty() ? "" : "From " + text(dates.get(0)) + " to " + text(dates.get(dates.size() - 1));
        ObjectNode o = M.createObjectNode();
        o.put("id", id);
        o.putObject("venue").put("id", v.get("id").asLong()).put("name", v.get("name").asText())
                .put("city", c.get("name").asText()).put("city_id", c.get("id").asLong())
                .put("address", v.get("address").asText())
                .put("lat", v.get("lat").asDouble()).put("long", v.get("lng").asDouble())
                .put("latitude", v.get("lat").asDouble()).put("longitude", v.get("lng").asDouble())
                .put("lng", v.get("lng").asDouble());
        o.put("img", mBase + "/img/event/" + id + ".png").put("title", e.get("title").asText());
        o.putArray("galleries").add(id);
        String category = mCategories.get(e.get("category").asLong()).get("name").asText();
        o.putArray("tag").add(category);
        o.put("url", mBase + "/events/" + id).put("category", category);
        List<ObjectNode> reviews = mReviews.get(id);
        o.put("reviews_avg", average(reviews)).put("reviews_number", reviews.size());
        o.put("last_date", dates.isEmpty() ? null : dates.get(dates.size() - 1).format(DAY));
        o.put("first_date", dates.isEmpty() ? null : dates.get(0).format(DAY));
        o.put("min_price", reduced ? round2(price * 0.6) : price).put("default_price", 1L);
        o.put("data", when);
        ArrayNode langs = o.putArray("languages");
        for (JsonNode l : e.get("languages")) langs.add(l.asText());
        ArrayNode related = o.putArray("related_event");
        for (JsonNode r : mEvents.values()) {
            if (r != e && cityOf(r) == c.get("id").asLong() && related.size() < 3) related.add(r.get("id").asLong());
        }
        // These texts (info, included, not_included, the reduced note, highlights, meeting_point)
        // are the same boilerplate for every event, built from its title, venue and city instead
        // of being stored per event.
        o.put("where", v.get("name").asText() + ", " + c.get("name").asText()).put("when", when)
                .put("duration", e.get("duration").asText())
                .put("info", "Please arrive 30 minutes before the start.")
                .put("included", "Entrance ticket").put("not_included", "Transport")
                .put("reduced", reduced ? "Reduced tickets for children under 12 and students." : "")
                .put("description", e.get("description").asText())
                .put("highlights", e.get("title").asText() + " at " + v.get("name").asText())
                .put("meeting_point", v.get("address").asText() + ", " + c.get("name").asText())
                .put("last_chance", !dates.isEmpty() && !dates.get(dates.size() - 1).isAfter(mToday.plusDays(7)))
                .put("must_see", e.path("must_see").asBoolean(false))
                .put("open_ticket", e.path("open").asInt(0))
                .put("latitude", v.get("lat").asDouble()).put("longitude", v.get("lng").asDouble());
        o.putArray("reviews");
        o.put("max_discount", e.get("discount").asDouble());
        return o;
    }

    private ArrayNode search(Map<String, List<String>> q) {
        String text = param(q, "text");
        List<String> cities = q.getOrDefault("cityId[]", List.of());
        List<String> cats = q.getOrDefault("categoryId[]", List.of());
        LocalDate from = day(param(q, "from"));
        LocalDate to = day(param(q, "to"));
        String offset = param(q, "offset");
        String limit = param(q, "limit");
        int skip = offset == null ? 0 : (int) number(offset, "Offset");
        int max = limit == null ? Integer.MAX_VALUE : (int) number(limit, "Limit");
        ArrayNode a = M.createArrayNode();
        int matched = 0;
        for (JsonNode e : mEvents.values()) {
            ObjectNode o = eventJson(e);
            if (text != null && !text.isEmpty()) {
                String hay = (o.get("title").asText() + "\n" + o.get("description").asText() + "\n"
                        + o.get("venue").get("name").asText() + "\n" + o.get("venue").get("city").asText() + "\n"
                        + o.get("category").asText()).toLowerCase(Locale.ROOT);
                if (!hay.contains(text.toLowerCase(Locale.ROOT))) continue;
            }
            if (!cities.isEmpty() && !cities.contains(Long.toString(cityOf(e)))) continue;
            if (!cats.isEmpty() && !cats.contains(e.get("category").asText())) continue;
            boolean inRange = from == null && to == null;
            for (LocalDate d : mDates.get(e.get("id").asLong())) {
                if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) inRange = true;
            }
            if (!inRange) continue;
            if (matched++ >= skip && a.size() < max) a.add(o);
        }
        return a;
    }

    private ArrayNode liveSearch(Map<String, List<String>> q) {
        String term = param(q, "term");
        ArrayNode a = M.createArrayNode();
        if (term == null || term.trim().length() < 2) return a;
        String t = term.trim().toLowerCase(Locale.ROOT);
        List<String> cities = q.getOrDefault("cityId[]", List.of());
        for (JsonNode c : mCities.values()) {
            if (c.get("name").asText().toLowerCase(Locale.ROOT).contains(t)) {
                a.addObject().put("id", c.get("id").asLong())
                        .put("label", c.get("name").asText() + ", " + mCountries.get(c.get("country").asInt()).get("name").asText())
                        .put("value", c.get("name").asText()).put("category", "Cities");
            }
        }
        for (JsonNode e : mEvents.values()) {
            if (e.get("title").asText().toLowerCase(Locale.ROOT).contains(t)
                    && (cities.isEmpty() || cities.contains(Long.toString(cityOf(e))))) {
                a.addObject().put("id", e.get("id").asLong()).put("label", e.get("title").asText())
                        .put("value", e.get("title").asText()).put("category", "Events");
            }
        }
        for (JsonNode c : mCategories.values()) {
            if (c.get("name").asText().toLowerCase(Locale.ROOT).contains(t)) {
                a.addObject().put("id", c.get("id").asLong()).put("label", c.get("name").asText())
                        .put("value", c.get("name").asText()).put("category", "Categories");
            }
        }
        return a;
    }

    private int available(long dtId) {
        int seats = event(dtId / 1000).get("seats").asInt();
        if (seats < 0) return -1;
        int taken = mSold.getOrDefault(dtId, 0);
        Instant now = Instant.now();
        for (Hold h : mHolds.values()) {
            if (h.dateTimeId == dtId && !h.sold && now.isBefore(h.expires)) taken += h.quantity;
        }
        return Math.max(0, seats - taken);
    }

    private ArrayNode dates(long id, LocalDate to) {
        JsonNode e = event(id);
        List<LocalDate> dates = mDates.get(id);
        ArrayNode a = M.createArrayNode();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate d = dates.get(i);
            if (d.isBefore(LocalDate.now()) || (to != null && d.isAfter(to))) continue;
            ObjectNode o = a.addObject().put("date", d.format(DAY));
            ArrayNode times = o.putArray("times");
            for (int t = 0; t < e.get("times").size(); t++) {
                long dtId = id * 1000 + i * 10 + t;
                times.addObject().put("id", dtId).put("hour", e.get("times").get(t).asText()).put("availability", available(dtId));
            }
        }
        return a;
    }

    /** Price ids are dateTimeId * 10 + 1 (Adult, tag 1) and + 2 (Reduced, tag 2): unique across slots. */
    private ArrayNode tickets(long dtId) {
        JsonNode e = event(dtId / 1000);
        int day = (int) (dtId % 1000 / 10);
        if (dtId <= 0 || day >= mDates.get(dtId / 1000).size() || dtId % 10 >= e.get("times").size()) {
            throw new ApiError(404, 104, "Date " + dtId + " not found");
        }
        double price = e.get("price").asDouble();
        int discount = e.get("discount").asInt();
        ArrayNode a = M.createArrayNode();
        a.addObject().put("id", dtId * 10 + 1).put("name", "Adult").put("min", 1).put("max", 10)
                .put("price", round2(price * (100 - discount) / 100)).put("original_price", price)
                .put("discount", discount).put("tag_id", 1L);
        if (e.get("reduced").asBoolean()) {
            a.addObject().put("id", dtId * 10 + 2).put("name", "Reduced").put("min", 0).put("max", 10)
                    .put("price", round2(price * 0.6 * (100 - discount) / 100)).put("original_price", round2(price * 0.6))
                    .put("discount", discount).put("tag_id", 2L);
        }
        return a;
    }

    private JsonNode promo(String code) {
        JsonNode p = code == null ? null : mPromoCodes.get(code.trim().toUpperCase(Locale.ROOT));
        if (p == null) throw new ApiError(404, 108, "Invalid promo code");
        return p;
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(String email, String password, String firstname, String lastname) {
        User u = new User();
        u.id = mNextUserId++;
        u.password = password;
        u.profile = M.createObjectNode();
        u.profile.put("id", u.id).put("img", mBase + "/img/user/" + u.id + ".png")
                .put("firstname", firstname).put("lastname", lastname).put("email", email).put("facebook", false);
        for (String k : new String[]{"mobile", "mobile_cc", "birthdate", "address", "city", "zip", "natcode", "region"}) {
            u.profile.put(k, "");
        }
        u.profile.put("country", 0);
        ObjectNode interests = u.profile.putObject("interests");
        interests.putArray("city");
        interests.putArray("category");
        u.profile.putArray("newsletter").add(false);
        mUsers.put(u.id, u);
        mWishlists.put(u.id, new LinkedHashSet<>());
        return u;
    }

    private User userByEmail(String email) {
        for (User u : mUsers.values()) {
            if (email != null && u.profile.get("email").asText().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    private ObjectNode newToken(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.expires = Instant.now().plusSeconds(TOKEN_SECONDS);
        String access = token();
        String refresh = token();
        mAccessTokens.put(access, s);
        mRefreshTokens.put(refresh, u.id);
        return M.createObjectNode().put("access_token", access).put("expires_in", TOKEN_SECONDS)
                .put("token_type", "bearer").put("scope", "user").put("refresh_token", refresh);
    }

    private User auth(HttpExchange x) {
        String h = x.getRequestHeaders().getFirst("Authorization");
        Session s = h != null && h.startsWith("Bearer ") ? mAccessTokens.get(h.substring(7).trim()) : null;
        if (s == null || Instant.now().isAfter(s.expires)) throw new ApiError(401, 103, "Authentication required");
        return mUsers.get(s.userId);
    }

    private User signUp(JsonNode b) {
        String email = text(b, "email");
        String password = text(b, "password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError(400, 105, "E-mail and password are required");
        }
        if (userByEmail(email) != null) throw new ApiError(409, 105, "An account with this e-mail already exists");
        String first = text(b, "firstname", "first_name", "firstName");
        String last = text(b, "lastname", "last_name", "lastName", "surname");
        return newUser(email.trim(), password, first == null ? "" : first, last == null ? "" : last);
    }

    /**
     * Accepts any non-empty fbtoken without asking Facebook; the account is found by fbuserid
     * alone, and a first login creates one with a null password, so /login never matches it, and
     * an address under facebook.invalid.
     */
    private User facebook(String fbUserId, String fbToken) {
        if (fbUserId == null || fbUserId.isEmpty() || fbToken == null || fbToken.isEmpty()) {
            throw new ApiError(400, 101, "Facebook login failed");
        }
        for (User u : mUsers.values()) if (fbUserId.equals(u.fbUserId)) return u;
        User u = newUser("fb" + fbUserId + "@facebook.invalid", null, "", "");
        u.fbUserId = fbUserId;
        u.profile.put("facebook", true);
        return u;
    }

    private static boolean complete(ObjectNode p) {
        for (String k : new String[]{"firstname", "lastname", "email", "birthdate", "address", "city", "zip", "region"}) {
            if (p.path(k).asText("").trim().isEmpty()) return false;
        }
        return p.path("country").asInt(0) > 0;
    }

    private ObjectNode profile(User u) {
        return u.profile.deepCopy().put("complete", complete(u.profile));
    }

    private void updateProfile(User u, JsonNode b) {
        String email = text(b, "email");
        if (email != null) {
            User other = userByEmail(email);
            if (email.trim().isEmpty() || (other != null && other != u)) throw new ApiError(400, 105, "E-mail address not available");
        }
        String birthdate = text(b, "birthdate");
        if (birthdate != null) day(birthdate);
        String country = text(b, "country");
        int countryId = 0;
        if (country != null && !country.isEmpty()) {
            try {
                countryId = Integer.parseInt(country.trim());
            } catch (NumberFormatException e) {
                countryId = -1;
            }
            if (!mCountries.containsKey(countryId)) throw new ApiError(400, 105, "Unknown country " + country);
        }
        for (String k : new String[]{"firstname", "lastname", "email", "birthdate", "mobile", "mobile_cc", "region",
                "city", "address", "zip", "natcode"}) {
            String v = text(b, k);
            if (v != null) u.profile.put(k, v.trim());
        }
        if (country != null) u.profile.put("country", countryId);
    }

    // ---------------------------------------------------------------- wishlist

    private Resp wishlist(String method, User u, String sub, Map<String, List<String>> q, HttpExchange x) throws IOException {
        Set<Long> list = mWishlists.get(u.id);
        if (method.equals("HEAD")) return json(M.createArrayNode());
        if (method.equals("POST")) {
            long id = body(x).path("event_id").asLong();
            event(id);
            list.add(id);
        } else if (method.equals("DELETE")) {
            String id = !sub.isEmpty() ? sub : param(q, "event_id");
            list.remove(id != null ? number(id, "Event") : body(x).path("event_id").asLong());
        }
        ArrayNode a = M.createArrayNode();
        for (long id : list) a.add(eventJson(event(id)));
        return json(a);
    }

    // ---------------------------------------------------------------- booking, checkout, payment

    private ObjectNode book(JsonNode b) {
        long priceId = b.path("price_id").asLong();
        int quantity = b.path("quantity").asInt();
        long dtId = priceId / 10;
        if (priceId <= 0 || !mEvents.containsKey(dtId / 1000)) throw new ApiError(404, 104, "Price " + priceId + " not found");
        JsonNode ticket = null;
        for (JsonNode t : tickets(dtId)) if (t.get("id").asLong() == priceId) ticket = t;
        if (ticket == null) throw new ApiError(404, 104, "Price " + priceId + " not found");
        if (mDates.get(dtId / 1000).get((int) (dtId % 1000 / 10)).isBefore(LocalDate.now())) {
            throw new ApiError(400, 109, "This date is no longer available");
        }
        if (quantity < Math.max(1, ticket.get("min").asInt()) || quantity > ticket.get("max").asInt()) {
            throw new ApiError(400, 105, "Quantity " + quantity + " not allowed for " + ticket.get("name").asText());
        }
        int available = available(dtId);
        if (available >= 0 && quantity > available) throw new ApiError(400, 109, "Not enough tickets available");
        Hold h = new Hold();
        h.code = "TX-" + (mNextHold++) + "-" + token().substring(0, 6);
        h.priceId = priceId;
        h.dateTimeId = dtId;
        h.quantity = quantity;
        h.ticket = (ObjectNode) ticket;
        h.expires = Instant.now().plusSeconds(HOLD_SECONDS);
        mHolds.put(h.code, h);
        return transaction(h);
    }

    private static ObjectNode transaction(Hold h) {
        ObjectNode o = M.createObjectNode().put("code", h.code);
        ObjectNode p = o.putObject("purchase").put("tickets_number", h.quantity);
        p.putObject("seat_price").put("id", h.priceId).put("name", h.ticket.get("name").asText())
                .put("price", String.format(Locale.ROOT, "%.2f", h.ticket.get("price").asDouble()))
                .put("original_price", String.format(Locale.ROOT, "%.2f", h.ticket.get("original_price").asDouble()));
        o.put("timeout", HOLD_SECONDS).put("status", 1)
                .put("validity_date", h.expires.atZone(java.time.ZoneId.systemDefault()).format(STAMP));
        return o;
    }

    private ObjectNode checkout(User u, JsonNode b) throws IOException {
        if (!complete(u.profile)) throw new ApiError(400, 106, "Please complete your profile before paying");
        Order order = new Order();
        ArrayNode failed = M.createArrayNode();
        Instant now = Instant.now();
        for (JsonNode t : b.path("transactions")) {
            Hold h = mHolds.get(t.path("code").asText());
            if (h == null || h.sold || now.isAfter(h.expires)) {
                failed.add(t.path("purchase").path("seat_price").has("id") || h == null ? t : transaction(h));
            } else {
                order.holds.add(h);
            }
        }
        if (failed.size() > 0) {
            throw new ApiError(400, 107, "Some tickets are no longer available", M.writeValueAsString(failed));
        }
        if (order.holds.isEmpty()) throw new ApiError(400, 105, "No tickets to pay");
        double total = 0;
        for (Hold h : order.holds) total += h.ticket.get("price").asDouble() * h.quantity;
        for (JsonNode c : b.path("promo_codes")) {
            JsonNode p = promo(c.asText());
            double discount = p.get("discount").asDouble();
            if (p.get("percentage").asBoolean()) total -= total * discount / 100;
            else if (p.path("min_amount").asDouble() < total) total = discount < total ? total - discount : 0;
        }
        order.ref = String.format(Locale.ROOT, "ORD-%06d", mNextOrder++);
        order.userId = u.id;
        order.cents = Math.round(total * 100);
        mOrders.put(order.ref, order);
        ObjectNode o = M.createObjectNode().put("action", mBase + "/hpp/pay");
        // These fields only look like a hosted payment request: nothing signs them, and the
        // payment pages read merchantReference alone, ignoring amount, currency and the rest.
        o.putObject("fields").put("merchantReference", order.ref).put("paymentAmount", Long.toString(order.cents))
                .put("currencyCode", "EUR").put("skinCode", b.path("skin_id").asText(""))
                .put("merchantAccount", "MusementTest").put("shopperEmail", u.profile.get("email").asText())
                .put("sessionValidity", now.plusSeconds(HOLD_SECONDS).truncatedTo(ChronoUnit.SECONDS).toString());
        return o;
    }

    /** /hpp/pay shows the form; /hpp/submit decides (paid only when a test set it) and redirects to the result URL. */
    private Resp payment(String path, Map<String, List<String>> q, HttpExchange x) throws IOException {
        if (path.startsWith("/hpp/result")) {
            return html("<p>Payment " + ("AUTHORISED".equals(param(q, "authResult")) ? "authorised" : "refused") + ".</p>");
        }
        if (x.getRequestMethod().equals("POST")) {
            q = params(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        Order order = mOrders.get(param(q, "merchantReference"));
        if (order == null) {
            Resp r = html("<p>Unknown payment session.</p>");
            r.status = 404;
            return r;
        }
        if (path.equals("/hpp/pay")) {
            return html("<h1>Payment</h1><p>Order " + order.ref + ": EUR " + String.format(Locale.ROOT, "%.2f", order.cents / 100.0)
                    + "</p><form id=\"pay\" method=\"post\" action=\"/hpp/submit\"><input type=\"hidden\" name=\"merchantReference\" value=\""
                    + order.ref + "\"><button type=\"submit\">Pay</button></form>");
        }
        if (!path.equals("/hpp/submit")) throw new ApiError(404, 104, "Not found: " + path);
        // The outcome depends only on the JVM-wide test flag or an earlier paid submit, never on
        // card details or any other form field, unlike a real payment page; a refused order stays
        // unpaid and can be submitted again.
        boolean paid = order.paid || Boolean.TRUE.equals(System.getProperties().get(PROP_PAID));
        if (paid && !order.paid) pay(order);
        Resp r = new Resp(null, null);
        r.status = 302;
        r.location = "/hpp/result:payment-success?authResult=" + (paid ? "AUTHORISED" : "REFUSED") + "&merchantReference=" + order.ref;
        return r;
    }

    /**
     * Marks holds sold and adds their quantities to mSold, so available() counts them as sold
     * instead of held; purchases and vouchers are created at once as BOOKING_CONFIRMED, with no
     * later confirmation step.
     */
    private void pay(Order order) {
        order.paid = true;
        List<ObjectNode> purchases = mPurchases.computeIfAbsent(order.userId, k -> new ArrayList<>());
        for (Hold h : order.holds) {
            h.sold = true;
            mSold.merge(h.dateTimeId, h.quantity, Integer::sum);
            JsonNode e = event(h.dateTimeId / 1000);
            boolean open = e.path("open").asInt(0) > 0;
            String date = mDates.get(h.dateTimeId / 1000).get((int) (h.dateTimeId % 1000 / 10)).format(DAY);
            String code = "C" + order.ref.substring(4) + "-" + h.dateTimeId;
            String file = code + "-" + h.priceId + ".pdf";
            ObjectNode p = M.createObjectNode();
            p.set("event", eventJson(e));
            p.put("order_status", "BOOKING_OK");
            p.putObject("ticket").put("date", open ? date : date + " " + e.get("times").get((int) (h.dateTimeId % 10)).asText())
                    .put("desc", h.ticket.get("name").asText()).put("open_ticket", open ? 1 : 0)
                    .put("price", h.ticket.get("price").asDouble()).put("status", "BOOKING_CONFIRMED")
                    .put("voucher_url", mBase + "/vouchers/" + file).put("print_voucher", false);
            p.put("quantity", h.quantity).put("order", order.ref).put("code", code);
            purchases.add(p);
            mVouchers.put(file, p);
        }
    }

    private Resp voucher(String file) {
        ObjectNode p = mVouchers.get(file);
        if (p == null) throw new ApiError(404, 104, "Voucher not found");
        JsonNode e = p.get("event");
        JsonNode t = p.get("ticket");
        return new Resp("application/pdf", pdf(new String[]{"Voucher " + p.get("code").asText(), e.get("title").asText(),
                e.get("venue").get("name").asText() + ", " + e.get("venue").get("city").asText(),
                "Date: " + t.get("date").asText(), p.get("quantity").asInt() + " x " + t.get("desc").asText(),
                "Order: " + p.get("order").asText()}));
    }

    /** A one-page PDF (Helvetica) with the given lines. */
    private static byte[] pdf(String[] lines) {
        StringBuilder content = new StringBuilder("BT /F1 16 Tf 50 780 Td 22 TL");
        for (String l : lines) {
            // Characters outside printable ASCII become '?', as the page uses only the standard
            // Helvetica font with no encoding set, so accented names appear with '?' in the
            // voucher.
            content.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = s.length();
            s.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = s.length();
        s.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) s.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        s.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- reviews, uploads, images

    private ObjectNode review(String title, String body, int rating, String picture, String locale, String firstname, int country) {
        ObjectNode r = M.createObjectNode().put("title", title).put("body", body).put("rating", rating)
                .put("picture", picture).put("locale", locale)
                .put("sent_at", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        r.putObject("author").put("firstname", firstname).set("country", mCountries.get(country));
        return r;
    }

    private static double average(List<ObjectNode> reviews) {
        double sum = 0;
        for (ObjectNode r : reviews) sum += r.get("rating").asInt();
        return reviews.isEmpty() ? 0 : round2(sum / reviews.size());
    }

    private Resp reviews(String method, long eventId, HttpExchange x) throws IOException {
        JsonNode e = event(eventId);
        List<ObjectNode> list = mReviews.get(eventId);
        if (method.equals("POST")) {
            User u = auth(x);
            JsonNode b = body(x);
            int rating = b.path("rating").asInt();
            if (rating < 1 || rating > 5) throw new ApiError(400, 105, "Rating must be between 1 and 5");
            list.add(review(text(b, "title"), text(b, "body"), rating, text(b, "picture"), "en",
                    u.profile.get("firstname").asText(), u.profile.get("country").asInt()));
            return json(M.createObjectNode().put("status", "ok"));
        }
        ObjectNode o = M.createObjectNode().put("id", eventId).put("title", e.get("title").asText())
                .put("reviews_number", list.size()).put("reviews_avg", average(list));
        o.putArray("reviews").addAll(new ArrayList<>(list));
        return json(o);
    }

    private Resp upload(String method, String path, HttpExchange x) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            // Stores any body at any /uploads/ path with no authentication or type check and later
            // serves it as image/jpeg whatever was sent; a second upload to the same path replaces
            // the first.
            mUploads.put(path, x.getRequestBody().readAllBytes());
            return json(M.createObjectNode().put("status", "ok").put("url", mBase + path));
        }
        byte[] b = mUploads.get(path);
        if (b == null) throw new ApiError(404, 104, "Not found: " + path);
        return new Resp("image/jpeg", b);
    }

    /** A small PNG of one colour chosen from the path. */
    private byte[] png(String path) throws IOException {
        // The hue comes from the low 8 bits of the path's hashCode, so the same path always gives
        // the same image and at most 256 distinct PNGs are built, each cached in mPngs; every
        // image is 64 by 48 pixels of one colour, whatever it stands for.
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.45f, 0.8f) & 0xffffff;
        byte[] b = mPngs.get(rgb);
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
            mPngs.put(rgb, b);
        }
        return b;
    }
}
