/*
 * Registers a ContentObserver on the uri from getContentUri during onCreate and removes it in
 * onDestroy. Subclasses opt in by overriding getContentUri and react in onDataChanged, which the
 * observer reaches through refreshState. The Handler is made on the thread creating the activity,
 * the main thread, so callbacks land there.
 */
package com.zenlanor.elegant.theme;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * Screen that follows a table of the elegant provider: when getContentUri names one, a change
 * to it calls onDataChanged.
 */
public abstract class StateActivity extends FragmentActivity {

    private ThemeChangeObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called while the base onCreate runs, before the subclass's own onCreate code, so
        // an override must not rely on views or fields set later.
        Uri uri = getContentUri();
        if (uri != null) {
            observer = new ThemeChangeObserver(this, new Handler());
            // Passing true also reports changes to uris below this one.
            getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    @Override
    protected void onDestroy() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        super.onDestroy();
    }

    /**
     * The content this screen follows, or null for none.
     */
    public Uri getContentUri() {
        return null;
    }

    /**
     * Called on the main thread when the followed content changed.
     */
    public void onDataChanged() {
    }

    /**
     * Called by ThemeChangeObserver.
     */
    public void refreshState() {
        onDataChanged();
    }
}
