// Stand-in for the launcher's customised Volley JsonObjectRequest (obfuscated name v), which is
// not served here. It is the real JsonObjectRequest plus the fork's two flags; its URL
// goes through ServiceHosts, so a setting can move the store's hosts to this machine.
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.zenlanor.cma.ServiceHosts;

import org.json.JSONObject;

public class v extends JsonObjectRequest {

    private boolean urgent;

    public v(int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, ServiceHosts.resolve(url), (JSONObject) null, listener, errorListener);
    }

    /**
     * Marks the request as one of the first pages, which the queue serves before later ones.
     */
    public void a(boolean urgent) {
        this.urgent = urgent;
    }

    /**
     * Whether the response is read from and stored in the queue's cache.
     */
    public void b(boolean shouldCache) {
        setShouldCache(shouldCache);
    }

    @Override
    public Priority getPriority() {
        return urgent ? Priority.HIGH : Priority.NORMAL;
    }
}
