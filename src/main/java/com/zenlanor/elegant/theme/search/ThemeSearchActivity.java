/*
 * Drives the theme search screen. onCreate wires the views and listeners, registers
 * CsvResultReceiver for the prompt CSV and adds ThemeSearchFragment to show results. It also loads
 * hot words from a cached file, or requests them when the cache is missing or older than a day,
 * and loads the search history from preferences. Edits to the field send the screen back to the
 * home layout through SearchTextWatcher. performSearch, reached from the search button, the
 * keyboard and the prompt list, records the keyword in history and hands it to the fragment.
 * History is a map from keyword to last search time and is saved on every pause.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.v;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.theme.adapter.SearchWordAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeSearchFragment;
import com.zenlanor.elegant.theme.search.util.CsvReader;
import com.zenlanor.elegant.theme.search.util.RequestUrlBuilder;
import com.zenlanor.elegant.theme.search.util.SearchUtils;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.FlowLayout;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Search theme
 */
public class ThemeSearchActivity extends StateActivity implements View.OnClickListener {

    private static final String HOT_WORDS_URL = "http://api.themes.example/client/themesearch/hotwords.do";
    private InputMethodManager inputMethodManager;
    private LayoutInflater inflater;

    TextView searchButton;
    EditText searchEdit;
    ImageView contentDeleteButton;
    FrameLayout homeLayout;
    LinearLayout originLayout;
    RelativeLayout contentLayout;
    private FlowLayout flowLayout;
    LinearLayout historyLayout;
    /**
     * Maps each searched keyword to the time in milliseconds of its latest search. performSearch
     * evicts the oldest entry once there are 10, and onPause persists the map.
     */
    HashMap<String, Long> searchHistory;
    /**
     * The full pool of hot words that showHotWords picks from on each refresh. It stays null until
     * it is loaded from the cached file or the network reply.
     */
    ArrayList<String> hotWords;
    SearchWordAdapter adapter;
    private ImageView refreshButton;
    private LinearLayout promptLayout;
    private ListView promptList;

    private RequestQueue requestQueue;
    private CsvResultReceiver receiver;
    private ThemeSearchFragment searchFragment;

    private final int maxHistorySize = 5;

    /**
     * Five colour resources; only their count is used, to bound the random index drawn for each
     * hot word in showHotWords.
     */
    private final int[] itemBackgroundColors = {
            R.color.search_word_item_bg_1,
            R.color.search_word_item_bg_2,
            R.color.search_word_item_bg_3,
            R.color.search_word_item_bg_4,
            R.color.search_word_item_bg_5,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_search);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        requestQueue = Volley.newRequestQueue(getApplicationContext(), null, 0);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The receiver is registered before downloadPrompts is called, so it is in place when the
        // prompt callback broadcast is sent. onDestroy unregisters it.
        receiver = new CsvResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cyou.elegant.search.download.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        SearchUtils.downloadPrompts(this); // the prompt list the receiver reads

        homeLayout = (FrameLayout) findViewById(R.id.search_home_layout);
        originLayout = (LinearLayout) findViewById(R.id.search_origin_layout);
        promptLayout = (LinearLayout) findViewById(R.id.search_prompt_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.search_content_layout);
        flowLayout = (FlowLayout) findViewById(R.id.search_flow_layout);
        historyLayout = (LinearLayout) findViewById(R.id.search_history_lv);
        refreshButton = (ImageView) findViewById(R.id.search_hotword_refresh_btn);
        refreshButton.setOnClickListener(this);

        Button btn = (Button) findViewById(R.id.search_history_delete_btn);
        btn.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.search_history_delete_tv);
        tv.setOnClickListener(this);

        promptList = (ListView) findViewById(R.id.search_prompt_lv);
        adapter = new SearchWordAdapter(this);
        promptList.setAdapter(adapter);
        promptList.setOnItemClickListener(new SearchPromptClickListener(this));

        searchEdit = (EditText) findViewById(R.id.bar_search_edit_text);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnClickListener(this);

        searchButton = (TextView) findViewById(R.id.theme_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.clearFocus();
        searchButton.setOnClickListener(this);

        contentDeleteButton = (ImageView) findViewById(R.id.search_content_delete_btn);
        contentDeleteButton.clearFocus();
        contentDeleteButton.setOnClickListener(this);

        // The fragment lives inside search_content_layout, which stays hidden until performSearch
        // shows it.
        searchFragment = new ThemeSearchFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.search_content_layout, searchFragment);
        ft.commit();

        //load search words storage in phone
        SharedPreferences hotWordsPreferences = getSharedPreferences("hwd_record", MODE_PRIVATE);
        String fileName = hotWordsPreferences.getString("hwd_file_name", "");
        long lastModifiedTime = hotWordsPreferences.getLong("hwd_file_time", 0);
        long currentTime = System.currentTimeMillis();

        // 86400000 ms is 24 hours. A file saved 25 hours ago is 90,000,000 ms old and is therefore
        // reloaded. With no network, nothing is requested and hotWords stays null, so the hot-word
        // area stays empty.
        if (TextUtils.isEmpty(fileName) || currentTime - lastModifiedTime > 86400000L) {//reload
            boolean isConnected = false;
            ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
                if (null != networkInfo && networkInfo.isConnected()) {
                    isConnected = true;
                }
            }
            if (isConnected) {
                Map<String, Object> params = new HashMap<String, Object>();
                // Passes size 50 as a request parameter. A successful reply is handled by
                // HotWordsResponseListener.
                params.put("size", 50);
                String url = RequestUrlBuilder.buildRequestUrl(this, HOT_WORDS_URL, params);
                v jsonObjRequest = new v(0, url,
                        new HotWordsResponseListener(this), new HotWordsErrorListener(this));
                requestQueue.add(jsonObjRequest);
            }
        } else {
            // With a fresh cache, the words come from the stored file and are shown without any
            // request.
            hotWords = SearchUtils.loadWords(new File(fileName));
            showHotWords();
        }

        SharedPreferences searchHistoryPreferences = getSharedPreferences("search_history", MODE_PRIVATE);
        // The history preferences hold only keyword-to-time pairs written by saveHistory, so the
        // map is used as String to Long.
        searchHistory = (HashMap<String, Long>) searchHistoryPreferences.getAll();
        updateHistoryView();
    }

    @Override
    public final Uri getContentUri() {
        return AppDataManager.getInstance().getLauncherUri(this, false, 0x123);
    }

    @Override
    public final void onDataChanged() {
        // Reloads the stored themes so that the result fragment can merge their local state into
        // its items. This is skipped until the fragment exists.
        if (searchFragment != null) {
            ArrayList<ThemeInfoModel> models = AppDataManager.getInstance()
                    .loadThemes(this, true);
            searchFragment.mergeLocalState(models);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The keyboard is offered only when the field actually takes focus.
        if (searchEdit.requestFocus()) {
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onPause() {
        SearchUtils.saveHistory(this, searchHistory);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_content_delete_btn) {
            // Clearing the text fires SearchTextWatcher, which brings back the home and starting
            // layouts.
            searchEdit.setText("");
            searchEdit.setCursorVisible(true);
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);

            searchButton.setText("Go");
            searchButton.setOnClickListener(this);
        } else if (id == R.id.theme_search) {
            String text = searchEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                // An empty field falls back to the hint text as the keyword.
                text = searchEdit.getHint().toString();
            }
            performSearch(text);

        } else if (id == R.id.search_history_delete_btn || id == R.id.search_history_delete_tv) {

            // No dialog appears when there is nothing to clear.
            if (searchHistory == null || searchHistory.isEmpty()) {
                return;
            }

            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.search_delete_dialog_title);
            dialog.setMessage(R.string.search_delete_dialog_message);
            dialog.setConfirmListener(new ClearHistoryListener(this, dialog));
            dialog.show();

        } else if (id == R.id.search_hotword_refresh_btn) {

            // The old words are removed first, because showHotWords only appends views and the
            // flow layout would otherwise keep growing.
            flowLayout.removeAllViews();
            showHotWords();
        } else if (id == R.id.bar_search_edit_text){
            searchEdit.setCursorVisible(true);
        }
    }

    /**
     * Rejects an empty keyword with a toast. Otherwise it shows the keyword in the field, updates
     * history, hides the keyboard, swaps the home layout for the results layout and asks the
     * fragment to search.
     */
    final void performSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            AppDataManager.getInstance().showToast(this, R.string.invalid_search_hint);
            return;
        }

        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        searchEdit.setCursorVisible(false);
        searchEdit.clearFocus();

        // history is full: drop the entry with the oldest time
        if (searchHistory.size() == 10) {
            // temp stays empty until the first key is taken, then follows the smallest time. With
            // a:100, b:50 and c:200, the scan keeps a, switches to b, keeps b, and b is removed.
            String temp = "";
            Iterator iterator = searchHistory.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!TextUtils.isEmpty(temp)) {
                    if (searchHistory.get(key) < searchHistory.get(temp)) {
                        temp = key;
                    }
                } else {
                    temp = key;
                }
            }
            searchHistory.remove(temp);
        }

        // Searching a keyword already in the map updates its time instead of adding a second row.
        searchHistory.put(keyword, System.currentTimeMillis());
        updateHistoryView();

        // The keyboard is hidden only while it is accepting text.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        homeLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        searchFragment.search(keyword);
    }

    private void updateHistoryView() {
        // Keying by time sorts the history oldest to newest, so iterating the descending keys
        // lists the newest search first.
        TreeMap<Long, String> map = new TreeMap<Long, String>();

        for (Map.Entry<String, Long> entry : searchHistory.entrySet()) {
            map.put(entry.getValue(), entry.getKey());
        }

        // Rows are rebuilt from scratch on every call, so this is safe to call after any change to
        // the map.
        historyLayout.removeAllViews();

        for (Long key : map.descendingKeySet()) {
            final String word = map.get(key);
            View wordView = inflater.inflate(R.layout.item_search_history_word, null);
            wordView.setOnClickListener(new HistoryWordClickListener(this, word));
            TextView textView = (TextView) wordView.findViewById(R.id.word_item_text);
            textView.setText(map.get(key));

            historyLayout.addView(wordView);
        }
    }

    /**
     * Does nothing while hotWords is null or empty. Otherwise it spins the refresh icon, lets
     * SearchUtils choose a random selection of the pool and appends one clickable TextView for
     * each chosen word. Existing views are not cleared here.
     */
    final void showHotWords() {
        if (hotWords != null && !hotWords.isEmpty()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.search_refresh_rotate);
            refreshButton.startAnimation(animation);
            ArrayList<Integer> indexes = SearchUtils.randomIndexes(hotWords.size());
            ArrayList<String> words = SearchUtils.pickWords(hotWords, indexes);
            // Starts at the array length, which lies outside nextInt's range 0 to 4, so the first
            // word always accepts its first draw.
            int lastBroundIndex = itemBackgroundColors.length;
            int broundIndex;
            Random random = new Random();
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 10;
            params.topMargin = 10;
            params.leftMargin = 10;
            params.rightMargin = 0;
            TextView tv;
            for (final String word : words) {
                tv = new TextView(this);
                tv.setText(word);
                tv.setLayoutParams(params);
                tv.setPadding(20, 10, 20, 10);
                // draw until the index differs from the previous word's
                while (true) {
                    broundIndex = random.nextInt(itemBackgroundColors.length);
                    if (broundIndex != lastBroundIndex) {
                        tv.setBackgroundResource(R.drawable.flow_layout_item_bg);
                        tv.setTextColor(getResources().getColor(R.color.search_word_item_bg));
                        lastBroundIndex = broundIndex;
                        break;
                    }
                }
                // Each listener is bound to its own word, so a tap acts on the word that was
                // shown.
                tv.setOnClickListener(new HotWordClickListener(this, word));

                flowLayout.addView(tv);
            }
        }
    }

    /**
     * Each row with exactly three columns becomes an item of title, keyword and rank; rows of any
     * other width are skipped. Any exception or OutOfMemoryError stops reading, and the rows
     * gathered so far are returned. The reader is closed in finally on every path where it was
     * opened.
     */
    final ArrayList<SearchWordItem> readSearchWords(String csvFilePath) {
        ArrayList<SearchWordItem> searchWords = new ArrayList<SearchWordItem>();
        CsvReader csvReader = null;
        try {
            csvReader = new CsvReader(csvFilePath, Charset.forName("UTF-8"));
            while (csvReader.hasNext()) {
                String[] columns = csvReader.readRow();
                if (columns.length == 3) {
                    SearchWordItem item = new SearchWordItem(this);
                    item.title = columns[0];
                    item.keyword = columns[1];
                    item.rank = columns[2];
                    searchWords.add(item);
                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        } finally {
            if (csvReader != null) {
                csvReader.close();
            }
        }
        return searchWords;
    }

    public final TextView getSearchButton() {
        return searchButton;
    }

    /**
     * The watcher is created while the activity object is constructed, before onCreate runs, so it
     * already exists when onCreate attaches it to the search field.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

}
