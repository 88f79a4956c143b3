/*
 * Stand-in for the push server (push-server.example), which is not reached from here: a small
 * HTTP server on 127.0.0.1 that answers GET .../message.json from the message list in a data file
 * (system property "clauncher.push.data", default stubs/push-data/messages.json), read anew for
 * every request: the first message newer than the "t" the client sends (200, one message as JSON),
 * or 304 when there is none. The app is pointed at it with the system property
 * "clauncher.push.server".
 */
package com.zenlanor.pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PushServer implements HttpHandler {
    private static HttpServer server;

    private PushServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 on first use; the API base URL. */
    public static synchronized String baseUrl() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("push server does not start", e);
            }
            server.createContext("/notification/android/", new PushServer());
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/notification/android";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code;
        String body = "";
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/message.json")) {
                code = 404;
            } else {
                JSONObject next = nextMessage(param(exchange.getRequestURI().getRawQuery(), "t"));
                code = next != null ? 200 : 304;
                body = next != null ? next.toString() : "";
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The earliest message whose time is after the given one, or null. */
    private static JSONObject nextMessage(String after) throws Exception {
        long t = after == null || after.isEmpty() ? 0L : Long.parseLong(after);
        File file = new File(System.getProperty("clauncher.push.data",
                "stubs/push-data/messages.json"));
        JSONArray messages = new JSONArray(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8));
        JSONObject next = null;
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            long time = message.getLong("time");
            if (time > t && (next == null || time < next.getLong("time"))) {
                next = message;
            }
        }
        return next;
    }

    private static String param(String rawQuery, String name) throws Exception {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
