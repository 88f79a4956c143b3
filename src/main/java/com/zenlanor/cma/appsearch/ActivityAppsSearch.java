/*
 * A search screen for finding and launching apps by name. onCreate binds the views and registers a
 * HistoryReceiver. setupSearch then loads the saved history into parallel lists of "class#package"
 * keys and intents, and builds a SuggestionAdapter from the static allApps list, skipping hidden
 * apps. Both history lists are stored oldest first, while the screen shows newest first, so a row
 * position p maps to index size - 1 - p. Tapping a locate button returns the chosen component to
 * the caller with RESULT_OK and closes the screen.
 */
package com.zenlanor.cma.appsearch;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.ShortcutInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public class ActivityAppsSearch extends CmaActivity implements View.OnClickListener {
    /**
     * This must be filled before the activity starts, because setupSearch reads it without a null
     * check. onDestroy sets it back to null.
     */
    public static ArrayList<AppInfo> allApps = null;
    /**
     * HistoryReceiver listens for these three actions. SuggestionAdapter sends clickedAction when
     * a title or icon is tapped.
     */
    public static String newFilterAction = "com.zenlanor.cma.appsearch.newfilter";
    public static String clickedAction = "com.zenlanor.cma.appsearch.clicked";
    public static String locatedAction = "com.zenlanor.cma.appsearch.located";
    private final String tag = "ActivityAppsSearch";
    AutoCompleteTextView searchInput;
    TextView resultCount;
    ListView historyList;
    HistoryAdapter historyAdapter;
    ImageView clearButton;
    View resultBottomLine;
    ViewGroup noHistoryView;
    SuggestionAdapter<ShortcutInfo> suggestionAdapter;
    HistoryReceiver receiver;
    /**
     * historyKeys and historyIntents are parallel lists: the intent at index n is built from the
     * key at index n.
     */
    ArrayList<String> historyKeys;
    ArrayList<Intent> historyIntents;
    private ArrayList<ShortcutInfo> suggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard is opened as soon as the search screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.appsearch);
        searchInput = (AutoCompleteTextView) findViewById(R.id.autocompletetextview);
        searchInput.setDropDownBackgroundDrawable(null);
        resultCount = (TextView) findViewById(R.id.appsearch_resultnum);
        historyList = (ListView) findViewById(R.id.appsearch_history_list);
        noHistoryView = (ViewGroup) findViewById(R.id.appsearch_no_search_history);
        clearButton = (ImageView) findViewById(R.id.appsearch_searchbar_delete);
        resultBottomLine = findViewById(R.id.appsearch_text_result_bottom_line);

        suggestions = new ArrayList<ShortcutInfo>();

        receiver = new HistoryReceiver(this);
        // receiver.activity is this activity. The registration is undone in onDestroy.
        receiver.activity.registerReceiver(receiver, receiver.filter);

        historyKeys = new ArrayList<String>();
        historyIntents = new ArrayList<Intent>();
        historyAdapter = new HistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        clearButton.setOnClickListener(this);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        setupSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // The switch uses the event's own key code. Home and Back finish the screen, and the key
        // is still passed on to the superclass.
        int act = event.getKeyCode();

        switch (act) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                ActivityAppsSearch.this.finish();
                break;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when startActivity does not throw. A null intent, a missing activity or a
     * missing permission each shows a toast and returns false. The NEW_TASK flag is added to the
     * caller's own intent object.
     */
    public final boolean launchIntent(Intent intent) {
        boolean flag = false;

        if (intent == null) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                startActivity(intent);
                flag = true;

            } catch (ActivityNotFoundException activitynotfoundexception) {

                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();

                Log.e(tag, (new StringBuilder()).append("Unable to launch. intent=")
                        .append(intent).toString(), activitynotfoundexception);

            } catch (SecurityException securityexception) {

                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();

                Log.e(tag, (new StringBuilder())
                        .append("Launcher does not have the permission to launch ")
                        .append(intent)
                        .append(". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity. intent=")
                        .append(intent).toString(), securityexception);

            }
        }
        return flag;
    }

    private void setupSearch() {
        Intent intent = null;

        // Loading history
        historyKeys = SearchHistory.loadHistory(this);

        int size = historyKeys.size();
        for (int i = 0; i < size; i++) {
            // Keys are "class#package", and ComponentName takes the package first. For example,
            // "a.b.Main#a.b" becomes package "a.b" with class "a.b.Main".
            String str[] = historyKeys.get(i).split("#");
            intent = new Intent();
            intent.setComponent(new ComponentName(str[1], str[0]));
            historyIntents.add(intent);
        }

        // With saved history, the history list and its count are shown. With none, the visibility
        // set by the layout stays unchanged.
        if (historyKeys.size() != 0) {
            noHistoryView.setVisibility(View.INVISIBLE);
            historyList.setVisibility(View.VISIBLE);
            resultCount.setVisibility(View.VISIBLE);
            resultBottomLine.setVisibility(View.VISIBLE);
            String totalResult = String.format(
                    getString(R.string.appsearch_history_num), historyKeys.size());
            resultCount.setText(totalResult);
        }


        // Loading search results
        int allSize = allApps.size();
        for (int index = 0; index < allSize; index++) {
            // Hidden apps never become suggestions.
            if (allApps.get(index).hidden)
                continue;

            ShortcutInfo item = new ShortcutInfo(allApps.get(index));
            suggestions.add(item);
        }

        suggestionAdapter = new SuggestionAdapter<ShortcutInfo>(this, suggestions,
                (LauncherApplication) getApplication());
        searchInput.setAdapter(suggestionAdapter);
        searchInput.setOnItemClickListener(suggestionAdapter);
        // The drop-down stays open even when the box loses focus. SearchTextWatcher turns this off
        // when the text is cleared.
        searchInput.setDropDownAlwaysVisible(true);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared list means the next launch must supply it again.
        if (allApps != null) {
            allApps = null;
        }

        if (receiver != null) {
            receiver.activity.unregisterReceiver(receiver);
            receiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appsearch_searchbar_delete:
                searchInput.setText("");
                break;
            case R.id.appsearch_locate:
                Intent intent = new Intent();
                // The button's tag is the row position in the newest-first list. With three
                // entries, tag 0 maps to index 2, the newest key.
                String title[] = historyKeys.get(historyIntents.size() - 1 - (Integer) v.getTag())
                        .split("#");
                intent.setComponent(new ComponentName(title[1], title[0]));
                // Send the intent to the icon location;
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
