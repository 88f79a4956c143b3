/*
 * A plain value holder; mcc and mnc are -1 until set.
 */
package com.zenlanor.cma.clauncher;

/**
 * The locale and mobile network codes the launcher's data was made for, as stored in
 * launcher.preferences.
 */
final class LocaleConfiguration {
    String locale;
    int mcc = -1;
    int mnc = -1;
}
