/*
 * Removes dismissed notification rows from the lock screen's list and, after a rightward swipe,
 * launches the target of the first dismissed row. onItemSwiped records the direction and
 * onItemsDismissed reads it later, so the two calls must come in that order.
 */
package com.zenlanor.cma.keyguard.view;

import android.app.PendingIntent;
import android.content.Intent;

import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.NotifyItem;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.NotifyListAdapter;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.SwipeListener;
import com.zenlanor.cma.keyguard.util.KeyguardUtil;

/**
 * Swipes on the lock screen's notification rows: a row swiped away is removed; swiped to the
 * right it also opens what the notification points at (its intent, or the dialer or SMS app for
 * call and SMS rows) and unlocks.
 */
final class NotifySwipeListener extends SwipeListener {
    final KeyguardViewHost2 host;
    final NotifyListAdapter adapter;
    private boolean right;

    NotifySwipeListener(KeyguardViewHost2 host, NotifyListAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onItemSwiped(int position, int action, boolean swipeRight) {
        // Kept for the next dismissal; each swipe overwrites it.
        right = swipeRight;
    }

    @Override
    public void onItemsDismissed(int[] positions) {
        if (positions == null || positions.length == 0) {
            return;
        }
        // Read before removal, because removing rows can move a different item into this position;
        // only this first row is acted on.
        NotifyItem item = adapter.itemAt(positions[0]);
        for (int position : positions) {
            adapter.removeItem(position);
        }
        adapter.notifyDataSetChanged();
        // A leftward swipe, or a position with no item, stops after removal.
        if (!right || item == null) {
            return;
        }
        try {
            // The notification's own intent comes first; call and SMS rows without one fall back
            // to the dialer or messaging app, and other rows launch nothing.
            if (item.pendingIntent != null) {
                item.pendingIntent.send();
            } else if (KeyguardUtil.getCallPackage().equals(item.packageName)) {
                host.getContext().startActivity(new Intent("android.intent.action.CALL_BUTTON")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (KeyguardUtil.getSmsPackage().equals(item.packageName)) {
                Intent sms = new Intent(Intent.ACTION_MAIN).setType("vnd.android-dir/mms-sms")
                        .addCategory(Intent.CATEGORY_DEFAULT).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.getContext().startActivity(sms);
            }
        } catch (PendingIntent.CanceledException | RuntimeException e) {
            // A cancelled intent or a failed launch is only logged, so the step below still runs.
            e.printStackTrace();
        }
        if (host.unlockRoot != null) {
            host.unlockRoot.dispatchScreenState(1);
        }
    }
}
