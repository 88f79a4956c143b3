/*
 * Builds a table once, at class load, indexed by SearchEngine ordinal; it holds 1 to 4 for the
 * four named engines in order, and any other constant keeps 0.
 */
package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine;

// Maps each search engine's ordinal to its switch case index.
final class SearchEngineSwitchMap {
    static final int[] SEARCH_ENGINE_ORDINALS = new int[SearchEngine.values().length];

    static {
        // Each entry has its own try, so a constant that is absent at run time throws
        // NoSuchFieldError and skips only that entry.
        try {
            SEARCH_ENGINE_ORDINALS[SearchEngine.Baidu.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SEARCH_ENGINE_ORDINALS[SearchEngine.Bing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SEARCH_ENGINE_ORDINALS[SearchEngine.Google.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SEARCH_ENGINE_ORDINALS[SearchEngine.Yahoo.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
