/*
 * View that gets a wallpaper background sized to itself when its height changes between two
 * non-zero values and the visible display height is positive and below the new height.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;

public class AutoAdapterView extends View {

    public AutoAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0 && oldh > 0 && h != oldh) {
            int keyboardHeight = LauncherUtils.getVisibleDisplayHeight(this);
            if (keyboardHeight > 0 && keyboardHeight != h && keyboardHeight < h) {
                setBackgroundDrawable(WallpaperUtils.createWallpaperDrawable(getContext(), w, h));
            }
        }
    }
}
