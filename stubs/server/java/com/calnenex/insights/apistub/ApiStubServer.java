/*
 * Stand-in for the app's REST API, whose real backend can't be reached here. It serves every call
 * of CoreLogicApi on a free loopback port, in the JSON shapes of api.model, computed from its own
 * small data file (api-data.json), and keeps what the forms post. Tests and the README's start run
 * it in-process; the app is pointed at it with the system property api.endpoint.
 */
package com.calnenex.insights.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStubServer {
    private static final String[] CONTACT_FIELDS = {"firstName", "lastName", "email", "company", "inquiryType"};
    private static final String[] REGISTER_FIELDS = {"firstName", "lastName", "email", "company"};

    private final JsonObject mData;
    private final HttpServer mServer;
    private final Map<String, List<JsonObject>> mReceived = Collections.synchronizedMap(new HashMap<String, List<JsonObject>>());

    public ApiStubServer() throws IOException {
        mData = new JsonParser().parse(new InputStreamReader(
                ApiStubServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, error(e.toString()));
            }
        });
        mServer.start();
    }

    /** The base URL to give api.endpoint. */
    public String endpoint() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** What was posted to /register or /contact and accepted, oldest first. */
    public List<JsonObject> received(String form) {
        List<JsonObject> list = mReceived.get(form);
        return list == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(list);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher m;
        if (exchange.getRequestMethod().equals("POST")) {
            String form = path.replace("/", "");
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String[] required = form.equals("contact") ? CONTACT_FIELDS : form.equals("register") ? REGISTER_FIELDS : null;
            if (required == null) {
                send(exchange, 404, error("no such form"));
                return;
            }
            for (String field : required) {
                if (!body.has(field) || body.get(field).getAsString().trim().isEmpty()) {
                    send(exchange, 400, error(field + " is required"));
                    return;
                }
            }
            synchronized (mReceived) {
                if (!mReceived.containsKey(form)) {
                    mReceived.put(form, new ArrayList<JsonObject>());
                }
                mReceived.get(form).add(body);
            }
            send(exchange, 200, wrap("status", new JsonPrimitive("ok")));
        } else if (path.equals("/version")) {
            send(exchange, 200, wrap("platformVersions", versions()));
        } else if (path.matches("/location/country/\\d+/state-province")) {
            JsonArray states = new JsonArray();
            for (JsonElement s : mData.getAsJsonArray("states")) {
                states.add(location("S", s.getAsJsonObject()));
            }
            send(exchange, 200, wrap("stateProvinces", states));
        } else if ((m = match("/location/state-province/(-?\\d+)/county-metro", path)) != null) {
            JsonObject data = new JsonObject();
            data.add("counties", ofState("counties", "C", Integer.parseInt(m.group(1))));
            data.add("metros", ofState("metros", "M", Integer.parseInt(m.group(1))));
            send(exchange, 200, wrap(data));
        } else if ((m = match("/location/country/\\d+/postal-code/([^/]+)", path)) != null) {
            for (JsonElement zip : mData.getAsJsonArray("postalCodes")) {
                if (zip.getAsString().equals(m.group(1))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("guid", "Z" + zip.getAsString());
                    o.addProperty("identifier", Integer.parseInt(zip.getAsString()));
                    o.addProperty("name", zip.getAsString());
                    send(exchange, 200, wrap("postalCode", o));
                    return;
                }
            }
            send(exchange, 404, error("unknown postal code"));
        } else if ((m = match("/metrics/summary/([^/]+)", path)) != null) {
            send(exchange, 200, wrap("metricDeltas", summary(m.group(1))));
        } else if ((m = match("/metrics/detail/([^/]+)/(\\d+)", path)) != null) {
            JsonObject detail = detail(m.group(1), Integer.parseInt(m.group(2)));
            send(exchange, detail == null ? 404 : 200, detail == null ? error("no data") : wrap(detail));
        } else if (path.equals("/blog/article")) {
            send(exchange, 200, wrap("articles", page(mData.getAsJsonArray("articles"), null, query)));
        } else if (path.equals("/blog/whitepaper/category")) {
            TreeSet<String> categories = new TreeSet<>();
            for (JsonElement w : mData.getAsJsonArray("whitepapers")) {
                for (JsonElement c : w.getAsJsonObject().getAsJsonArray("categories")) {
                    categories.add(c.getAsString());
                }
            }
            JsonArray array = new JsonArray();
            for (String c : categories) {
                array.add(new JsonPrimitive(c));
            }
            send(exchange, 200, wrap("categories", array));
        } else if (path.equals("/blog/whitepaper")) {
            String categories = query.get("categories");
            send(exchange, 200, wrap("whitepapers", page(mData.getAsJsonArray("whitepapers"),
                    categories == null ? null : Arrays.asList(categories.split(",")), query)));
        } else {
            send(exchange, 404, error("not found"));
        }
    }

    private JsonObject versions() {
        JsonObject platforms = new JsonObject();
        for (Map.Entry<String, JsonElement> p : mData.getAsJsonObject("versions").entrySet()) {
            JsonObject info = new JsonObject();
            for (String kind : new String[]{"latest", "minimum"}) {
                JsonObject v = new JsonObject();
                v.addProperty("version", p.getValue().getAsJsonObject().get(kind).getAsString());
                info.add(kind, v);
            }
            info.add("excluded", new JsonArray());
            platforms.add(p.getKey(), info);
        }
        return platforms;
    }

    private JsonArray ofState(String kind, String guidPrefix, int state) {
        JsonArray result = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("state").getAsInt() == state) {
                result.add(location(guidPrefix, e.getAsJsonObject()));
            }
        }
        return result;
    }

    private static JsonObject location(String guidPrefix, JsonObject source) {
        JsonObject o = new JsonObject();
        o.addProperty("guid", guidPrefix + source.get("id").getAsInt());
        o.addProperty("identifier", source.get("id").getAsInt());
        o.addProperty("name", source.get("name").getAsString());
        return o;
    }

    /**
     * One delta per metric of the location: the newest month, and its change over the year before
     * (over the first month when the series is shorter); percentage metrics change in points.
     */
    private JsonArray summary(String guid) {
        JsonArray deltas = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("location").getAsString().equals(guid)) {
                continue;
            }
            JsonArray values = s.getAsJsonArray("values");
            int last = values.size() - 1;
            double newest = values.get(last).getAsDouble();
            double before = values.get(Math.max(0, last - 12)).getAsDouble();
            int metric = s.get("metric").getAsInt();
            JsonObject d = new JsonObject();
            d.addProperty("locationGuid", guid);
            d.addProperty("locationId", Integer.parseInt(guid.substring(1)));
            d.addProperty("metricId", metric);
            d.addProperty("date", month(s.get("start").getAsInt(), last));
            d.addProperty("delta", isPercentage(metric) ? newest - before : (newest - before) / before);
            deltas.add(d);
        }
        return deltas;
    }

    private JsonObject detail(String guid, int metricId) {
        for (JsonElement e : mData.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("location").getAsString().equals(guid) && s.get("metric").getAsInt() == metricId) {
                JsonArray points = new JsonArray();
                JsonArray values = s.getAsJsonArray("values");
                for (int i = 0; i < values.size(); i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("date", month(s.get("start").getAsInt(), i));
                    p.add("value", values.get(i));
                    points.add(p);
                }
                JsonObject metric = new JsonObject();
                metric.addProperty("identifier", metricId);
                metric.addProperty("name", metricDef(metricId).get("name").getAsString());
                metric.addProperty("percentage", isPercentage(metricId));
                JsonObject detail = new JsonObject();
                detail.add("metric", metric);
                detail.add("dataPoints", points);
                return detail;
            }
        }
        return null;
    }

    private JsonObject metricDef(int id) {
        for (JsonElement m : mData.getAsJsonArray("metrics")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("unknown metric " + id);
    }

    private boolean isPercentage(int metric) {
        return metricDef(metric).get("percentage").getAsBoolean();
    }

    /** yyyymm of the month that lies months after start (yyyymm). */
    private static int month(int start, int months) {
        int index = (start / 100) * 12 + (start % 100 - 1) + months;
        return (index / 12) * 100 + index % 12 + 1;
    }

    /**
     * Newest first; only the given categories when there are any; prev (an identifier) pages back to
     * the items older than it; at most limit items.
     */
    private static JsonArray page(JsonArray items, List<String> categories, Map<String, String> query) {
        List<JsonObject> list = new ArrayList<>();
        int prev = query.containsKey("prev") ? Integer.parseInt(query.get("prev")) : 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean inCategory = categories == null;
            for (JsonElement c : item.getAsJsonArray("categories")) {
                inCategory |= categories != null && categories.contains(c.getAsString());
            }
            if (inCategory && (prev <= 0 || item.get("id").getAsInt() < prev)) {
                list.add(item);
            }
        }
        Collections.sort(list, (a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : list.size();
        JsonArray result = new JsonArray();
        for (JsonObject item : list.subList(0, Math.min(limit, list.size()))) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                out.add(field.getKey().equals("id") ? "identifier" : field.getKey(), field.getValue());
            }
            result.add(out);
        }
        return result;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return wrap(data);
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
