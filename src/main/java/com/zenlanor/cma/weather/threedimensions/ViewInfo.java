/*
 * Mutable holder for a view and its index; set() overwrites both so pooled instances can be
 * reused.
 */
package com.zenlanor.cma.weather.threedimensions;

import android.view.View;

final class ViewInfo {
    int index;
    View view;

    private ViewInfo() {
    }

    ViewInfo(byte unused) {
        this();
    }

    final void set(View view, int index) {
        this.view = view;
        this.index = index;
    }
}
