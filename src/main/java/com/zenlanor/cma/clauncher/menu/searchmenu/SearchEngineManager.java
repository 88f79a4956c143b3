/*
 * Stores the web search engine choice as an enum ordinal in PreferencesManager and maps it to a
 * query URL prefix. getSelectedEngineIndex checks the stored value and raises the static
 * persistCurrentEngine flag whenever it falls back to a default. setSearchEngine stores a choice
 * and clears that flag. The flag is unsynchronized and reflects only the most recent call.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Context;

import com.zenlanor.cma.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The web search engine the user picked, stored by ordinal in PreferencesManager. While nothing
 * is stored a locale default is used and persistCurrentEngine asks the caller to store it.
 */
public final class SearchEngineManager {

    /**
     * Set by getSelectedEngineIndex when it fell back to the default engine.
     */
    public static boolean persistCurrentEngine;

    private static boolean isChina() {
        // Compares only the country code of the default locale, so any language paired with
        // country CN counts.
        return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }

    /**
     * Engines offered in the settings dialog; Baidu only in China.
     */
    public static List<SearchEngine> getSearchEngines(Context context) {
        List<SearchEngine> list = new ArrayList<SearchEngine>();
        if (isChina()) {
            list.add(SearchEngine.Baidu);
        }
        list.add(SearchEngine.Bing);
        list.add(SearchEngine.Google);
        list.add(SearchEngine.Yahoo);
        return list;
    }

    /**
     * Ordinal of the selected engine, equal to its code.
     */
    public static int getSelectedEngineIndex(Context context) {
        int index = PreferencesManager.getInstance().getWebSearchEngine();
        // A stored value at or below None's ordinal, or at or past values().length, is treated as
        // unset; a negative value, for example, falls back to the default.
        persistCurrentEngine = index <= SearchEngine.None.ordinal() || index >= SearchEngine.values().length;
        if (persistCurrentEngine) {
            index = (isChina() ? SearchEngine.Baidu : SearchEngine.Yahoo).ordinal();
        }
        return index;
    }

    public static void setSearchEngine(SearchEngine engine) {
        PreferencesManager.getInstance().setWebSearchEngine(engine.ordinal());
        persistCurrentEngine = false;
    }

    /**
     * URL prefix of the selected engine; the query is appended to it.
     */
    public static String getSearchUrl(Context context) {
        // getSelectedEngineIndex replaces out-of-range values with a default, so it never returns
        // one here. Yahoo and any other constant share the default branch.
        switch (SearchEngine.values()[getSelectedEngineIndex(context)]) {
            case Baidu:
                return "https://www.baidu.com/s?wd=";
            case Bing:
                return "https://www.bing.com/search?q=";
            case Google:
                return "https://www.google.com/search?q=";
            default:
                return "https://search.yahoo.com/search?p=";
        }
    }
}
