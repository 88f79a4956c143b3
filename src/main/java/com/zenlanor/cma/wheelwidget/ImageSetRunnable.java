/*
 * Posted through the icon-load callback to set the widget cover: the windmill drawable when the
 * theme icons are not customized, otherwise the prepared icon bitmap.
 */
package com.zenlanor.cma.wheelwidget;

import android.graphics.Bitmap;

import com.zenlanor.cma.clauncher.ThemeIcons;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class ImageSetRunnable implements Runnable {
	
    final Bitmap bitmap;

    ImageSetRunnable(WheelWidgetLayout layout, Bitmap bitmap) {
    	this.layout = layout;
        this.bitmap = bitmap;
    }

    final WheelWidgetLayout layout;
    
	@Override
	public final void run() {
	    ThemeIcons themeIcons = ThemeIcons.getInstance(layout.getContext());
	    if (!themeIcons.isCustomized()) {
	        layout.coverView.setImageResource(R.drawable.wallpaper_windmill);
	    } else {
	        layout.coverView.setImageBitmap(bitmap);
	        // Clearing the background leaves only the icon bitmap visible.
	        layout.coverView.setBackgroundResource(0);
	    }
	}
}
