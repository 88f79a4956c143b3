/*
 * Computes the transform for one page of a PagedView while it scrolls, for effect ids 2 to 8.
 * getTransformMatrix reads the page's scroll progress from the view, builds a Matrix with one
 * shared Camera and Matrix, and also sets alpha on the page's CellLayout. It returns null for
 * pages more than one page away, for unknown effect ids, and for effect 5 past a quarter turn.
 * Whether alpha goes to the layout background or to its glass depends on whether the page is a
 * Workspace in NORMAL state. The returned Matrix is the same instance on every call, so callers
 * must use it before calling again.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenlanor.cma.clauncher.b.DeviceUtils;

import java.util.Random;

public final class PageTransformer
{
  public static final int ARG_INDEX = 1;
  /**
   * Reset at the start of each getTransformMatrix call and returned as the result.
   */
  private final Matrix matrix = new Matrix();
  /**
   * Each effect wraps its use in save() and restore(), so rotations from one call do not carry
   * into the next.
   */
  private final Camera camera = new Camera();
  private PagedView page;
  private CellLayout currentLayout;
  private Random random = new Random();
  private int index;
  /**
   * Upper bound used by pickRandomChild; it is public and set from outside this class.
   */
  public int childCount;
  private Point point = new Point();
  /**
   * Scratch values written by each effect; they keep the last call's numbers until the next call
   * overwrites them.
   */
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  private float translateX;
  private float translateY;
  private float alphaValue;
  private float rotation;
  /**
   * Camera z distance in pixels, read from the page_camera_distance dimension; effects 4, 6 and 8
   * use it when the device allows setting the camera location.
   */
  float cellSize;
  /**
   * When true, applyGlassAlpha invalidates the layout after setting glass alpha.
   */
  boolean hardwareEnabled;
  DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
  AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
  /**
   * Scroll progress of the page being transformed; values outside -1..1 make getTransformMatrix
   * return null.
   */
  private float pageOffset;
  private int pageLeft;
  
  static
  {
    DeviceUtils.isHardwareAccelerated();
  }
  
  private PageTransformer(PagedView paramPagedView)
  {
    this.page = paramPagedView;
    paramPagedView.getResources().getDisplayMetrics();
    this.cellSize = paramPagedView.getResources().getDimensionPixelSize(R.dimen.page_camera_distance);
    this.hardwareEnabled = DeviceUtils.isHardwareAccelerated();
  }
  
  /**
   * The constructor is private, so instances are made only through this factory.
   */
  public static PageTransformer create(PagedView paramPagedView)
  {
    return new PageTransformer(paramPagedView);
  }
  
  public final int getIndex()
  {
    return this.index;
  }
  
  public final void setIndex(int paramInt)
  {
    this.index = paramInt;
  }
  
  /**
   * Returns a value from 1 to childCount-1; with childCount 1 or less returns 1.
   */
  public final int pickRandomChild()
  {
    // Example: childCount 4 gives nextInt(3), which is 0 to 2, so the result is 1 to 3 and index 0
    // is never picked.
    if (this.childCount > 1) {
      return 1 + this.random.nextInt(this.childCount - 1);
    }
    return 1;
  }
  
  /**
   * paramInt1 picks the effect and paramInt2 the page index. The result is the shared matrix,
   * rebuilt from a reset state on each call.
   */
  @TargetApi(12)
  public final Matrix getTransformMatrix(int paramInt1, int paramInt2)
  {
    Matrix localMatrix1;
    Camera localCamera = this.camera;
    localMatrix1 = this.matrix;
    localMatrix1.reset();
    // The cast requires every child of the paged view to be a CellLayout; any other child type
    // throws ClassCastException here.
    this.currentLayout = ((CellLayout)this.page.getChildAt(paramInt2));
    this.pageOffset = this.page.getScrollProgress(paramInt2);
    // Pages more than one page away from the viewport get no transform
    if ((this.pageOffset > 1.0D) || (this.pageOffset < -1.0D)) {
      return null;
    }
    int i = this.page.getCurrentScreen();
    // Runs before the switch, so effects that set no alpha (3, 5 and 7) leave the page fully
    // opaque. It also runs for unknown ids, but not for pages rejected by the range check above.
    resetCellAlpha(this.currentLayout);
    switch (paramInt1)
    {
    default: 
      return null;
    // Effect 8 turns the page about its vertical centre line by 90 degrees per page of offset and
    // fades it out; e.g. offset 0.25 gives rotation 22.5 and alpha 0.75.
    case 8: 
      int j = this.page.getCurrentScreen();
      float f6 = Math.abs(this.pageOffset);
      this.alphaValue = 1.0F - f6;
      this.rotation = (90.0F * this.pageOffset);
      float f7 = this.page.getScrollDistance();
      // The pivot is half the scroll distance past the page's left edge, at half the view height.
      this.translateX = (f7 / 2.0F + this.page.getPageLeft(paramInt2));
      this.translateY = (this.page.getHeight() / 2);
      localCamera.save();
      if (DeviceUtils.canSetCameraLocation()) {
        localCamera.setLocation(0.0F, 0.0F, this.cellSize);
      }
      localCamera.rotateY(-this.rotation);
      localCamera.getMatrix(localMatrix1);
      localCamera.restore();
      // Moving the pivot to the origin before the camera matrix and back after it makes the
      // rotation happen about (translateX, translateY); the other camera effects repeat this
      // pattern.
      localMatrix1.preTranslate(-this.translateX, -this.translateY);
      localMatrix1.postTranslate(this.translateX, this.translateY);
      float f8;
      if (paramInt2 == j) {
        f8 = 1.0F - f6;
      } else {
        // f6 * 0 + (1 - f6) equals 1 - f6, so the current and neighbouring pages get the same
        // alpha.
        f8 = f6 * 0.0F + (1.0F - f6);
      }
      setLayoutAlpha(this.currentLayout, f8);
      applyGlassAlpha(this.currentLayout, this.pageOffset);
      int k;
      // k is the side of the offset; an offset of exactly 0 counts as -1.
      if (this.pageOffset > 0.0F) {
        k = 1;
      } else {
        k = -1;
      }
      // Both branches shift by scroll distance times offset; e.g. offset -0.5 with distance 1000
      // gives -500, either as 1000 * -0.5 or as -1 * (1000 - 500).
      if (paramInt2 == j) {
        localMatrix1.postTranslate(f7 * this.pageOffset, 0.0F);
      } else {
        localMatrix1.postTranslate(k * (f7 - f7 * (1.0F - Math.abs(this.pageOffset))), 0.0F);
      }
      // A fixed page moves back by offset times view width; e.g. offset 0.5 on a 1080 px view
      // shifts it 540 px left.
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      }
      break;
    // Effect 7 is a flat 2D rotation about the bottom centre of the page, -45 degrees per page of
    // offset; e.g. offset 0.5 gives -22.5. Pages that are not fixed also drift a quarter of the
    // view width per page of offset.
    case 7: 
      this.rotation = (-45.0F * this.pageOffset);
      this.pageLeft = this.page.getPageLeft(paramInt2);
      this.translateX = (this.pageLeft + this.page.getScrollDistance() / 2.0F);
      this.translateY = this.page.getHeight();
      localMatrix1.setRotate(this.rotation, this.translateX, this.translateY);
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      } else {
        localMatrix1.postTranslate(this.pageOffset * this.page.getWidth() / 4.0F, 0.0F);
      }
      break;
    // Effect 6 turns the page -40 degrees per page of offset about a vertical edge. The hinge is
    // the left edge for positive offsets and left plus scroll distance otherwise, offset 0
    // included.
    case 6: 
      this.rotation = (-40.0F * this.pageOffset);
      this.pageLeft = this.page.getPageLeft(paramInt2);
      float f5;
      if (this.pageOffset > 0.0F) {
        f5 = this.pageLeft;
      } else {
        f5 = this.pageLeft + this.page.getScrollDistance();
      }
      this.translateX = f5;
      this.translateY = (this.page.getHeight() / 2);
      applyGlassAlpha(this.currentLayout, this.pageOffset);
      localCamera.save();
      if (DeviceUtils.canSetCameraLocation()) {
        localCamera.setLocation(0.0F, 0.0F, this.cellSize);
      }
      localCamera.rotateY(-this.rotation);
      localCamera.getMatrix(localMatrix1);
      localCamera.restore();
      localMatrix1.preTranslate(-this.translateX, -this.translateY);
      localMatrix1.postTranslate(this.translateX, this.translateY);
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      } else {
        localMatrix1.postTranslate(this.pageOffset * this.page.getWidth() / 4.0F, 0.0F);
      }
      break;
    // Effect 5 turns 180 degrees per page of offset, so any |offset| above 0.5 exceeds 90 degrees
    // and gives null; e.g. offset 0.6 gives 108. Unlike 4, 6 and 8, it leaves the camera location
    // unchanged.
    case 5: 
      this.rotation = (180.0F * this.pageOffset);
      if ((this.rotation > 90.0F) || (this.rotation < -90.0F)) {
        return null;
      }
      this.pageLeft = this.page.getPageLeft(paramInt2);
      float f4;
      if (this.pageOffset > 0.0F) {
        f4 = this.pageLeft + this.page.getScrollDistance();
      } else {
        // For offsets of 0 or less the hinge is the left edge plus pageSpacing, not the left edge
        // itself.
        f4 = this.pageLeft + this.page.pageSpacing;
      }
      this.translateX = f4;
      this.translateY = (this.page.getHeight() / 2);
      localCamera.save();
      localCamera.rotateY(-this.rotation);
      localCamera.getMatrix(localMatrix1);
      localCamera.restore();
      localMatrix1.preTranslate(-this.translateX, -this.translateY);
      localMatrix1.postTranslate(this.translateX, this.translateY);
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      }
      break;
    // Effect 4 uses the same hinges as 5 at 90 degrees per page of offset, so accepted offsets
    // stay within ±90 degrees. It also sets glass alpha and the camera distance.
    case 4: 
      this.rotation = (90.0F * this.pageOffset);
      float f3 = this.page.getScrollDistance();
      this.pageLeft = this.page.getPageLeft(paramInt2);
      float f2;
      if (this.pageOffset > 0.0F) {
        f2 = this.pageLeft + f3;
      } else {
        f2 = this.pageLeft + this.page.pageSpacing;
      }
      this.translateX = f2;
      this.translateY = (this.page.getHeight() / 2);
      applyGlassAlpha(this.currentLayout, this.pageOffset);
      localCamera.save();
      if (DeviceUtils.canSetCameraLocation()) {
        localCamera.setLocation(0.0F, 0.0F, this.cellSize);
      }
      localCamera.rotateY(-this.rotation);
      localCamera.getMatrix(localMatrix1);
      localCamera.restore();
      localMatrix1.preTranslate(-this.translateX, -this.translateY);
      localMatrix1.postTranslate(this.translateX, this.translateY);
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      }
      break;
    // Effect 3 applies no rotation. The current screen keeps scale 1 and other pages scale to 1 -
    // |offset|; e.g. offset -0.3 on a neighbour gives 0.7.
    case 3: 
      float f1;
      if (paramInt2 == i) {
        f1 = 1.0F;
      } else {
        f1 = 1.0F - Math.abs(this.pageOffset);
      }
      this.scaleX = f1;
      this.scaleY = this.scaleX;
      this.pageLeft = this.page.getPageLeft(paramInt2);
      if (this.pageOffset > 0.0F) {
        this.translateX = (this.pageLeft + this.page.getScrollDistance());
      } else {
        this.translateX = (this.pageLeft + this.page.pageSpacing);
      }
      this.translateY = (this.page.getHeight() / 2);
      localCamera.save();
      localCamera.getMatrix(localMatrix1);
      localCamera.restore();
      // The scale is applied inside the two pivot translations, so the page scales about the pivot
      // and not about the origin.
      localMatrix1.preScale(Math.abs(this.scaleX), Math.abs(this.scaleY));
      localMatrix1.preTranslate(-this.translateX, -this.translateY);
      localMatrix1.postTranslate(this.translateX, this.translateY);
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      }
      break;
    // Effect 2 shrinks and fades only pages with a negative offset, both by 1 - |offset|; e.g.
    // -0.4 gives scale and alpha 0.6. Pages with a positive offset keep scale 1 and alpha 1.
    case 2: 
      this.scaleX = (1.0F - Math.abs(Math.min(this.pageOffset, 0.0F)));
      this.scaleY = this.scaleX;
      if (this.pageOffset < 0.0F) {
        this.alphaValue = (1.0F - Math.abs(this.pageOffset));
      } else {
        this.alphaValue = 1.0F;
      }
      setLayoutAlpha(this.currentLayout, this.alphaValue);
      this.translateX = (this.page.getPageLeft(paramInt2) - this.page.getScrollDistance() / 2.0F + this.page.pageSpacing / 2);
      this.translateY = (this.page.getMeasuredHeight() / 2);
      localCamera.save();
      localCamera.getMatrix(localMatrix1);
      localCamera.restore();
      localMatrix1.preScale(Math.abs(this.scaleX), Math.abs(this.scaleY));
      localMatrix1.preTranslate(-this.translateX, -this.translateY);
      localMatrix1.postTranslate(this.translateX, this.translateY);
      if (this.page.isPageFixed()) {
        localMatrix1.postTranslate(-this.pageOffset * this.page.getWidth(), 0.0F);
      }
    }
    return localMatrix1;
  }
  
  /**
   * Takes a View but casts it to CellLayout, so any other type throws. It sets both glass alpha
   * and content alpha back to 1.
   */
  public final void resetCellAlpha(View paramView)
  {
    ((CellLayout)paramView).setGlassAlpha(1.0F);
    setLayoutAlpha((CellLayout)paramView, 1.0F);
  }
  
  /**
   * For a Workspace in NORMAL state it also sets the background to 90% of the alpha without
   * drawing, then invalidates once; e.g. alpha 0.5 gives background 0.45. In any other case only
   * the children's alpha changes.
   */
  private void setLayoutAlpha(CellLayout paramCellLayout, float paramFloat)
  {
    if (((this.page instanceof Workspace)) && (((Workspace)this.page).state == WorkspaceState.NORMAL))
    {
      paramCellLayout.setBackgroundAlphaNoDraw(0.9F * paramFloat);
      paramCellLayout.setChildrenAlpha(paramFloat);
      paramCellLayout.invalidate();
    }
    else
    {
      paramCellLayout.setChildrenAlpha(paramFloat);
    }
  }
  
  /**
   * Acts only in the case setLayoutAlpha does not treat specially. The scroll offset passed in is
   * used directly as the glass alpha, with an invalidate only if hardware acceleration was
   * detected at construction.
   */
  private void applyGlassAlpha(CellLayout paramCellLayout, float paramFloat)
  {
    if ((!(this.page instanceof Workspace)) || (((Workspace)this.page).state != WorkspaceState.NORMAL))
    {
      paramCellLayout.setGlassAlpha(paramFloat);
      if (this.hardwareEnabled) {
        paramCellLayout.invalidate();
      }
    }
  }
  
  /**
   * Returns element 1 of the array, or null for a null array or one with fewer than two elements;
   * e.g. {"a", "b"} gives "b".
   */
  public static final String getArgument(String[] paramArrayOfString)
  {
    String str = null;
    if ((paramArrayOfString != null) && (ARG_INDEX < paramArrayOfString.length)) {
      str = paramArrayOfString[ARG_INDEX];
    }
    return str;
  }
}
