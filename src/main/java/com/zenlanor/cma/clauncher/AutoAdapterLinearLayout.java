/*
 * LinearLayout that rebuilds its wallpaper background at its new size when its height changes and
 * the visible display height is positive and smaller than the new height. When measured outside a
 * Launcher, it first calls LauncherApplication.resumeHelper.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenlanor.cma.LauncherUtils;

public class AutoAdapterLinearLayout extends LinearLayout {

    public AutoAdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first sizing, where oldh is 0, and changes that affect only the width.
        if (h > 0 && oldh > 0 && h != oldh) {
            int keyboardHeight = LauncherUtils.getVisibleDisplayHeight(this);
            if (keyboardHeight > 0 && keyboardHeight != h && keyboardHeight < h) {
                setBackgroundDrawable(WallpaperUtils.createWallpaperDrawable(getContext(), w, h));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(getContext() instanceof Launcher)) {
            LauncherApplication.resumeHelper();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
