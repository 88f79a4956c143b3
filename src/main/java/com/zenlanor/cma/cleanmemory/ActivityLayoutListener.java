/*
 * Fits the cleaner icon and its backdrop to the container's measured size, then shows the cleaner.
 * It runs one time, after the first layout pass. The icon width comes from the container width and
 * its height from the icon's own aspect ratio. The backdrop and decoration heights then fill what
 * remains below the icon.
 */
package com.zenlanor.cma.cleanmemory;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zenlanor.elegant.util.ScreenUtils;

final class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    ActivityLayoutListener(DesktopCleanProcessActivity activity) {
        this.activity = activity;
    }

    final DesktopCleanProcessActivity activity;

    public final void onGlobalLayout() {
        // The listener is removed first because the setLayoutParams calls below request a new
        // layout, which would otherwise call this method again.
        this.activity.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int containerWidth = this.activity.container.getMeasuredWidth();
        int containerHeight = this.activity.container.getMeasuredHeight();
        int iconWidth = this.activity.dustCleaner.getMeasuredWidth();
        int iconHeight = this.activity.dustCleaner.getMeasuredHeight();
        // The width is about 4/9 of the container plus 12dp. For example, a 900px container gives
        // 400px plus 12dp.
        int targetWidth = (int) (containerWidth * 0.44444445F)
                + ScreenUtils.dipToPx(this.activity, 12.0F);
        // This keeps the icon's measured aspect ratio. For example, a 200x300 icon widened to 400
        // becomes 600 high.
        int targetHeight = (int) ((float) targetWidth / iconWidth * iconHeight);
        RelativeLayout.LayoutParams layoutParam =
                (RelativeLayout.LayoutParams) this.activity.dustCleaner.getLayoutParams();
        layoutParam.width = targetWidth;
        layoutParam.height = targetHeight;
        this.activity.dustCleaner.setLayoutParams(layoutParam);

        // Despite its name, this value is used as a height: the container height minus the icon
        // height, plus 5dp of overlap.
        int bottomMargin = containerHeight - targetHeight + ScreenUtils.dipToPx(this.activity, 5.0F);
        layoutParam = (RelativeLayout.LayoutParams) this.activity.dustCleanerBg.getLayoutParams();
        layoutParam.height = bottomMargin;
        this.activity.dustCleanerBg.setLayoutParams(layoutParam);
        layoutParam = (RelativeLayout.LayoutParams) this.activity.adornContainer.getLayoutParams();
        layoutParam.height = bottomMargin;
        this.activity.adornContainer.setLayoutParams(layoutParam);
        // The cleaner is shown only after all three views have their new sizes.
        DesktopCleanProcessActivity.showCleaner(this.activity);
    }
}
