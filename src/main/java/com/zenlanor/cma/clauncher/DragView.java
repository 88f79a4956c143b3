package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The picture of the dragged item that follows the finger on top of the drag layer.
 */
public class DragView extends View {
    final DragLayer dragLayer;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int registrationX;
    private final int registrationY;
    private Point dragVisualizeOffset;
    private Rect dragRegion;
    private boolean hasDrawn;

    /**
     * registrationX/Y is the point of the bitmap that stays under the finger.
     */
    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY,
            int width, int height) {
        super(launcher);
        this.dragLayer = launcher.getDragLayer();
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        dragRegion = new Rect(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hasDrawn = true;
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    public boolean hasDrawn() {
        return hasDrawn;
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

    /**
     * Adds the view to the drag layer with the registration point under (touchX, touchY).
     */
    public void show(int touchX, int touchY) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        dragLayer.addView(this, lp);
        move(touchX, touchY);
    }

    /**
     * Moves the view so the registration point is under (touchX, touchY).
     */
    public void move(int touchX, int touchY) {
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    /** Where the view starts, in drag-layer coordinates. */
    private final int left;

    private final int top;

    private boolean drawn;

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
        DragController controller = launcher.getDragController();
        DragObject dragObject = controller != null ? controller.getDragObject() : null;
        if (dragObject != null) {
            dragObject.dragController = this;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void remove() {
        if (getParent() != null) {
            dragLayer.removeView(this);
        }
    }
}
