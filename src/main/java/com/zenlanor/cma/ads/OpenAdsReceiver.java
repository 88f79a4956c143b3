/*
 * Broadcast receiver whose onReceive ignores both the context and the intent it gets.
 */
package com.zenlanor.cma.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenAdsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
