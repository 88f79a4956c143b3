/*
 * Wraps a ShapeDrawable together with a paint, x and y offsets and a scale, and exposes the size
 * of the drawable's inner shape.
 */
package com.zenlanor.elegant.widget;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public final class ShapeHolder
{
  private Paint paint;
  private ShapeDrawable shape;
  private float offsetX = 0.0F;
  private float offsetY = 0.0F;
  private float scale = 1.0F;

  public ShapeHolder(ShapeDrawable shape)
  {
    this.shape = shape;
  }

  public final void setPaint(Paint paint) {
    this.paint = paint;
  }
  public final void setOffsetX(float offsetX) {
    this.offsetX = offsetX;
  }
  public final float getOffsetX() {
    return this.offsetX;
  }
  public final void setOffsetY(float offsetY) {
    this.offsetY = offsetY;
  }
  public final float getOffsetY() {
    return this.offsetY;
  }
  public final ShapeDrawable getShape() {
    return this.shape;
  }
  /**
   * Width and height come from the Shape inside the drawable, not from the drawable's bounds, and
   * resize2 changes that same Shape.
   */
  public final float getWidth2() {
    return this.shape.getShape().getWidth();
  }
  public final float getHeight2() {
    return this.shape.getShape().getHeight();
  }
  public final void resize2(float width, float height) {
    this.shape.getShape().resize(width, height);
  }
}
