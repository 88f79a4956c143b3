/*
 * Builds the text shown on the keyguard: the clock time, date, weekday and a time-of-day greeting.
 * Every method is static and reads the device clock at call time. The greeting is remembered in
 * two static fields, so repeated calls within the same period return the same random pick instead
 * of drawing a new one each time.
 */
package com.zenlanor.cma.keyguard.display;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Random;

public final class KeyguardInfo {

    private static int lastPeriod = -1;
    private static String lastGreeting = null;

    public static final String getCurrentTime(final Context context) {

        return formatTime(context, System.currentTimeMillis());
    }
    /**
     * The pattern is chosen from the current clock, not from time: in 24-hour mode AM uses "k:mm"
     * and PM "kk:mm"; in 12-hour mode an hour below 10 uses "h:mm", otherwise "hh:mm".
     */
    public static final String formatTime(final Context context, long time) {
        int amPmIndex = Calendar.getInstance().get(Calendar.AM_PM);
        return DateFormat.is24HourFormat(context) ? amPmIndex == Calendar.AM ? DateFormat
                .format("k:mm", time).toString() : DateFormat.format("kk:mm", time).toString()
                : Calendar.getInstance().get(Calendar.HOUR) < 10 ? DateFormat
                        .format("h:mm", time).toString() : DateFormat.format("hh:mm", time)
                        .toString();
    }

    /**
     * get latest period
     */
    public static int getLastPeriod() {
        return lastPeriod;
    }
    
    public static String getGreeting(Context context) {
        String str = null;
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Minutes since midnight, e.g. 07:30 gives 7*60+30 = 450, which falls in the morning
        // window.
        int time = hours * 60 + minutes;

        // The morning window is 360..600, so it runs from 06:00 through 10:00 inclusive.
        if (time >= 6 * 60 && time <= 10 * 60) {
            String[] greeting = context.getResources().getStringArray(R.array.keyguard_greeting_morning);
            int i = new Random().nextInt(greeting.length);
            if (greeting != null) {
                // A new random greeting is drawn only on entering the morning period; later
                // morning calls return the cached one until an evening pick changes lastPeriod.
                if (lastPeriod != 0) {
                    lastGreeting = greeting[i];
                    lastPeriod = 0;
                    return greeting[i];
                } else {
                    return lastGreeting;
                }
            }
        } else if (time >= 20 * 60 && time <= 24 * 60 - 1) {
            String[] greeting = context.getResources().getStringArray(
                    R.array.keyguard_greeting_evening);
            int i = new Random().nextInt(greeting.length);
            if (greeting != null) {
                if (lastPeriod != 1) {
                    lastGreeting = greeting[i];
                    lastPeriod = 1;
                    return greeting[i];
                } else {
                    return lastGreeting;
                }
            }
        }
        // Outside both windows the result is null, and the cached period is left unchanged.
        return str;
    }

    public static final String getDateText(final Context context) {
        final long now = System.currentTimeMillis();
        return DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE);
    }

    public static final String getWeekdayText(final Context context) {
        final long now = System.currentTimeMillis();
        return DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_WEEKDAY);
    }

}
