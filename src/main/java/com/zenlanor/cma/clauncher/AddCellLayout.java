/*
 * CellLayout page for add-cell mode. While Launcher.sAddCellMode is set, it draws an add icon
 * centered on the page and records where each touch starts. Its click listener is an
 * AddCellClickListener. Only the two-argument constructor sets the zoom-add background and enables
 * drawing.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class AddCellLayout extends CellLayout {

    // Whether the point lies inside the centered add icon.
    static boolean isTouchOnAddIcon(AddCellLayout layout, float x, float y) {
        // Bounds are inclusive and use integer halves: a 300x400 page with a 60x60 icon accepts x
        // from 120 to 180 and y from 170 to 230.
        return x >= layout.getWidth() / 2 - layout.addBitmap.getWidth() / 2
                && x <= layout.getWidth() / 2 + layout.addBitmap.getWidth() / 2
                && y >= layout.getHeight() / 2 - layout.addBitmap.getHeight() / 2
                && y <= layout.getHeight() / 2 + layout.addBitmap.getHeight() / 2;
    }

    public AddCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundDrawable = context.getResources().getDrawable(R.drawable.zoom_add_background);
        backgroundDrawable.setFilterBitmap(true);
        overlayDrawable = null;
        // ViewGroups skip their own drawing by default; clearing the flag lets the draw override
        // paint the icon.
        setWillNotDraw(false);
    }

    public AddCellLayout(Context context) {
        super(context);
    }

    /**
     * Decoded for each instance, right after the CellLayout constructor returns.
     */
    Bitmap addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.privacy_add_normal);
    float touchX, touchY;

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Only in add-cell mode are down positions kept, and every event still goes to CellLayout.
        if (Launcher.sAddCellMode) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = paramMotionEvent.getX();
                touchY = paramMotionEvent.getY();
            }
        }
        return super.onTouchEvent(paramMotionEvent);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (Launcher.sAddCellMode) {
            int paddingH = addBitmap.getWidth();
            paint.setAntiAlias(true);
            // Both offsets subtract the bitmap width, so a 300x400 page with a 60-pixel icon
            // places it at (120, 170).
            canvas.drawBitmap(addBitmap, (getWidth() - paddingH) / 2, (getHeight() - paddingH) / 2,
                    paint);
        }
    }

    @Override
    public final void initClickListener() {
        setOnClickListener(new com.zenlanor.cma.clauncher.AddCellClickListener(this));
    }
}
