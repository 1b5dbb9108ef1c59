// Stand-in for the app's server (not the real one): its data, loaded from data.json, and what it keeps
// (tokens, devices, reviews, guests).
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    final JSONObject data;
    /** Server time of the load; relative times in data.json count from here. */
    final long loadedAt;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> groups = new LinkedHashMap<>();
    final Map<String, JSONObject> guests = new LinkedHashMap<>();
    final Map<String, JSONObject> places = new LinkedHashMap<>();
    final Map<String, JSONObject> services = new LinkedHashMap<>();
    final Map<String, JSONObject> serviceTypes = new HashMap<>();
    final Map<String, String> serviceOfType = new HashMap<>();
    final Map<String, String> icons = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<JSONObject> devices = new ArrayList<>();
    final List<JSONObject> reviews = new ArrayList<>();
    final JSONObject zone;
    String latest, minimum;
    private int guestCount;

    Store(long now) throws JSONException, IOException {
        loadedAt = now;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null)
                throw new IOException("/stubserver/data.json is not on the class path");
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        zone = data.getJSONObject("zone");
        latest = data.getJSONObject("version").getString("latest");
        minimum = data.getJSONObject("version").getString("minimum");
        index(data.getJSONArray("users"), "_id", users);
        index(data.getJSONArray("groups"), "_id", groups);
        index(data.getJSONArray("guests"), "_id", guests);
        index(data.getJSONArray("places"), "place_id", places);
        JSONArray families = data.getJSONArray("serviceFamilies");
        for (int i = 0; i < families.length(); i++) {
            JSONArray list = families.getJSONObject(i).getJSONArray("services");
            for (int j = 0; j < list.length(); j++) {
                JSONObject service = list.getJSONObject(j);
                services.put(service.getString("id"), service);
                icons.put(service.getString("id"), icon(service.optString("color", "#607D8B")));
                JSONArray types = service.getJSONArray("servicetypes");
                for (int k = 0; k < types.length(); k++) {
                    serviceTypes.put(types.getJSONObject(k).getString("id"), types.getJSONObject(k));
                    serviceOfType.put(types.getJSONObject(k).getString("id"), service.getString("id"));
                }
            }
        }
    }

    private static void index(JSONArray array, String key, Map<String, JSONObject> into) throws JSONException {
        for (int i = 0; i < array.length(); i++)
            into.put(array.getJSONObject(i).getString(key), array.getJSONObject(i));
    }

    /** A placeholder logo: a filled circle in the service's colour, as base64 PNG. */
    private static String icon(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(color));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- time ----

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** An ISO-8601 instant, or an offset from the load such as "-2d", "+3h", "-20m". */
    long time(String value) {
        char sign = value.charAt(0);
        if (sign != '+' && sign != '-')
            return Instant.parse(value).toEpochMilli();
        long n = Long.parseLong(value.substring(1, value.length() - 1));
        char unit = value.charAt(value.length() - 1);
        long ms = n * (unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L);
        return sign == '+' ? loadedAt + ms : loadedAt - ms;
    }

    // ---- accounts ----

    JSONObject userByEmail(String email) {
        for (JSONObject u : users.values())
            if (u.optString("email").equalsIgnoreCase(email.trim()))
                return u;
        return null;
    }

    JSONObject userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String issueToken(JSONObject user) throws JSONException {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, user.getString("_id"));
        return token;
    }

    /** The same rule as the app: role 20 or 30, or either category flag. */
    static boolean isManager(JSONObject user) {
        String role = user.optString("role");
        return role.equals("20") || role.equals("30")
                || user.optBoolean("isCategoryApprover") || user.optBoolean("isCategoryAdmin");
    }

    /** Role 30 manages the whole company; others the groups where they are admin or approver. */
    List<JSONObject> managedGroups(JSONObject user) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        String id = user.getString("_id");
        for (JSONObject g : groups.values())
            if (user.optString("role").equals("30") || contains(g.getJSONArray("admins"), id)
                    || contains(g.getJSONArray("approvers"), id))
                list.add(g);
        return list;
    }

    boolean manages(JSONObject user, String groupId) throws JSONException {
        for (JSONObject g : managedGroups(user))
            if (g.getString("_id").equals(groupId))
                return true;
        return false;
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++)
            if (value.equals(array.optString(i)))
                return true;
        return false;
    }

    /** The login / token-check reply. */
    JSONObject signedIn(JSONObject user, String token) throws JSONException {
        JSONObject g = groups.get(user.getString("group"));
        JSONObject userData = new JSONObject()
                .put("_id", user.getString("_id"))
                .put("email", user.getString("email"))
                .put("firstName", user.getString("firstName"))
                .put("lastName", user.getString("lastName"))
                .put("phone", user.getString("phone"))
                .put("position", user.getString("position"))
                .put("showPrice", user.getBoolean("showPrice"))
                .put("country", user.getString("country"))
                .put("group", new JSONObject().put("_id", g.getString("_id")).put("name", g.getString("name")));
        return new JSONObject().put("success", true).put("token", token)
                .put("role", user.getString("role"))
                .put("isCategoryApprover", user.getBoolean("isCategoryApprover"))
                .put("isCategoryAdmin", user.getBoolean("isCategoryAdmin"))
                .put("userData", userData);
    }

    // ---- people and groups ----

    JSONObject member(JSONObject user) throws JSONException {
        JSONObject g = groups.get(user.getString("group"));
        JSONObject permissions = new JSONObject()
                .put("isAdmin", contains(g.getJSONArray("admins"), user.getString("_id")))
                .put("autoApproval", g.getJSONObject("permissions").getBoolean("autoApproval"))
                .put("byPassBalance", g.getJSONObject("permissions").getBoolean("byPassBalance"));
        return new JSONObject()
                .put("_id", user.getString("_id"))
                .put("firstName", user.getString("firstName"))
                .put("lastName", user.getString("lastName"))
                .put("email", user.getString("email"))
                .put("phone", user.getString("phone"))
                .put("position", user.getString("position"))
                .put("role", user.getString("role"))
                .put("group", new JSONObject().put("_id", g.getString("_id")).put("name", g.getString("name")))
                .put("created_at", iso(time(user.getString("created_at"))))
                .put("lastLoginAt", iso(time(user.getString("lastLoginAt"))))
                .put("permissions", permissions);
    }

    List<JSONObject> membersOf(String groupId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values())
            if (groupId.equals(u.optString("group")))
                list.add(u);
        return list;
    }

    /** Spendable amount: this month's allocation plus what was carried over, less what was spent. */
    static long balance(JSONObject group) throws JSONException {
        JSONObject b = group.getJSONObject("budget");
        return b.getLong("monthlyTotal") + b.optLong("cumulated") - b.getLong("consumed");
    }

    static JSONObject budget(List<JSONObject> of) throws JSONException {
        long monthly = 0, cumulated = 0, consumed = 0;
        for (JSONObject g : of) {
            JSONObject b = g.getJSONObject("budget");
            monthly += b.getLong("monthlyTotal");
            cumulated += b.optLong("cumulated");
            consumed += b.getLong("consumed");
        }
        return new JSONObject().put("balance", monthly + cumulated - consumed).put("total", monthly + cumulated)
                .put("consumed", consumed).put("monthlyTotal", monthly).put("cumulated", cumulated);
    }

    JSONObject group(JSONObject g) throws JSONException {
        JSONArray admins = new JSONArray(), approvers = new JSONArray(), members = new JSONArray();
        for (int i = 0; i < g.getJSONArray("admins").length(); i++)
            admins.put(member(users.get(g.getJSONArray("admins").getString(i))));
        for (int i = 0; i < g.getJSONArray("approvers").length(); i++)
            approvers.put(member(users.get(g.getJSONArray("approvers").getString(i))));
        for (JSONObject u : membersOf(g.getString("_id")))
            members.put(member(u));
        return new JSONObject().put("_id", g.getString("_id")).put("name", g.getString("name"))
                .put("budget", budget(java.util.Collections.singletonList(g)))
                .put("permissions", new JSONObject(g.getJSONObject("permissions").toString()))
                .put("admins", admins).put("approvers", approvers).put("members", members);
    }

    JSONObject addGuest(String firstName, String lastName, String phone, String createdBy) throws JSONException {
        String id = "gu-" + (1000 + ++guestCount);
        JSONObject guest = new JSONObject().put("_id", id).put("firstName", firstName).put("lastName", lastName)
                .put("phone", phone).put("suspended", false).put("createdBy", createdBy);
        guests.put(id, guest);
        return guest;
    }

    // ---- places and prices ----

    boolean covered(double[] p) throws JSONException {
        return p[0] >= zone.getDouble("minLat") && p[0] <= zone.getDouble("maxLat")
                && p[1] >= zone.getDouble("minLng") && p[1] <= zone.getDouble("maxLng");
    }

    static double[] at(JSONObject place) throws JSONException {
        return new double[]{place.getDouble("lat"), place.getDouble("lng")};
    }

    JSONObject nearestPlace(double[] p) throws JSONException {
        JSONObject best = null;
        for (JSONObject place : places.values())
            if (best == null || Geo.distance(p, at(place)) < Geo.distance(p, at(best)))
                best = place;
        return best;
    }

    /** Base plus a rate per km. */
    static long price(JSONObject serviceType, double metres) throws JSONException {
        JSONObject rate = serviceType.getJSONObject("rate");
        return Math.round(rate.getDouble("base") + rate.getDouble("perKm") * metres / 1000);
    }
}
