/*
 * Stand-in for the outside services the launcher asks (search suggestions, trending searches,
 * the feature-switch config, the update info, the store and recommended-app downloads under
 * /store/ and /apk/), which are not reached from here: a small HTTP
 * server on 127.0.0.1 that answers each request from the data files of a directory (system
 * property "clauncher.server.data", default stubs/server-data), read anew for every request.
 */
package com.zenlanor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class LocalServer implements HttpHandler {
    private static HttpServer server;

    private LocalServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 on first use; its base URL. */
    public static synchronized String baseUrl() {
        if (server == null) {
            server = serve(new LocalServer());
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts an HTTP server on a free port of 127.0.0.1 that hands every request to the handler. */
    public static HttpServer serve(HttpHandler handler) {
        HttpServer started;
        try {
            started = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("replacement server does not start", e);
        }
        started.createContext("/", handler);
        started.start();
        return started;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int code = 200;
        String body;
        try {
            if (path.equals("/complete/search")) {
                body = suggestions(query.get("q"));
            } else if (path.equals("/sapps/api/v1")) {
                body = trending(query);
            } else if (path.equals("/ipo/api/gray/status")) {
                body = switches(query);
            } else if (path.equals("/api/moreapp.json")) {
                body = moreApps(query.get("pn"));
            } else if (path.startsWith("/api/") && path.endsWith("_launcher_upgrade.html")) {
                body = upgrade(path.substring(5, path.length() - "_launcher_upgrade.html".length()));
            } else if (path.startsWith("/client/newwallpaper/")
                    || path.startsWith("/client/theme/newest/")
                    || path.equals("/client/theme/home.do")
                    || path.startsWith("/client/newtheme/")
                    || path.startsWith("/client/themearea/") || path.startsWith("/client/themetype/")
                    || path.startsWith("/client/targetcountry/")
                    || path.startsWith("/client/themesearch/")
                    || path.startsWith("/client/jpcenter/jpwallpaper/")) {
                body = StoreTables.answer(path, query,
                        "http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals("/client/market/apps.do")) {
                body = StoreTables.market(query,
                        "http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals("/client/market/banners.do")) {
                body = StoreTables.marketBanners(query,
                        "http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.startsWith("/store/") || path.startsWith("/apk/")) {
                sendFile(exchange, file(path.substring(1)));
                return;
            } else {
                body = null;
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        if (body == null) {
            code = 404;
            body = "not found: " + path;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** ["q", [terms of suggestions.txt starting with q, at most 10]]. */
    private static String suggestions(String q) throws IOException {
        String prefix = q == null ? "" : q.toLowerCase(Locale.ROOT);
        JSONArray terms = new JSONArray();
        for (String line : lines("suggestions.txt")) {
            if (line.toLowerCase(Locale.ROOT).startsWith(prefix) && terms.length() < 10) {
                terms.put(line);
            }
        }
        return new JSONArray().put(q == null ? "" : q).put(terms).toString();
    }

    /** The terms of trending.txt as candidates; the count parameter caps them. */
    private static String trending(Map<String, String> query) throws Exception {
        if (query.get("appid") == null) {
            return new JSONObject().put("error", "appid missing").toString();
        }
        int max = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 20;
        JSONArray candidates = new JSONArray();
        for (String line : lines("trending.txt")) {
            if (candidates.length() < max) {
                candidates.put(new JSONObject().put("searchTerm", line));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("candidates", candidates))
                .toString();
    }

    /**
     * The stored switch table (switch_config.json: status, msg, data); an entry with a "pn" is
     * for that package only. A request without did or pn gets status 2.
     */
    private static String switches(Map<String, String> query) throws Exception {
        if (query.get("did") == null || query.get("pn") == null) {
            return new JSONObject().put("status", 2).put("msg", "did and pn required").toString();
        }
        JSONObject stored = new JSONObject(read("switch_config.json"));
        JSONArray data = new JSONArray();
        JSONArray entries = stored.optJSONArray("data");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String pn = entry.optString("pn", null);
            if (pn == null || pn.equals(query.get("pn"))) {
                data.put(new JSONObject().put("tag", entry.getString("tag"))
                        .put("status", entry.getBoolean("status")));
            }
        }
        return new JSONObject().put("status", stored.optInt("status", 0))
                .put("msg", stored.optString("msg", "")).put("data", data).toString();
    }

    /**
     * The promoted apps of moreapp.json but the asking package (pn), their picture paths made
     * URLs of this server.
     */
    private static String moreApps(String pn) throws Exception {
        JSONArray stored = new JSONArray(read("moreapp.json"));
        JSONArray apps = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject app = stored.getJSONObject(i);
            if (!app.getString("package_name").equals(pn)) {
                app.put("icon", baseUrl() + app.getString("icon"));
                app.put("url", baseUrl() + app.getString("url"));
                apps.put(app);
            }
        }
        return apps.toString();
    }

    /** {"status": the stored status of the platform in upgrade.properties}; unknown: 404. */
    private static String upgrade(String platform) throws Exception {
        Properties table = new Properties();
        FileInputStream in = new FileInputStream(file("upgrade.properties"));
        try {
            table.load(in);
        } finally {
            in.close();
        }
        String status = table.getProperty(platform);
        return status == null ? null
                : new JSONObject().put("status", Integer.parseInt(status.trim())).toString();
    }

    /** A data file as it is (images, theme packages); 404 when it is missing. */
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || file.getPath().contains("..")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static File file(String name) {
        return new File(System.getProperty("clauncher.server.data", "stubs/server-data"), name);
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    private static List<String> lines(String name) throws IOException {
        List<String> lines = Files.readAllLines(file(name).toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.trim().isEmpty());
        return lines;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }
}
