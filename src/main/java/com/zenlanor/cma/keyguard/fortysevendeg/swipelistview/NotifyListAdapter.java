/*
 * Backs the keyguard notification list with one display list, `items`, and a separate list per
 * group; system and app groups are kept newest first. `onNotification` either merges an incoming
 * notification into the first row with the same package, updating its count, text and time and
 * moving it within its group, or builds and inserts a new row. An insert position in `items` is
 * the group-local index from `findInsertIndex` plus the sizes of the groups above it, so `items`
 * and the group lists must always change together. `getView` binds rows to inflated layouts,
 * `refreshTimes` recomputes relative time labels, and `removeItem` and `removeNotification` drop
 * rows.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingActivity;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.zenlanor.cma.keyguard.util.KeyguardUtil;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types: 102 = tips, 101 = system items, 100 = app items.
 * The visible list keeps tips first, then system items, then app items.
 */
public final class NotifyListAdapter extends BaseAdapter {
    /**
     * Display list read by `getCount` and `getView`; rows from the group lists are placed here in
     * group order.
     */
    private List<NotifyItem> items;
    /**
     * Group lists whose sizes give the offsets into `items`; `systemItems` and `appItems` are
     * ordered newest first by `findInsertIndex`.
     */
    private List<NotifyItem> tipItems = new ArrayList<NotifyItem>();
    private List<NotifyItem> systemItems = new ArrayList<NotifyItem>();
    private List<NotifyItem> appItems = new ArrayList<NotifyItem>();

    private LayoutInflater inflater;

    /**
     * When false, `getView` shows the tips view on the first row instead of listing tip rows.
     */
    private boolean showTips = false;

    /**
     * Package names of the call and SMS apps, used to drop their empty notifications and to choose
     * their count labels.
     */
    private String callPackage = KeyguardUtil.getCallPackage();
    private String smsPackage = KeyguardUtil.getSmsPackage();

    public NotifyListAdapter(Context context, boolean showTips) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<NotifyItem>();
        this.showTips = showTips;
        boolean isLauncher = false;

        try {
            // Probe only: without a running Launcher this call throws, and the tip opens Launcher
            // instead of the settings activity.
            Launcher.getInstance().getIntent();
            isLauncher = true;
        } catch (Exception e) {
        }

        // Builds two tip rows that share one PendingIntent; both go in at index 0, so the second,
        // left-arrow tip ends up first in `items`.
        if (showTips) {
            Drawable defaultIcon = getDefaultIcon();
            Intent intent = isLauncher ? new Intent(inflater.getContext(), KeyguardSettingActivity.class)
                    : new Intent(inflater.getContext(), Launcher.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    inflater.getContext(), 0, intent, 0);

            NotifyItem i = new NotifyItem();
            i.title = resolveString(R.string.keyguard_notify_text_msg_tips_title);
            i.content = resolveString(R.string.keyguard_notify_text_msg_tips_right) + " >>";
            i.count = 1;
            i.icon = getDefaultIcon();
            // Time is now, so `formatTimeAgo` sees 0 minutes and returns the now label.
            i.time = System.currentTimeMillis();
            i.timeText = formatTimeAgo(i.time);
            i.type = 102;
            i.packageName = inflater.getContext().getPackageName();
            i.pendingIntent = pendingIntent;
            tipItems.add(i);
            items.add(0, i);

            i = new NotifyItem();
            i.title = resolveString(R.string.keyguard_notify_text_msg_tips_title);
            i.content = "<< " + resolveString(R.string.keyguard_notify_text_msg_tips_left);
            i.count = 1;
            i.icon = defaultIcon;
            i.time = System.currentTimeMillis();
            i.timeText = formatTimeAgo(i.time);
            i.type = 102;
            i.packageName = inflater.getContext().getPackageName();
            i.pendingIntent = pendingIntent;
            tipItems.add(i);
            items.add(0, i);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when rows above are removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for an out-of-range position.
        return itemAt(position);
    }

    public void removeItem(int position) {
        // Out-of-range positions, including any position on an empty list, are ignored without
        // notifying.
        final int len = items.size() - 1;
        if (position < 0 || position > len) {
            return;
        }

        // The row is removed by identity from both its group list and `items`, which keeps the
        // group offsets used by `onNotification` right; rows of any other type are removed from
        // `items` only.
        NotifyItem i = items.get(position);
        if (i.type == 102) {
            tipItems.remove(i);
            items.remove(i);
        } else if (i.type == 101) {
            systemItems.remove(i);
            items.remove(i);
        } else if (i.type == 100) {
            appItems.remove(i);
            items.remove(i);
        } else {
            items.remove(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public NotifyItem itemAt(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyItem item = itemAt(position);

        View v = convertView;
        ViewHolder holder;
        // A recycled view is reused only if its holder was built for this same position; otherwise
        // a fresh row is inflated.
        if (v == null) {
            v = inflateItemView(parent);
            holder = createHolder(v, position);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (holder.position != position) {
                    v = inflateItemView(parent);
                    holder = createHolder(v, position);
                    v.setTag(holder);
                }
            }
        }

        // The tips view is only managed when `showTips` is false, and then only position 0 shows
        // it.
        if (!showTips) {
            if (position == 0) {
                holder.tips.setVisibility(View.VISIBLE);
            } else {
                holder.tips.setVisibility(View.GONE);
            }
        }

        holder.icon.setImageDrawable(item.icon);
        holder.time.setText(item.timeText);
        holder.title.setText(item.title);
        holder.content.setText(item.content);

        v.requestLayout();
        return v;
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.keyguard_notify_item, parent, false);
    }

    private static ViewHolder createHolder(View view, int pos) {
        ViewHolder holder = new ViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.keyguard_notify_icon);
        holder.time = (TextView) view.findViewById(R.id.keyguard_notify_time);
        holder.title = (TextView) view.findViewById(R.id.keyguard_notify_title);
        holder.content = (TextView) view.findViewById(R.id.keyguard_notify_content);
        holder.tips = (TextView) view.findViewById(R.id.keyguard_notify_tips);

        // Records the position the view was built for; `getView` compares it to decide reuse.
        holder.position = pos;
        return holder;
    }

    private Drawable getDefaultIcon() {
        return inflater.getContext().getResources()
                .getDrawable(R.drawable.keyguard_notity_icon_default);
    }

    private String resolveString(int resId) {
        return inflater.getContext().getResources().getString(resId);
    }

    /**
     * Turns a timestamp's age in whole minutes into a number plus a unit label; for example 90
     * minutes gives hours = 1 and the singular hour string, and 3000 minutes gives days = 2 and
     * the plural day string.
     */
    private String formatTimeAgo(long when) {
        // Integer division truncates, and a future timestamp yields minutes <= 0 and so the now
        // label.
        int minutes = (int) ((System.currentTimeMillis() - when) / 60000);
        StringBuffer sb = new StringBuffer();

        if (minutes <= 0) {
            sb.append(resolveString(R.string.keyguard_notify_text_time_now));
        } else if (minutes >= 1 && minutes < 60) {
            sb.append(minutes);
            if (minutes == 1) {
                sb.append(resolveString(R.string.keyguard_notify_text_time_minute_ago));
            } else {
                sb.append(resolveString(R.string.keyguard_notify_text_time_minutes_ago));
            }
        } else if (minutes >= 60 && minutes < 1440) {
            int hours = minutes / 60;
            sb.append(hours);
            if (hours == 1) {
                sb.append(resolveString(R.string.keyguard_notify_text_time_hour_ago));
            } else {
                sb.append(resolveString(R.string.keyguard_notify_text_time_hours_ago));
            }
        } else if (minutes >= 1440 && minutes < 43200) {
            int days = minutes / 60 / 24;
            sb.append(days);
            if (days == 1) {
                sb.append(resolveString(R.string.keyguard_notify_text_time_day_ago));
            } else {
                sb.append(resolveString(R.string.keyguard_notify_text_time_days_ago));
            }
        } else if (minutes >= 43200 && minutes < (60 * 24 * 30 * 12)) {
            int mons = minutes / 60 / 24 / 30;
            sb.append(mons);
            if (mons == 1) {
                sb.append(resolveString(R.string.keyguard_notify_text_time_mon_ago));
            } else {
                sb.append(resolveString(R.string.keyguard_notify_text_time_mons_ago));
            }
        } else if (minutes >= (60 * 24 * 30 * 12)) {
            int year = minutes / 60 / 24 / 30 / 12;
            sb.append(year);
            if (year == 1) {
                sb.append(resolveString(R.string.keyguard_notify_text_time_year_ago));
            } else {
                sb.append(resolveString(R.string.keyguard_notify_text_time_years_ago));
            }
        }
        return sb.toString();
    }

    /**
     * Only rewrites the text fields without notifying observers, so views show the new labels once
     * rows are bound again.
     */
    public void refreshTimes() {
        for (NotifyItem item : items) {
            item.timeText = formatTimeAgo(item.time);
        }
    }

    public void onNotification(NotificationInfo item) {
        // Call and SMS notifications with no content are dropped; notifications from other
        // packages pass whatever their content.
        if (callPackage.equals(item.packageName)) {
            if (TextUtils.isEmpty(item.content)) {
                return;
            }
        } else if (smsPackage.equals(item.packageName)) {
            if (TextUtils.isEmpty(item.content)) {
                return;
            }
        }

        // Default suffix for the count text, replaced below for the call and SMS packages.
        String label = resolveString(R.string.keyguard_notify_text_msg_messages);
        boolean isExist = false;

        int index = -1;
        int size = items.size();
        NotifyItem n = null;
        // Finds the first row, tip rows included, with the same package; a match is merged into
        // that row instead of adding a new one.
        for (int i = 0; i < size; i++) {
            n = items.get(i);
            if (item.packageName.equals(n.packageName)) {
                index = i;
                isExist = true;
                break;
            }
        }

        if (isExist) {
            // Ordinary apps add up counts (3 plus 2 gives 5), while for call and SMS the incoming
            // count replaces the stored one.
            n.count += item.count;
            if (callPackage.equals(item.packageName)) {
                n.count = item.count;
                label = resolveString(R.string.keyguard_notify_text_msg_calls);
            } else if (smsPackage.equals(item.packageName)) {
                n.count = item.count;
                label = resolveString(R.string.keyguard_notify_text_msg_smss);
            }

            // Content becomes count plus label only above 1, so count 5 shows 5 followed by the
            // label; at 1 the earlier content is kept.
            if (n.count > 1) {
                n.content = n.count + label;
            }
            n.time = item.timeMillis;
            n.timeText = formatTimeAgo(n.time);

            // Move the updated item to its new position by time
            if (index != -1) {
                n = items.get(index);
                // Only system and app rows are moved; a matched tip row keeps its place.
                if (n.type == 101) {
                    systemItems.remove(n);
                    items.remove(n);

                    // Removing first and then searching finds the slot for the new time; adding
                    // the tip count turns the group index into an `items` index.
                    index = findInsertIndex(systemItems, n.time);
                    systemItems.add(index, n);
                    index += tipItems.size();
                    items.add(index, n);
                } else if (n.type == 100) {
                    appItems.remove(n);
                    items.remove(n);

                    index = findInsertIndex(appItems, n.time);
                    appItems.add(index, n);
                    // App rows sit after tips and system rows: with 2 tips, 3 system rows and
                    // group index 1, the row goes to `items` index 6.
                    index += (tipItems.size() + systemItems.size());
                    items.add(index, n);
                }
            }
        } else {
            // New row copies the notification's fields; a count above 1 replaces the content with
            // the count plus the call, SMS or generic label.
            n = new NotifyItem();
            n.icon = item.icon;
            n.packageName = item.packageName;
            n.count = item.count;
            n.title = item.title;
            n.time = item.timeMillis;
            n.timeText = formatTimeAgo(n.time);
            n.content = item.content;

            if (item.count > 1) {
                if (callPackage.equals(item.packageName)) {
                    label = resolveString(R.string.keyguard_notify_text_msg_calls);
                } else if (smsPackage.equals(item.packageName)) {
                    label = resolveString(R.string.keyguard_notify_text_msg_smss);
                }
                n.content = n.count + label;
            }

            n.pendingIntent = item.pendingIntent;
            // The notification's level becomes the group type; only 101 and 100 are inserted, so
            // any other level adds no row.
            n.type = item.level;

            if (n.type == 101) {
                index = findInsertIndex(systemItems, n.time);
                new StringBuilder("insert system item = ").append(index).append(" ").append(n.packageName);
                systemItems.add(index, n);
                index += tipItems.size();
                items.add(index, n);
            } else if (n.type == 100) {
                index = findInsertIndex(appItems, n.time);
                appItems.add(index, n);
                index += (tipItems.size() + systemItems.size());
                items.add(index, n);
            }
        }
    }

    // Lists are sorted newest first; returns the first index whose item is not newer than the given time
    private static int findInsertIndex(List<NotifyItem> items, long when) {
        int index = 0;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            NotifyItem n = items.get(i);
            // Ties go before existing rows of equal time: for times [500, 300, 100], when = 300
            // gives 1, when = 50 gives 3 (the end), and an empty list gives 0.
            if (n.time <= when) {
                index = i;
                break;
            }

            index++;
        }

        return index;
    }

    /**
     * Each list is searched on its own by package name; observers are not notified here.
     */
    public void removeNotification(NotificationInfo item) {
        removeFromList(item, items);
        removeFromList(item, systemItems);
        removeFromList(item, appItems);
    }

    private static void removeFromList(NotificationInfo item, List<NotifyItem> ns) {
        String packageName = item.packageName;
        // A null or empty package name removes nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        int index = -1;

        int size = ns.size();
        for (int i = 0; i < size; i++) {
            NotifyItem n = ns.get(i);
            if (packageName.equals(n.packageName)) {
                index = i;
                break;
            }
        }

        // Only the first matching row in each list is removed.
        if (index != -1) {
            ns.remove(index);
        }
    }
}
