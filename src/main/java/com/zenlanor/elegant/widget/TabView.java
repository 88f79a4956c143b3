/*
 * TextView used as one tab of TabPageIndicator: it limits its width to the indicator's
 * tabMaxWidth, draws its text horizontally centred by shifting the canvas, and can draw a red dot
 * beside the title.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

final class TabView extends TextView {
  final TabPageIndicator owner;
  int position;
  Rect textBounds = new Rect();

  public TabView(TabPageIndicator indicator, Context paramContext) {
    super(paramContext, null);
    this.owner = indicator;
    dotPaint.setColor(0xffff0000);
    dotPaint.setStyle(Paint.Style.FILL);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Gravity is set again on attach, replacing the gravity given while the indicator built the
    // tab; onDraw does its own horizontal centring.
    setGravity(19);
  }

  @Override
  public final void onMeasure(int paramInt1, int paramInt2) {
    super.onMeasure(paramInt1, paramInt2);
    // A tab wider than the cap is measured again at exactly the cap, e.g. 520 px against a 400 px
    // cap gives 400 px.
    if ((this.owner.tabMaxWidth > 0)
            && (getMeasuredWidth() > this.owner.tabMaxWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(
              this.owner.tabMaxWidth, View.MeasureSpec.EXACTLY), paramInt2);
  }

  private boolean showDot;

  public final void setShowDot(boolean paramboolean) {
    this.showDot = paramboolean;
    invalidate();
  }

  public final int getPosition() {
    return this.position;
  }

  private Paint dotPaint = new Paint(1);

  @Override
  protected final void onDraw(Canvas paramCanvas) {
    if (getText() == null)
      setText("");
    float f = getPaint().measureText(getText().toString());
    paramCanvas.save();
    paramCanvas.translate(getWidth() / 2 - f / 2.0F, 0.0F);
    super.onDraw(paramCanvas);
    paramCanvas.restore();
    // red dot at the top right of the centered text
    if (this.showDot) {
      getPaint().getTextBounds(getText().toString(), 0,
              getText().length(), this.textBounds);
      // The dot's radius is a tenth of the height, placed one radius right of the text end and
      // above the text top: height 100, width 300, text 80 wide and 30 tall gives radius 10 at
      // (200, 25).
      int i = this.textBounds.bottom - this.textBounds.top;
      int j = getHeight() / 10;
      paramCanvas.drawCircle(f / 2.0F + getWidth() / 2 + j, getHeight()
              / 2 - i / 2 - j, j, this.dotPaint);
    }
  }
}
