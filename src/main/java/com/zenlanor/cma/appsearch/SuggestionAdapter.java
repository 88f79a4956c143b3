/*
 * The adapter behind the search box's auto-complete drop-down. Each ShortcutInfo row shows a
 * title, an icon and a locate button, and the first occurrence of filterText in the title is
 * coloured. getFilter creates one AppSearchFilter on first use and reuses it. Selecting a row
 * launches the app, closes the activity and records the app in the history. A tap on the locate
 * button returns the component as the activity result. The context must be the search Activity,
 * because the click handlers cast it to Activity.
 */
package com.zenlanor.cma.appsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.ShortcutInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter<T>
        extends BaseAdapter
        implements View.OnClickListener, AdapterView.OnItemClickListener, Filterable {

    ArrayList<T> filteredItems;
    final Object lock = new Object();
    /**
     * This is compared against the lower-cased title in createView, so it only matches when it is
     * lower case.
     */
    String filterText = "";
    private AppSearchFilter filter;
    private LauncherApplication app;
    private Context context;
    private int dropDownLayout;
    private LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept, and getCount and getItem read it directly.
     */
    List<T> items;
    private int itemLayout;
    private boolean needsRefresh = true;

    public SuggestionAdapter(Context context1, List<T> items, LauncherApplication app) {
        context = context1;
        inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drop-down rows and normal rows use the same layout.
        dropDownLayout = R.layout.appsearch_complete_item;
        itemLayout = R.layout.appsearch_complete_item;
        this.items = items;
        this.app=app;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        needsRefresh = true;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, itemLayout);
    }

    private View createView(int position, View convertView, ViewGroup parent, int layout) {
        View view1;
        TextView mTitleView;
        ImageView mIconView;
        ImageView mLocateButton;
        if (convertView == null)
            view1 = inflater.inflate(layout, parent, false);
        else
            view1 = convertView;

        // Registering the views and the OnClickListener object.
        mTitleView = (TextView) view1.findViewById(R.id.appsearch_title);
        mIconView = (ImageView) view1.findViewById(R.id.appsearch_icon);
        mLocateButton = (ImageView) view1.findViewById(R.id.appsearch_locate);
        // Locate taps reach onClick below under the appsearch_locate id.
        mLocateButton.setOnClickListener(this);

        Object obj = getItem(position);
        // A row whose item is not a ShortcutInfo only gets the "not found" text. Its icon and tags
        // stay as they were.
        if (obj instanceof ShortcutInfo) {
            String str = (String) ((ShortcutInfo) obj).title2;
            CharSequence title = str;

            // Highlight the part of the title that matches the filter text
            SpannableStringBuilder tmpSsb = new SpannableStringBuilder(str);
            String tmp = str.toLowerCase();
            // For example, title "Music Player" with filter "pl" lower-cases to "music player",
            // giving index 6. The span then covers 6 to 8, colouring "Pl".
            int index = tmp.indexOf(filterText);
            if (index != -1) {
                tmpSsb.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#007ae4")),
                        index,
                        (index + filterText.length()),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                title = tmpSsb;
            }

            mTitleView.setText(title);
            mIconView.setImageDrawable(
                    new IconDrawable(((ShortcutInfo) obj).getIcon(app.dataManager))
            );
            // onItemClick reads the row tag, and onClick reads the button tag.
            view1.setTag((ShortcutInfo) obj);
            mLocateButton.setTag((ShortcutInfo) obj);
        } else {
            mTitleView.setText("not found");
        }
        return view1;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, dropDownLayout);
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new AppSearchFilter(this, (byte) 0);
        }
        return filter;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.appsearch_icon:
            case R.id.appsearch_title:
                intent = new Intent();
                intent.setAction(ActivityAppsSearch.clickedAction);
                // The clickedAction broadcast makes HistoryReceiver finish the search activity.
                this.context.sendBroadcast(intent);

                // Start activity
                ShortcutInfo info = (ShortcutInfo) v.getTag();
                context.startActivity(info.intent);
                recordSearchHistory(info);
                break;

            case R.id.appsearch_locate:
                // Locate sends back only the component, with -1 as RESULT_OK, and closes the
                // activity. Nothing is launched or recorded in this case.
                intent = new Intent();
                info = (ShortcutInfo) v.getTag();

                // Locate to the app icon
                intent.setComponent(info.intent.getComponent());

                // Send the intent to the icon location;
                ((Activity) context).setResult(-1, intent);
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    private void recordSearchHistory(ShortcutInfo info) {
        // The key uses the same "class#package" format that setupSearch splits.
        String key = info.intent.getComponent().getClassName()
                + "#"
                + info.intent.getComponent().getPackageName();

        // Load history
        ArrayList<String> localArrayList = SearchHistory.loadHistory(this.context);

        // Add the current key to the history list
        if (localArrayList.contains(key)) {
            // A repeated key is moved to the end. For example, ["a","b","c"] with "b" becomes
            // ["a","c","b"]. A new key in a full list of 10 evicts the oldest entry.
            localArrayList.remove(key);
        } else {
            if (localArrayList.size() == 10) {
                localArrayList.remove(0);
            }
        }
        localArrayList.add(key);

        // Save history
        SearchHistory.saveHistory(localArrayList, this.context);
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The row view's tag is the ShortcutInfo set in createView.
        ShortcutInfo info = (ShortcutInfo) arg1.getTag();

        // A failed launch only shows a toast. The app is still recorded in the history afterwards.
        try {
            context.startActivity(info.intent);
            ((Activity) context).finish();
        } catch (Exception exc) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }

        recordSearchHistory(info);
    }
}
