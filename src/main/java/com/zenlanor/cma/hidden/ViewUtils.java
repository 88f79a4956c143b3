/*
 * Two helpers: one turns any drawable into a bitmap, the other hit-tests a screen point against a
 * view.
 */
package com.zenlanor.cma.hidden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Small view and drawable helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The drawable as a bitmap of its intrinsic size (at least 1 x 1).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy, so changing or recycling it also changes
        // the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a colour fill, report -1 and become a 1 x 1
        // bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Leaves the drawable with these bounds afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Whether the screen point lies on the shown view; a missing or hidden view holds no point.
     */
    public static boolean isPointInView(float x, float y, android.view.View v) {
        if (v == null || !v.isShown()) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The right and bottom edges are exclusive: a view at x 100 that is 50 wide holds 100 to
        // 149, not 150.
        return x >= location[0] && x < location[0] + v.getMeasuredWidth()
                && y >= location[1] && y < location[1] + v.getMeasuredHeight();
    }
}
