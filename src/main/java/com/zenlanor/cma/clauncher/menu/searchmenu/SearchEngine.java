/*
 * Enumerates None and four engines, each with a fixed integer code.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

public enum SearchEngine {
    None(0), Baidu(1), Bing(2), Google(3), Yahoo(4);
    public int code;

    SearchEngine(int code) {
        this.code = code;
    }
}
