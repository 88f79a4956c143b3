/*
 * Bitmap snapshot that floats on the drag layer and follows the finger. show adds it at its start
 * corner with custom layout params and records where the finger grabbed it. move then rewrites the
 * params' x and y so that grab point stays under the finger, and the layer's onLayout puts it
 * there. offsetX and offsetY add a further shift to each move, and remove takes the view off the
 * layer.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of the dragged item that follows the finger on the drag layer. Its frame is kept in
 * DragLayer.LayoutParams (x, y); offsetX/offsetY are the extra shift an animation applies.
 */
public class DragView extends View {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Where the view starts, in drag-layer coordinates. */
    private final int left;
    private final int top;
    /** Touch point minus the view's top-left corner, fixed by show(). */
    private int registrationX;
    private int registrationY;
    private Point dragVisualizeOffset;
    private Rect dragRegion;
    private boolean drawn;
    DragLayer dragLayer;
    DragLayer.LayoutParams layoutParams;
    float offsetX;
    float offsetY;

    /**
     * (left, top) is where the view starts, in drag-layer coordinates.
     */
    public DragView(Launcher launcher, Bitmap bitmap, int left, int top, int width, int height) {
        super(launcher);
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.dragLayer = launcher.getDragLayer();
        this.dragRegion = new Rect(0, 0, width, height);
        // If the controller has a current drag object, this view registers itself on it through
        // that object's dragController field.
        DragController controller = launcher.getDragController();
        DragObject dragObject = controller != null ? controller.getDragObject() : null;
        if (dragObject != null) {
            dragObject.dragController = this;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the bitmap's size, whatever the parent offers.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawn = true;
        // A recycled bitmap cannot be drawn, so the view then shows nothing.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /** True once the view has been drawn, so a drop may animate it into place. */
    public boolean hasDrawn() {
        return drawn;
    }

    public void setDragVisualizeOffset(Point p) {
        dragVisualizeOffset = p;
    }

    public Point getDragVisualizeOffset() {
        return dragVisualizeOffset;
    }

    public void setDragRegion(Rect r) {
        dragRegion = r;
    }

    public Rect getDragRegion() {
        return dragRegion;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Adds the view to the drag layer at its start position; the touch point's place on the view
     * is kept for later moves.
     */
    public void show(int touchX, int touchY) {
        // A view starting at left 100, grabbed at touch x 130, gets registrationX 30. A later move
        // to x 300 puts its left at 270.
        registrationX = touchX - left;
        registrationY = touchY - top;
        layoutParams = new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.customPosition = true;
        layoutParams.x = left;
        layoutParams.y = top;
        setLayoutParams(layoutParams);
        dragLayer.addView(this);
    }

    /** Moves the view so the touch point stays at the same place on it. */
    public void move(int touchX, int touchY) {
        // There is nothing to move before show has created the params.
        if (layoutParams == null) {
            return;
        }
        // The offsets are truncated to whole pixels.
        layoutParams.x = touchX - registrationX + (int) offsetX;
        layoutParams.y = touchY - registrationY + (int) offsetY;
        dragLayer.requestLayout();
    }

    public void remove() {
        // Removes only while attached, so a second call does nothing.
        if (getParent() != null) {
            dragLayer.removeView(this);
        }
    }
}
