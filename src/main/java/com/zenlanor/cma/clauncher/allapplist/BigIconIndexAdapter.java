/*
 * Lays filtered apps out as rows of up to four icons, with each row holding apps from one section
 * only. filter turns the sorted filteredEntries into the row and section maps that getCount,
 * getView and the section lookups read, so nothing shows until filter runs. addApps also puts a
 * "*" copy of each recent app at the front, and these copies form a recent-apps section. Taps and
 * long presses on an app slot go to the registered listeners along with the slot's AppInfo.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.AppDataStore;
import com.zenlanor.cma.hidden.RecentAppsManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BigIconIndexAdapter extends AppBaseAdapter implements
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Section labels in display order, rebuilt by filter; getSectionName depends on this order
     * matching the row order.
     */
    private ArrayList<String> sectionNames = new ArrayList<String>();
    /**
     * getView reads this to decide which rows show a header, and the section lookups read it too.
     */
    private HashMap<String, Integer> sectionPositions;
    /**
     * Keys run from 0 to getCount() minus one with no gaps, which the slot count in getView
     * depends on.
     */
    private HashMap<Integer, Integer> rowStarts;
    private Drawable recentAppIcon;

    public BigIconIndexAdapter(Context context,
            AppDataStore iconCache) {
        super(context, iconCache);
        comparator = new AppNameComparator();

        sectionPositions = new HashMap<String, Integer>();
        rowStarts = new HashMap<Integer, Integer>();
        recentAppIcon = context.getResources().getDrawable(
                R.drawable.recent_app);
    }

    @Override
    public int getCount() {
        // One list item per row, not per app, and zero before the first filter.
        return rowStarts.keySet().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.applist_index_bigicon_listitem, null);
            holder = new IndexViewHolder(this);

            holder.itemView = convertView;
            holder.iconList = holder.itemView.findViewById(R.id.icon_list);
            holder.indexView = (TextView) convertView
                    .findViewById(R.id.character_index);
            holder.dashLine = convertView.findViewById(R.id.dashline);

            ViewGroup appContainer = (ViewGroup) convertView
                    .findViewById(R.id.app0);
            AppItemHolder appHolder = holder.appViews.get(0);
            appHolder.icon = (ImageView) appContainer
                    .findViewById(R.id.app_icon);
            appHolder.title = (TextView) appContainer
                    .findViewById(R.id.app_title);
            appHolder.container = appContainer;

            appContainer = (ViewGroup) convertView.findViewById(R.id.app1);
            appHolder = holder.appViews.get(1);
            appHolder.icon = (ImageView) appContainer
                    .findViewById(R.id.app_icon);
            appHolder.title = (TextView) appContainer
                    .findViewById(R.id.app_title);
            appHolder.container = appContainer;

            appContainer = (ViewGroup) convertView.findViewById(R.id.app2);
            appHolder = holder.appViews.get(2);
            appHolder.icon = (ImageView) appContainer
                    .findViewById(R.id.app_icon);
            appHolder.title = (TextView) appContainer
                    .findViewById(R.id.app_title);
            appHolder.container = appContainer;

            appContainer = (ViewGroup) convertView.findViewById(R.id.app3);
            appHolder = holder.appViews.get(3);
            appHolder.icon = (ImageView) appContainer
                    .findViewById(R.id.app_icon);
            appHolder.title = (TextView) appContainer
                    .findViewById(R.id.app_title);
            appHolder.container = appContainer;

            convertView.setTag(R.id.tag_view_holder, holder);
        } else {
            holder = (IndexViewHolder) convertView
                    .getTag(R.id.tag_view_holder);
        }

        int start = getRowStart(position);
        AppInfoHolder entry = filteredEntries.get(start);

        holder.dashLine.setVisibility(View.INVISIBLE);

        /* character */
        if (sectionPositions.containsValue(position)) {
            // This branch runs only for the first row of a section. The recent-apps section "*"
            // shows a 16dp icon, 5dp from the top, in place of text.
            holder.indexView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(entry.label, "*")) {
                holder.indexView.setText("");
                int size = LauncherUtils.dpToPx(16);
                int top = LauncherUtils.dpToPx(5);
                recentAppIcon.setBounds(0, top, size, top + size);
                holder.indexView.setCompoundDrawables(null, recentAppIcon, null,
                        null);
            } else {
                holder.indexView.setText(entry.label);
                holder.indexView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Other rows keep the header INVISIBLE rather than GONE, so it still takes its space
            // and every row keeps the same layout.
            holder.indexView.setText("A");
            holder.indexView.setCompoundDrawables(null, null, null, null);
            holder.indexView.setVisibility(View.INVISIBLE);
        }

        /* icon list */
        int rowsCount = getRowStart(position);
        // The number of slots in this row is the next row's start minus this row's start, or what
        // is left for the last row. With a section A of six apps and B starting at index 6, row 1
        // starts at 4 and holds 6 - 4 = 2 apps.
        int entriesCount = (position < rowStarts.keySet().size() - 1) ? rowStarts
                .get(position + 1) - rowStarts.get(position)
                : filteredEntries.size() - rowStarts.get(position);
        for (int i = 0; i < 4; i++) {
            AppItemHolder itemHolder = holder.appViews.get(i);

            // Unused slots stay INVISIBLE so the filled ones keep their columns.
            if (i >= entriesCount) {
                itemHolder.container.setVisibility(View.INVISIBLE);
                continue;
            } else {
                itemHolder.container.setVisibility(View.VISIBLE);
            }

            AppInfoHolder entry1 = filteredEntries.get(rowsCount + i);

            itemHolder.title.setText(entry1.app.title);
            itemHolder.icon
                    .setImageBitmap(iconLoader.getIconForIntent(entry1.app.intent));
            itemHolder.icon.setTag(entry1.app);
            itemHolder.container.setTag(entry1.app);

            itemHolder.container.setOnClickListener(this);
            itemHolder.container.setOnLongClickListener(this);
        }

        return convertView;
    }

    private AppItemClickListener clickListener;
    private AppItemLongClickListener longClickListener;

    @Override
    public void onClick(View v) {
        // Only slot containers are forwarded; each carries an AppInfo tag set in getView.
        if (v instanceof ViewGroup) {
            if (clickListener != null) {
                clickListener.onAppClick(v, (AppInfo) v.getTag());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof ViewGroup) {
            if (longClickListener != null) {
                // The listener's result decides whether the long press is consumed; with no
                // listener it is not.
                return longClickListener.onAppLongClick(v);
            }
        }
        return false;
    }

    public void setLongClickListener(AppItemLongClickListener appItemLongClickListener) {
        this.longClickListener = appItemLongClickListener;
    }
    
    public void setClickListener(AppItemClickListener appItemClickListener) {
        this.clickListener = appItemClickListener;
    }

    @Override
    public void addApps(ArrayList<AppInfo> apps) {
        // After the base class adds and sorts, stale "*" entries are dropped and fresh copies are
        // built from the current recent list.
        super.addApps(apps);
        List<ComponentName> recentApps = RecentAppsManager.getRecent();
        // With no recent apps the method stops here, before any "*" entry is touched.
        if (recentApps.size() == 0 || entries == null) {
            return;
        }

        Iterator<AppInfoHolder> iterator = entries.iterator();
        while (iterator.hasNext()) {
            AppInfoHolder holder = iterator.next();
            if ("*".equals(holder.label)) {
                iterator.remove();
            }
        }

        // Walking the recent list backwards while inserting at index 0 keeps its order: for
        // recents X, Y the front becomes *X, *Y. Each copy shares the AppInfo of the first entry
        // with that component, and recents with no entry are skipped.
        for (int i = recentApps.size() - 1; i >= 0; i--) {
            ComponentName cn = recentApps.get(i);

            for (AppInfoHolder holder : entries) {
                if (holder.app != null && cn.equals(holder.app.componentName)) {
                    AppInfoHolder newHolder = new AppInfoHolder();
                    newHolder.app = holder.app;
                    newHolder.label = "*";
                    entries.add(0, newHolder);
                    break;
                }
            }
        }
    }

    @Override
    public void removeApps(ArrayList<AppInfo> apps) {
        super.removeApps(apps);
        for (AppInfo appinfo : apps) {
            RecentAppsManager.removeRecent(appinfo.componentName);
        }
    }

    @Override
    protected void filter(String filterStr) {
        super.filter(filterStr);

        sectionPositions.clear();
        rowStarts.clear();

        // Each row shows up to four apps of one section; rowStarts maps a row
        // to the index of its first entry, sectionPositions a section to its first row.
        String lastName = "";
        int lastStart = 0;
        int currentAlphaCount = 0;
        int sectionStart = 0;
        int globalStart = 0;

        // Sections must be contiguous, which the sort ensures; a label seen again later would
        // overwrite its entry in sectionPositions. A section of n apps takes ceil(n / 4) rows. For
        // labels A×5, B×2: when B starts, A's five apps give rows 0→0 and 1→4 and B maps to row 2;
        // the tail step below adds row 2→5, so getCount is 3.
        for (int i = 0; i < filteredEntries.size(); i++) {
            AppInfoHolder entry = filteredEntries.get(i);

            // lastName starts empty, so the first entry always opens a section and adds no rows
            // for the empty section before it.
            if (!lastName.equals(entry.label)) {
                boolean alphaEven = currentAlphaCount % 4 == 0;
                int rows = (alphaEven ? 0 : 1)
                        + currentAlphaCount / 4;

                globalStart += rows;
                for (int r = 0; r < rows; r++) {
                    rowStarts.put(lastStart + r, sectionStart + r * 4);
                }

                sectionPositions.put(entry.label, globalStart);
                lastName = entry.label;
                sectionStart = i;
                lastStart = globalStart;
                currentAlphaCount = 0;
            }

            currentAlphaCount += 1;
        }

        // The loop writes a section's rows only when the next section begins, so the last
        // section's rows are written here.
        if (filteredEntries.size() != 0) {
            int remains = filteredEntries.size() - sectionStart;
            int rows = (remains % 4 == 0 ? 0 : 1) + remains / 4;

            for (int r = 0; r < rows; r++) {
                rowStarts.put(lastStart + r, sectionStart + r * 4);
            }
        }

        // The listener gets the map's live key view, which changes on the next filter.
        if (sectionListener != null) {
            sectionListener.onSectionsChanged(sectionPositions.keySet());
        }

        sectionNames.clear();
        sectionNames.addAll(sectionPositions.keySet());
        Collections.sort(sectionNames);
        // Natural sort puts "*" before the letters; "#" is then moved last to match the order of
        // AppNameComparator.
        if (sectionNames.contains("#")) {
            sectionNames.remove("#");
            sectionNames.add("#");
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionPosition(String sectionName) {
        // Returns the section's first row, or -1 for an unknown label.
        return sectionPositions.containsKey(sectionName) ? sectionPositions
                .get(sectionName) : -1;
    }

    @Override
    protected String getSectionName(int position) {
        String sectionName = "";
        if (sectionNames != null && sectionNames.size() > 0) {
            int i = 0;
            // Each section covers the rows from its own start up to the next section's start. With
            // A at 0, B at 2 and three rows, position 1 gives "A", 2 gives "B", and 3 or more
            // gives the empty string.
            for (; i < sectionNames.size() - 1; i++) {
                int start = sectionPositions.get(sectionNames.get(i));
                int end = sectionPositions.get(sectionNames.get(i + 1));
                if (start <= position && position < end) {
                    return sectionNames.get(i);
                }
            }
            int start = sectionPositions.get(sectionNames
                    .get(sectionNames.size() - 1));
            if (position >= start && position < getCount()) {
                sectionName = sectionNames.get(sectionNames.size() - 1);
            }
        }

        return sectionName;
    }

    /** The row that shows the app under its letter; -1 when the list leaves it out. */
    int rowOf(ComponentName component) {
        for (int i = 0; i < filteredEntries.size(); i++) {
            AppInfoHolder entry = filteredEntries.get(i);
            // The "*" copies are skipped, so the row found is the one in the app's letter section.
            if (!"*".equals(entry.label) && component.equals(entry.app.componentName)) {
                int row = 0;
                // Advances while the next row starts at or before index i. For A×5, B×2, index 5
                // passes rows 1 and 2 and gives row 2.
                while (rowStarts.containsKey(row + 1) && rowStarts.get(row + 1) <= i) {
                    row++;
                }
                return row;
            }
        }
        return -1;
    }

    private int getRowStart(int position) {
        // An unknown row falls back to index 0.
        if (!rowStarts.containsKey(position)) {
            return 0;
        }

        return rowStarts.get(position);
    }
}
