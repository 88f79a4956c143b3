/*
 * Rewrites service URLs so that one system property can send every request to another base
 * address.
 */
package com.zenlanor.cma;

import com.zenlanor.stubserver.LocalServer;

/**
 * Where the outside services (suggestions, trending searches, feature switches, update info) are
 * asked. The system property "clauncher.server" moves them all to another base: an address such
 * as "http://127.0.0.1:8089", or "local" for the replacement server of this machine. Unset, each
 * URL keeps the code's own host.
 */
public final class ServiceHosts {
    public static final String PROPERTY = "clauncher.server";

    private ServiceHosts() {
    }

    /**
     * The URL with its scheme and host replaced by the configured base; path and query stay.
     */
    public static String resolve(String url) {
        // The property is read on every call, so a change applies to the next URL resolved.
        String base = System.getProperty(PROPERTY);
        // If the property is unset or empty, or the URL is null, the value is returned unchanged.
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        if ("local".equals(base)) {
            base = LocalServer.baseUrl();
        }
        int hostStart = url.indexOf("://");
        // The path starts at the first slash after the host; without "://" nothing is kept.
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        // A trailing slash on the base is dropped so the joined URL has a single slash, e.g. base
        // B/ plus /a gives B/a.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) + rest : base + rest;
    }
}
