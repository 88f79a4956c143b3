package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * The keypad zooms away and the hidden-app list grows in: the list shows at the start and the
 * keypad goes at the end.
 */
final class AppListAnimatorListener implements com.e.a.b_2 {
    final PrivacyView privacyView;

    AppListAnimatorListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void a(com.e.a.a_2 animator) {
        if (privacyView.appListView != null) {
            privacyView.appListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void b(com.e.a.a_2 animator) {
        privacyView.contentView.setVisibility(View.GONE);
    }

    @Override
    public void c(com.e.a.a_2 animator) {
    }

    @Override
    public void d(com.e.a.a_2 animator) {
    }
}
