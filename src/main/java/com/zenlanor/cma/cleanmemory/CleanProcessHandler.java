/*
 * Main-thread dispatcher for the clean screen's message codes. 1001 starts the clean thread, 1003
 * starts the dust animation, 1002 ends the icon flights, 1004 swaps the clean views for the
 * result, and 1005/1006 close the activity. It holds the activity weakly and drops messages once
 * the activity is gone.
 */
package com.zenlanor.cma.cleanmemory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CleanProcessHandler
  extends Handler
{
  /**
   * A weak reference, so delayed messages such as the 800 ms 1002 do not keep the activity
   * reachable.
   */
  WeakReference<DesktopCleanProcessActivity> activityRef;
  
  CleanProcessHandler(Looper paramLooper, DesktopCleanProcessActivity paramDesktopCleanProcessActivity)
  {
    super(paramLooper);
    activityRef = new WeakReference(paramDesktopCleanProcessActivity);
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if ((paramMessage != null) && (activityRef != null))
    {
      DesktopCleanProcessActivity activity = (DesktopCleanProcessActivity) activityRef.get();
      if (activity != null) {
        switch (paramMessage.what)
        {
        default: 
          return;
        case 1001: 
          // Codes 1001 and 1003 share a step: when both finished and started are set, both flags
          // are cleared and the adorn animators are rebuilt.
          DesktopCleanProcessActivity.startCleanThread(activity);
          if (activity.finished && activity.started) {
            activity.finished = false;
            activity.started = false;
            DesktopCleanProcessActivity.initAdornAnimators(activity);
          }
          return;
        case 1002: 
          // Guards against several 1002 messages, for example from more than one particle, hiding
          // the cleaner twice.
          if (activity.animationDone) 
            return;
          DesktopCleanProcessActivity.setAnimationDone(activity);
          
          DesktopCleanProcessActivity.hideCleaner(activity);
          return;
        case 1003:
          DesktopCleanProcessActivity.startDustAnimation(activity);
          if (activity.finished && activity.started) {
            activity.finished = false;
            activity.started = false;
            DesktopCleanProcessActivity.initAdornAnimators(activity);
          }
          return;
        case 1004: 
          // The clean views are hidden before the result is shown.
          DesktopCleanProcessActivity.hideCleanViews(activity);
          
          DesktopCleanProcessActivity.showCleanResult(activity);
          return;
        case 1005: 
          // If the ad is not shown, finish a second later instead of right away.
          if (!activity.interstitialAd.tryShow()) {
            Message localMessage = Message.obtain(activity.uiHandler, 1006);
            activity.uiHandler.sendMessageDelayed(localMessage, 1000L);
            return;
          }
          activity.finish();
          return;
        case 1006: 
          // Reached from 1005 one second after the interstitial ad could not be shown.
          activity.finish();
          return;
        }
      }
    }
  }
}
