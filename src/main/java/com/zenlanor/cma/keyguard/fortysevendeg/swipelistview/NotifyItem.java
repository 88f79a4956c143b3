/*
 * Mutable holder for one notification row: source package, display texts, icon, count, timestamp,
 * click intent and the group type code.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

public final class NotifyItem {
    public String packageName;
    public String timeText;
    public String title;
    public String content;
    public Drawable icon;
    public int count;
    public long time;
    public PendingIntent pendingIntent;
    public int type;

}
