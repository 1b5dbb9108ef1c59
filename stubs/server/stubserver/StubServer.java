// Stand-in for the app's server (not the real one), for the tests and the start command on this
// machine only: HTTPS on localhost:8443 at the URLs that strings.xml names, and Socket.IO on
// localhost:8444 for the drivers' positions. It works on its own data (data.json) and clock.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    public static final int HTTPS_PORT = 8443, SOCKET_PORT = 8444;
    public static final long SEARCH_MS = TripEngine.SEARCH_MS, APPROACH_MS = TripEngine.APPROACH_MS,
            WAIT_MS = TripEngine.WAIT_MS, RIDE_MS = TripEngine.RIDE_MS, OUTCOME_MS = TripEngine.OUTCOME_MS,
            REQUEST_EXPIRY_MS = TripEngine.REQUEST_EXPIRY_MS;

    /** Key under which the running server's stop action is kept JVM-wide (test sandboxes load their own copy of this class). */
    private static final String RUNNING = "stubserver.stop";
    private static StubServer instance;

    private HttpsServer https;
    private ExecutorService pool;
    private SocketIOServer io;
    private ScheduledExecutorService ticker;
    private Store store;
    private TripEngine engine;
    private long offset;
    private final Runnable stopper = this::stop;

    /** Error and business replies: a status code and a JSON body. */
    private static final class Reply {
        final int code;
        final JSONObject body;

        Reply(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private StubServer() {
    }

    /** Starts both servers once and returns the instance; later calls return the same one. */
    public static synchronized StubServer start() throws Exception {
        if (instance != null)
            return instance;
        Object previous = System.getProperties().get(RUNNING);
        if (previous instanceof Runnable)
            ((Runnable) previous).run();
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        s.reset();
        try {
            s.open();
        } catch (Exception e) {
            s.stop();
            throw e;
        }
        instance = s;
        System.getProperties().put(RUNNING, s.stopper);
        return s;
    }

    public static synchronized StubServer get() {
        return instance;
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (ticker != null)
                ticker.shutdownNow();
            if (https != null)
                https.stop(0);
            if (pool != null)
                pool.shutdownNow();
            if (io != null)
                io.stop();
            ticker = null;
            https = null;
            pool = null;
            io = null;
            if (instance == this)
                instance = null;
            System.getProperties().remove(RUNNING, stopper);
        }
    }

    /** Reloads data.json and forgets tokens, trips, requests, devices, reviews, guests and the clock offset. */
    public synchronized void reset() throws Exception {
        offset = 0;
        store = new Store(System.currentTimeMillis());
        engine = new TripEngine(store);
    }

    /** The server's clock: real time plus what advanceClock added. */
    public synchronized long now() {
        return System.currentTimeMillis() + offset;
    }

    /** Moves the server's clock forward; trips change state and drivers move accordingly. */
    public void advanceClock(long millis) throws JSONException {
        synchronized (this) {
            offset += millis;
            engine.advance(now());
        }
        broadcast();
    }

    /** The driver of this accepted trip gives it up before reaching the pickup; false when it is not ACCEPTED. */
    public synchronized boolean driverCancels(String tripId) throws JSONException {
        engine.advance(now());
        TripEngine.Ride r = engine.find(tripId, false);
        if (r == null || !r.status.equals("ACCEPTED"))
            return false;
        engine.cancel(r, "DRIVER_COMING_CANCELED", now());
        return true;
    }

    /** Gives a user a role of no kind the app knows, with neither category flag, as a newer server may. */
    public synchronized void setRole(String email, String role) throws JSONException {
        store.userByEmail(email).put("role", role).put("isCategoryApprover", false).put("isCategoryAdmin", false);
    }

    public synchronized void setVersionPolicy(String latest, String minimum) {
        store.latest = latest;
        store.minimum = minimum;
    }

    /** Signs a user in as the login endpoint does; null on a wrong email or password. */
    public synchronized JSONObject signIn(String email, String password) throws JSONException {
        JSONObject user = store.userByEmail(email);
        if (user == null || !user.getString("password").equals(password))
            return null;
        return store.signedIn(user, store.issueToken(user));
    }

    /** Devices registered since the last reset, as posted, with the user's id. */
    public synchronized List<JSONObject> devices() {
        return new ArrayList<>(store.devices);
    }

    /** Reviews submitted since the last reset: trip, user, rating, comment. */
    public synchronized List<JSONObject> reviews() {
        return new ArrayList<>(store.reviews);
    }

    /** All guests, those created since the last reset last. */
    public synchronized List<JSONObject> guests() {
        return new ArrayList<>(store.guests.values());
    }

    /** Every trip as the lists show it, but with its exact state. */
    public synchronized List<JSONObject> trips() throws JSONException {
        return rides(false);
    }

    /** Every trip request, with its state (PENDING, APPROVED, DECLINED, RIDER_CANCELED, EXPIRED). */
    public synchronized List<JSONObject> tripRequests() throws JSONException {
        return rides(true);
    }

    private List<JSONObject> rides(boolean requests) throws JSONException {
        engine.advance(now());
        List<JSONObject> list = new ArrayList<>();
        for (TripEngine.Ride r : engine.rides)
            if (r.request == requests)
                list.add(engine.json(r, false, now()));
        return list;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server: https://localhost:" + HTTPS_PORT + "/api/...  Socket.IO: http://localhost:" + SOCKET_PORT);
        Thread.currentThread().join();
    }

    // ---- transport ----

    private void open() throws Exception {
        String path = System.getProperty("stubserver.keystore", "target/stub-keystore.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress local = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(local, HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4, r -> daemon(r, "stubserver-https"));
        https.setExecutor(pool);
        https.start();

        Configuration config = new Configuration();
        config.setHostname(local.getHostAddress());
        config.setPort(SOCKET_PORT);
        SocketConfig socket = new SocketConfig();
        socket.setReuseAddress(true);
        config.setSocketConfig(socket);
        io = new SocketIOServer(config);
        // A client that joins a driver's room gets that driver's positions as drivers.locations.
        io.addEventListener("room.join", String.class, (client, driverId, ack) -> {
            client.joinRoom(driverId);
            Map<String, Object> position = position(driverId);
            if (position != null)
                client.sendEvent("drivers.locations", position);
        });
        io.start();

        ticker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "stubserver-clock"));
        ticker.scheduleAtFixedRate(() -> {
            try {
                synchronized (this) {
                    engine.advance(now());
                }
                broadcast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private synchronized Map<String, Object> position(String driverId) {
        TripEngine.Driver d = engine.drivers.get(driverId);
        if (d == null)
            return null;
        double[] p = engine.position(d, now());
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", p[0]);
        location.put("lng", p[1]);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("driver", driverId);
        event.put("location", location);
        return event;
    }

    /** Sends each watched driver's position to its room. */
    private void broadcast() {
        SocketIOServer server = io;
        if (server == null)
            return;
        List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(engine.drivers.keySet());
        }
        for (String id : ids)
            if (!server.getRoomOperations(id).getClients().isEmpty())
                server.getRoomOperations(id).sendEvent("drivers.locations", position(id));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                engine.advance(now());
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body,
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (JSONException e) {
            reply = error(400, "INVALID_REQUEST", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "SERVER_ERROR", String.valueOf(e));
        }
        byte[] bytes = ascii(reply.body.toString()).getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** JSON with every non-ASCII character escaped, so it reads the same in any charset. */
    private static String ascii(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray())
            if (c < 128)
                out.append(c);
            else
                out.append(String.format("\\u%04x", (int) c));
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return map;
    }

    private static Reply ok(JSONObject body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String key, String message) {
        try {
            return new Reply(code, new JSONObject().put("success", false).put("errorMessageKey", key)
                    .put("errorMessage", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A refusal that the app shows as it is: HTTP 200 with success false. */
    private static Reply refuse(String key, String message) {
        return error(200, key, message);
    }

    // ---- endpoints ----

    private Reply route(String method, String path, Map<String, String> q, JSONObject body, String token)
            throws JSONException {
        String call = method + " " + path;
        if (call.equals("POST /api/auth/login"))
            return login(body);
        if (call.equals("POST /api/app/version"))
            return version(body);
        if (method.equals("GET") && path.startsWith("/api/auth/token/")) {
            String t = path.substring("/api/auth/token/".length());
            JSONObject user = store.userForToken(t);
            return user == null ? error(404, "INVALID_TOKEN", "Unknown token") : ok(store.signedIn(user, t));
        }
        JSONObject user = store.userForToken(token);
        if (user == null)
            return error(401, "UNAUTHORIZED", "Sign in first");
        switch (call) {
            case "POST /api/devices": return device(user, body);
            case "GET /api/assistance": return assistance(user);
            case "GET /api/geocode": return geocode(q);
            case "GET /api/places/details": return placeDetails(q.get("placeid"));
            case "GET /api/places/autocomplete": return autocomplete(q.getOrDefault("input", ""));
            case "POST /api/trips/estimate": return estimate(q, body);
            case "POST /api/drivers/near": return nearDrivers(q, body);
            case "POST /api/trips/request": return request(user, body);
            case "GET /api/trips/active": return ok(engine.active(user.getString("_id"), now()));
            case "POST /api/trips/cancel": return cancel(user, body);
            case "POST /api/trips/review": return review(user, body);
            case "GET /api/services/icons": return icons();
            case "POST /api/trips/mine": return list(user, q, false, false, "trips");
            case "POST /api/trip-requests/mine": return list(user, q, true, false, "tripRequests");
            case "POST /api/trip-requests/process": return process(user, body);
            default:
        }
        boolean manager = Store.isManager(user);
        Reply forbidden = error(403, "FORBIDDEN", "Managers only");
        switch (call) {
            case "POST /api/trips/employees": return manager ? list(user, q, false, true, "trips") : forbidden;
            case "POST /api/trip-requests/employees": return manager ? list(user, q, true, true, "trips") : forbidden;
            case "POST /api/guests/create": return manager ? createGuest(user, body) : forbidden;
            case "GET /api/guests": return manager ? guestList() : forbidden;
            case "GET /api/groups/members": return manager ? members(user, false) : forbidden;
            case "POST /api/members": return manager ? members(user, true) : forbidden;
            case "POST /api/groups": return manager ? groups(user) : forbidden;
            case "GET /api/company/budget":
                return manager ? ok(new JSONObject().put("success", true).put("budget", Store.budget(store.managedGroups(user))))
                        : forbidden;
            default: return error(404, "NOT_FOUND", call);
        }
    }

    private Reply login(JSONObject body) throws JSONException {
        if (!body.has("email") || !body.has("password"))
            return error(400, "INVALID_REQUEST", "email and password are required");
        JSONObject reply = signIn(body.getString("email"), body.getString("password"));
        return reply != null ? ok(reply) : refuse("INVALID_CREDENTIALS", "Wrong email or password");
    }

    /** Compares dotted versions number by number ("1.2" < "1.10"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? number(x[i]) : 0, n = i < y.length ? number(y[i]) : 0;
            if (m != n)
                return Integer.compare(m, n);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Reply version(JSONObject body) throws JSONException {
        String v = body.optString("app_version", "0");
        JSONObject policy = store.data.getJSONObject("version");
        String command = compare(v, store.minimum) < 0 ? "SHOW_POPUP_QUIT" : compare(v, store.latest) < 0 ? "SHOW_POPUP" : "NOP";
        JSONObject action = new JSONObject().put("command", command);
        if (!command.equals("NOP")) {
            JSONObject text = policy.getJSONObject(command.equals("SHOW_POPUP") ? "update" : "required");
            action.put("title", new JSONObject(text.getJSONObject("title").toString()))
                    .put("message", new JSONObject(text.getJSONObject("message").toString()))
                    .put("link_url", policy.getString("link_url"));
        }
        return ok(new JSONObject().put("success", true).put("latest", store.latest).put("minimum", store.minimum)
                .put("action", action));
    }

    private Reply device(JSONObject user, JSONObject body) throws JSONException {
        if (body.optString("device_id").isEmpty())
            return error(400, "INVALID_REQUEST", "device_id is required");
        for (int i = 0; i < store.devices.size(); i++)
            if (store.devices.get(i).getString("device_id").equals(body.getString("device_id")))
                store.devices.remove(i--);
        store.devices.add(new JSONObject(body.toString()).put("user", user.getString("_id"))
                .put("registered_at", Store.iso(now())));
        return ok(new JSONObject().put("success", true));
    }

    private static double[] point(String latLng) {
        if (latLng == null)
            return null;
        String[] parts = latLng.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] point(JSONObject o) {
        return o == null || !o.has("lat") || !o.has("lng") ? null : new double[]{o.optDouble("lat"), o.optDouble("lng")};
    }

    /**
     * Reverse geocoding: the nearest named place. Places are known inside the covered zone only; a
     * point outside is "not covered" for a pick (lat, lng, locationType) and "not found" for a GPS fix
     * (location).
     */
    private Reply geocode(Map<String, String> q) throws JSONException {
        boolean pick = q.containsKey("lat");
        double[] p = pick ? point(q.get("lat") + "," + q.get("lng")) : point(q.get("location"));
        if (p == null)
            return error(400, "INVALID_REQUEST", "lat and lng, or location, are required");
        if (!store.covered(p))
            return pick ? error(404, "LOCATION_NOT_COVERED", "This location is not covered")
                    : error(404, "GEOCODE_LOCATION_NOT_FOUND", "No address found here");
        JSONObject place = store.nearestPlace(p);
        return ok(new JSONObject().put("success", true).put("formatted_address", place.getString("formatted_address"))
                .put("place_id", place.getString("place_id"))
                .put("location", new JSONObject().put("lat", p[0]).put("lng", p[1])));
    }

    private Reply placeDetails(String id) throws JSONException {
        JSONObject place = id == null ? null : store.places.get(id);
        if (place == null)
            return ok(new JSONObject().put("status", "NOT_FOUND"));
        JSONObject location = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"));
        return ok(new JSONObject().put("status", "OK").put("result", new JSONObject()
                .put("place_id", id).put("name", place.getString("name"))
                .put("formatted_address", place.getString("formatted_address"))
                .put("geometry", new JSONObject().put("location", location))));
    }

    private Reply autocomplete(String input) throws JSONException {
        String text = input.trim().toLowerCase();
        JSONArray predictions = new JSONArray();
        if (!text.isEmpty())
            for (JSONObject place : store.places.values())
                if (place.getString("formatted_address").toLowerCase().contains(text))
                    predictions.put(new JSONObject().put("place_id", place.getString("place_id"))
                            .put("description", place.getString("formatted_address")));
        return ok(new JSONObject().put("success", true).put("predictions", predictions));
    }

    /**
     * Route, eta and every service type's cost, or -1 for a type without the variant asked for: B
     * when the query has booked, else R. Errors are 404 so the app reads their body.
     */
    private Reply estimate(Map<String, String> q, JSONObject body) throws JSONException {
        double[] from = point(body.optJSONObject("origin")), to = point(body.optJSONObject("destination"));
        if (from == null || to == null)
            return error(404, "INVALID_REQUEST", "origin and destination are required");
        if (!store.covered(from) || !store.covered(to))
            return error(404, "LOCATION_NOT_COVERED", "This trip is outside the covered area");
        TripEngine.Ride r = new TripEngine.Ride();
        TripEngine.place(r, from, "", to, "");
        JSONArray families = new JSONArray(store.data.getJSONArray("serviceFamilies").toString());
        for (int i = 0; i < families.length(); i++) {
            JSONArray services = families.getJSONObject(i).getJSONArray("services");
            for (int j = 0; j < services.length(); j++) {
                JSONArray types = services.getJSONObject(j).getJSONArray("servicetypes");
                for (int k = 0; k < types.length(); k++) {
                    JSONObject type = types.getJSONObject(k);
                    long cost = Store.contains(type.getJSONArray("variants"), q.containsKey("booked") ? "B" : "R")
                            ? Store.price(type, r.distance) : -1;
                    type.put("estimations", new JSONObject().put("estimated_cost", cost)
                            .put("estimated_eta", r.eta).put("distance", Math.round(r.distance)));
                    type.remove("rate");
                }
            }
        }
        return ok(new JSONObject().put("success", true)
                .put("polyline", Geo.encode(r.route))
                .put("start_address", store.nearestPlace(from).getString("formatted_address"))
                .put("end_address", store.nearestPlace(to).getString("formatted_address"))
                .put("distance", Math.round(r.distance))
                .put("eta", r.eta)
                .put("ServicesDetailed", families));
    }

    private Reply nearDrivers(Map<String, String> q, JSONObject body) throws JSONException {
        double[] origin = point(q.get("origin"));
        if (origin == null)
            return error(400, "INVALID_REQUEST", "origin is required");
        JSONArray pins = new JSONArray();
        for (TripEngine.Driver d : engine.near(origin, body.optString("service")))
            pins.put(new JSONObject().put("driver", d.info.getString("_id"))
                    .put("distance", Math.round(Geo.distance(origin, d.home)))
                    .put("location", new JSONObject().put("lat", d.home[0]).put("lng", d.home[1])));
        return ok(new JSONObject().put("success", true).put("nearby_pins_drivers", pins));
    }

    /** Checks budget, an open trip and approval, then books a trip or files a request. */
    private Reply request(JSONObject user, JSONObject body) throws JSONException {
        JSONObject o = body.optJSONObject("origin"), d = body.optJSONObject("destination");
        double[] from = point(o), to = point(d);
        if (from == null || to == null)
            return error(400, "INVALID_REQUEST", "origin and destination are required");
        if (!store.covered(from) || !store.covered(to))
            return refuse("LOCATION_NOT_COVERED", "This trip is outside the covered area");
        String serviceId = body.optString("service"), typeId = body.optString("servicetype");
        JSONObject type = store.serviceTypes.get(typeId);
        if (type == null || !serviceId.equals(store.serviceOfType.get(typeId)))
            return refuse("SERVICE_NOT_FOUND", "Unknown service or service type");
        boolean booked = body.has("booked");
        Long bookedFor = booked ? body.getLong("booked") : null;
        if (!Store.contains(type.getJSONArray("variants"), booked ? "B" : "R"))
            return refuse(booked ? "BOOKING_NOT_AVAILABLE" : "RESERVATION_REQUIRED",
                    booked ? "This service cannot be booked" : "This service needs a reservation");
        if (booked && bookedFor <= now())
            return refuse("BOOKING_TIME_PASSED", "The booking time has passed");

        TripEngine.Ride r = new TripEngine.Ride();
        r.bookedBy = user.getString("_id");
        r.riderId = r.bookedBy;
        r.groupId = user.getString("group");
        String guestId = body.optString("bookForGuest"), memberId = body.optString("bookForMember");
        if (!guestId.isEmpty() || !memberId.isEmpty()) {
            if (!Store.isManager(user))
                return error(403, "FORBIDDEN", "Only managers book for others");
            if (!guestId.isEmpty()) {
                JSONObject guest = store.guests.get(guestId);
                if (guest == null || guest.getBoolean("suspended"))
                    return refuse("GUEST_NOT_FOUND", "Unknown or suspended guest");
                r.riderId = guestId;
                r.guest = true;
            } else {
                JSONObject member = store.users.get(memberId);
                if (member == null || !store.manages(user, member.getString("group")))
                    return refuse("MEMBER_NOT_FOUND", "Unknown member");
                r.riderId = memberId;
                r.groupId = member.getString("group");
            }
        }
        TripEngine.place(r, from, address(o, from), to, address(d, to));
        engine.price(r, serviceId, typeId);
        r.note = body.optString("noteRiderInternal");
        r.bookedFor = bookedFor;

        JSONObject group = store.groups.get(r.groupId);
        if (r.cost > 0 && !group.getJSONObject("permissions").getBoolean("byPassBalance") && Store.balance(group) < r.cost)
            return error(403, "BALANCE_INSUFFICIENT", "The group's budget is too low for this trip");
        if (!booked && engine.hasOpen(r.riderId))
            return new Reply(409, new JSONObject().put("success", false).put("messageKey", "EXISTING_REQUEST")
                    .put("message", "A trip is already under way"));
        if (group.getJSONObject("permissions").getBoolean("autoApproval") || Store.isManager(user)) {
            r.managedBy = Store.isManager(user) ? user.getString("_id") : "system";
            engine.addTrip(r, now());
            return ok(new JSONObject().put("success", true).put("tripId", r.id).put("is_booked", booked));
        }
        engine.addRequest(r, now());
        return ok(new JSONObject().put("success", true).put("tripRequestId", r.id).put("is_booked", booked));
    }

    private String address(JSONObject spot, double[] p) throws JSONException {
        String given = spot.optString("formatted_address");
        return given.isEmpty() ? store.nearestPlace(p).getString("formatted_address") : given;
    }

    private Reply cancel(JSONObject user, JSONObject body) throws JSONException {
        TripEngine.Ride r = engine.find(body.optString("tripID"), false);
        String id = user.getString("_id");
        if (r == null || !(id.equals(r.riderId) || id.equals(r.bookedBy)))
            return error(404, "TRIP_NOT_FOUND", "No such trip");
        if (r.status.equals("STARTED"))
            return error(400, "TRIP_ALREADY_STARTED", "The trip has started");
        if ((!r.open() && !r.status.startsWith("BOOK_")) || r.status.equals("BOOK_DECLINED"))
            return error(400, "TRIP_NOT_CANCELABLE", "The trip is over");
        engine.cancel(r, "RIDER_CANCELED", now());
        return ok(new JSONObject().put("success", true).put("successMessageKey", "TRIP_CANCELED"));
    }

    private Reply review(JSONObject user, JSONObject body) throws JSONException {
        TripEngine.Ride r = engine.find(body.optString("trip"), false);
        JSONObject review = body.optJSONObject("review");
        if (r == null || !user.getString("_id").equals(r.riderId))
            return error(404, "TRIP_NOT_FOUND", "No such trip");
        if (!r.status.equals("FINISHED") || r.reviewed)
            return error(400, "TRIP_NOT_REVIEWABLE", "Only a finished trip is rated, once");
        int rating = review == null ? 0 : review.optInt("rating");
        if (rating < 1 || rating > 5)
            return error(400, "INVALID_RATING", "The rating goes from 1 to 5");
        r.reviewed = true;
        store.reviews.add(new JSONObject().put("trip", r.id).put("user", r.riderId).put("driver", r.driverId)
                .put("rating", rating).put("comment", review.optString("comment")).put("created_at", Store.iso(now())));
        return ok(new JSONObject().put("success", true));
    }

    /** The contacts, when there is one for the user's country; otherwise none (success false). */
    private Reply assistance(JSONObject user) throws JSONException {
        JSONArray contacts = store.data.getJSONArray("assistance");
        for (int i = 0; i < contacts.length(); i++)
            if (contacts.getJSONObject(i).getString("country").equals(user.optString("country")))
                return ok(new JSONObject().put("success", true).put("contacts", new JSONArray(contacts.toString())));
        return ok(new JSONObject().put("success", false));
    }

    private Reply icons() throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : store.icons.entrySet())
            list.put(new JSONObject().put("_id", e.getKey()).put("icode", store.services.get(e.getKey()).getString("icode"))
                    .put("logo", e.getValue()));
        return ok(new JSONObject().put("success", true).put("services_icons", list));
    }

    /**
     * The user's own trips or requests (as rider or booker), or those of the groups a manager manages;
     * the managers' requests leave out those that their riders withdrew, which no manager tab lists.
     */
    private Reply list(JSONObject user, Map<String, String> q, boolean requests, boolean employees, String key)
            throws JSONException {
        String id = user.getString("_id");
        List<JSONObject> groups = store.managedGroups(user);
        List<TripEngine.Ride> chosen = new ArrayList<>();
        for (TripEngine.Ride r : engine.rides) {
            if (r.request != requests)
                continue;
            boolean mine = id.equals(r.riderId) || id.equals(r.bookedBy), managed = false;
            for (JSONObject g : groups)
                managed |= g.getString("_id").equals(r.groupId);
            if (employees ? managed && !(requests && r.status.equals("RIDER_CANCELED")) : mine)
                chosen.add(r);
        }
        int limit = Integer.MAX_VALUE;
        if (q.containsKey("limit"))
            limit = Math.max(0, Integer.parseInt(q.get("limit").trim()));
        return ok(new JSONObject().put("success", true).put("total", chosen.size())
                .put(key, engine.list(chosen, limit, now())));
    }

    /** action 1 approves (a trip is booked), 2 rejects (a manager) or cancels (the rider). */
    private Reply process(JSONObject user, JSONObject body) throws JSONException {
        TripEngine.Ride r = engine.find(body.optString("tripRequestID"), true);
        if (r == null)
            return error(404, "TRIP_REQUEST_NOT_FOUND", "No such trip request");
        String id = user.getString("_id");
        boolean own = id.equals(r.riderId) || id.equals(r.bookedBy), approver = store.manages(user, r.groupId);
        if (!r.status.equals("PENDING"))
            return error(400, "TRIP_REQUEST_NOT_PENDING", "The trip request is " + r.status);
        int action = body.optInt("action");
        if (action == 1 && approver) {
            TripEngine.Ride trip = engine.approve(r, id, now());
            return ok(new JSONObject().put("success", true).put("tripId", trip.id)
                    .put("tripRequest", engine.json(r, false, now())));
        }
        if (action == 2 && (own || approver)) {
            r.status = own ? "RIDER_CANCELED" : "DECLINED";
            r.managedBy = id;
            return ok(new JSONObject().put("success", true).put("tripRequest", engine.json(r, false, now())));
        }
        return action == 1 || action == 2 ? error(403, "FORBIDDEN", "Not allowed")
                : error(400, "INVALID_REQUEST", "action is 1 or 2");
    }

    private Reply createGuest(JSONObject user, JSONObject body) throws JSONException {
        String first = body.optString("firstName").trim(), last = body.optString("lastName").trim(),
                phone = body.optString("phone").trim();
        if (first.isEmpty() || last.isEmpty() || phone.isEmpty())
            return refuse("INVALID_GUEST", "First name, last name and phone are required");
        JSONObject guest = store.addGuest(first, last, phone, user.getString("_id"));
        return ok(new JSONObject().put("success", true).put("guestid", guest.getString("_id"))
                .put("guest", new JSONObject(guest.toString())));
    }

    private Reply guestList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject g : store.guests.values())
            list.put(new JSONObject(g.toString()));
        return ok(new JSONObject().put("success", true).put("Members", list));
    }

    /** Users of the manager's groups; for booking (withSelf false) the manager is left out. */
    private Reply members(JSONObject user, boolean withSelf) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject g : store.managedGroups(user))
            for (JSONObject u : store.membersOf(g.getString("_id")))
                if (withSelf || !u.getString("_id").equals(user.getString("_id")))
                    list.put(store.member(u));
        return ok(new JSONObject().put("success", true).put("Members", list));
    }

    private Reply groups(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject g : store.managedGroups(user))
            list.put(store.group(g));
        return ok(new JSONObject().put("success", true).put("groups", list));
    }
}
