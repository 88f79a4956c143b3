/*
 * Search bar for the launcher's home screen and dock. Its buttons open the in-app browser for text
 * search or the platform's voice web search, and the voice buttons are hidden when no activity
 * handles that action. While attached to a window it listens for time tick and time change
 * broadcasts and re-sets its label on each; views are bound only through initViews, which runs
 * when the bar joins the dockbar. The hosting Context must be the Launcher activity, because the
 * constructor casts it.
 */
package com.zenlanor.cma.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.beauty.center.BeautyCenterService;
import com.zenlanor.cma.browser.BrowserActivity;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class GoogleSearchWidget extends LinearLayout implements View.OnClickListener,
        DockbarItem {

    private Launcher launcher;
    TextView toastText;

    public GoogleSearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating this view with any Context that is not a Launcher makes this cast throw
        // ClassCastException.
        this.launcher = (Launcher) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (launcher != null) {
            // Register for clock changes and the passage of time
            receiver = new DataChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            // Registered on the launcher rather than on this view; onDetachedFromWindow
            // unregisters it through the same launcher.
            launcher.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null && launcher != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch logs it and leaves receiver set.
            try {
                launcher.unregisterReceiver(receiver);
                // Cleared only after a successful unregister.
                receiver = null;
            } catch (Exception e) {
                Log.e("GoogleSearchWidget", e.getMessage());
            }
        }
    }

    private DataChangeReceiver receiver;

    /**
     * Looks up children by id, so it needs the inflated layout; until it runs toastText is null,
     * which the null checks in updateForDockbar and DataChangeReceiver allow for.
     */
    public final void initViews() {
        View button = findViewById(R.id.search_button_container);
        ImageView searchIcon = (ImageView) findViewById(R.id.search_button);
        button.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        View voiceButton = findViewById(R.id.voice_button_container);
        View voiceSearchIcon = findViewById(R.id.voice_button);
        // resolveActivity returns null when no installed activity handles the voice web search
        // action.
        if ((new Intent("android.speech.action.WEB_SEARCH")).resolveActivity(launcher
                        .getPackageManager()) == null) {
            voiceButton.setVisibility(View.GONE);// 没有语音输入工具，隐藏
            voiceSearchIcon.setVisibility(View.GONE);
        } else {
            voiceButton.setOnClickListener(this);
            voiceSearchIcon.setOnClickListener(this);
        }

        toastText = (TextView) findViewById(R.id.toast_text);
        toastText.setText(getCurrentTimeScopeText());
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // The container and the icon inside it share this handler, so either id leads to the same
        // action.
        switch (v.getId()) {
            case R.id.voice_button_container:
            case R.id.voice_button: {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent voice = new Intent("android.speech.action.WEB_SEARCH");
                // NEW_TASK starts the voice activity in its own task, and EXCLUDE_FROM_RECENTS
                // keeps it out of the recents list.
                voice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                launcher.startActivitySafely(voice, voice);
            }
                break;
            case R.id.search_button:
            case R.id.search_button_container: {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // 是否需要拉取趋势词
                TrendingManager.getInstance().fetchTrendingIfEnabled();

                if (TrendingManager.getInstance().isHomepageNewSearchEnabled()) {
                    new BeautyCenterService().requestHotWallpaper();
                }
                AdManager.onSearchOpened();
                // An explicit intent started from the launcher activity, so no NEW_TASK flag is
                // needed here.
                Intent intent = new Intent();
                intent.setClass(launcher, BrowserActivity.class);
                launcher.startActivity(intent);
                Analytics.logEvent("homepage", "click", "click_search");
                break;
            }
        }
    }

    public final void onResume() {
        Context context = getContext();
    }

    @Override
    public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
        // ignore
    }

    public final void onStop() {
        // ignore
    }

    public final boolean hasPendingUpdate() {
        return false;
    }

    /**
     * Always returns "Find", so each time broadcast re-sets the same label text.
     */
    final String getCurrentTimeScopeText() {
        return "Find";
    }

    /**
     * Changed only by the two dockbar callbacks and reported by isInDockbar.
     */
    private boolean inDockbar;

    /**
     * The bar joins the dock: its buttons are bound and its label set.
     */
    @Override
    public void onAddedToDockbar() {
        inDockbar = true;
        initViews();
    }

    @Override
    public void onRemovedFromDockbar() {
        // Only the flag changes; bound listeners and the label stay as they are.
        inDockbar = false;
    }

    @Override
    public boolean isInDockbar() {
        return inDockbar;
    }

    @Override
    public void updateForDockbar() {
        if (toastText != null) {
            toastText.setText(getCurrentTimeScopeText());
        }
    }

    @Override
    public TextView getInnerTextViewForDockbar() {
        // Looked up on each call, and null when the layout has no view with the cm_name id.
        return (TextView) findViewById(R.id.cm_name);
    }

    /**
     * Holds the widget directly, so the widget stays reachable for as long as this receiver is
     * registered.
     */
    public static class DataChangeReceiver extends BroadcastReceiver {
    	final GoogleSearchWidget widget;

    	public DataChangeReceiver(GoogleSearchWidget widget) {
    		this.widget = widget;
    	}

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// A broadcast that arrives before initViews has run finds toastText null and changes
    		// nothing.
    		if (widget.toastText != null) {
    			widget.toastText.setText(widget.getCurrentTimeScopeText());
    		}
    	}
    }
}
