/*
 * Builds a lookup table, indexed by SearchEngine ordinal, that gives Bing, Baidu, Google and Yahoo
 * the case numbers 1 to 4 in that order, which differs from their code values (Bing has code 2 but
 * case 1). None gets no entry and stays 0.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

// Maps SearchEngine constants to the case indices of a switch over them.
final class SearchMenuSwitchMap {

    static final int[] switchMapEngine;

    static {
        switchMapEngine = new int[SearchEngine.values().length];
        // Each entry is set in its own try, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the others still filled.
        try {
            switchMapEngine[SearchEngine.Bing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapEngine[SearchEngine.Baidu.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapEngine[SearchEngine.Google.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMapEngine[SearchEngine.Yahoo.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
