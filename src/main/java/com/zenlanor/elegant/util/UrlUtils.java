/*
 * Builds request URLs for the wallpaper lists and for theme search by appending query parameters
 * to fixed endpoints. buildPicksUrl picks the endpoint from the request type, then adds the page
 * size and the default locale. When the last loaded unit has an id, it also adds that id so the
 * next page is asked for. buildListUrl passes its arguments straight through. buildSearchUrl
 * encodes the keyword and adds the caller's locale, plus density and channel id from
 * AppActionHelper.
 */
package com.zenlanor.elegant.util;

import android.content.Context;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.Locale;

/**
 * Request urls of the online wallpaper lists. Like the theme lists they come as newest
 * (type 1), hottest (type 2) and by category (type 3), paged after the last unit loaded.
 */
public final class UrlUtils {

    /**
     * Endpoint names are appended directly to this base, so it has to end with a slash.
     */
    private static final String WALLPAPER_HOST = "http://api.app-service.example/client/newwallpaper/";

    /** Units asked for per page. */
    public static final int PAGE_SIZE = 30;

    private UrlUtils() {
    }

    /**
     * Url of the page after lastUnit (the first page when it is null); null for an unknown type
     * or a category list without a category.
     */
    public static String buildPicksUrl(WallPaperUnit lastUnit, int requestType,
            String categoryChildName) {
        StringBuilder url = new StringBuilder(WALLPAPER_HOST);
        // Each case leaves the builder ending in '?' or '&', so the shared parameters can follow
        // without a separator check.
        switch (requestType) {
            case 1:
                url.append("lastest.do?");
                break;
            case 2:
                url.append("hottest.do?");
                break;
            case 3:
                // A category list with no category returns null before any query is built, so
                // callers must check for null.
                if (categoryChildName == null) {
                    return null;
                }
                // The category name is inserted as given, so it must already be valid inside a
                // query string.
                url.append("lastestByType.do?type=").append(categoryChildName).append('&');
                break;
            // Any type other than 1, 2 or 3 yields null.
            default:
                return null;
        }
        // The default locale is read on every call, so a locale change shows up in the next
        // request; a locale with no country adds an empty country value.
        Locale locale = Locale.getDefault();
        // Example: type 2, no last unit, locale en_US gives the host plus
        // "hottest.do?pageSize=30&language=en&country=US".
        url.append("pageSize=").append(PAGE_SIZE)
                .append("&language=").append(locale.getLanguage())
                .append("&country=").append(locale.getCountry());
        // With no last unit, or one whose wallpaperId is null, no paperId is sent and the request
        // is for the first page.
        if (lastUnit != null && lastUnit.wallpaperId != null) {
            url.append("&paperId=").append(lastUnit.wallpaperId);
        }
        return url.toString();
    }

    /**
     * The browse screen's next page: the same lists, picked by the page type it was opened
     * with.
     */
    public static String buildListUrl(WallPaperUnit lastUnit, int pageType, String categoryType) {
        // Page types use the same numbering as request types, with no translation, so an unknown
        // page type also gives null.
        return buildPicksUrl(lastUnit, pageType, categoryType);
    }

    private static final String SEARCH_URL = "http://api.themes.example/client/themesearch/search.do";

    /**
     * Url of a page (from 1) of the themes found for keyword, PAGE_SIZE a page.
     */
    public static String buildSearchUrl(Context ctx, String language, String country,
            String keyword, int page) {
        try {
            // Encoding stops spaces or '&' in the keyword from breaking the query; a null keyword
            // makes encode throw NullPointerException.
            keyword = java.net.URLEncoder.encode(keyword, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        // Unlike the list URLs, language and country come from the caller here, not from the
        // default locale.
        return SEARCH_URL + "?keyword=" + keyword + "&pageNo=" + page + "&pageSize=" + PAGE_SIZE
                + "&language=" + language + "&country=" + country
                + "&density=" + AppActionHelper.getDensity(ctx)
                + "&channelId=" + AppActionHelper.getChannelId(ctx);
    }
}
