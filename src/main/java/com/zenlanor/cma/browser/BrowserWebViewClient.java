/*
 * Tracks page loading for BrowserActivity through WebView callbacks. onPageStarted resets
 * backSteps and sets pageStarted, doUpdateVisitedHistory counts history updates while pageStarted
 * is set, and onPageFinished clears the flag. Every link is loaded in this same WebView. On very
 * old platforms a script is injected after each load to adjust video elements.
 */
package com.zenlanor.cma.browser;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity browseractivity) {
        super();
        activity = browseractivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        // Below SDK 9 only: the script removes type attributes from videos and their sources,
        // sizes videos that report zero width, and makes a click start playback.
        if (Build.VERSION.SDK_INT < 9) {
            String s1 = (new StringBuilder(
                    "javascript:(function (){var videos = document.getElementsByTagName('video') || [];for (var i = 0; i < videos.length; i++) {")
                    .append("    var v = videos[i];")
                    .append("    v.removeAttribute('type');")
                    .append("    if (v.width == 0) { v.width = 320;};")
                    .append("    if (v.width == 0) { v.height = 200;};")
                    .append("    var sources = v.getElementsByTagName('source') || [];")
                    .append("    for (var j = 0; j < sources.length; j++) {")
                    .append("        sources[j].removeAttribute('type');").append("    }")
                    .append("    v.addEventListener('click', function(videoNode) {")
                    .append("        return function() {").append("            videoNode.play();")
                    .append("        };").append("    }(v), false);")
                    .append("    if (v.src == '') {v.play();};").append("}})();")).toString();
            webview.loadUrl(s1);
        }
        super.onPageFinished(webview, s);
        // Cleared here, so history updates that arrive after the load finishes no longer add to
        // backSteps.
        activity.pageStarted = false;
        // After going back onto the last loaded URL, clears the back-press flag and reloads the page.
        if (activity.backPressed && s != null && s.equals(activity.currentUrl)) {
            BrowserActivity.resetBackPressed(activity);
            activity.webView.reload();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Loading the URL here and returning true keeps every navigation inside this WebView.
        webview.loadUrl(s);
        return true;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webview, String s, boolean flag) {
        super.doUpdateVisitedHistory(webview, s, flag);
        if (activity.pageStarted) {
            // Counts history updates within one load; for example, a load that records two entries
            // leaves backSteps at 2.
            activity.backSteps = 1 + activity.backSteps;
        }
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        // Reset at every start, so backSteps only covers the load in progress.
        activity.backSteps = 0;
        activity.pageStarted = true;
    }
}
