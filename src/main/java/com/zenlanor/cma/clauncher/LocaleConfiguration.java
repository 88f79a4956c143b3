package com.zenlanor.cma.clauncher;

/**
 * The locale and mobile network codes the launcher last ran with (kept in launcher.preferences).
 */
final class LocaleConfiguration {
    String locale;
    int mcc = -1;
    int mnc = -1;
}
