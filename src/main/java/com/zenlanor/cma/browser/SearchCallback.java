/*
 * Receives the search UI's clicks, search requests and submitted queries.
 */
package com.zenlanor.cma.browser;

import android.view.View;

public interface SearchCallback {
    boolean onTitleBarClick(View view);

    void onSearchRequested();

    void onSearchSubmitted(String s);
}
