/*
 * Holds an old icon drawable and a new bitmap so that AllAppsWidgetLayout.setIconBitmap can run
 * later, on whatever thread the icon load callback posts it to.
 */
package com.zenlanor.cma.allappwidget;

import android.graphics.Bitmap;

import com.zenlanor.cma.clauncher.IconDrawable;

final class IconApplyRunnable implements Runnable {
    final Bitmap bitmap;
    final IconDrawable icon;
    final AllAppsWidgetLayout layout;
    
    IconApplyRunnable(AllAppsWidgetLayout allAppsWidgetLayout,
            IconDrawable iconDrawable, Bitmap b) {
        layout = allAppsWidgetLayout;
        icon = iconDrawable;
        bitmap = b;
    }

    @Override
    public final void run() {
        layout.setIconBitmap(icon, bitmap);
    }
}
