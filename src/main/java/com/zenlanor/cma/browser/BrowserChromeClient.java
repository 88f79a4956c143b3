/*
 * Forwards WebView chrome events to the owning BrowserActivity. After the default WebChromeClient
 * handling runs, each page-load progress value and each received page title goes to a static
 * helper on the activity.
 */
package com.zenlanor.cma.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity browseractivity) {
        super();
        activity = browseractivity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
        BrowserActivity.updateProgress(activity, i);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s) {
        super.onReceivedTitle(webview, s);
        BrowserActivity.setTitleUrl(activity, s);
    }
}
