package com.zenlanor.cma.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Asks the service to react when the screen turns off while the flash is on, and blocks clicks
 * until a state broadcast arrives.
 */
public class FlashLightLayer$ScreenOffBroadcastReceiver extends BroadcastReceiver {
   final FlashLightLayer layer;
   private IntentFilter screenOffFilter = new IntentFilter();

   public FlashLightLayer$ScreenOffBroadcastReceiver(FlashLightLayer layer) {
      super();
      this.layer = layer;
      this.screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(FlashLightService.flashOn) {
         Intent sIntent = new Intent();
         sIntent.setClass(this.layer.getContext(), FlashLightService.class);
         sIntent.setAction(FlashLightActions.actionLayerToService);
         this.layer.getContext().startService(sIntent);
         this.layer.clickable = false;
      }

   }

   public final void register() {
      this.layer.getContext().registerReceiver(this, this.screenOffFilter);
   }
}
