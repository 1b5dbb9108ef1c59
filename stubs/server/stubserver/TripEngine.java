// Stand-in for the app's server (not the real one): trips and trip requests, their states on the
// server clock, and the drivers who serve them.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TripEngine {

    /** Time to find a driver, then to drive to the pickup, to wait there, and to ride. */
    static final long SEARCH_MS = 15_000, APPROACH_MS = 45_000, WAIT_MS = 20_000, RIDE_MS = 90_000;
    /** A cancelled or driverless trip is still shown to the rider's poll for this long. */
    static final long OUTCOME_MS = 60_000;
    /** An immediate trip request that nobody processes expires after this long. */
    static final long REQUEST_EXPIRY_MS = 600_000;
    /** Drivers farther than this from the pickup are not near. */
    static final double RADIUS_M = 3000;
    /** Average speed for the estimated time of arrival, in m/s (30 km/h). */
    static final double SPEED = 30 / 3.6;

    private static final long NEVER = Long.MAX_VALUE;

    /** A trip, or a trip request when {@code request} is set. */
    static final class Ride {
        String id, status, riderId, bookedBy, groupId, serviceId, typeId, note, managedBy, tripId, driverId;
        String fromAddress, toAddress;
        boolean request, guest, live, reviewed;
        double[] from, to;
        long createdAt, arriveAt, startAt, finishAt, endedAt = -1, cost, eta;
        Long bookedFor;
        List<double[]> route, approach;
        double distance;

        boolean open() {
            return status.equals("PENDING") || status.equals("ACCEPTED") || status.equals("DRIVER_ARRIVED")
                    || status.equals("STARTED");
        }
    }

    static final class Driver {
        JSONObject info;
        double[] home;
        String busy;
    }

    private final Store store;
    final List<Ride> rides = new ArrayList<>();
    final Map<String, Driver> drivers = new LinkedHashMap<>();
    private int tripCount, requestCount;

    TripEngine(Store store) throws JSONException {
        this.store = store;
        JSONArray list = store.data.getJSONArray("drivers");
        for (int i = 0; i < list.length(); i++) {
            Driver d = new Driver();
            d.info = list.getJSONObject(i);
            d.home = Store.at(d.info);
            drivers.put(d.info.getString("_id"), d);
        }
        seed(store.data.getJSONArray("trips"), false);
        seed(store.data.getJSONArray("tripRequests"), true);
    }

    private void seed(JSONArray list, boolean requests) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Ride r = new Ride();
            r.id = o.getString("_id");
            r.request = requests;
            r.guest = o.has("guest");
            r.riderId = r.guest ? o.getString("guest") : o.getString("rider");
            r.bookedBy = o.optString("bookedBy", r.riderId);
            r.groupId = o.has("group") ? o.getString("group") : store.users.get(r.riderId).getString("group");
            JSONObject from = store.places.get(o.getString("pickup")), to = store.places.get(o.getString("destination"));
            place(r, Store.at(from), from.getString("formatted_address"), Store.at(to), to.getString("formatted_address"));
            price(r, o.getString("service"), o.getString("servicetype"));
            r.status = o.getString("status");
            r.createdAt = store.time(o.getString("created_at"));
            r.bookedFor = o.has("booked_for") ? store.time(o.getString("booked_for")) : null;
            r.note = o.optString("note");
            r.managedBy = o.has("managedBy") ? o.getString("managedBy") : null;
            r.driverId = o.has("driver") ? o.getString("driver") : null;
            r.tripId = o.has("trip") ? o.getString("trip") : null;
            rides.add(r);
        }
    }

    static void place(Ride r, double[] from, String fromAddress, double[] to, String toAddress) {
        r.from = from;
        r.to = to;
        r.fromAddress = fromAddress;
        r.toAddress = toAddress;
        r.route = Geo.route(from, to);
        r.distance = Geo.length(r.route);
        r.eta = Math.round(r.distance / SPEED);
    }

    void price(Ride r, String serviceId, String typeId) throws JSONException {
        r.serviceId = serviceId;
        r.typeId = typeId;
        r.cost = Store.price(store.serviceTypes.get(typeId), r.distance);
    }

    /** Registers a new trip: a live one that looks for a driver now, or a confirmed booking. */
    Ride addTrip(Ride r, long now) {
        r.id = "t-" + (5001 + tripCount++);
        r.request = false;
        r.createdAt = now;
        r.live = r.bookedFor == null;
        r.status = r.live ? "PENDING" : "BOOK_CONFIRMED";
        rides.add(r);
        return r;
    }

    Ride addRequest(Ride r, long now) {
        r.id = "r-" + (6001 + requestCount++);
        r.request = true;
        r.createdAt = now;
        r.status = "PENDING";
        rides.add(r);
        return r;
    }

    /** An approved request becomes a trip for the same rider, route and service. */
    Ride approve(Ride request, String managerId, long now) {
        Ride t = new Ride();
        t.riderId = request.riderId;
        t.guest = request.guest;
        t.bookedBy = request.bookedBy;
        t.groupId = request.groupId;
        t.note = request.note;
        t.bookedFor = request.bookedFor;
        t.managedBy = managerId;
        place(t, request.from, request.fromAddress, request.to, request.toAddress);
        t.serviceId = request.serviceId;
        t.typeId = request.typeId;
        t.cost = request.cost;
        addTrip(t, now);
        request.status = "APPROVED";
        request.managedBy = managerId;
        request.tripId = t.id;
        return t;
    }

    Ride find(String id, boolean request) {
        for (Ride r : rides)
            if (r.id.equals(id) && r.request == request)
                return r;
        return null;
    }

    /** A live trip or an immediate request of this rider that is still under way. */
    boolean hasOpen(String riderId) {
        for (Ride r : rides)
            if (r.riderId.equals(riderId) && (r.request ? r.bookedFor == null && r.status.equals("PENDING") : r.live && r.open()))
                return true;
        return false;
    }

    // ---- the clock ----

    private long nextEvent(Ride r) {
        if (r.request)
            return r.status.equals("PENDING") ? (r.bookedFor != null ? r.bookedFor : r.createdAt + REQUEST_EXPIRY_MS) : NEVER;
        if (!r.live)
            return NEVER;
        switch (r.status) {
            case "PENDING": return r.createdAt + SEARCH_MS;
            case "ACCEPTED": return r.arriveAt;
            case "DRIVER_ARRIVED": return r.startAt;
            case "STARTED": return r.finishAt;
            default: return NEVER;
        }
    }

    /** Applies, in time order, every state change due up to {@code now}. */
    void advance(long now) throws JSONException {
        while (true) {
            Ride due = null;
            for (Ride r : rides)
                if (nextEvent(r) <= now && (due == null || nextEvent(r) < nextEvent(due)))
                    due = r;
            if (due == null)
                return;
            step(due, nextEvent(due));
        }
    }

    private void step(Ride r, long t) throws JSONException {
        if (r.request) {
            r.status = "EXPIRED";
            return;
        }
        switch (r.status) {
            case "PENDING":
                Driver d = nearestFree(r.from, r.serviceId);
                if (d == null) {
                    r.status = "NO_DRIVER_AVAILABLE";
                    r.endedAt = t;
                    return;
                }
                d.busy = r.id;
                r.driverId = d.info.getString("_id");
                r.approach = Geo.route(d.home, r.from);
                r.arriveAt = t + APPROACH_MS;
                r.startAt = r.arriveAt + WAIT_MS;
                r.finishAt = r.startAt + RIDE_MS;
                r.status = "ACCEPTED";
                return;
            case "ACCEPTED":
                r.status = "DRIVER_ARRIVED";
                return;
            case "DRIVER_ARRIVED":
                r.status = "STARTED";
                return;
            default:
                r.status = "FINISHED";
                r.endedAt = t;
                release(r, r.to);
                JSONObject budget = store.groups.get(r.groupId).getJSONObject("budget");
                if (r.cost > 0)
                    budget.put("consumed", budget.getLong("consumed") + r.cost);
        }
    }

    /** Ends a trip as cancelled (RIDER_CANCELED, or DRIVER_COMING_CANCELED by its driver), freeing the driver. */
    void cancel(Ride r, String status, long now) {
        if (r.live && r.driverId != null)
            release(r, position(drivers.get(r.driverId), now));
        r.status = status;
        r.endedAt = now;
    }

    private void release(Ride r, double[] at) {
        Driver d = drivers.get(r.driverId);
        d.home = at;
        d.busy = null;
    }

    /** The nearest driver within the radius who is free and serves the service. */
    private Driver nearestFree(double[] p, String serviceId) throws JSONException {
        Driver best = null;
        for (Driver d : near(p, serviceId))
            if (best == null || Geo.distance(p, d.home) < Geo.distance(p, best.home))
                best = d;
        return best;
    }

    List<Driver> near(double[] p, String serviceId) throws JSONException {
        List<Driver> list = new ArrayList<>();
        for (Driver d : drivers.values())
            if (d.busy == null && Geo.distance(p, d.home) <= RADIUS_M
                    && (serviceId == null || serviceId.isEmpty() || Store.contains(d.info.getJSONArray("services"), serviceId)))
                list.add(d);
        return list;
    }

    /** Where a driver is: moving to the pickup, waiting there, on the route, or parked. */
    double[] position(Driver d, long now) {
        Ride r = d.busy == null ? null : find(d.busy, false);
        if (r == null)
            return d.home;
        switch (r.status) {
            case "ACCEPTED":
                return Geo.along(r.approach, 1 - (double) (r.arriveAt - now) / APPROACH_MS);
            case "STARTED":
                return Geo.along(r.route, (double) (now - r.startAt) / RIDE_MS);
            default:
                return r.from;
        }
    }

    // ---- replies ----

    /**
     * The rider's current trip: under way, or finished and not yet rated (success true); else one
     * that ended without a ride in the last OUTCOME_MS (success false, so only the poll shows it).
     */
    JSONObject active(String riderId, long now) throws JSONException {
        Ride current = null, ended = null;
        for (Ride r : rides)
            if (!r.request && r.live && r.riderId.equals(riderId)) {
                if (r.open() || (r.status.equals("FINISHED") && !r.reviewed))
                    current = r;
                else if (!r.status.equals("FINISHED") && now - r.endedAt <= OUTCOME_MS)
                    ended = r;
            }
        Ride r = current != null ? current : ended;
        if (r == null)
            return new JSONObject().put("success", true).put("successMessage", "No active trip")
                    .put("successMessageKey", "NOT_ACTIVE_TRIP");
        return new JSONObject().put("success", current != null).put("successMessage", "Trip fetched")
                .put("successMessageKey", "T_FETCHED").put("trip", json(r, false, now));
    }

    JSONObject driverProfile(Driver d, long now) throws JSONException {
        double[] p = position(d, now);
        return new JSONObject().put("driver", d.info.getString("_id"))
                .put("full_name", d.info.getString("full_name"))
                .put("rating", d.info.getDouble("rating"))
                .put("phone", d.info.getString("phone"))
                .put("car", new JSONObject(d.info.getJSONObject("car").toString()))
                .put("location", new JSONObject().put("lat", p[0]).put("lng", p[1]));
    }

    private static JSONObject spot(double[] p, String address) throws JSONException {
        return new JSONObject().put("coordinates", new JSONArray().put(p[1]).put(p[0])).put("formatted_address", address);
    }

    /**
     * A trip or request as the app reads it. In lists, a trip under way is ONGOING (the list tab);
     * the active-trip reply gives the exact state.
     */
    JSONObject json(Ride r, boolean forList, long now) throws JSONException {
        String first, last, phone;
        JSONObject person = r.guest ? store.guests.get(r.riderId) : store.users.get(r.riderId);
        first = person.getString("firstName");
        last = person.getString("lastName");
        phone = person.getString("phone");
        String status = forList && !r.request && (r.status.equals("ACCEPTED") || r.status.equals("DRIVER_ARRIVED")
                || r.status.equals("STARTED")) ? "ONGOING" : r.status;
        JSONObject o = new JSONObject()
                .put("_id", r.id)
                .put("status", status)
                .put("rider", new JSONObject().put("_id", r.riderId).put("firstName", first).put("lastName", last))
                .put("rider_profile", new JSONObject().put("full_name", first + " " + last).put("phone", phone))
                .put("booked_by", r.bookedBy)
                .put("group", r.groupId)
                .put("pickup", spot(r.from, r.fromAddress))
                .put("destination", spot(r.to, r.toAddress))
                .put("pickup_details", new JSONObject().put("lat", r.from[0]).put("lng", r.from[1]))
                .put("destination_details", new JSONObject().put("lat", r.to[0]).put("lng", r.to[1]))
                .put("polyline", Geo.encode(r.route))
                .put("distance", Math.round(r.distance))
                .put("estimated_eta", r.eta)
                .put("estimated_cost", r.cost)
                .put("postpaid_cost", r.cost)
                .put("currency", store.data.getJSONObject("company").getString("currency"))
                .put("service", r.serviceId)
                .put("servicetype", r.typeId)
                .put("managed", new JSONObject().put("by", r.managedBy == null ? JSONObject.NULL : r.managedBy))
                .put("created_at", Store.iso(r.createdAt))
                .put("is_booked", r.bookedFor != null)
                .put("note_rider_internal", r.note)
                .put("note_rider_to_driver", r.note);
        if (r.bookedFor != null)
            o.put("booked_for", Store.iso(r.bookedFor));
        if (r.tripId != null)
            o.put("trip", r.tripId);
        if (r.driverId != null)
            o.put("driver_profile", driverProfile(drivers.get(r.driverId), now));
        if (r.live)
            o.put("progress_status", progress(r));
        return o;
    }

    /** 1 searching, 2 driver coming, 3 driver arrived, 4 riding, 6 finished and awaiting a rating, 7 rated, 0 ended. */
    private static int progress(Ride r) {
        switch (r.status) {
            case "PENDING": return 1;
            case "ACCEPTED": return 2;
            case "DRIVER_ARRIVED": return 3;
            case "STARTED": return 4;
            case "FINISHED": return r.reviewed ? 7 : 6;
            default: return 0;
        }
    }

    /** The chosen trips or requests, oldest first, the newest {@code limit} of them. */
    JSONArray list(List<Ride> chosen, int limit, long now) throws JSONException {
        chosen.sort((a, b) -> Long.compare(a.createdAt, b.createdAt));
        JSONArray array = new JSONArray();
        for (int i = Math.max(0, chosen.size() - limit); i < chosen.size(); i++)
            array.put(json(chosen.get(i), true, now));
        return array;
    }
}
