/*
 * Static helper that draws a drawable into a new square ARGB bitmap at the launcher's icon size.
 * One static Canvas and one Rect are shared by all calls, so drawing holds the canvas lock. The
 * icon size is read from resources once and cached until clearCache. For style 1, the theme's mat,
 * mask and cover bitmaps, when present, are layered around the icon in that order.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Draws launcher icons at the launcher's icon size. Style 1 (an app's own icon) goes through the
 * icon theme: drawn on its mat, cut by its mask and topped by its cover when the theme has them;
 * style 0 (a bitmap the theme already drew) and style 2 (the launcher's own items) are only scaled.
 */
public final class IconFactory {
    /**
     * -1 marks the size as not read yet.
     */
    private static int iconSize = -1;
    /**
     * Scratch rect that holds the drawable's bounds while it is drawn at icon size.
     */
    private static final Rect oldBounds = new Rect();
    private static final Canvas canvas = new Canvas();

    private IconFactory() {
    }

    private static Bitmap sharedBitmap;

    /**
     * A 1x1 bitmap to park a Canvas on when it must let go of the bitmap it drew.
     */
    public static synchronized Bitmap sharedBitmap() {
        // Created on the first call; the class lock keeps two threads from each making one.
        if (sharedBitmap == null) {
            sharedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return sharedBitmap;
    }

    private static int getIconSize(Context context) {
        // Read lazily, because it needs a Context; callers hold the canvas lock, which clearCache
        // also takes.
        if (iconSize <= 0) {
            iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        }
        return iconSize;
    }

    public static Bitmap createIcon(Drawable icon, Context context, int style) {
        synchronized (canvas) {
            int size = getIconSize(context);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            // Other styles get no theme, so mat, mask and cover are all null and the icon is only
            // scaled to fill the square.
            ThemeIcons themeIcons = style == 1 ? ThemeIcons.getInstance(context) : null;
            Bitmap mat = themeIcons != null ? themeIcons.getMatIcon() : null;
            Bitmap mask = themeIcons != null ? themeIcons.getMaskIcon() : null;
            Bitmap cover = themeIcons != null ? themeIcons.getCoverIcon() : null;
            Rect full = new Rect(0, 0, size, size);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (mat != null) {
                canvas.drawBitmap(mat, null, full, paint);
            }
            if (icon != null) {
                // With a mat, the icon shrinks to leave a border of one eighth on each side; at 96
                // pixels it spans 12 to 84.
                int inset = mat != null ? size / 8 : 0;
                // The bounds are saved and restored, so the drawable keeps the bounds it had
                // before.
                oldBounds.set(icon.getBounds());
                icon.setBounds(inset, inset, size - inset, size - inset);
                icon.draw(canvas);
                icon.setBounds(oldBounds);
            }
            if (mask != null) {
                Paint maskPaint = new Paint(paint);
                // DST_IN keeps what is already drawn only where the mask is opaque, cutting the
                // mat and icon to the mask's shape.
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, null, full, maskPaint);
            }
            if (cover != null) {
                canvas.drawBitmap(cover, null, full, paint);
            }
            // The shared canvas lets go of the bitmap before it is returned.
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    /**
     * A bitmap icon (a stored PNG, say) brought to the icon size.
     */
    public static Bitmap createIcon(Bitmap icon, Context context) {
        if (icon == null) {
            return null;
        }
        // Style 2 skips the theme, so the bitmap is only scaled.
        return createIcon(new BitmapDrawable(context.getResources(), icon), context, 2);
    }

    /** Forgets the icon size read from the resources; the next icon reads it again. */
    public static void clearCache() {
        synchronized (canvas) {
            // This takes the same lock as drawing, so a reset waits for any icon being drawn.
            iconSize = -1;
        }
    }
}
