/*
 * Click handler for the hidden-app list's background.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Taps on the hidden-app list's background are taken by the list, so they do not fall through
 * to the privacy view behind it.
 */
final class AppListClickListener implements View.OnClickListener {
    final PrivacyView privacyView;

    AppListClickListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    /**
     * Having a listener makes the view clickable, which consumes the tap even though nothing runs.
     */
    @Override
    public void onClick(View v) {
    }
}
