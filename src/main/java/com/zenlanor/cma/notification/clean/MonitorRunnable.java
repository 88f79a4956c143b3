/*
 * Memory check run on the main thread each time the timer fires. It goes on only from hour 10,
 * when no clean happened in the last five minutes (the key the popup writes), and when the
 * "clauncher_push_clean" switch is on.
 */
package com.zenlanor.cma.notification.clean;

import android.text.format.Time;

import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.cleanmemory.MemoryUtils;
import com.zenlanor.cma.hidden.TrendingPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MonitorRunnable implements Runnable {
	final MonitorTimerTask task;

	MonitorRunnable(MonitorTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// 300000 ms is five minutes, matching the popup's own limit.
		long frequencyLimit = 300000L;
		boolean inLimterTime = (System.currentTimeMillis() - TrendingPrefs
				.getLong("key_memory_cleaned_time")) < frequencyLimit;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		format.format(new Date());
		Time nowTime = new Time();
		nowTime.setToNow();
		// Time.hour runs 0 to 23, so this passes for hours 10 through 23.
		boolean inProperTime = (((nowTime.hour <= 24) && (nowTime.hour >= 10)));

		// 检测内存使用率
		if (inProperTime && !inLimterTime
				&& SwitchService.getInstance().hasSwitch("clauncher_push_clean")) {
			// 内存总量
			MemoryUtils.getInstance().getTotalMemory(
					task.service.getApplicationContext());

			// 可用内存大小
			MemoryUtils.getInstance()
					.getAvailableMemory(task.service.getApplicationContext());
		}
	}
}
