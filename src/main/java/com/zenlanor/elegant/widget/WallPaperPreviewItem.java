/*
 * Pages made through create go into a static list, so clearCache can drop every page's image at
 * once. Each setImageMatrix call keeps a copy of the matrix, and clearPreview copies it back into
 * the view's current matrix. Only changes made to that matrix in place are undone; a pan through
 * setImageMatrix becomes the new saved placement.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page of the wallpaper browse pager. The image is drawn through a matrix that
 * the move bar pans; clearPreview puts it back where it was first placed.
 */
public class WallPaperPreviewItem extends ImageView {

    /**
     * Holds strong references to every created page until clearCache; pages built with the
     * constructor directly are never added.
     */
    private static final List<WallPaperPreviewItem> CREATED = new ArrayList<WallPaperPreviewItem>();

    /** Whether the image has been set; only the first image loaded is applied. */
    public boolean loaded;

    /** Width of the image as drawn, scaled to the screen height. */
    public float previewWidth;

    /** Whether the move bar may pan the image. */
    public boolean scrollEnabled = true;

    private final Matrix placedMatrix = new Matrix();

    public WallPaperPreviewItem(Context context) {
        super(context);
        // MATRIX scale type makes the view draw through the image matrix.
        setScaleType(ScaleType.MATRIX);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A new page, remembered until clearCache.
     */
    public static WallPaperPreviewItem create(Context context) {
        WallPaperPreviewItem item = new WallPaperPreviewItem(context);
        synchronized (CREATED) {
            CREATED.add(item);
        }
        return item;
    }

    /**
     * Drops the images of every page created so far.
     */
    public static void clearCache() {
        synchronized (CREATED) {
            for (WallPaperPreviewItem item : CREATED) {
                item.setImageDrawable(null);
                // Resetting loaded lets the next image load be applied again.
                item.loaded = false;
            }
            // Emptying the list means pages made before this are not reached by a later
            // clearCache.
            CREATED.clear();
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // The values are copied, so later in-place edits to the matrix do not reach placedMatrix.
        placedMatrix.set(matrix);
        super.setImageMatrix(matrix);
    }

    /**
     * Undoes the panning, so the page shows its image as first placed.
     */
    public void clearPreview() {
        getImageMatrix().set(placedMatrix);
        // Changing the matrix in place does not redraw the view by itself.
        invalidate();
    }
}
