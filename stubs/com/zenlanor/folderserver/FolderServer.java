/*
 * Stand-in for the folder-type server (api.folders.example) and the recommend server the folder
 * strip asks, which are not reached from here: a small HTTP server on 127.0.0.1 that answers each
 * request from the tables of a directory (system property "clauncher.folders.data", default
 * stubs/folder-data), read anew for every request:
 *   folder_types.tsv  name TAB image file (under images/)
 *   recommend.tsv     category TAB package TAB name TAB downloads
 * Paths: /client/folder/foldertype/getFolderTypeByName.do?folderTypeName=NAME (the types of that
 * name, code 100, or code 101 when there is none), /images/FILE (the image bytes) and
 * /recommend?category=C&count=N&offset=K (one page of the category's apps, most downloaded first).
 */
package com.zenlanor.folderserver;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FolderServer implements HttpHandler {
    private static HttpServer server;

    private FolderServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 on first use; its base URL. */
    public static synchronized String baseUrl() {
        if (server == null) {
            server = com.zenlanor.stubserver.LocalServer.serve(new FolderServer());
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = null;
        int code = 200;
        try {
            if (path.equals("/client/folder/foldertype/getFolderTypeByName.do")) {
                body = folderTypes(param(query, "folderTypeName")).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/images/")) {
                File image = new File(new File(dataDir(), "images"), path.substring(8));
                if (image.isFile() && image.getParentFile().equals(new File(dataDir(), "images"))) {
                    body = Files.readAllBytes(image.toPath());
                }
            } else if (path.equals("/recommend")) {
                body = recommend(param(query, "category"), Integer.parseInt(param(query, "count")),
                        Integer.parseInt(param(query, "offset"))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            code = 404;
            body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String folderTypes(String name) throws Exception {
        JSONArray types = new JSONArray();
        for (String[] row : table("folder_types.tsv")) {
            if (row[0].equalsIgnoreCase(name)) {
                types.put(new JSONObject().put("name", row[0]).put("url",
                        baseUrl() + "/images/" + row[1]));
            }
        }
        JSONObject data = new JSONObject().put("code", types.length() > 0 ? 100 : 101);
        if (types.length() > 0) {
            data.put("folderTypes", types);
        }
        return new JSONObject().put("data", data).toString();
    }

    private String recommend(String category, int count, int offset) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] row : table("recommend.tsv")) {
            if (row[0].equalsIgnoreCase(category)) {
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Integer.parseInt(b[3]) - Integer.parseInt(a[3]);
            }
        });
        JSONArray apps = new JSONArray();
        for (int i = offset; i < Math.min(rows.size(), offset + count); i++) {
            String[] row = rows.get(i);
            apps.put(new JSONObject().put("category", row[0]).put("packageName", row[1])
                    .put("name", row[2]).put("downloads", Integer.parseInt(row[3]))
                    .put("downloadUrl", "market://details?id=" + row[1]));
        }
        return new JSONObject().put("code", 100).put("total", rows.size()).put("apps", apps)
                .toString();
    }

    private static File dataDir() {
        return new File(System.getProperty("clauncher.folders.data", "stubs/folder-data"));
    }

    private static List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(dataDir(), name).toPath(),
                StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static String param(String query, String key) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }
}
