/*
 * Each instance is tied to one icon slot by index. Every outcome, whether a bitmap, an empty
 * response or an error, ends in exactly one bindIcon call for that slot.
 */
package com.zenlanor.elegant.widget;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a loaded theme icon into its place in the preview desktop, or the default icon when it
 * cannot be read.
 */
final class IconLoadCallback implements ImageLoader.ImageListener {

    private final WallPaperPreviewDesktopView view;

    private final int index;

    IconLoadCallback(WallPaperPreviewDesktopView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader first calls onResponse immediately with a null bitmap when the
        // image is not cached, so the slot gets the default icon until a later call brings the
        // bitmap.
        if (response.getBitmap() != null) {
            view.bindIcon(new BitmapDrawable(view.getResources(), response.getBitmap()), index);
        } else {
            // Null tells bindIcon to use the default icon.
            view.bindIcon(null, index);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.bindIcon(null, index);
    }
}
