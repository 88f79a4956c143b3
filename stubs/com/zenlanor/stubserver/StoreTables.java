/*
 * Part of the replacement server (see LocalServer): the theme and wallpaper store. Its tables are
 * store/themes.json and store/wallpapers.json of the data directory; each list is cut from them
 * per request (latest by id, hottest by download count, by type, by subject, paged after the last
 * item sent; a theme with "countries" only for those regions). Theme types, subjects and regions
 * come from store/theme_types.json, subjects.json and regions.json. The search gives hot words,
 * prompts and matches by name; the wallpaper shuffle's paperList.do pages the
 * wallpapers like the wallpaper lists.
 * The picks are the themes with a banner picture (home.do).
 * The app market's table is store/market.json: a category's apps, highest orderNum first; its
 * banners come from store/market_banners.json.
 * Image and file names in the tables are made absolute against the address the request came to.
 */
package com.zenlanor.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StoreTables {

    private StoreTables() {
    }

    static String answer(String path, Map<String, String> query, String base) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean themes = !path.startsWith("/client/newwallpaper/")
                && !path.startsWith("/client/jpcenter/");
        JSONArray table = new JSONArray(LocalServer.read(themes ? "store/themes.json"
                : "store/wallpapers.json"));
        JSONObject data = new JSONObject();
        if (path.startsWith("/client/themesearch/")) {
            return search(name, query, table, base);
        }
        if (name.equals("typelist.do")) {
            JSONArray types = new JSONArray(LocalServer.read("store/wallpaper_types.json"));
            for (int i = 0; i < types.length(); i++) {
                absolute(types.getJSONObject(i), base);
            }
            return new JSONObject().put("data", data.put("code", "100").put("typeList", types))
                    .toString();
        }
        if (path.equals("/client/themetype/list.do") || path.equals("/client/targetcountry/list.do")) {
            boolean types = path.startsWith("/client/themetype/");
            JSONArray list = new JSONArray(LocalServer.read(types ? "store/theme_types.json"
                    : "store/regions.json"));
            for (int i = 0; i < list.length(); i++) {
                absolute(list.getJSONObject(i), base);
            }
            return new JSONObject().put("data", data.put("code", "100")
                    .put(types ? "typeList" : "countryList", list)).toString();
        }
        if (path.equals("/client/themearea/list.do")) {
            return new JSONObject().put("data", data.put("code", "100")
                    .put("themeAreaList", subjects(query, base))).toString();
        }
        if (name.equals("home.do")) {
            return home(table, base);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if ((!name.equals("lastestByType.do") || row.optString("category").equals(query.get("type")))
                    && (!path.equals("/client/themearea/themes.do")
                            || listed(row.optString("areas"), query.get("themeAreaId")))
                    && (!row.has("countries") || listed(row.optString("countries"), query.get("country")))) {
                rows.add(row);
            }
        }
        final String order = name.equals("hottest.do") ? "downloadCount" : "orderNum";
        rows.sort((a, b) -> Long.compare(b.optLong(order), a.optLong(order)));
        // hot-item pushes page by the id last pushed (lastId for themes, paperId for wallpapers)
        String key = !themes ? "wallpaperId" : query.containsKey("lastId") ? "id" : "orderNum";
        String after = query.get(!themes ? "paperId" : key.equals("id") ? "lastId" : "orderNum");
        int start = 0;
        for (int i = 0; after != null && i < rows.size(); i++) {
            if (after.equals(rows.get(i).optString(key))) {
                start = i + 1;
            }
        }
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 30;
        JSONArray page = new JSONArray();
        for (int i = start; i < rows.size() && page.length() < size; i++) {
            JSONObject row = new JSONObject(rows.get(i).toString());
            if (name.equals("paperList.do")) {
                // The shuffle's list: iconPath is the picture's path on the picture host.
                row.put("iconPath", "/" + row.getString("url"));
            }
            page.put(absolute(row, base));
        }
        if (page.length() == 0) {
            return new JSONObject().put("data", data.put("code", "103")).toString();
        }
        return new JSONObject().put("data", data.put("code", "100")
                .put(themes ? "themes" : "paperList", page)).toString();
    }

    /**
     * The market's apps of the requested category ("CLAUNCHER", featured, lists them all), highest
     * orderNum first, at most pageSize: {"data":{"code":"100","apps":[...]}}, code "103" when none.
     */
    static String market(Map<String, String> query, String base) throws Exception {
        JSONArray table = new JSONArray(LocalServer.read("store/market.json"));
        String category = query.get("category");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if ("CLAUNCHER".equals(category) || row.optString("category").equals(category)) {
                rows.add(absolute(row, base));
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("orderNum"), a.optLong("orderNum")));
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 30;
        JSONArray apps = new JSONArray(rows.subList(0, Math.min(size, rows.size())));
        JSONObject data = new JSONObject().put("code", apps.length() == 0 ? "103" : "100");
        return new JSONObject().put("data", data.put("apps", apps)).toString();
    }

    /**
     * The market's banners for the request's country (a banner with "countries" only for those),
     * highest orderNum first, each with its slot "position": {"data":{"code":"100","banners":[...]}}.
     */
    static String marketBanners(Map<String, String> query, String base) throws Exception {
        JSONArray table = new JSONArray(LocalServer.read("store/market_banners.json"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (!row.has("countries") || listed(row.optString("countries"), query.get("country"))) {
                rows.add(absolute(row, base));
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("orderNum"), a.optLong("orderNum")));
        JSONArray banners = new JSONArray();
        for (JSONObject row : rows) {
            banners.put(row.put("position", banners.length()));
        }
        return new JSONObject().put("data", new JSONObject().put("code", "100")
                .put("banners", banners)).toString();
    }

    /** Values starting with "store/" become URLs of this server. */
    private static JSONObject absolute(JSONObject row, String base) throws Exception {
        for (java.util.Iterator<String> keys = row.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = row.get(key);
            if (value instanceof String && ((String) value).startsWith("store/")) {
                row.put(key, base + "/" + value);
            }
        }
        return row;
    }

    /** Whether the comma-separated list holds the value. */
    private static boolean listed(String list, String value) {
        return value != null && java.util.Arrays.asList(list.split(",")).contains(value);
    }

    /**
     * A page of store/subjects.json, heaviest first (ties by id), after the subject of the
     * request's themeAreaId and weight.
     */
    private static JSONArray subjects(Map<String, String> query, String base) throws Exception {
        JSONArray table = new JSONArray(LocalServer.read("store/subjects.json"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            rows.add(table.getJSONObject(i));
        }
        rows.sort((a, b) -> a.optLong("weight") != b.optLong("weight")
                ? Long.compare(b.optLong("weight"), a.optLong("weight"))
                : b.optString("id").compareTo(a.optString("id")));
        int start = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).optString("id").equals(query.get("themeAreaId"))
                    && rows.get(i).optString("weight").equals(query.get("weight"))) {
                start = i + 1;
            }
        }
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 30;
        JSONArray page = new JSONArray();
        for (int i = start; i < rows.size() && page.length() < size; i++) {
            page.put(absolute(rows.get(i), base));
        }
        return page;
    }

    /**
     * The theme search: hotwords.do gives the names of the most downloaded themes (at most
     * "size") as one comma-separated string; search.do the page "pageNo" (from 1) of the themes
     * whose name holds "keyword" (code 200; 100 when none does); prompts.do the prompt list as
     * CSV rows title,keyword,rank, the most downloaded first.
     */
    private static String search(String name, Map<String, String> query, JSONArray table,
            String base) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            rows.add(table.getJSONObject(i));
        }
        rows.removeIf(row -> row.has("countries")
                && !listed(row.optString("countries"), query.get("country")));
        rows.sort((a, b) -> Long.compare(b.optLong("downloadCount"), a.optLong("downloadCount")));
        JSONObject data = new JSONObject();
        if (name.equals("hotwords.do")) {
            int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 50;
            StringBuilder words = new StringBuilder();
            for (int i = 0; i < rows.size() && i < size; i++) {
                words.append(i == 0 ? "" : ",").append(rows.get(i).optString("name"));
            }
            return new JSONObject().put("data", data.put("code", 100)
                    .put("hotWords", words.toString())).toString();
        }
        if (name.equals("prompts.do")) {
            StringBuilder csv = new StringBuilder();
            for (int i = 0; i < rows.size(); i++) {
                String title = rows.get(i).optString("name");
                csv.append(title).append(" theme,").append(title).append(',').append(i + 1)
                        .append('\n');
            }
            return csv.toString();
        }
        if (!name.equals("search.do") || query.get("keyword") == null) {
            return null;
        }
        String keyword = query.get("keyword").toLowerCase(java.util.Locale.ROOT);
        rows.removeIf(row -> !row.optString("name").toLowerCase(java.util.Locale.ROOT)
                .contains(keyword));
        if (rows.isEmpty()) {
            return new JSONObject().put("data", data.put("code", "100")).toString();
        }
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 30;
        int page = query.containsKey("pageNo") ? Integer.parseInt(query.get("pageNo")) : 1;
        JSONArray themes = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && themes.length() < size; i++) {
            themes.put(absolute(new JSONObject(rows.get(i).toString()), base));
        }
        return new JSONObject().put("data", data.put("code", "200").put("themes", themes))
                .toString();
    }

    /**
     * The theme store's home data: the picked themes (those with a "banner" picture), in table
     * order: {"data":{"code":"100","homeDatas":{"themes":[...]}}}, code "103" when none is.
     */
    private static String home(JSONArray table, String base) throws Exception {
        JSONArray picks = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            if (table.getJSONObject(i).has("banner")) {
                picks.put(absolute(new JSONObject(table.getJSONObject(i).toString()), base));
            }
        }
        JSONObject data = new JSONObject().put("code", picks.length() == 0 ? "103" : "100");
        return new JSONObject().put("data", data.put("homeDatas",
                new JSONObject().put("themes", picks))).toString();
    }
}
