/*
 * Builds a switch server response as JSON, parses it with Gson and passes it to
 * SwitchServiceCallback.onSuccess, the same path a real response takes.
 */
package com.zenlanor.cma;

import com.google.gson.Gson;

/**
 * The feature switches as the switch server sends them: a config with the named switches on
 * arrives through the service's own callback; clear() forgets the config again.
 */
public final class RemoteSwitches {
    private RemoteSwitches() {
    }

    public static void arrive(String... enabledTags) {
        StringBuilder data = new StringBuilder();
        for (String tag : enabledTags) {
            // Example: arrive("a", "b") gives
            // [{"tag":"a","status":true},{"tag":"b","status":true}]; tags are not escaped, so they
            // must not contain quotes.
            data.append(data.length() == 0 ? "" : ",").append("{\"tag\":\"").append(tag)
                    .append("\",\"status\":true}");
        }
        ApiResponse response = new Gson().fromJson("{\"status\":0,\"data\":[" + data + "]}",
                ApiResponse.class);
        new SwitchServiceCallback(SwitchService.getInstance()).onSuccess(response);
    }

    public static void clear() {
        // Clears the config field directly, without going through the callback.
        SwitchService.getInstance().config = null;
    }
}
