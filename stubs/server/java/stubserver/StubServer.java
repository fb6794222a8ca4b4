// Stand-in for the outside services the app calls, which can't be reached here: the weather API
// (search host: find, top; s6 host: weather, air/now), the picture-of-the-day URL and the app's own
// update endpoint. One small HTTP server on 127.0.0.1 over stub-data.json; the app reaches it
// through the system property snow.server (see Snow.url).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final JsonObject data;

    /** Starts the server on 127.0.0.1 at the given port; 0 takes a free one. */
    public StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Weather and air answers copy the city's fixed entries from stub-data.json and take only
        // the forecast dates (today plus the entry's index, in the city's offset) and the update
        // and publish times from the clock, so a city gives the same readings on every request,
        // while a live weather service reports readings that change.
        server.createContext("/s6/weather", e -> json(e, heWeather(weather(query(e)))));
        server.createContext("/s6/air/now", e -> json(e, heWeather(air(query(e)))));
        server.createContext("/find", e -> json(e, heWeather(find(query(e)))));
        server.createContext("/top", e -> json(e, heWeather(top(query(e)))));
        server.createContext("/snowweather/update", e -> json(e, update()));
        // The address names today's date, but any date under /api/pic/ serves the same bundled
        // stub-picture.png, while a real picture of the day changes from day to day.
        server.createContext("/api/bing_pic", e -> send(e, 200, "text/plain; charset=utf-8",
                (url() + "/api/pic/" + LocalDate.now() + ".png").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/pic/", e -> {
            try (InputStream in = StubServer.class.getResourceAsStream("/stub-picture.png")) {
                send(e, 200, "image/png", in.readAllBytes());
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: java stubserver.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + stub.url());
    }

    private JsonObject weather(Map<String, String> query) {
        JsonObject city = city(query.get("location"));
        if (city == null) {
            return status("unknown location");
        }
        JsonObject answer = located(city);
        answer.add("now", city.get("now"));
        JsonArray days = new JsonArray();
        LocalDate today = LocalDate.now(zone(city));
        JsonArray forecast = city.getAsJsonArray("forecast");
        for (int i = 0; i < forecast.size(); i++) {
            JsonObject day = forecast.get(i).getAsJsonObject().deepCopy();
            day.addProperty("date", today.plusDays(i).toString());
            days.add(day);
        }
        answer.add("daily_forecast", days);
        answer.add("lifestyle", city.get("lifestyle"));
        return answer;
    }

    private JsonObject air(Map<String, String> query) {
        JsonObject city = city(query.get("location"));
        if (city == null) {
            return status("unknown location");
        }
        if (!city.has("air")) {
            return status("no data for this location");
        }
        JsonObject answer = located(city);
        String published = LocalDateTime.now(zone(city)).format(MINUTES);
        JsonObject now = city.getAsJsonObject("air").deepCopy();
        now.addProperty("pub_time", published);
        answer.add("air_now_city", now);
        JsonArray stations = new JsonArray();
        for (JsonElement station : city.getAsJsonArray("stations")) {
            JsonObject copy = station.getAsJsonObject().deepCopy();
            copy.addProperty("pub_time", published);
            stations.add(copy);
        }
        answer.add("air_now_station", stations);
        return answer;
    }

    /** Cities of the group whose name, parent city or province contains the text. */
    private JsonObject find(Map<String, String> query) {
        String text = query.getOrDefault("location", "").trim();
        if (text.isEmpty()) {
            return status("invalid param");
        }
        JsonArray found = new JsonArray();
        for (JsonObject city : group(query.get("group"))) {
            if (found.size() < number(query, 10) && (city.get("location").getAsString().contains(text)
                    || city.get("parent_city").getAsString().contains(text)
                    || city.get("admin_area").getAsString().contains(text))) {
                found.add(basic(city));
            }
        }
        if (found.size() == 0) {
            return status("unknown location");
        }
        JsonObject answer = status("ok");
        answer.add("basic", found);
        return answer;
    }

    /** The group's first cities. */
    private JsonObject top(Map<String, String> query) {
        JsonArray found = new JsonArray();
        for (JsonObject city : group(query.get("group"))) {
            if (found.size() < number(query, 10)) {
                found.add(basic(city));
            }
        }
        if (found.size() == 0) {
            return status("invalid param");
        }
        JsonObject answer = status("ok");
        answer.add("basic", found);
        return answer;
    }

    /** The version map and the moment of the day. */
    private JsonObject update() {
        JsonArray moments = data.getAsJsonArray("moments");
        JsonObject welcome = new JsonObject();
        welcome.add("moment", moments.get(LocalDate.now().getDayOfYear() % moments.size()));
        JsonObject body = new JsonObject();
        body.add("version_map", data.get("versions"));
        body.add("welcome", welcome);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", body);
        return answer;
    }

    private JsonObject city(String location) {
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("cid").getAsString().equals(location) || city.get("location").getAsString().equals(location)) {
                return city;
            }
        }
        return null;
    }

    private List<JsonObject> group(String group) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("cities")) {
            if (group == null || group.equals(element.getAsJsonObject().get("group").getAsString())) {
                cities.add(element.getAsJsonObject());
            }
        }
        return cities;
    }

    private static int number(Map<String, String> query, int otherwise) {
        return query.containsKey("number") ? Integer.parseInt(query.get("number")) : otherwise;
    }

    private static ZoneOffset zone(JsonObject city) {
        return ZoneOffset.ofTotalSeconds((int) (Double.parseDouble(city.get("tz").getAsString()) * 3600));
    }

    private static JsonObject basic(JsonObject city) {
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"cid", "location", "parent_city", "admin_area", "cnty", "lat", "lon", "tz"}) {
            basic.add(key, city.get(key));
        }
        return basic;
    }

    /** An "ok" answer for the city with its basic block and update times from the clock. */
    private static JsonObject located(JsonObject city) {
        JsonObject update = new JsonObject();
        update.addProperty("loc", LocalDateTime.now(zone(city)).format(MINUTES));
        update.addProperty("utc", LocalDateTime.now(ZoneOffset.UTC).format(MINUTES));
        JsonObject answer = status("ok");
        answer.add("basic", basic(city));
        answer.add("update", update);
        return answer;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject heWeather(JsonObject answer) {
        JsonArray list = new JsonArray();
        list.add(answer);
        JsonObject wrapper = new JsonObject();
        wrapper.add("HeWeather6", list);
        return wrapper;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
