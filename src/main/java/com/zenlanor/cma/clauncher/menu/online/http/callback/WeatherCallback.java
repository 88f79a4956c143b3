/*
 * WeatherRequestTask calls exactly one of these per run, on the main thread.
 */
package com.zenlanor.cma.clauncher.menu.online.http.callback;

/**
 * Result of a weather request: the reply text, or an error.
 */
public interface WeatherCallback {
    void onLoaded(String result);

    void onError();
}
