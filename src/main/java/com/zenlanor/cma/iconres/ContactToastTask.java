/*
 * Runnable that shows a fixed long-duration toast through ToastUtils using the stored application;
 * the loader posts it to the main thread when its info file is missing outside publish builds.
 */
package com.zenlanor.cma.iconres;

import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.LauncherApplication;

final class ContactToastTask implements Runnable {
	final IconResourceLoader owner;
	final LauncherApplication application;

	ContactToastTask(IconResourceLoader owner, LauncherApplication application) {
		this.owner = owner;
		this.application = application;
	}

	@Override
	public final void run() {
		ToastUtils.showToastWithDuration(application ,
				" if show this toast , please tell me：dev-team@mail.example, tel: 555-0100",
				Toast.LENGTH_LONG);
	}
}
