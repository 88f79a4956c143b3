/*
 * Hosts the all-apps list together with its section index bar and letter popup. After inflation it
 * looks up its child views, builds both adapters and wires up the index bar, the scroll listener
 * and the click callbacks, so onFinishInflate must run before any loading or filtering. Apps flow
 * from the item database through reloadApps into the sectioned adapter, which reports its sections
 * back through onSectionsChanged to feed the index bar. Clicks launch apps through the launcher,
 * and long presses hand the view to the workspace for dragging.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.clauncher.AppDataStore;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.DragObject;
import com.zenlanor.cma.clauncher.DragSource;
import com.zenlanor.cma.clauncher.ItemDatabase;
import com.zenlanor.cma.clauncher.ItemInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.hidden.RecentAppsManager;
import com.zenlanor.elegant.analytics.Analytics;
import com.ralterix.ilauncher.testflurry.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AppListLayout extends RelativeLayout implements
        TextWatcher, AppItemClickListener, AppItemLongClickListener, SectionListener, DragSource {

    /**
     * 1 while the entry animation runs and 2 otherwise; LayoutAnimationListener writes it and
     * playEntryAnimation reads it.
     */
    int animationState = 2;

    private final int MODE_A = 1;
    private final int MODE_B = 2;
    /**
     * onFinishInflate replaces this with MODE_B, which selects the sectioned adapter and registers
     * this layout for its section changes.
     */
    private int mode = MODE_A;
    private AppDataStore workspaceModel;
    private Launcher launcher;
    private TextView dialogText;
    IndexScrollBar indexScrollBar;
    /**
     * The adapter the mode selected; filtering, counts, section positions and section names all go
     * through this field.
     */
    AppBaseAdapter adapter;
    private AppContentAdapter plainAdapter;
    private BigIconIndexAdapter sectionedAdapter;
    private View sidebarView;
    private ImageView appWallIcon;
    private boolean loaded;
    private boolean visible = true;
    AllAppListView listView;
    private AnimationEndCallback animationEndCallback;

    public AppListLayout(Context context) {
        super(context);
    }

    public AppListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onDropInView(View dragView, DragObject d, boolean success) {
    }

    @Override
    public final void onSectionsChanged(Set<String> sections) {
        // Sorts a copy of the adapter's sections; because '#' sorts before letters, it is then
        // moved to the end, e.g. {b, #, a} becomes [a, b, #].
        List<String> list = new ArrayList<String>(sections);
        Collections.sort(list);
        // "#" always goes last
        if (list.contains("#")) {
            list.remove("#");
            list.add("#");
        }
        String[] strings = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }

        // The array is static, so every IndexScrollBar draws and hit-tests against it; the
        // invalidate redraws the bar with the new rows.
        IndexScrollBar.sections = strings;

        indexScrollBar.invalidate();
    }

    public final void reloadApps() {
        // Needs onFinishInflate to have run, because sectionedAdapter, listView and adapter are
        // created there. Only AppInfo entries among the visible items are kept, and the entries
        // are cleared first so that each reload starts from an empty list.
        List<ItemInfo> apps = ItemDatabase.getVisibleItems();
        ArrayList<AppInfo> res = new ArrayList<AppInfo>();
        for (ItemInfo itemInfo : apps) {
            if (itemInfo instanceof AppInfo) {
                res.add((AppInfo) itemInfo);
            }
        }
        sectionedAdapter.entries.clear();
        sectionedAdapter.addApps(res);
        listView.setAdapter(adapter);
        // Reapplies filtering with an empty query once the adapter is attached; loaded is set only
        // after these calls return.
        adapter.filter("");
        loaded = true;
    }

    public void setOnAnimationEndCallback(AnimationEndCallback callback) {
        animationEndCallback = callback;
    }

    public final void playEntryAnimation(boolean animate) {
        // Starts a new animation only when none is running; with animate false the state simply
        // stays at 2.
        if (animationState == 2) {
            if (animate) {
                Animation animation = AnimationUtils.loadAnimation(
                        mContext, com.storeos.ilauncher.iphonex.applelauncher.R.anim.applist_enter);
                // The listener sets animationState to 1 when the animation starts and back to 2
                // when it ends.
                animation.setAnimationListener(new LayoutAnimationListener(AppListLayout.this));
                startAnimation(animation);
            } else {
                animationState = 2;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Launcher may be absent, which leaves launcher and workspaceModel null; both adapters
        // then get a null model and clicks skip the launch call.
        final Launcher launcher = Launcher.getInstance();
        if (launcher != null) {
            this.launcher = launcher;
            this.workspaceModel = launcher.getAppDataStore();
        }

        mode = MODE_B;

        indexScrollBar = (IndexScrollBar) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.sidebar);
        // dialog to show
        dialogText = (TextView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.dialog);
        listView = (AllAppListView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.country_lvcountry);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);

        // This uses the same view id as indexScrollBar, so both fields refer to the same view.
        sidebarView = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.sidebar);
        appWallIcon = (ImageView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.app_wall_icon);
        appWallIcon.setVisibility(GONE);
        findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.app_manager_title_container).setVisibility(GONE);

        indexScrollBar.setTextView(dialogText);
        // Init the adapters
        plainAdapter = new AppContentAdapter(getContext(), workspaceModel);
        sectionedAdapter = new BigIconIndexAdapter(getContext(), workspaceModel);
        sectionedAdapter.setClickListener(this);
        sectionedAdapter.setLongClickListener(this);

        switch (mode) {
            case MODE_A:
                adapter = plainAdapter;
                break;
            case MODE_B:
                // The sectioned adapter reports its sections back through onSectionsChanged.
                adapter = sectionedAdapter;
                adapter.setSectionListener(this);
                break;
            case 3:

                sidebarView.setVisibility(GONE);
                break;
            case 4:
                sidebarView.setVisibility(GONE);


                break;
        }
        // Touches on the index bar select list rows through SectionSelector, and scrolling updates
        // the bar's highlight through ListScrollListener.
        indexScrollBar.callback = new SectionSelector(AppListLayout.this);
        listView.setOnAppItemClickListener(this);
        listView.setOnScrollListener(new ListScrollListener(AppListLayout.this));
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public int getAdapterCount() {
        // Returns 0 before onFinishInflate has chosen an adapter.
        return adapter != null ? adapter.getCount() : 0;
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the given apps from both adapters, then refilters the active adapter with an empty
     * query and redraws it.
     */
    public final void setAppList(ArrayList<AppInfo> infos) {
        plainAdapter.removeApps(infos);
        sectionedAdapter.removeApps(infos);
        adapter.filter("");
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each text change refilters the active adapter with the full current text.
        adapter.filter(s.toString());
    }

    @Override
    public final void onAppClick(View view, AppInfo app) {
        if (app == null) {
            return;
        }
        Intent intent;
        // The market entry opens the market wall and logs an analytics event instead of starting
        // an activity, so it is not recorded as recent.
        if (AppConstants.marketActivity.equals(app.getClassName())) {
            AdManager.openMarketWall(getContext());
            Analytics.logEvent("market_push", "market_home", "click_icon");
        } else {
            if (AppConstants.launcherPackage.equals(app.getPackageName())) {
                // For the launcher's own package the intent is copied before from_drawer is added,
                // so the stored app.intent stays unchanged.
                intent = new Intent(app.intent);
                intent.putExtra("from_drawer", true);
            } else {
                intent = app.intent;
            }
            if (launcher != null) {
                launcher.startActivitySafely(intent, app);
            }

            // The recent entry is recorded from the intent's component even when launcher is null
            // and nothing was started.
            if (intent != null) {
                RecentAppsManager.addRecent(intent.getComponent());
            }
        }
        // Clears the new-install mark in memory, redraws the row and persists the change; this
        // also runs for the market entry.
        if (app.isNewInstall) {
            app.isNewInstall = false;
            if (view != null) {
                view.invalidate();
            }
            ItemDatabase.setItemNewInstall(getContext(), app);
        }

        if (launcher != null && app != null) {
            launcher.onAppOpened(app.getPackageName(), false);
        }

    }

    @Override
    public final boolean onAppLongClick(View view) {
        // A drag starts only when the workspace exists and no folder is open; the layout passes
        // itself as the drag source, and the method returns true only in that case.
        boolean res = false;
        if (launcher != null) {
            Workspace w = launcher.getWorkspace();
            if (w != null && w.getOpenFolder() == null) {
                launcher.showWorkspace(false);
                w.prepareDrag(view);
                w.startDrag(view, this, false);
                res = true;
            }
        }
        return res;
    }

    /** Scrolls the list to the row that shows the app. */
    public final void showApp(android.content.ComponentName component) {
        // A negative row from the sectioned adapter leaves the list where it is.
        int row = sectionedAdapter.rowOf(component);
        if (row >= 0) {
            listView.setSelection(row);
        }
    }

    /**
     * True while the section letter is shown over the list.
     */
    public final boolean isPopupShowing() {
        // The index bar hides the popup as INVISIBLE, while closePopup uses GONE; either one
        // counts as not showing.
        return dialogText != null && dialogText.getVisibility() == VISIBLE;
    }

    public final void closePopup() {
        if (dialogText != null) {
            dialogText.setVisibility(GONE);
        }
    }
}
