/*
 * Draws only the holographic outline bitmap of its PagedViewIcon, never its own text, because
 * onDraw does not call super. Nothing is drawn while the icon has no outline.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public final class HolographicTextView extends TextView
{
    PagedViewIcon icon;
    Paint paint;

    public HolographicTextView(Context ctx, PagedViewIcon namespace)
    {
        super(ctx);
        icon = namespace;
        paint = new Paint();
    }

    protected final void onDraw(Canvas canvas)
    {
        Bitmap bitmap = icon.getHolographicOutline();
        if(bitmap != null)
        {
            int scrollX = getScrollX();
            int paddingLeft = getCompoundPaddingLeft();
            int paddingRight = getCompoundPaddingRight();
            // Centered between the compound paddings and placed at the icon's top padding; with
            // width 100, paddings 10 and 10 and a 60 px bitmap, x is 10 + (100 - 20 - 60) / 2 =
            // 20.
            canvas.drawBitmap(bitmap, paddingLeft + scrollX + (-paddingLeft - paddingRight + getWidth() - bitmap.getWidth()) / 2, icon.getPaddingTop(), paint);
        }
    }
}
