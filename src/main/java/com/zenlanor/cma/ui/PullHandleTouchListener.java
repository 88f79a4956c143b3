/*
 * Turns touches on the pull handle into handle movement. MOVE drags the handle by the raw-Y change
 * since the previous event, and UP or CANCEL animates it back to rest. DOWN and UP return false so
 * the handle's own onTouchEvent also processes them.
 */
package com.zenlanor.cma.ui;

import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class PullHandleTouchListener
  implements View.OnTouchListener
{
  final PullHandleView pullHandleView;
  private float downY;
  private float lastY;
  private String tag;

  PullHandleTouchListener(PullHandleView pullhandleview)
  {
    pullHandleView = pullhandleview;
    tag = "HandleOnTouchListener";
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    // Cases are MotionEvent action constants: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 4 OUTSIDE.
    switch (MotionEventCompat.getActionMasked(motionevent))
    {
    case 0:
      Log.d(tag, "Action was DOWN: " + motionevent.getY());
      // Stores the raw Y, so MOVE works in screen coordinates, which stay stable while the
      // handle moves.
      downY = motionevent.getRawY();
      lastY = downY;
      return false;

    case 1:
      Log.d(tag, "Action was UP");
      pullHandleView.animateToRest();
      return false;

    case 2:
      Log.d(tag, "Action was MOVE: " + motionevent.getY());
      // Measured from DOWN, so with a 16 px slop a finger 20 px below its start sets pulled. Only
      // animateToRest clears it.
      if (motionevent.getRawY() - downY > PullHandleView.touchSlop)
        pullHandleView.pulled = true;
      // Only the delta since the last event is passed, and moveHandle may clamp it.
      pullHandleView.moveHandle(motionevent.getRawY() - lastY);
      lastY = motionevent.getRawY();
      return true;

    case 3:
      Log.d(tag, "Action was CANCEL");
      pullHandleView.animateToRest();
      return true;

    case 4:
      Log.d(tag, "Movement occurred outside bounds of current screen element");
      return true;

    default:
      return false;
    }
  }
}
