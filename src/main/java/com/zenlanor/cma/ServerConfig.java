/*
 * Static server endpoints for feedback, uninstall, upgrade, crash info, user and statistics, plus
 * two timeouts of 2000. environment is a compile-time constant fixed to publish, while the URL and
 * timeout fields are non-final statics that any code can reassign at runtime.
 */
package com.zenlanor.cma;

public final class ServerConfig {
    public static final BuildEnvironment environment = BuildEnvironment.publish;
    public static String feedbackUrl = "http://api.vendor.example/client/v2/user/feedback.json";
    public static String uninstallUrl = "http://receive.client.vendor.example/svc/client/uninstall/add.do";
    public static String upgradeUrl = "http://receive.client.vendor.example/svc/client/upgrade/add.do";
    public static String crashInfoUrl = "http://receive.client.vendor.example/svc/client/crashinfo/add.do";
    public static String userUrl = "http://receive.client.vendor.example/svc/client/user/add.do";
    public static String statisticsUrl = "http://receive.client.vendor.example/svc/client/statistics/add.do";
    public static int connectTimeout = 2000;
    public static int readTimeout = 2000;
}
