package com.zenlanor.cma.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Updates the layer when the flashlight service reports a state change.
 */
public class FlashLightLayer$FlashLightLayerBroadcastReceiver extends BroadcastReceiver {
   final FlashLightLayer layer;

   public FlashLightLayer$FlashLightLayerBroadcastReceiver(FlashLightLayer layer) {
      super();
      this.layer = layer;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(FlashLightActions.statusOff.equals(intent.getAction())) {
         FlashLightLayer.callUpdateIcon(this.layer, false);
      } else if(FlashLightActions.statusOn.equals(intent.getAction())) {
         FlashLightLayer.callUpdateIcon(this.layer, true);
      } else if(FlashLightActions.statusFail.equals(intent.getAction())) {
         Toast.makeText(this.layer.getContext(), R.string.ic_flashlight_fail_toast, 0).show();
      } else if(FlashLightActions.actionServiceInit.equals(intent.getAction())) {
         // The extra is read into hasFailed, so true blocks clicks with a failure toast; a missing
         // extra counts as true.
         boolean init = intent.getBooleanExtra("init", true);
         this.layer.hasFailed = init;
      }

      // Every received action re-enables clicks, including a failure.
      this.layer.clickable = true;
      this.layer.invalidate();
   }
}
