/*
 * Animates a folder preview's scale, growing it on open and shrinking it back on close, through
 * update listeners that write scale and invalidate the parent. Starting either animation cancels
 * both, so only one runs at a time. The sizes and default drawable are static and shared by every
 * instance, and are refreshed while FolderIcon.needsRedraw is set. setParent must be called for
 * redraws and for the close-end cleanup in the parent layout.
 */
package com.zenlanor.cma.clauncher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class FolderPreviewAnimator {
    public static Drawable defaultDrawable;
    public static int previewPadding;
    public static int previewSize;
    public int offsetX;
    public int offsetY;
    public float scale;
    public FolderIcon icon = null;
    private Launcher launcher;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    ViewGroup parent;
    int itemCount;

    static {
        // These stay -1 until a constructor loads them while FolderIcon.needsRedraw is true.
        previewSize = -1;
        previewPadding = -1;
        defaultDrawable = null;
    }

    public FolderPreviewAnimator(Launcher launcher2, FolderIcon folderIcon) {
        icon = folderIcon;
        launcher = launcher2;
        Resources res = launcher2.getResources();
        if(FolderIcon.needsRedraw) {
            previewSize = FolderIcon.computeIconSize(launcher2);
            previewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
            defaultDrawable = FolderIcon.loadFolderDrawable(res);
            FolderIcon.initStaticResources();
        }
        if(folderIcon == null) {
            itemCount = 0;
        } else {
            // Copied from FolderIcon.previewPadding; zero without an icon.
            itemCount = FolderIcon.previewPadding;
        }
    }

    public final void animateOpen() {
        if(hideAnimator != null) {
            hideAnimator.cancel();
        }
        if(showAnimator != null) {
            showAnimator.cancel();
        }
        // PreviewOpenUpdateListener maps the 0-to-1 fraction to a scale from 1 to 1.15 times
        // previewSize.
        showAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        int duration;
        if(icon == null) {
            // 150 ms when no icon supplies animDuration.
            duration = 150;
        } else {
            duration = icon.animDuration;
        }
        showAnimator.setDuration(duration);
        showAnimator.addUpdateListener(new PreviewOpenUpdateListener(this));
        showAnimator.addListener(new PreviewOpenAnimatorAdapter(this));
        showAnimator.start();
    }

    public final void animateClose() {
        if(showAnimator != null) {
            showAnimator.cancel();
        }
        if(hideAnimator != null) {
            hideAnimator.cancel();
        }
        // PreviewCloseUpdateListener maps this fraction to a scale falling from 1.15 to 1 times
        // previewSize.
        hideAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        int duration;
        if(icon == null) {
            duration = 150;
        } else {
            duration = icon.animDuration;
        }
        hideAnimator.setDuration(duration);
        // The bounce is used only while the icon is animating; otherwise the default interpolator
        // applies.
        if(icon != null && icon.isAnimating) {
            hideAnimator.setInterpolator(new BounceInterpolator());
        }
        hideAnimator.addUpdateListener(new PreviewCloseUpdateListener(this));
        hideAnimator.addListener(new PreviewCloseAnimatorAdapter(this));
        hideAnimator.start();
    }

    public final void setOffset(int i, int j) {
        offsetX = i;
        offsetY = j;
    }

    public final void setParent(ViewGroup viewgroup) {
        parent = viewgroup;
    }
}
