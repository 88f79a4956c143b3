/*
 * When the background changes and the apps host exists, fetches the backdrop drawable and posts it
 * to the host's blur_bg view. If the drawable or the view is null, nothing is posted.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class BlurBackgroundCallback implements BackgroundCallback {
    final Launcher launcher;

    BlurBackgroundCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onBackgroundChanged() {
        if (this.launcher.appsHost != null) {
            Drawable drawable = AppsCustomizeHost.backdrop(this.launcher);
            View view = this.launcher.appsHost.findViewById(R.id.blur_bg);
            if (drawable != null && view != null) {
                view.post(new SetBlurBackgroundRunnable(this, view, drawable));
            }
        }
    }
}
