/*
 * Watches a settings value through a ContentObserver. Each change calls the owning rotation tile's
 * refresh, delivered through the given handler.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Refreshes the rotation tile when the accelerometer_rotation setting changes.
 */
final class RotationObserver extends ContentObserver {
    final RotationSwitch owner;
    /**
     * Taken from the owner's context once, at construction.
     */
    final ContentResolver contentResolver;

    RotationObserver(RotationSwitch owner, Handler handler) {
        super(handler);
        this.owner = owner;
        this.contentResolver = owner.context.getContentResolver();
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.refresh();
    }
}
