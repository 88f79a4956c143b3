/*
 * Broadcast receiver that forwards a notify-message intent to the launcher handler as message
 * 74020, with the type as arg1 and the package name string as obj.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotifyMessageReceiver extends BroadcastReceiver {
  final Launcher launcher;
  
  private NotifyMessageReceiver(final Launcher launcher) {
    this.launcher = launcher;
  }

  NotifyMessageReceiver(final Launcher launcher, final byte b) {
    this(launcher);
  }
  
  public final void onReceive(final Context context, final Intent intent) {
    final String packageName = 
        intent.getStringExtra("notify_msg_package_name");
    final int type = 
        intent.getIntExtra("notify_msg_type", -1);
    // A missing type extra defaults to -1 and the broadcast is dropped; a missing package name is
    // passed on as null.
    if (type != -1) {
      launcher.handler
        .obtainMessage(74020, type, 0, packageName)
        .sendToTarget();
    }
  }
}
