/*
 * An ImageView that shows bitmaps as IconDrawable icons. Each new bitmap is reshaped through
 * IconFactory, wrapped and set, and only then is the previous icon's bitmap recycled. onDraw skips
 * drawing whenever the current drawable is missing or its bitmap is null or recycled.
 */
package com.zenlanor.cma.cleanmemory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.IconFactory;

public class CmImageView extends ImageView {

    @Override
    @RemotableViewMethod
    public void setImageBitmap(Bitmap bitmap) {
        Bitmap oldBitmap = null;
        try {
            if (getDrawable() != null){
                // Assumes the current drawable is an IconDrawable. Any other type throws
                // ClassCastException, which the empty catch swallows, leaving the image unchanged.
                oldBitmap = ((IconDrawable)getDrawable()).getBitmap();
            }
            bitmap = IconFactory.createIcon(new BitmapDrawable(getResources(), bitmap), getContext(), 2);
            super.setImageDrawable(new IconDrawable(bitmap));

            // Recycled only after the new drawable is in place, so the view never draws the old
            // bitmap once it is freed.
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    public CmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping super.onDraw avoids drawing a recycled bitmap, which Canvas rejects with an
        // exception.
        if (getDrawable() != null) {
            Bitmap bitmap = ((IconDrawable)getDrawable()).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                super.onDraw(canvas);
            }
        }
    }
}
