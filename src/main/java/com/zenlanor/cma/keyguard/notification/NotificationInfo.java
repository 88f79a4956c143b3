/*
 * Mutable holder for one keyguard notification, with public fields and no validation.
 */
package com.zenlanor.cma.keyguard.notification;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * Data of one notification shown on the keyguard.
 */
public final class NotificationInfo {
    public String packageName;
    public String title;
    public String content;
    public String timeString;
    public long timeMillis;
    public int isPost;
    public Drawable icon;
    public PendingIntent pendingIntent;
    
    public int level;
    public int count;

    /**
     * Defaults: count 1, isPost 1, level 100 and timeMillis set to the creation time. The other
     * fields stay null until assigned.
     */
    public NotificationInfo() {
    	count = 1;
    	timeMillis = System.currentTimeMillis();
    	isPost = 1;
    	level = 100;
    }
    
    @Override
    public final String toString() {
        // Prints all ten fields as "name = value" pairs separated by commas; unset fields print as
        // null.
        StringBuffer sb = new StringBuffer();
        sb.append("pname = " + packageName)
          .append(", title = " + title)
          .append(", content = " + content)
          .append(", timeString = " + timeString)
          .append(", titmeLong = " + timeMillis)
          .append(", count = " + count)
          .append(", icon = " + icon)
          .append(", pendingIntent = " + pendingIntent)
          .append(", isPost = " + isPost)
          .append(", level = " + level);
        return sb.toString();
    }
}
