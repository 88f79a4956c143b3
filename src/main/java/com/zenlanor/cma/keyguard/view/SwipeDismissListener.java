/*
 * Swipe-list listener for the host's list. onStartOpen records on the host whether the swipe goes
 * right. onDismiss removes the swiped entries and refreshes the list and cover. For a right swipe
 * it then starts the entry's target and posts a follow-up after 100 ms; otherwise it tells the
 * host's parent that a call or SMS entry was dismissed.
 */
package com.zenlanor.cma.keyguard.view;

import android.app.PendingIntent;
import android.content.Intent;

import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.BaseSwipeListViewListener;

final class SwipeDismissListener extends BaseSwipeListViewListener {
	final KeyguardViewHost host;

	SwipeDismissListener(KeyguardViewHost host) {
		this.host = host;
	}

	@Override
	public final void onStartOpen(int position, int action, boolean right) {
		StringBuilder builder = new StringBuilder();
		String format = "onStartOpen %d - action %d - right ";
		Object[] args = new Object[] { Integer.valueOf(position),
				Integer.valueOf(action) };
		String message = String.format(format, args);
		builder.append(message).append(right);
		// host.flag keeps the direction of the latest swipe start, and onDismiss reads it to
		// choose between starting the target and notifying the parent.
		if (right)
			host.flag = true;
		else
			host.flag = false;
	}

	@Override
	public final void onDismiss(int[] reverseSortedPositions) {
		int position;
		if (reverseSortedPositions == null)
			return;
			// The first entry is read before removals shift positions; removal goes in array
			// order, which keeps the later indices valid only when they are sorted from highest to
			// lowest.
			com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.d item = this.host.adapter.getEntry(reverseSortedPositions[0]);
			int count = reverseSortedPositions.length;
			int index = 0;
			while (index < count) {
				position = reverseSortedPositions[index];
				this.host.adapter.removeEntry(position);
				++index;
			}

			this.host.adapter.notifyDataSetChanged();
			this.host.updateCoverVisibility();
			if (this.host.flag) {
				if (this.host.getMyParent() != null) {
					// When the entry's h field is non-null, send() is called on it; otherwise the
					// entry's a field is matched against the host's call and SMS keys to start a
					// call-button or messaging activity.
					if (item.h != null) {
						try {
							StringBuilder builder = new StringBuilder();
							String intentText = item.h.toString();
							builder.append("onDismiss start app ").append(
											intentText);
							item.h.send();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}
					} else
						try {
							if (this.host.callKey.equals(item.a)) {
								Intent callIntent = new Intent(
										"android.intent.action.CALL_BUTTON");
								callIntent.setFlags(268435456);
								this.host.getContext().startActivity(callIntent);
							} else if (this.host.smsKey.equals(item.a)) {
								Intent smsIntent = new Intent(
										"android.intent.action.VIEW");
								smsIntent.setType("vnd.android-dir/mms-sms");
								// setAction replaces the VIEW action given to the constructor, so
								// the intent carries MAIN with the SMS type and the default
								// category.
								smsIntent.setAction(Intent.ACTION_MAIN);
								smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
								smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								this.host.getContext().startActivity(smsIntent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					// Posted after either branch whenever a parent exists; AppInfo receives this
					// listener.
					this.host.postDelayed(new AppInfo(this), 100L);
				}
			} else if (this.host.getMyParent() != null && this.host.callKey.equals(item.a)) {
				this.host.getMyParent().onCallItemDismissed();
			} else if (this.host.getMyParent() != null && this.host.smsKey.equals(item.a)) {
				this.host.getMyParent().onSmsItemDismissed();
			}
	}
}
