/*
 * Fills a search URL template from the default locale and a query. The placeholders
 * {language-country}, {language}, {inputEncoding} and {searchQuery} are replaced, with the query
 * URL-encoded as UTF-8. An empty template, or an encoding failure, yields null.
 */
package com.zenlanor.cma.browser;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class SearchUrlHelper {
    public static String buildSearchUrl(String url, String query) {
        String replaced = null;
        if (!TextUtils.isEmpty(url)) {
            String template = url.replace("{language-country}", String.format("%s-%s", new Object[]{Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()})).replace("{language}", Locale.getDefault().getLanguage()).replace("{inputEncoding}", "UTF-8");
            try {
                // URLEncoder turns spaces into + and escapes reserved characters, so "a&b c"
                // becomes a%26b+c.
                String encode = URLEncoder.encode(query, "UTF-8");
                replaced = template.replace("{searchQuery}", encode);
            } catch (UnsupportedEncodingException e) {
                Log.e("SearchEngineHelpUtil", String.format("Exception occured when encoding query s% to s%", new Object[]{query, "UTF-8"}));
            }
        }
        return replaced;
    }
}
