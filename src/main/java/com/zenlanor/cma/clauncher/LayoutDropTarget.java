/*
 * A drop-target view that inflates a text label and two icons into itself and tells the drag
 * system where it sits on screen. Every drag and drop callback here is empty and acceptsDrop
 * always returns false, so this class only supplies the inflated layout, an enlarged hit area and
 * a position lookup. setLauncher must be called before getLocationInDragLayer, which reads the
 * launcher's drag layer.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class LayoutDropTarget extends FrameLayout implements DragListener, DropTarget {

    protected Launcher launcher;

    protected final Paint paint = new Paint();
    protected final int transitionDuration;
    /**
     * Starts false and no method here sets it, so isDropEnabled returns false unless a subclass
     * changes it.
     */
    protected boolean isDropEnabled;
    protected int hitRectBottomExtra;
    protected DropTargetBar searchDropTargetBar;
    protected TextView targetText;
    protected ImageView targetIcon;
    protected ImageView disableIcon;

    public LayoutDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources resources = getResources();
        transitionDuration = resources.getInteger(R.integer.config_dropTargetBgTransitionDuration);

        // Extra space added below the hit rect
        hitRectBottomExtra = resources.getDimensionPixelSize(R.dimen.drop_target_hit_extra);
        // The children must be attached to this frame before the findViewById calls below, which
        // would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.layout_drop_target, this, true);

        targetText = (TextView) findViewById(R.id.target_text);
        targetIcon = (ImageView) findViewById(R.id.target_icon);
        disableIcon = (ImageView) findViewById(R.id.disable_icon);

    }
    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean acceptsDrop(DragObject dragObj) {
        return false;
    }

    public void setSearchDropTargetBar(DropTargetBar t) {
        searchDropTargetBar = t;
    }

    @Override
    public void onDragEnter(DragObject dragObj) {
    }

    @Override
    public void onDragOver(DragObject dragObj) {
    }

    @Override
    public void onDragExit(DragObject dragObj) {

    }

    @Override
    public void onDrop(DragObject dragObj) {

    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        // Only the bottom edge grows, so a drag just below the visible bar still counts as a hit;
        // e.g. a 48-pixel-tall bar with an extra of 16 accepts hits over 64 pixels.
        outRect.bottom += hitRectBottomExtra;
    }

    @Override
    public void deliver(DragSource source, Object infoIt) {
    }

    public final DropTarget getDropTargetDelegate() {
        return null;
    }

    @Override
    public final boolean isDropEnabled() {
        return isDropEnabled;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void getLocationInDragLayer(int[] loc) {
        // Converts this view's position into drag-layer coordinates; throws NullPointerException
        // if setLauncher has not been called.
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }
}
