/*
 * Runs the launcher's full-screen search panel: it finds its views inside the host activity's
 * layout, shows a strip of recently launched apps, and filters installed apps as the user types.
 * show() rebuilds the recent strip, applies a blurred wallpaper background, registers a wallpaper
 * callback and toggles the keyboard; hide() fades the panel out, unregisters that callback and
 * hides the keyboard. Typing reaches search() through SearchTextWatcher, which fills searchResults
 * for the grid adapter, while the editor action sends the text to a web search instead. The helper
 * listeners in this package read and write the package-private fields directly, so those fields
 * are state shared with them.
 */
package com.zenlanor.cma.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.ItemDatabase;
import com.zenlanor.cma.clauncher.ItemInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.ShortcutInfo;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchItemType;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchResultAdapter;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchResultItem;
import com.zenlanor.cma.hidden.RecentAppsManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also handles clicks for the clear button, the show-more toggle and the eight recent-app slots,
 * all routed through onClick by view id.
 */
public final class IosSearchView implements View.OnClickListener {
    /**
     * Set on each show() to whether at least five recent apps were found; the show-more toggle
     * only expands the second row while this is true.
     */
    private boolean hasMoreRecent = false;
    private Animation hideAnimation;
    private String lastQuery;
    /**
     * Every non-hidden installed app, rebuilt from the launcher model on each non-empty search and
     * then filtered by queryApps.
     */
    private List<SearchResultItem> allApps;
    private LinearLayout recentSecondRow;
    private TextView showMoreView;
    private Animation showAnimation;
    private GridView resultGrid;

    Context context;
    ViewGroup searchRoot;
    Launcher launcher;
    View blurView;
    Drawable wallpaperDrawable;
    /**
     * Recent apps that match a visible item, in the order RecentAppsManager returns them; the
     * layout has slots for the first eight.
     */
    List<ShortcutInfo> recentApps = new ArrayList<>();
    LinearLayout recentAppsLayout;
    EditText searchEdit;
    ImageView deleteSearch;

    SearchResultAdapter resultAdapter;
    /**
     * Web search prefix written by SearchEditorActionListener; it stays on this object, so a
     * prefix stored by an earlier action is reused when no country branch matches later.
     */
    String searchUrl;
    /**
     * Backing list shared with resultAdapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same list.
     */
    List<SearchResultItem> searchResults;
    LinearLayout localAppResult;

    /**
     * Registered with WallpaperUtils in show() and removed in hide(), so blur updates reach the
     * panel between those two calls.
     */
    private BackgroundCallback wallpaperCallback = new WallpaperChangeListener(this);

    /**
     * The context must be the Launcher activity whose layout already contains the search panel,
     * because it is cast and searched for views right away.
     */
    public IosSearchView(Context context1) {
        searchResults = new ArrayList<>();
        allApps = new ArrayList<>();
        context = context1;
        launcher = (Launcher) context1;
        searchRoot = (ViewGroup) launcher.findViewById(R.id.ios_search);
        blurView = searchRoot.findViewById(R.id.bg_blur);
        searchRoot.setOnTouchListener(new SearchTouchListener(this));
        recentAppsLayout = (LinearLayout) searchRoot.findViewById(R.id.recent_apps);
        showMoreView = (TextView) searchRoot.findViewById(R.id.show_more);
        showMoreView.setOnClickListener(this);
        recentSecondRow = (LinearLayout) searchRoot.findViewById(R.id.recent_second_row);
        searchEdit = (EditText) searchRoot.findViewById(R.id.ios_search_edt);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        deleteSearch = (ImageView) searchRoot.findViewById(R.id.delete_search);
        deleteSearch.setOnClickListener(this);
        resultGrid = (GridView) searchRoot.findViewById(R.id.listview_result);
        resultAdapter = new SearchResultAdapter(context, searchResults);
        resultGrid.setAdapter(resultAdapter);
        resultGrid.setOnItemClickListener(new SearchItemClickListener(this));

        localAppResult = (LinearLayout) searchRoot.findViewById(R.id.local_app_result);
        // If the edit box already holds text when the view is built, results are computed at once
        // so the grid matches that text.
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            search(searchEdit.getText().toString().trim());
        }
    }

    public final void show() {
        // The recent strip is read anew each time, from the apps the loader has filled by now.
        loadRecentApps();
        // With no recent apps the strip is hidden here; the later checks only re-show it when the
        // list is non-empty.
        if (recentApps != null && recentApps.size() == 0) {
            recentAppsLayout.setVisibility(View.GONE);
        } else {
            recentAppsLayout.setVisibility(View.VISIBLE);
        }
        // Five or more recent apps enable the show-more toggle; for example 6 apps set it true,
        // while 4 leave the toggle with nothing to expand.
        if (recentApps.size() >= 5) {
            hasMoreRecent = true;
        } else {
            hasMoreRecent = false;
        }
        // Uses the blurred wallpaper if one is ready; otherwise asks the launcher to load one, and
        // the callback registered here can apply a blur that becomes available afterwards.
        Drawable drawable = WallpaperUtils.getBlurDrawable(launcher);
        WallpaperUtils.addBackgroundCallback(wallpaperCallback);
        wallpaperDrawable = drawable;
        if (drawable != null) {
            blurView.setBackgroundDrawable(drawable);
        } else {
            launcher.loadBlurWallpaper();
        }
        // Animations are built once and reused; the 350 ms duration set here overrides whatever
        // the animation resource declares.
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.ios_search_fade_in);
            showAnimation.setInterpolator(new DecelerateInterpolator());
            showAnimation.setDuration(350L);
        }
        blurView.startAnimation(showAnimation);
        searchRoot.setVisibility(View.VISIBLE);
        // Each show starts with the second recent row collapsed, even if it was expanded when the
        // panel was last closed.
        if (recentSecondRow != null && recentSecondRow.getVisibility() == View.VISIBLE) {
            recentSecondRow.setVisibility(View.GONE);
        }

        // Brings the clear button and recent strip in line with any text left from the previous
        // opening, the same way SearchTextWatcher.afterTextChanged does.
        if (TextUtils.isEmpty(searchEdit.getText())) {
            deleteSearch.setVisibility(View.GONE);
            if (recentApps != null && recentApps.size() > 0) {
                recentAppsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            deleteSearch.setVisibility(View.VISIBLE);
            recentAppsLayout.setVisibility(View.GONE);
        }
        // The local results box is shown only if the last search left matches behind.
        if (searchResults != null && searchResults.size() > 0) {
            localAppResult.setVisibility(View.VISIBLE);
        } else {
            localAppResult.setVisibility(View.GONE);
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final boolean isShowing() {
        return searchRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts the fade-out and then sets the panel GONE at once; it also clears the root's own
     * background and stops wallpaper callbacks.
     */
    public final void hide() {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.ios_search_fade_out);
            hideAnimation.setInterpolator(new DecelerateInterpolator());
            hideAnimation.setDuration(350L);
        }
        searchRoot.startAnimation(hideAnimation);
        searchRoot.setBackgroundDrawable(null);
        WallpaperUtils.removeBackgroundCallback(wallpaperCallback);
        searchRoot.setVisibility(View.GONE);
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard with.
        View view = launcher.getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each recent component name is matched against the visible items, taking the first AppInfo
     * with an equal component; names with no visible app are dropped, so recentApps can be shorter
     * than the recent list. If the recent list is null, recentApps stays empty.
     */
    private void loadRecentApps() {
        ArrayList<ItemInfo> list = ItemDatabase.getVisibleItems();
        recentApps.clear();
        List<ComponentName> list1 = RecentAppsManager.getRecent();
        if (list1 != null) {
            Iterator<ComponentName> iterator = list1.iterator();
            ComponentName componentName;
            while (iterator.hasNext()) {
                componentName = iterator.next();
                Iterator<ItemInfo> iterator1 = list.iterator();
                while (iterator1.hasNext()) {
                    ItemInfo item = iterator1.next();
                    if (item instanceof AppInfo) {
                        if (((AppInfo) item).getComponentName().equals(componentName)) {
                            List<ShortcutInfo> shortcuts = recentApps;
                            AppInfo appInfo = ((AppInfo) item);
                            shortcuts.add(new ShortcutInfo(appInfo));
                            break;
                        }
                    }
                }
            }
            // Each filled slot also sets the next slot INVISIBLE so it keeps its space, and the
            // next check turns that slot VISIBLE if there is another app. For example, with three
            // apps slots 1 to 3 show icons and slot 4 is an empty placeholder.
            if (recentApps.size() > 0) {
                searchRoot.findViewById(R.id.rct_app1).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct1_img)).setImageBitmap(recentApps.get(0).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct1_title)).setText(recentApps.get(0).title2);
                searchRoot.findViewById(R.id.rct_app1).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app2).setVisibility(View.INVISIBLE);
            }
            if (recentApps.size() >= 2) {
                searchRoot.findViewById(R.id.rct_app2).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct2_img)).setImageBitmap(recentApps.get(1).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct2_title)).setText(recentApps.get(1).title2);
                searchRoot.findViewById(R.id.rct_app2).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app3).setVisibility(View.INVISIBLE);
            }
            if (recentApps.size() >= 3) {
                searchRoot.findViewById(R.id.rct_app3).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct3_img)).setImageBitmap(recentApps.get(2).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct3_title)).setText(recentApps.get(2).title2);
                searchRoot.findViewById(R.id.rct_app3).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app4).setVisibility(View.INVISIBLE);
            }
            if (recentApps.size() >= 4) {
                searchRoot.findViewById(R.id.rct_app4).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct4_img)).setImageBitmap(recentApps.get(3).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct4_title)).setText(recentApps.get(3).title2);
                searchRoot.findViewById(R.id.rct_app4).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app5).setVisibility(View.INVISIBLE);
            }
            if (recentApps.size() >= 5) {
                searchRoot.findViewById(R.id.rct_app5).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct5_img)).setImageBitmap(recentApps.get(4).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct5_title)).setText(recentApps.get(4).title2);
                searchRoot.findViewById(R.id.rct_app5).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app6).setVisibility(View.INVISIBLE);
            }
            if (recentApps.size() >= 6) {
                searchRoot.findViewById(R.id.rct_app6).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct6_img)).setImageBitmap(recentApps.get(5).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct6_title)).setText(recentApps.get(5).title2);
                searchRoot.findViewById(R.id.rct_app6).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app7).setVisibility(View.INVISIBLE);
            }
            if (recentApps.size() >= 7) {
                searchRoot.findViewById(R.id.rct_app7).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct7_img)).setImageBitmap(recentApps.get(6).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct7_title)).setText(recentApps.get(6).title2);
                searchRoot.findViewById(R.id.rct_app7).setOnClickListener(this);
                searchRoot.findViewById(R.id.rct_app8).setVisibility(View.INVISIBLE);
            }
            // The eighth slot is the last; recent apps beyond eight stay in recentApps but get no
            // slot.
            if (recentApps.size() >= 8) {
                searchRoot.findViewById(R.id.rct_app8).setVisibility(View.VISIBLE);
                ((ImageView) searchRoot.findViewById(R.id.rct8_img)).setImageBitmap(recentApps.get(7).getIcon(LauncherApplication.getInstance().dataManager));
                ((TextView) searchRoot.findViewById(R.id.rct8_title)).setText(recentApps.get(7).title2);
                searchRoot.findViewById(R.id.rct_app8).setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_search:
                // Clearing the text fires the text watcher, which empties the results, hides the
                // clear button and brings back the recent strip.
                searchEdit.setText("");
                break;
            // The slot index matches the recentApps index. A slot past the end of the current
            // list does nothing when tapped.
            case R.id.rct_app1:
                launchRecent(0);
                break;
            case R.id.rct_app2:
                launchRecent(1);
                break;
            case R.id.rct_app3:
                launchRecent(2);
                break;
            case R.id.rct_app4:
                launchRecent(3);
                break;
            case R.id.rct_app5:
                launchRecent(4);
                break;
            case R.id.rct_app6:
                launchRecent(5);
                break;
            case R.id.rct_app7:
                launchRecent(6);
                break;
            case R.id.rct_app8:
                launchRecent(7);
                break;
            case R.id.show_more:
                // Expands only when the row is collapsed and at least five recent apps exist;
                // collapses whenever the row is open, whatever the count.
                if (recentSecondRow != null && recentSecondRow.getVisibility() == View.GONE && hasMoreRecent) {
                    recentSecondRow.setVisibility(View.VISIBLE);
                    showMoreView.setText("Show Less");
                } else if (recentSecondRow != null && recentSecondRow.getVisibility() == View.VISIBLE) {
                    recentSecondRow.setVisibility(View.GONE);
                    showMoreView.setText("Show More");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the stored intent of the recent app from the launcher activity; unlike taps in the
     * result grid, it does not add the app to RecentAppsManager.
     */
    private void launchRecent(int index) {
        if (index < recentApps.size()) {
            launcher.startActivity(recentApps.get(index).intent);
        }
    }

    /**
     * Field initializers run before the constructor body, so this watcher already exists when the
     * constructor attaches it to searchEdit.
     */
    TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    /**
     * Clears the old results and notifies the adapter first, so a query with no match leaves an
     * empty grid rather than stale matches.
     */
    final void search(String query) {
        searchResults.clear();
        resultAdapter.notifyDataSetChanged();
        resultAdapter.query = query;
        if (!TextUtils.isEmpty(query)) {
            this.allApps.clear();
            // Each call rebuilds allApps from the launcher model, so apps added or hidden since
            // the last keystroke count; if the model or its app list is missing, allApps stays
            // empty and nothing matches.
            if (Launcher.getInstance() != null && Launcher.getInstance().getModel() != null && Launcher.getInstance().getModel().appList != null) {
                int size = Launcher.getInstance().getModel().appList.apps.size();
                for (int i = 0; i < size; i++) {
                    AppInfo app = Launcher.getInstance().getModel().appList.apps.get(i);
                    // Hidden apps never become candidates.
                    if (!app.hidden) {
                        List<SearchResultItem> apps = this.allApps;
                        SearchResultItem item = new SearchResultItem();
                        item.title = app.title.toString();
                        item.packageName = app.getPackageName();
                        Bitmap bitmap = app.getIcon();
                        item.icon = new IconDrawable(bitmap);
                        Intent intent = new Intent();
                        intent.setComponent(app.getComponentName());
                        item.intent = intent;
                        item.appInfo = app;
                        apps.add(item);
                    }
                }
            }
            // The results box opens whenever there are candidate apps, even if none of them match
            // this query.
            if (this.allApps.size() > 0) {
                localAppResult.setVisibility(View.VISIBLE);
            }

            lastQuery = query;
            List<SearchResultItem> list = queryApps(query);
            // An empty match list keeps the results that were cleared at the start of this method.
            if (list.size() > 0) {
                searchResults.clear();
                searchResults.addAll(list);
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    // Returns at most four apps whose title contains every typed character, ignoring case.
    private List<SearchResultItem> queryApps(String query) {
        List<SearchResultItem> list = new ArrayList<SearchResultItem>();
        // Each character is tested on its own, so order and repeats don't matter: "pm" and "mmp"
        // both match "Maps", and a typed space only matches titles that contain a space. The scan
        // returns when a fifth match turns up, and an exception during the scan returns the
        // matches gathered so far.
        char[] cs = query.toCharArray();
        Iterator<SearchResultItem> iterator;
        try {
            iterator = allApps.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return list;
                }
                SearchResultItem item = iterator.next();
                int i = 1;
                String s1 = item.title.toLowerCase();
                for (char aCs : cs) {
                    if (!s1.contains(String.valueOf(aCs).toLowerCase())) {
                        Log.d("", "queryApp: ");
                        i = 0;
                        break;
                    }
                }
                if (i != 0) {
                    if (list.size() < 4) {
                        item.type = SearchItemType.LOCAL_APP;
                        list.add(item);
                    } else {
                        return list;
                    }
                }
            }
        } catch (Exception e1) {
        }
        return list;
    }
}
