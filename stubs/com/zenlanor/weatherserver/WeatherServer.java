/*
 * Stand-in for the weather servers the clock and weather views ask (Yahoo's YQL geo.places and
 * weather.forecast, the forecast RSS and freegeoip.net), which are not reached from here: a small
 * HTTP server on 127.0.0.1 that answers each request from the tables of a directory (system
 * property "clauncher.weather.data", default stubs/weather-data): cities.tsv, weather.tsv (in
 * Celsius) and ip.tsv, read anew for every request.
 */
package com.zenlanor.weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the geo.places, weather.forecast, forecast RSS and freegeoip requests from local
 * tab-separated tables, not from the live services, so each answer carries only what those tables
 * hold.
 */
public final class WeatherServer implements HttpHandler {
    private static final Pattern TEXT = Pattern.compile("text=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern LAT_LON = Pattern.compile("\\(\\s*(-?[0-9.]+)\\s*,\\s*(-?[0-9.]+)\\s*\\)");
    private static final Pattern WOEID = Pattern.compile("woeid\\s*=\\s*'?(\\d+)");
    private static final Pattern UNIT = Pattern.compile("u\\s*=\\s*'([cf])'", Pattern.CASE_INSENSITIVE);
    private static HttpServer server;

    private WeatherServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 on first use; its base URL. */
    public static synchronized String baseUrl() {
        if (server == null) {
            server = com.zenlanor.stubserver.LocalServer.serve(new WeatherServer());
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        int code = 200;
        String body;
        try {
            if (path.equals("/v1/public/yql")) {
                body = yql(param(raw, "q"), param(raw, "format"));
            } else if (path.equals("/forecastrss")) {
                body = rss(param(raw, "w"), param(raw, "u"));
            } else if (path.equals("/json/")) {
                body = ipLookup(exchange.getRemoteAddress().getAddress().getHostAddress());
            } else {
                body = null;
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        if (body == null) {
            code = 404;
            body = "not found: " + path + "?" + raw;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The three queries the code sends: city search (json), woeid of a point (xml), weather. */
    private static String yql(String q, String format) throws Exception {
        if (q == null) {
            return null;
        }
        Matcher woeid = WOEID.matcher(q);
        if (q.contains("weather.forecast") && woeid.find()) {
            Matcher unit = UNIT.matcher(q);
            return rss(woeid.group(1), unit.find() ? unit.group(1) : "f");
        }
        Matcher text = TEXT.matcher(q);
        if (!q.contains("geo.places") || !text.find()) {
            return null;
        }
        Matcher point = LAT_LON.matcher(text.group(1));
        // A point resolves to the table city with the smallest squared difference in degrees, not
        // to the place that contains it as Yahoo's geo.places did, so a point far from every
        // listed city still gets the nearest one.
        if (point.find()) {
            String[] city = nearest(Double.parseDouble(point.group(1)), Double.parseDouble(point.group(2)));
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><query><results><place><woeid>"
                    + city[0] + "</woeid></place></results></query>";
        }
        return "json".equals(format) ? search(text.group(1).replace("*", "")) : null;
    }

    /** {"query":{"count":N,"results":{"place":X}}}, X an object for one city, an array for more. */
    private static String search(String prefix) throws Exception {
        JSONArray places = new JSONArray();
        for (String[] city : rows("cities.tsv")) {
            if (city[1].toLowerCase(Locale.ROOT).startsWith(prefix.trim().toLowerCase(Locale.ROOT))) {
                JSONObject place = new JSONObject().put("woeid", city[0]).put("name", city[1])
                        .put("country", new JSONObject().put("content", city[4]));
                for (int level = 1; level <= 3; level++) {
                    String admin = level < 3 ? city[1 + level] : "-";
                    place.put("admin" + level, "-".equals(admin) ? JSONObject.NULL
                            : new JSONObject().put("content", admin));
                }
                places.put(place);
            }
        }
        JSONObject results = places.length() == 0 ? null
                : new JSONObject().put("place", places.length() == 1 ? places.get(0) : places);
        return new JSONObject().put("query", new JSONObject().put("count", places.length())
                .put("results", results == null ? JSONObject.NULL : results)).toString();
    }

    /** The weather of a woeid in the unit asked, days counted from today. */
    private static String rss(String woeid, String unit) throws Exception {
        String[] city = find("cities.tsv", woeid);
        String[] weather = find("weather.tsv", woeid);
        if (city == null || weather == null) {
            return null;
        }
        boolean f = "f".equalsIgnoreCase(unit);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>");
        // Only the location, units, current condition and forecast elements are written, and
        // condition and forecast carry no text; Yahoo's feed also had wind, atmosphere and
        // astronomy elements and a condition text and date.
        xml.append("<yweather:location city=\"").append(city[1]).append("\" region=\"")
                .append(city[2]).append("\" country=\"").append(city[4]).append("\"/>");
        xml.append("<yweather:units temperature=\"").append(f ? "F" : "C").append("\"/><item>");
        xml.append("<yweather:condition temp=\"").append(degrees(weather[1], f))
                .append("\" code=\"").append(weather[2]).append("\"/>");
        Calendar day = Calendar.getInstance();
        SimpleDateFormat name = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat date = new SimpleDateFormat("d MMM yyyy", Locale.US);
        for (int i = 3; i < weather.length; i++) {
            String[] lowHighCode = weather[i].split("/");
            xml.append("<yweather:forecast day=\"").append(name.format(day.getTime()))
                    .append("\" date=\"").append(date.format(day.getTime()))
                    .append("\" low=\"").append(degrees(lowHighCode[0], f))
                    .append("\" high=\"").append(degrees(lowHighCode[1], f))
                    .append("\" code=\"").append(lowHighCode[2]).append("\"/>");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return xml.append("</item></channel></rss>").toString();
    }

    /** freegeoip's answer for the asking address, from ip.tsv. */
    private static String ipLookup(String address) throws Exception {
        String[] row = find("ip.tsv", address);
        // freegeoip also returned country, region, zip code and time zone fields, but this answer
        // has only ip, latitude, longitude and city. An address missing from ip.tsv gets a 404,
        // where the service still answered.
        return row == null ? null : new JSONObject().put("ip", address)
                .put("latitude", Double.parseDouble(row[1])).put("longitude", Double.parseDouble(row[2]))
                .put("city", row[3]).toString();
    }

    private static String degrees(String celsius, boolean fahrenheit) {
        int c = Integer.parseInt(celsius.trim());
        return String.valueOf(fahrenheit ? Math.round(c * 9f / 5f + 32f) : c);
    }

    private static String[] nearest(double lat, double lon) throws IOException {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] city : rows("cities.tsv")) {
            double dLat = Double.parseDouble(city[5]) - lat;
            double dLon = Double.parseDouble(city[6]) - lon;
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = city;
            }
        }
        return best;
    }

    private static String[] find(String table, String key) throws IOException {
        for (String[] row : rows(table)) {
            if (row[0].equals(key)) {
                return row;
            }
        }
        return null;
    }

    private static List<String[]> rows(String table) throws IOException {
        File file = new File(System.getProperty("clauncher.weather.data", "stubs/weather-data"), table);
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static String param(String raw, String name) throws IOException {
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }
}
