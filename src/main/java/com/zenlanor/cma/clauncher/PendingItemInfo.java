/*
 * Plain holder of a pending item's grid column, row, span, intent, time and type, built only
 * through the byte-taking constructor.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;

final class PendingItemInfo {
    int column;
    int row;
    int span;
    Intent intent;
    long time;
    int type;

    private PendingItemInfo() {
        super();
    }

    PendingItemInfo(final byte b) {
        this();
    }
}
