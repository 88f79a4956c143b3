/*
 * Abstract GridView that lets the user long-press an item and drag a scaled bitmap copy of it
 * across the screen, reordering the adapter's GridItems. onInterceptTouchEvent records the touch
 * point on each down. onItemLongClick calls startDrag, which hides the item and adds a floating
 * ImageView to the WindowManager. onTouchEvent moves that window and, when a new enabled cell is
 * hovered, posts DragStartRunnable after 300 ms. On release, moveItem and animateDropTo slide the
 * preview to a stored position before endDrag removes it. The idle, swapping, reordering and
 * pendingDrop flags keep moves and drops from overlapping while animations run.
 */
package com.zenlanor.cma;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Field;
import java.util.List;

public abstract class DragGridView extends GridView implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Set by casting whatever is passed to setAdapter; the code casts every item it reads from it
     * to GridItem.
     */
    protected ReorderableAdapter dragAdapter;
    /**
     * Number of items shiftItems is animating. It starts as the size of the range and drops by one
     * for each item that is skipped.
     */
    int shiftCount;
    /**
     * Counts each valid cell the finger enters during the current drag; startDrag resets it to 0.
     */
    int moveCount;
    /**
     * Created on the first touch down. x is the dragged item's position and y the last enabled
     * cell hovered. startX and startY are the touch point in view coordinates, and offsetX and
     * offsetY convert them to screen coordinates.
     */
    DragItemInfo dragState;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private int columns;
    /**
     * Spacing read by reflection. A value of 0 or less means not yet read, so it is read again on
     * each call.
     */
    private int horizontalSpacingCache;
    private Handler handler = new Handler();
    /**
     * Set when the finger lifts while a swap is still in progress, instead of animating the drop
     * at that moment.
     */
    boolean pendingDrop = false;
    /**
     * Height-to-width ratio of an item, used by getItemHeight.
     */
    private float itemRatio = 1.0f;
    /**
     * Scale applied to the floating preview bitmap; 1.1 makes it 10% larger than the item.
     */
    private float dragPreviewScale = 1.1f;
    /**
     * When false, move events are consumed without moving the preview.
     */
    private boolean slippingEnabled = true;
    /**
     * True from the moment moveItem starts moving items until clearSwapping resets it; while true,
     * moves are ignored and a drop is deferred.
     */
    boolean swapping = false;
    /**
     * Set when moveItem starts a drop animation; while true, move events are ignored.
     */
    boolean reordering = false;
    /**
     * True when no drag is active or once a drop animation has begun; moveItem then does not move
     * items.
     */
    private boolean idle = true;
    /**
     * Target coordinates [x, y] for the preview window, one per adapter position. When this is
     * null, a drop ends the drag at once.
     */
    protected List<int[]> positions = null;
    /**
     * When true, moveItem animates a single exchange between two items; otherwise it shifts every
     * item in between.
     */
    private boolean exchangeMode = false;

    /**
     * Static helpers that move an item without a drop animation or clear a flag; both clear
     * helpers always return false.
     */
    static void moveItemWithoutDrop(DragGridView view, int from, int to) {
        view.moveItem(from, to, false);
    }

    static boolean clearSwapping(DragGridView view) {
        view.swapping = false;
        return false;
    }

    static boolean clearReordering(DragGridView view) {
        view.reordering = false;
        return false;
    }

    /**
     * Spacing is forced to 0. The column count comes from the platform numColumns attribute and
     * defaults to 1.
     */
    public DragGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setHorizontalSpacing(0);
        this.setVerticalSpacing(0);
        // numColumns is read through a one-element attribute array, so index 0 is that attribute.
        this.setNumColumns(context.obtainStyledAttributes(attributeSet,
                new int[] {android.R.attr.numColumns}).getInt(0, 1));
        this.setOnItemLongClickListener(this);
        this.setOnItemClickListener(this);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // The column count is also kept here because getNumColumns uses this copy before
        // Honeycomb.
        this.columns = numColumns;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Exceptions thrown while drawing children are printed and swallowed, so a drawing failure
        // does not propagate.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemRatio(float ratio) {
        this.itemRatio = ratio;
    }

    public void setDragPreviewScaleRatio(float ratio) {
        this.dragPreviewScale = ratio;
    }

    public void setSlipping(boolean slipping) {
        this.slippingEnabled = slipping;
    }

    /**
     * Adds items in order and notifies the adapter once. It returns false when there is no
     * adapter, or at the first null item or item with a null view. Items added before that one
     * stay added, but no notification is sent.
     */
    public final boolean addAllItems(List<GridItem> list) {
        if (this.dragAdapter != null) {
            for (GridItem item : list) {
                if (item == null || item.getView() == null) {
                    return false;
                }
                this.dragAdapter.addItem(item);
            }
            this.dragAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        this.dragAdapter = (ReorderableAdapter) listAdapter;
    }

    public int getItemWidth() {
        // Width of one cell; for example, 1080 px with 4 columns and spacing 0 gives 270.
        return this.getWidth() / this.getNumColumns() - this.getHorizontalSpacingRf();
    }

    // Reads the private horizontal spacing of the grid through reflection and caches it.
    private int getHorizontalSpacingRf() {
        // A reflection failure is ignored, and the cached value, 0 if never read, is returned.
        if (this.horizontalSpacingCache <= 0) {
            try {
                Field f = this.getClass().getDeclaredField("mHorizontalSpacing");
                f.setAccessible(true);
                this.horizontalSpacingCache = f.getInt((Object) this);
                return this.horizontalSpacingCache;
            } catch (Exception e) {
            }
        }
        return this.horizontalSpacingCache;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A click only notifies the item's GridItem; no drag state changes.
        if (this.dragAdapter.getItem(position) instanceof GridItem) {
            ((GridItem) this.dragAdapter.getItem(position)).notifyChanged();
        }
    }

    @Override
    @TargetApi(11)
    public int getNumColumns() {
        return DeviceUtils.isHoneycombOrLater() ? super.getNumColumns() : this.columns;
    }

    public int getItemHeight() {
        // For example, width 270 with ratio 1.0 gives 270, and with ratio 1.5 gives 405.
        return (int) ((float) this.getItemWidth() * this.itemRatio);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean value = true;
        Log.i("app", "gridview onInterceptTouchEvent-->" + motionEvent.getAction());
        // Action 0 is ACTION_DOWN; other actions get the default handling. On a down this method
        // always returns true, so the grid takes the rest of the gesture.
        if (motionEvent.getAction() != 0) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (this.dragState == null) {
            this.dragState = new DragItemInfo(this);
        }
        this.dragState.startX = (int) motionEvent.getX();
        this.dragState.startY = (int) motionEvent.getY();
        // The offset converts view coordinates to screen coordinates for the floating window; for
        // example, raw x 300 with local x 100 gives 200.
        this.dragState.offsetX = (int) (motionEvent.getRawX() - this.dragState.startX);
        this.dragState.offsetY = (int) (motionEvent.getRawY() - this.dragState.startY);
        return value;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((GridItem) this.dragAdapter.getItem(position)).notifyUpdated();
        this.startDrag(view);
        return false;
    }

    protected final void startDrag(View view) {
        // Drags start only in touch mode. x is -1 when the view's top-left corner lies outside
        // every cell, and then nothing happens.
        if (view.isInTouchMode()) {
            this.dragState.y = -1;
            this.dragState.x = this.pointToPosition(view.getLeft(), view.getTop());
            if (this.dragState.x != -1) {
                // width and height give the grab point inside the enlarged preview. For example, a
                // touch 40 px from the left of a 100 px item at scale 1.1 gives 40 + 100 * 0.1 / 2
                // = 45.
                this.dragState.width = (int) ((float) this.dragState.startX - (float) view.getLeft() + (float)
                        view.getWidth() * (this.dragPreviewScale - 1.0f) / 2.0f);
                this.dragState.height = (int) ((float) this.dragState.startY - (float) view.getTop() + (float)
                        view.getHeight() * (this.dragPreviewScale - 1.0f) / 2.0f);
                float scaleRatio = this.dragPreviewScale;
                view.clearFocus();
                view.setPressed(false);
                // The view's cache setting, background colour and alpha are saved and reset, so
                // the cache captures it fully opaque with no background colour. They are restored
                // after the copy is made.
                boolean willNotCahce = view.willNotCacheDrawing();
                view.setWillNotCacheDrawing(false);
                int color = view.getDrawingCacheBackgroundColor();
                view.setDrawingCacheBackgroundColor(0);
                float alpha = ViewHelper.getAlpha(view);
                ViewHelper.setAlpha(view, 1.0f);
                // A non-zero background colour means an existing cache may include it, so that
                // cache is destroyed before rebuilding.
                if (color != 0) {
                    view.destroyDrawingCache();
                }
                view.buildDrawingCache();
                Bitmap cacheBitmap = view.getDrawingCache();
                if (cacheBitmap == null) {
                    Log.e("DragGridView", "failed getViewBitmap(" + view + ")", new RuntimeException());
                    cacheBitmap = null;
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleRatio, scaleRatio);
                    // The preview is a scaled copy, so it stays usable after the view's drawing
                    // cache is destroyed.
                    cacheBitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(),
                            cacheBitmap.getHeight(), matrix, true);
                    view.destroyDrawingCache();
                    ViewHelper.setAlpha(view, alpha);
                    view.setWillNotCacheDrawing(willNotCahce);
                    view.setDrawingCacheBackgroundColor(color);
                }
                this.dragState.view = view;
                this.pendingDrop = false;
                this.layoutParams = new WindowManager.LayoutParams();
                // Gravity 51 is TOP|LEFT, so x and y are absolute screen positions. -2 is
                // WRAP_CONTENT.
                this.layoutParams.gravity = 51;
                // Places the preview so the grab point stays under the finger.
                this.layoutParams.x = this.dragState.startX - this.dragState.width + this.dragState.offsetX;
                this.layoutParams.y = this.dragState.startY - this.dragState.height + this.dragState.offsetY;
                this.layoutParams.height = -2;
                this.layoutParams.width = -2;
                // 408 combines FLAG_NOT_FOCUSABLE, FLAG_NOT_TOUCHABLE, FLAG_KEEP_SCREEN_ON and
                // FLAG_LAYOUT_IN_SCREEN; format -3 is PixelFormat.TRANSLUCENT.
                this.layoutParams.flags = 408;
                this.layoutParams.format = -3;
                this.layoutParams.windowAnimations = 0;
                ImageView image = new ImageView(this.getContext());
                image.setImageBitmap(cacheBitmap);
                this.windowManager = (WindowManager) this.getContext().getSystemService("window");
                this.windowManager.addView((View) image, this.layoutParams);
                this.dragState.imageView = image;
                if (this.dragState.view != null && this.dragState.view.getVisibility() == View.VISIBLE) {
                    if (!DeviceUtils.isHoneycombOrLater()) {
                        this.dragState.view.setAnimation(null);
                    }
                    // The original item is hidden while its copy floats; before Honeycomb its
                    // animation is cleared first. endDrag makes it visible again.
                    this.dragState.view.setVisibility(View.INVISIBLE);
                }
                // Marks a drag as active and resets the reorder state for the new drag.
                this.idle = false;
                this.reordering = false;
                this.moveCount = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean value = true;
        int action = motionEvent.getAction();
        // Action 2 is ACTION_MOVE. Moves are consumed with no effect while slipping is off or a
        // reorder or swap is in progress, so the preview stays still.
        if (action == 2 && (!this.slippingEnabled || this.reordering || this.swapping)) {
            return value;
        }
        // Without an active preview, events get the normal grid handling.
        if (this.dragState.imageView == null || this.dragState.x == -1) {
            return super.onTouchEvent(motionEvent);
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (action) {
            // Action 1 is ACTION_UP. Dropping on a different enabled cell moves the item there
            // with a drop animation. If a swap is still in progress, the drop is only marked
            // pending.
            case 1: {
                int position = this.pointToPosition(x, y);
                if (position != -1 && position != this.dragState.x && ((GridItem) this.dragAdapter.getItem
                        (position)).isEnabled()) {
                    this.moveItem(this.dragState.x, position, true);
                }
                if (this.swapping) {
                    this.pendingDrop = true;
                    return value;
                }
                // A drop on empty space or a disabled cell animates the preview back to the
                // dragged item's own cell.
                if (position == -1 || !((GridItem) this.dragAdapter.getItem(position)).isEnabled()) {
                    position = this.dragState.x;
                }
                this.animateDropTo(position);
                return value;
            }
            case 2:
                // action is reused to hold the cell under the finger.
                action = this.pointToPosition(x, y);
                // Only a change of cell counts. moveCount rises for each valid cell entered, and
                // an enabled cell is stored in y with DragStartRunnable posted 300 ms later.
                if (action != this.dragState.y) {
                    if (action != -1) {
                        ++this.moveCount;
                    }
                    if (action != -1 && ((GridItem) this.dragAdapter.getItem(action)).isEnabled()) {
                        this.dragState.y = action;
                        this.handler.postDelayed(new DragStartRunnable(this), 300);
                    }
                }
                // The preview follows the finger on every move while keeping the grab offset.
                this.layoutParams.x = x - this.dragState.width + this.dragState.offsetX;
                this.layoutParams.y = y - this.dragState.height + this.dragState.offsetY;
                this.windowManager.updateViewLayout(this.dragState.imageView, this.layoutParams);
                return value;
            // Action 3 is ACTION_CANCEL; the preview is removed without moving any item.
            case 3:
                this.endDrag();
                return value;
            default:
                return value;
        }
    }

    final void moveItem(int from, int to, boolean animateDrop) {
        // While idle or already swapping, no items move; only the drop animation runs, if
        // requested.
        if (this.idle || this.swapping) {
            if (animateDrop) {
                this.reordering = true;
                this.animateDropTo(to);
            }
        } else {
            // swapping is set before any animation starts, which blocks further moves and deferred
            // drops until it is cleared.
            this.swapping = true;
            if (animateDrop) {
                this.reordering = true;
                this.animateDropTo(to);
            }
            // In exchange mode only the item at to is animated, sliding for 200 ms toward the cell
            // of the item at from. MoveAnimationListener receives both positions and the drop
            // flag.
            if (this.exchangeMode) {
                GridItem target = (GridItem) this.dragAdapter.getItem(to);
                GridItem source = (GridItem) this.dragAdapter.getItem(from);
                View sourceView = target.getView();
                View targetView = source.getView();
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, targetView.getLeft() -
                        sourceView.getLeft(), 0.0f, targetView.getTop() - sourceView.getTop());
                translateAnimation.setDuration(200);
                translateAnimation.setAnimationListener(new MoveAnimationListener(this, sourceView, from,
                        to, animateDrop));
                sourceView.setAnimation(translateAnimation);
                this.invalidate();
            } else {
                this.shiftItems(from, to);
            }
        }
    }

    /**
     * Slides each item between the two positions one step toward the vacated cell. From 2 to 5
     * gives step -1 over items 3..5, each moving to a lower index. From 5 to 2 gives step 1 over
     * items 2..4, each moving to a higher index.
     */
    private void shiftItems(int from, int to) {
        int step;
        int last;
        int current;
        if (from > to) {
            step = 1;
            last = from - 1;
            current = to;
        } else {
            step = -1;
            last = to;
            current = from + 1;
        }
        // Starts as the number of items in the range and is decremented for each item not
        // animated, leaving the count of animations started.
        this.shiftCount = last - current + 1;
        for (; current <= last; current++) {
            GridItem gridItem = (GridItem) this.dragAdapter.getItem(current);
            int count = this.dragAdapter.getCount();
            int next = current + step;
            GridItem neighbour;
            // Look for the nearest enabled item in the shift direction.
            while (true) {
                // Hitting either end of the adapter means no neighbour, and that item is not
                // animated.
                if (next < 0 || next >= count) {
                    neighbour = null;
                    break;
                }
                neighbour = (GridItem) this.dragAdapter.getItem(next);
                if (neighbour.isEnabled()) {
                    break;
                }
                next += step;
            }
            if (gridItem.isEnabled() && neighbour != null) {
                View sourceView = gridItem.getView();
                View targetView = neighbour.getView();
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, targetView.getLeft() -
                        sourceView.getLeft(), 0.0f, targetView.getTop() - sourceView.getTop());
                translateAnimation.setDuration(200);
                translateAnimation.setAnimationListener(new SwapAnimationListener(this, sourceView, from, to));
                sourceView.setAnimation(translateAnimation);
            } else {
                --this.shiftCount;
            }
        }
        this.invalidate();
    }

    /**
     * The drag ends at once when no target positions are known. A missing preview means the drag
     * has already ended.
     */
    private void animateDropTo(int position) {
        this.idle = true;
        if (this.positions == null) {
            this.endDrag();
            return;
        }
        if (this.dragState.imageView == null) {
            return;
        }
        int[] targetPos = this.positions.get(position);
        // A stored [0, 0] ends the drag without an animation.
        if (targetPos[0] == 0 && targetPos[1] == 0) {
            this.endDrag();
            return;
        }
        // Subtracts half the extra size of the scaled preview so it lands centred on the cell; for
        // example, width 270 at scale 1.1 gives 13.
        int offsetX = (int) ((this.dragPreviewScale - 1.0f) * (float) this.getItemWidth() / 2.0f);
        int offsetY = (int) ((this.dragPreviewScale - 1.0f) * (float) this.getItemHeight() / 2.0f);
        int targetX = targetPos[0] - offsetX;
        int targetY = targetPos[1] - offsetY;
        // Both coordinates animate together over 200 ms from the preview's current position. The
        // update listeners receive each x and y value, and DragAnimatorListener gets the set's
        // events.
        ValueAnimator animX = ValueAnimator.ofInt(new int[]{this.layoutParams.x, targetX});
        animX.addUpdateListener(new DragXUpdateListener(this));
        ValueAnimator animY = ValueAnimator.ofInt(new int[]{this.layoutParams.y, targetY});
        animY.addUpdateListener(new DragYUpdateListener(this));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        set.addListener(new DragAnimatorListener(this));
        set.playTogether(animX, animY);
        set.start();
    }

    protected final void endDrag() {
        // Shows the hidden original again, then removes the floating window; imageView must be
        // non-null here.
        if (this.dragState.view != null) {
            this.dragState.view.setVisibility(View.VISIBLE);
        }
        this.windowManager.removeView((View) this.dragState.imageView);
        BitmapDrawable drawable = (BitmapDrawable) this.dragState.imageView.getBackground();
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Clearing imageView sends later touch events to the normal grid handling.
        this.dragState.imageView = null;
    }

    /**
     * Sets a background on the dragged original item, if one is recorded.
     */
    protected void setDragPreviewBackgroundResource(int resId) {
        if (this.dragState.view != null) {
            this.dragState.view.setBackgroundResource(resId);
        }
    }

    public void setExchangePositionAction(boolean exchange) {
        this.exchangeMode = exchange;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured in AT_MOST mode (Integer.MIN_VALUE) with a very large limit, so every
        // row is measured instead of fitting a bounded height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, Integer.MIN_VALUE));
    }
}
