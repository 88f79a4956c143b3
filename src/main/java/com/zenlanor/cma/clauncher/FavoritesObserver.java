/*
 * Content observer that makes the application's model drop its loaded state and load again on each
 * change. The handler it is given picks the thread onChange runs on.
 */
package com.zenlanor.cma.clauncher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * The application's watch on the favorites table: when something else changes it, the model
 * forgets what it loaded and loads the home screen again.
 */
final class FavoritesObserver extends ContentObserver {
    private final LauncherApplication app;

    FavoritesObserver(LauncherApplication app, Handler handler) {
        super(handler);
        this.app = app;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Before the model exists there is nothing to reload.
        if (app.model != null) {
            app.model.reset();
            app.model.startLoader(app, false);
        }
    }
}
