/*
 * Adapts Retrofit's callback to two simpler hooks. Every response is sorted into failure or
 * success, and success flows from onSuccess to onResult, so a subclass picks the level it wants to
 * override.
 */
package com.zenlanor.cma.browser;

import android.util.Log;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Retrofit callback that hands a successful, non-empty body to onSuccess (which passes it on to
 * onResult) and routes HTTP errors and empty bodies to onFailure. Subclasses override one of the
 * two result hooks.
 */
public abstract class JsonCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // Any status that isSuccess rejects becomes an IOException holding the code and message,
        // e.g. HTTP 404 Not Found.
        if (response == null || !response.isSuccess()) {
            onFailure(new IOException(response == null ? "no response"
                    : "HTTP " + response.code() + " " + response.message()));
        } else if (response.body() == null) {
            onFailure(new IOException("empty response body"));
        } else {
            onSuccess(response.body());
        }
    }

    public void onSuccess(Object data) {
        onResult(data);
    }

    /**
     * Receives the parsed body unless onSuccess is overridden; ignores it by default.
     */
    public void onResult(Object result) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failures are only logged by default; the "" + prefix turns a null message into the text
        // null.
        Log.d("JsonCallback", "" + throwable.getMessage());
    }
}
