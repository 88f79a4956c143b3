/*
 * Runs on a Timer thread and sends a message with what 1 to the given handler. That is the value
 * CityListHandler turns into CityListActivity.searchCity on its own thread.
 */
package com.zenlanor.cma.weather;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 定时通知刷新城市列表
 */
final class CityListRefreshTask extends TimerTask {

	final CityListActivity activity;

	final Handler handler;

	CityListRefreshTask(CityListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void run() {

		final Message message = new Message();

		message.what = 1;

		this.handler.sendMessage(message);
	}
}
