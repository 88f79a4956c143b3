/*
 * Turns a base url and a parameter map into one GET url string, with the caller's parameters first
 * and language, country, density and channelId after them. Values are URL-encoded as UTF-8, but
 * keys are appended as given.
 */
package com.zenlanor.elegant.theme.search.util;

import android.content.Context;

import com.zenlanor.elegant.AppActionHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds a GET url of the theme search service: the given parameters followed by the common
 * ones every store request carries (language, country, density, channel).
 */
public final class RequestUrlBuilder {

    private RequestUrlBuilder() {
    }

    public static String buildRequestUrl(Context ctx, String url, Map<String, Object> params) {
        // The caller's map is copied, so it is left unchanged. A caller key that matches a common
        // one keeps its position but gets the common value.
        Map<String, Object> all = new LinkedHashMap<String, Object>(params);
        Locale locale = Locale.getDefault();
        all.put("language", locale.getLanguage());
        all.put("country", locale.getCountry());
        all.put("density", AppActionHelper.getDensity(ctx));
        all.put("channelId", AppActionHelper.getChannelId(ctx));
        StringBuilder full = new StringBuilder(url);
        // For example, a base of /search with {q: a b} gives /search?q=a+b&language=...; a base
        // that already has ? continues with &.
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            full.append(separator).append(entry.getKey()).append('=')
                    .append(encode(entry.getValue()));
            separator = '&';
        }
        return full.toString();
    }

    static String encode(Object value) {
        try {
            // String.valueOf turns a null value into the text null, and URLEncoder writes spaces
            // as +.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the JVM, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
