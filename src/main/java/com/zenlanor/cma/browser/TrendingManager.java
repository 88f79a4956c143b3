/*
 * Keeps one lazily created instance that holds a private SharedPreferences file. Through that file
 * it stores the trending search list, a cached wallpaper item, prompt counters and timestamps, and
 * various switches. Most writes hand an editor to PreferenceApplier; updateBannerWidget applies
 * its own edit. Reads fall back to defaults: a built-in keyword list when no trending list can be
 * read, and null for a missing wallpaper item. Several static checks combine remote switches from
 * SwitchService with local preferences, and fetchTrendingIfEnabled starts a TrendingService fetch.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.beauty.center.WallpaperItem;
import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.PreferenceApplier;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TrendingManager {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static TrendingManager mInstance = null;

    public static TrendingManager getInstance() {
        // Checked once without the lock and again inside it, so threads racing here create only
        // one instance.
        if (mInstance == null) {
            synchronized (TrendingManager.class) {
                if (mInstance == null) {
                    mInstance = new TrendingManager(AppContext.getInstance());
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences mPreferences;
    /**
     * Fallback search terms used by loadDefaultTrendingData when nothing readable is stored.
     */
    private String[] mTrendingKeywords = {"Notre Dame", "Debbie Reynolds", "Chicago Cubs", "Kaylee Norwood", "Khloe Kardashian", "Hawaiian Cruises", "Robert Downey Jr", "Online Schools"};

    private TrendingManager(Context context) {
        // Every key in this class lives in this one private preference file.
        mPreferences = context.getSharedPreferences("trending_config", Context.MODE_PRIVATE);
    }

    public static void fetchTrendingIfEnabled() {
        TrendingManager manager = TrendingManager.getInstance();
        // When the remote switch is absent, no fetch is started.
        if (isTrendingSearchEnabled()) {
            TrendingService service = new TrendingService();
            service.fetchTrending();
        }
    }

    public static boolean isTrendingSearchEnabled() {
        return SwitchService.getInstance().hasSwitch("trending_searches_clauncher");
    }

    public final boolean canShowUninstallPhoneCleanPrompt() {
        // All four conditions must hold: a fixed package is not installed, its store page can be
        // opened, fewer than 3 showings have been counted, and more than 24 hours (86,400,000 ms)
        // have passed since the stored show time. With no stored time, the default of 0 lets the
        // last check pass.
        return !LauncherUtils.isAppInstalled(AppContext.getInstance(), "com.zenlanor.clean")
                && LauncherUtils.canOpenUri(AppContext.getInstance(),
                        "market://details?id=com.zenlanor.clean&referrer=utm_source%3Dclauncher%26utm_medium%3Dhomepage_cleaner%26utm_campaign%3Dhomepage_cleaner")
                && getUninstallPhoneCleanShowCount() < 3
                && System.currentTimeMillis() - mPreferences.getLong("uninstall_phone_clean_show_time", 0) > 1000 * 60 * 60 * 24 * 1;
    }

    /**
     * Whether the prompt to install the security app may be shown.
     */
    public final boolean canShowInstallSecurityPrompt() {
        // The local name says locker, but the check is for the "com.zenlanor.security" package.
        boolean hasNoLocker = !LauncherUtils.isAppInstalled(AppContext.getInstance(), "com.zenlanor.security");
        // Allows at most two showings: counts 0 and 1 pass, 2 fails.
        boolean showCountLessThanTwo = mPreferences.getInt("install_cy_security_show_count", 0) < 2;
        // A missing click time defaults to 0, so the one-day wait passes until a click time is
        // stored.
        boolean moreThanOneDay = System.currentTimeMillis() - mPreferences.getLong("install_cy_security_click_time", 0) > 1000 * 60 * 60 * 24 * 1;

        return hasNoLocker && showCountLessThanTwo && moreThanOneDay;
    }

    public static boolean isAllAppAdsEnabled() {
        // Needs both the remote switch and the local preference to be on.
        return SwitchService.getInstance().hasSwitch("all_app_ads")
                && PreferencesManager.getInstance().isAllAppAdsEnabled();
    }

    public final boolean shouldShowUpdateBannerWidget() {
        // Two hours is 7,200,000 ms; with no stored time the check passes at once.
        return System.currentTimeMillis() - mPreferences.getLong("update_banner_widget_time", 0) > 1000 * 60 * 60 * 2;
    }

    public static boolean isHomepageNewSearchEnabled() {
        return SwitchService.getInstance().hasSwitch("ulauncher_homepage_new_search");
    }

    public static boolean isSmartLockerGuideEnabled() {
        return SwitchService.getInstance().hasSwitch("clauncher_smartlocker_guide_1");
    }

    /**
     * trending data
     */

    public final void saveTrendingData(List<SearchSuggestion> suggestions) {
        List<SearchSuggestion> list = suggestions;
        // At most eight suggestions are stored, so a list of 12 is cut to its first 8; suggestions
        // must not be null.
        if (list.size() > 8) {
            list = list.subList(0, 8);
        }

        SharedPreferences.Editor editor = mPreferences.edit();
        // Gson writes the list as JSON under a single key, replacing any earlier list.
        editor.putString("trending_data", (new Gson()).toJson(list, new TrendingListSaveType(this).getType()));
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final List<SearchSuggestion> getTrendingData() {
        try {
            // A missing key or a parse exception both fall through to the built-in list below; the
            // exception is only logged.
            String jsonString = mPreferences.getString("trending_data", null);
            if (jsonString != null) {
                return (new Gson()).fromJson(jsonString, new TrendingListLoadType(this).getType());
            }
        } catch (Exception e) {
            Log.d("TrendingManager", "" + e.getMessage());
        }

        return loadDefaultTrendingData();
    }

    private List<SearchSuggestion> loadDefaultTrendingData() {
        List<SearchSuggestion> list = new ArrayList<SearchSuggestion>();
        // Builds a new list on every call, with one suggestion per keyword, in array order, and
        // only its search term set.
        for (String key : mTrendingKeywords) {
            SearchSuggestion item = new SearchSuggestion();
            item.setSearchTerm(key);
            list.add(item);
        }

        return list;
    }

    /**
     * Writes false under the key rather than removing it.
     */
    public final void resetHideLocxShow() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("hide_locx_show", false);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final void resetCleanerPhoneCleanShow() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("cleaner_phone_clean_show", false);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    /**
     * Stored as given; getUninstallAppNum returns 0 until a value is set.
     */
    public final void setUninstallAppNum(int num) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("uninstall_app_num", num);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final int getUninstallAppNum() {
        return mPreferences.getInt("uninstall_app_num", 0);
    }

    /**
     * canShowUninstallPhoneCleanPrompt stops allowing the prompt once this count reaches 3;
     * raising the count is up to the caller.
     */
    public final void setUninstallPhoneCleanShowCount(int count) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("uninstall_phone_clean_show_count", count);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final int getUninstallPhoneCleanShowCount() {
        return mPreferences.getInt("uninstall_phone_clean_show_count", 0);
    }

    /**
     * Epoch milliseconds; canShowUninstallPhoneCleanPrompt waits more than 24 hours from this
     * value.
     */
    public final void setUninstallPhoneCleanShowTime(long time) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong("uninstall_phone_clean_show_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    /**
     * Stored as given; getClickAllAppCount returns 0 until a value is set.
     */
    public final void setClickAllAppCount(int count) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("click_all_app_count", count);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final int getClickAllAppCount() {
        return mPreferences.getInt("click_all_app_count", 0);
    }

    /**
     * Wallpaper and theme ids and their recommend times are stored as strings and read back as
     * null if never set.
     */
    public final void setWallpaperId(String id) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("wallpaper_id", id);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final String getWallpaperId() {
        return mPreferences.getString("wallpaper_id", null);
    }

    public final void setWallpaperRecommendTime(String time) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("wallpaper_recommend_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final String getWallpaperRecommendTime() {
        return mPreferences.getString("wallpaper_recommend_time", null);
    }

    public final void setThemeId(String id) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("theme_id", id);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final void setThemeRecommendTime(String time) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("theme_recommend_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final String getThemeId() {
        return mPreferences.getString("theme_id", null);
    }

    public final String getThemeRecommendTime() {
        return mPreferences.getString("theme_recommend_time", null);
    }

    public final boolean isBannerWidgetAds() {
        // Defaults to true when nothing has been stored.
        return mPreferences.getBoolean("is_banner_widget_ads", true);
    }

    public final void setWallpaperItemData(WallpaperItem item) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The item is written as JSON and replaces any earlier one.
        editor.putString("wallpaper_item_data", (new Gson()).toJson(item, new WallpaperItemSaveType(this).getType()));
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final WallpaperItem getWallpaperItemData() {
        try {
            String jsonString = mPreferences.getString("wallpaper_item_data", null);
            // Returns null when nothing is stored or the JSON cannot be parsed; a parse error is
            // only logged.
            if (jsonString != null) {
                return (new Gson()).fromJson(jsonString, new WallpaperItemLoadType(this).getType());
            }
        } catch (Exception e) {
            Log.d("TrendingManager", "" + e.getMessage());
        }

        return null;
    }

    public final void setSmartLockerSwitch(boolean on) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("smart_locker_switch", on);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final boolean isSmartLockerSwitchOn() {
        // Both the smart-locker and charge-master switches default to off.
        return mPreferences.getBoolean("smart_locker_switch", false);
    }

    public final boolean isChargeMasterSwitchOn() {
        return mPreferences.getBoolean("charge_master_switch", false);
    }

    public final void setChargeMasterSwitch(boolean on) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("charge_master_switch", on);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final boolean isClickNoticeIgnored() {
        return mPreferences.getBoolean("click_notice_ignore", false);
    }

    public final void markFirstAddShuffleDone() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("is_first_add_shuffel", false);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final boolean isLongPressLock() {
        return mPreferences.getBoolean("is_long_press_lock", false);
    }

    /**
     * Marks the banner widget as updated now; shouldShowUpdateBannerWidget waits two hours from
     * here.
     */
    public final void updateBannerWidget() {
        // Applies the edit directly instead of passing it to PreferenceApplier as the other
        // setters do.
        mPreferences.edit().putLong("update_banner_widget_time", System.currentTimeMillis()).apply();
    }
}
