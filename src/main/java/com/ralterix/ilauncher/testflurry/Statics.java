/*
 * Forwards a single named event to Analytics.logEvent with a fixed category string and no
 * parameters.
 */
package com.ralterix.ilauncher.testflurry;

import com.zenlanor.elegant.analytics.Analytics;

/**
 * Event logging for the promotion screens; events go to the app's analytics under "flurry".
 */
public class Statics {

    public static void logEventFlurry(String event) {
        Analytics.logEvent("flurry", event, null);
    }
}
