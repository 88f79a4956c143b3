/*
 * Background service that runs the memory check on a Timer: once right away, then every four hours
 * (14,400,000 ms). Each run is posted to the main-thread handler.
 */
package com.zenlanor.cma.notification.clean;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateUtils;

import java.util.Timer;

/***
 * 智能内存清理服务
 *
 */
public class MemoryMonitorService extends Service {

	private Timer timer;
	private static final String TAG = MemoryMonitorService.class.getSimpleName();
	Handler handler = new Handler(Looper.getMainLooper());

	public MemoryMonitorService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start commands keep a single timer, so checks don't multiply.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new MonitorTimerTask(this), 0,
					DateUtils.HOUR_IN_MILLIS * 4);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Clearing the field lets a later start command create a new timer.
			timer.cancel();
			timer = null;
		}
	}
}
