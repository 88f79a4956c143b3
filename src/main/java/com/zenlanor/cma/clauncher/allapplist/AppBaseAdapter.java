/*
 * Keeps every app as a labelled, sorted entry, plus a filtered subset that the list adapters
 * display. addApps and removeApps change and resort entries, but only filter rebuilds
 * filteredEntries and notifies the list, so callers run filter after changing apps. Subclasses set
 * comparator in their constructor, before any sort, and supply the section lookups.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.AppDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public abstract class AppBaseAdapter extends BaseAdapter {


    protected abstract int getSectionPosition(String sectionName);
    
    protected abstract String getSectionName(int position);
    
    public final void setSectionListener(SectionListener sectionListener) {
        this.sectionListener = sectionListener;
    }

    protected SectionListener sectionListener;

    /**
     * Each subclass sets this. Collections.sort is stable, so entries with equal labels keep the
     * order they were added in.
     */
    Comparator<AppInfoHolder> comparator;

    LayoutInflater inflater;

    AppDataStore iconLoader;

    ArrayList<AppInfoHolder> filteredEntries = new ArrayList<AppInfoHolder>();

    ArrayList<AppInfoHolder> entries = new ArrayList<AppInfoHolder>();
    
    

    public AppBaseAdapter(Context context, AppDataStore iconCache) {
        inflater = LayoutInflater.from(context);
        this.iconLoader = iconCache;
    }

    /**
     * For each app, only the first equal entry is removed; duplicates stay until a later call.
     */
    public void removeApps(ArrayList<AppInfo> apps) {
        for (int i = 0; i < apps.size(); i++) {
            for (int j = 0; j < this.entries.size(); j++) {
                if (this.entries.get(j).app.equals(apps.get(i))) {
                    this.entries.remove(j);
                    break;
                }
            }
        }

        Collections.sort(this.entries, comparator);
    }
    
    public void addApps(ArrayList<AppInfo> apps) {
        for (int i = 0; i < apps.size(); i++) {
            String appName = apps.get(i).title.toString();

            AppInfoHolder newEntry = new AppInfoHolder();
            newEntry.app = apps.get(i);
            // The label is the upper-cased first letter only when that is a single A–Z letter, so
            // "m" becomes "M". Anything else, such as a digit, puts the app under "#".
            String firstLetter = PinyinUtils.getFirstLetter(appName);
            if (firstLetter.toUpperCase(Locale.getDefault()).matches("[A-Z]")) {
                newEntry.label = firstLetter.toUpperCase(Locale.getDefault());
            } else {
                newEntry.label = "#";
            }

            this.entries.add(newEntry);
        }

        Collections.sort(this.entries, comparator);
    }

    protected void filter(String filterText) {
        filteredEntries.clear();

        for (int i = 0; i < entries.size(); i++) {
            final AppInfoHolder entry = entries.get(i);
            final String appName = entry.app.title.toString();

            // An empty or null filter keeps every entry. Otherwise an entry stays if its title
            // contains the text, ignoring case, or if its first letter starts with the text; for
            // example, "ap" keeps an app titled "Maps".
            if (TextUtils.isEmpty(filterText)) {
                filteredEntries.add(entry);
            } else if (appName.toLowerCase().indexOf(filterText.toLowerCase()) != -1) {
                filteredEntries.add(entry);
            } else if (PinyinUtils.getFirstLetter(appName).toUpperCase()
                    .startsWith(filterText.toString().toUpperCase())) {
                filteredEntries.add(entry);
            }
        }
        notifyDataSetChanged();
    }
}
