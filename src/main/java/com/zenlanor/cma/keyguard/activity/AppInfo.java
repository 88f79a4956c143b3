/*
 * A mutable row of the notify list; taps flip checked in place.
 */
package com.zenlanor.cma.keyguard.activity;

import android.graphics.drawable.Drawable;

/**
 * An app of the notify list: whether its notifications show on the lock screen.
 */
final class AppInfo {
    String packageName;
    CharSequence label;
    Drawable icon;
    boolean checked;
}
