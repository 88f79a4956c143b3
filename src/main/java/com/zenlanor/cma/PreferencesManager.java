/*
 * Keeps the launcher's persistent settings in one SharedPreferences file, with a typed getter and
 * setter for each key. The single instance comes from init, or lazily from getInstance with the
 * application object as context, and every method then works on that one preferences object.
 * Getters return a fixed default until their key is written, so callers cannot tell an unset key
 * from one that holds the default. Older setters write with commit and newer ones with apply. Many
 * flags only move one way through disable or mark methods, and only clearAll returns them to their
 * defaults.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlanor.cma.clauncher.LauncherApplication;

public class PreferencesManager {
    /**
     * Only these four keys are fields; every other key is an inline literal repeated in each
     * method that uses it, so renaming a key means editing every one of those literals.
     */
    private final String privacyFirstOpenKey = "privacy_first_open";
    private final String privacyPasswordKey = "privacy_password";
    private final String dragBorderTipKey ="drag_border_tip";
    private final String needSubmitDefaultEventKey = "need_submit_default_event";
    private Context appContext;
    private SharedPreferences preferences;
    private static PreferencesManager instance;
    private static String counterKey;

    /**
     * The file name is the package name plus "_preferences", e.g. package a.b gives
     * a.b_preferences.
     */
    private PreferencesManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 4);
    }

    /**
     * Creates the instance only on the first call; later calls, whatever context they pass, keep
     * the existing one. Unlike getInstance, it takes no lock.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
    }

    /**
     * Double-checked: the class lock is taken only while no instance exists, and if init never
     * ran, the LauncherApplication instance serves as the context.
     */
    public static PreferencesManager getInstance() {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                if (instance == null) {
                    instance = new PreferencesManager(LauncherApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Wipes every key at once, so each getter falls back to its default; this also re-enables
     * one-way flags such as is_allow_rate_us.
     */
    public final void clearAll() {
        preferences.edit().clear().commit();
    }

    /**
     * The default comes from the caller because nothing is stored until setEffectsSettings runs.
     */
    public final String getEffectsSettings(String defaultElasticity) {
        return preferences.getString("effects_settings", defaultElasticity);
    }

    public final void setEffectsSettings(String elasticity) {
        preferences.edit().putString("effects_settings", elasticity).commit();
    }

    /**
     * Writes -1 under the key spelled "uesed_days"; any reader must use that exact spelling, and
     * this class has no reader for it.
     */
    public final void resetUsedDays() {
        preferences.edit().putInt("uesed_days", -1).commit();
    }

    /**
     * Defaults to true, so the locker counts as on until setLockerSwitch(false) is stored.
     */
    public final boolean isLockerSwitch() {
        return preferences.getBoolean("locker_switch", true);
    }

    public final void setLockerSwitch(boolean lockerSwitch) {
        preferences.edit().putBoolean("locker_switch", lockerSwitch).commit();
    }

    public final boolean isKeyguardWallpaper() {
        return preferences.getBoolean("keyguard_wallpaper", false);
    }

    public final void setKeyguardWallpaper(boolean value) {
        preferences.edit().putBoolean("keyguard_wallpaper", value).commit();
    }

    public final String getLockerMessage() {
        return preferences.getString("locker_message", null);
    }

    public final void setLockerMessage(String lockerMessage) {
        preferences.edit().putString("locker_message", lockerMessage).commit();
    }

    /**
     * The list is kept as one string whose format is up to the callers; null means it was never
     * set.
     */
    public final String getKeyguardMsgEnableList() {
        return preferences.getString("keyguard_msg_enable_list", null);
    }

    public final void setKeyguardMsgEnableList(String value) {
        preferences.edit().putString("keyguard_msg_enable_list", value).commit();
    }

    public final boolean isKeyguardMsgTipsEnabled() {
        return preferences.getBoolean("keyguard_msg_tips_enabled", true);
    }

    /**
     * One-way: no method here writes true back, so only clearAll restores the default true.
     */
    public final void disableKeyguardMsgTips() {
        preferences.edit().putBoolean("keyguard_msg_tips_enabled", false).commit();
    }

    public final String getKeyguardPassword() {
        return preferences.getString("keyguard_password", null);
    }

    /**
     * Stores the string exactly as it is passed; this class does not transform it.
     */
    public final void setKeyguardPassword(String keyguardPwd) {
        preferences.edit().putString("keyguard_password", keyguardPwd).commit();
    }

    public final int getKeyguardPasswordType() {
        return preferences.getInt("keyguard_password_type", 0);
    }

    public final void setKeyguardPasswordType(int value) {
        preferences.edit().putInt("keyguard_password_type", value).commit();
    }

    public final boolean isDrawerBackgroundBlurEnabled() {
        return preferences.getBoolean("drawer_background_blur_enabled", true);
    }

    public final void setDrawerBackgroundBlurEnabled(boolean value) {
        preferences.edit().putBoolean("drawer_background_blur_enabled", value).commit();
    }

    public final boolean isWallpaperScrollEnable() {
        return preferences.getBoolean("wallpaper_scroll_enable", true);
    }

    public final void setWallpaperScrollEnable(boolean value) {
        preferences.edit().putBoolean("wallpaper_scroll_enable", value).commit();
    }

    /**
     * There is no setter here, so the value reads false unless infinite_scroll_enable is written
     * through some other path.
     */
    public final boolean isInfiniteScrollEnable() {
        return preferences.getBoolean("infinite_scroll_enable", false);
    }

    /**
     * Write-only within this class: swinging_ring_enable is set to false but no method here reads
     * it. apply_christmas_wallpaper_enable, icon_sorting_new, upgrade_boutique_center and
     * is_old_user are handled the same way.
     */
    public final void disableSwingingRing() {
        preferences.edit().putBoolean("swinging_ring_enable", false).commit();
    }

    public final boolean isAllAppAdsEnabled() {
        return preferences.getBoolean("all_app_ads_enable", true);
    }

    public final void disableChristmasWallpaper() {
        preferences.edit().putBoolean("apply_christmas_wallpaper_enable", false).commit();
    }

    public final String getWelcomeSortingNew() {
        return preferences.getString("welcome_sorting_new", null);
    }

    public final void setWelcomeSortingNew(String value) {
        preferences.edit().putString("welcome_sorting_new", value).commit();
    }

    /**
     * Derived from old_version_code, whose default is 0. It is true before saveVersionCodes runs
     * or after saveVersionCodes(0, 12), and false after saveVersionCodes(11, 12).
     */
    public final boolean isFreshInstall() {
        return getOldVersionCode() == 0;
    }

    public final void disableIconSortingNew() {
        preferences.edit().putBoolean("icon_sorting_new", false).commit();
    }

    /**
     * Paired with isAllowRateUs: once this writes false, that check stays false until clearAll.
     */
    public final void disableRateUs() {
        preferences.edit().putBoolean("is_allow_rate_us", false).commit();
    }

    public final boolean isAllowRateUs() {
        return preferences.getBoolean("is_allow_rate_us", true);
    }

    public final void setRateUsCount(int count) {
        preferences.edit().putInt("count_rate_us", count).commit();
    }

    public final int getRateUsCount() {
        return preferences.getInt("count_rate_us", 0);
    }

    public final void setReset(boolean value) {
        preferences.edit().putBoolean("reset", value).commit();
    }

    public final boolean isReset() {
        return preferences.getBoolean("reset", false);
    }

    public final String getAllAppSort() {
        return preferences.getString("all_app_sort", null);
    }

    public final void setAllAppSort(String value) {
        preferences.edit().putString("all_app_sort", value).commit();
    }

    public final void markUpgradeBoutiqueCenter() {
        preferences.edit().putBoolean("upgrade_boutique_center", true).commit();
    }

    public final boolean isDragBorderTip() {
        return preferences.getBoolean(dragBorderTipKey, true);
    }

    public final void disableDragBorderTip() {
        preferences.edit().putBoolean(dragBorderTipKey, false).commit();
    }

    /**
     * Generic int read with a default of -50 (-0x32), while resetIntValue writes -52, so a reset
     * key and a never-written key differ: unset "x" reads -50, and after resetIntValue("x") it
     * reads -52.
     */
    public final int getIntValue(String value) {
        return preferences.getInt(value, -0x32);
    }

    public final void resetIntValue(String value) {
        preferences.edit().putInt(value, -0x34).commit();
    }

    public final boolean isPrivacyFirstOpen() {
        return preferences.getBoolean(privacyFirstOpenKey, true);
    }

    public final void disablePrivacyFirstOpen() {
        preferences.edit().putBoolean(privacyFirstOpenKey, false).commit();
    }

    public final String getPrivacyPassword() {
        return preferences.getString(privacyPasswordKey, null);
    }

    public final void setPrivacyPassword(String value) {
        preferences.edit().putString(privacyPasswordKey, value).commit();
    }

    /**
     * Both strings go into one edit and one commit, so they are saved together; only nowVersion
     * has a getter here.
     */
    public final void saveVersions(String oldVersion, String newVersion) {
        preferences.edit().putString("oldVersion", oldVersion).putString("nowVersion", newVersion).commit();
    }

    public final String getNowVersion() {
        return preferences.getString("nowVersion", null);
    }

    public final String getCompVersion() {
        return preferences.getString("compVersion", null);
    }

    public final void setCompVersion(String value) {
        preferences.edit().putString("compVersion", value).commit();
    }

    /**
     * The literal "locker_passowrd_show_enable" is shared with isLockerPasswordShowEnabled and
     * must stay spelled identically in both methods.
     */
    public final void disableLockerPasswordShow() {
        preferences.edit().putBoolean("locker_passowrd_show_enable", false).commit();
    }

    public final boolean isLockerPasswordShowEnabled() {
        return preferences.getBoolean("locker_passowrd_show_enable", true);
    }

    public final void disableIndividuationTip() {
        preferences.edit().putBoolean("individuation_tip_show_enable", false).commit();
    }

    public final boolean isIndividuationTipShowEnabled() {
        return preferences.getBoolean("individuation_tip_show_enable", true);
    }

    /**
     * Alias of isIndividuationTipShowEnabled; isLockerPasswordEnabled below is likewise an alias,
     * so each pair always returns the same value.
     */
    public final boolean isIndividuationTipEnabled() {
        return isIndividuationTipShowEnabled();
    }

    public final boolean isLockerPasswordEnabled() {
        return isLockerPasswordShowEnabled();
    }

    public final boolean isKeyLockSoundOn() {
        return preferences.getBoolean("key_lock_sound_switch", false);
    }

    /**
     * Stores the given int unchanged; getWebSearchEngine returns 0 until it is set.
     */
    public final void setWebSearchEngine(int ordinal) {
        preferences.edit().putInt("current_web_search_engine", ordinal).commit();
    }

    public final int getWebSearchEngine() {
        return preferences.getInt("current_web_search_engine", 0);
    }

    public final void markOldUser() { preferences.edit().putBoolean("is_old_user", true).commit(); }

    public final void setKeyguardEmergencyType(int value) {
        preferences.edit().putInt("keyguard_emergency_type", value).commit();
    }

    /**
     * Defaults to 1, unlike most int settings here, which default to 0.
     */
    public final int getKeyguardEmergencyType() {
        return preferences.getInt("keyguard_emergency_type", 1);
    }

    /**
     * Both codes are written in one commit; the current code goes under the key spelled
     * "cureent_version_code", which getCurrentVersionCode reads with the same spelling.
     */
    public final void saveVersionCodes(int oldVersionCode, int newVersionCode) {
        preferences.edit().putInt("old_version_code", oldVersionCode).putInt("cureent_version_code", newVersionCode).commit();
    }

    public final int getOldVersionCode() {
        return preferences.getInt("old_version_code", 0);
    }

    public final int getCurrentVersionCode() {
        return preferences.getInt("cureent_version_code", 0);
    }

    public final void setWoeid(String value) {
        preferences.edit().putString("woeid", value).commit();
    }

    public final String getWoeid() {
        return preferences.getString("woeid", null);
    }

    public final void setTemperatureType(int value) {
        preferences.edit().putInt("temperature_type", value).commit();
    }

    /**
     * Defaults to 1 when no temperature type has been stored.
     */
    public final int getTemperatureType() {
        return preferences.getInt("temperature_type", 1);
    }

    /**
     * The weather XML is cached whole as one string value; it is null until the first save.
     */
    public final void setWeatherXml(String value) {
        preferences.edit().putString("weather_xml", value).commit();
    }

    public final String getWeatherXml() {
        return preferences.getString("weather_xml", null);
    }

    public final boolean isNeedSubmitDefaultEvent() {
        return preferences.getBoolean(needSubmitDefaultEventKey, true);
    }

    public final void disableNeedSubmitDefaultEvent() {
        preferences.edit().putBoolean(needSubmitDefaultEventKey, false).commit();
    }

    public final boolean isFolderAppsRecommend() {
        return preferences.getBoolean("folder_apps_recommend", true);
    }

    public final void disableFolderAppsRecommend() {
        preferences.edit().putBoolean("folder_apps_recommend", false).commit();
    }

    /**
     * Returns -1.0f until a color is stored.
     */
    public final float getWallpaperColor() {
        return preferences.getFloat("wallpaper_color", -1.0f);
    }

    public final void setWallpaperColor(float value) {
        preferences.edit().putFloat("wallpaper_color", value).commit();
    }

    public final boolean isWallpaperChanged() {
        return preferences.getBoolean("wallpaper_changed", false);
    }

    public final void setWallpaperChanged(boolean value) {
        preferences.edit().putBoolean("wallpaper_changed", value).commit();
    }

    /**
     * Returns -1 until setLastPeriod stores a value.
     */
    public final int getLastPeriod() {
        return preferences.getInt("last_period", -1);
    }

    public final void setLastPeriod(int value) {
        preferences.edit().putInt("last_period", value).commit();
    }

    /**
     * The stored key is the given name plus "1", so "share" reads "share1"; a null or empty name
     * returns 0 without touching the preferences.
     */
    public final int getCountForKey(String countKey) {
        int result = 0;
        if (!TextUtils.isEmpty(countKey)) {
            String key = countKey + "1";
            result = preferences.getInt(key, 0);
        }
        return result;
    }

    /**
     * Uses the same "1" suffix as getCountForKey; a null or empty name writes nothing.
     */
    public final void setCountForKey(String countKey, int value) {
        if (!TextUtils.isEmpty(countKey)) {
            String key = countKey + "1";
            preferences.edit().putInt(key, value).commit();
        }
    }

    public final boolean isLiveWallpaper() {
        return preferences.getBoolean("livewallpaper", false);
    }

    public final void setLiveWallpaper(boolean value) {
        preferences.edit().putBoolean("livewallpaper", value).commit();
    }

    public final String getLiveWallpaperPath() {
        return preferences.getString("path_live_wallpaper", null);
    }

    public final void setLiveWallpaperPath(String value) {
        preferences.edit().putString("path_live_wallpaper", value).commit();
    }

    public final void setNotifyRateEventCount(int count) {
        preferences.edit().putInt("notify_rate_event_count", count).commit();
    }

    /**
     * Unlike the other string getters, this default is the text "no" rather than null.
     */
    public final String getLiveName() {
        return preferences.getString("live_name", "no");
    }

    public final void setLiveName(String value) {
        preferences.edit().putString("live_name", value).commit();
    }

    public final int getNotifyRateEventCount() {
        return preferences.getInt("notify_rate_event_count", 0);
    }

    public final void disableNotifyUserRate() {
        preferences.edit().putBoolean("notify_user_rate", false).commit();
    }

    public final boolean isNotifyUserRate() {
        return preferences.getBoolean("notify_user_rate", true);
    }

    /**
     * Defaults to an empty string, not null; this class has no setter for device_id.
     */
    public final String getDeviceId() {
        return this.preferences.getString("device_id", "");
    }

    public final void setCounterValue(int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read in the same process already sees the new value; the commit-based setters
        // block until the write finishes.
        preferences.edit().putInt(counterKey, value).apply();
    }

    public final int getCounterValue() {
        return preferences.getInt(counterKey, 0);
    }

    /**
     * Stores the current wall-clock time in milliseconds. getChargeGuideLastTime returns 0 before
     * the first save, so the time elapsed since then equals the whole current timestamp.
     */
    public final void saveChargeGuideTime() {
        preferences.edit().putLong("charge_guide_last_time", System.currentTimeMillis()).apply();
    }

    public final long getChargeGuideLastTime() {
        return preferences.getLong("charge_guide_last_time", 0);
    }

    /**
     * Where the charge guide stands: 0 before it was ever shown.
     */
    public final int getChargeGuideState() {
        return preferences.getInt("charge_guide_state", 0);
    }

    /**
     * The guide state stored when the user reset the charge guide.
     */
    public final int getChargeGuideResetState() {
        return preferences.getInt("charge_guide_reset_state", -1);
    }

    /**
     * The class only stores and returns this number; it does no incrementing itself.
     */
    public final int getChargeConnectTimes() {
        return preferences.getInt("charge_connect_times", 0);
    }

    public final void setChargeConnectTimes(int times) {
        preferences.edit().putInt("charge_connect_times", times).apply();
    }

    public final void setUxApproveAllow(boolean isAllow) {
        preferences.edit().putBoolean("ux_approve_allow", isAllow).apply();
    }

    /**
     * Defaults to true, so approval counts as allowed until false is stored.
     */
    public final boolean isUxApproveAllow() {
        return preferences.getBoolean("ux_approve_allow", true);
    }

    public final boolean isWallpaperSensorMove() {
        return preferences.getBoolean("wallpaper_sensor_move", false);
    }

    public final void setWallpaperSensorMove(boolean value) {
        preferences.edit().putBoolean("wallpaper_sensor_move", value).commit();
    }

    public final boolean isShowGradeGuide() {
        return preferences.getBoolean("is_show_grade_guide", true);
    }

    public final void disableShowGradeGuide() {
        preferences.edit().putBoolean("is_show_grade_guide", false).apply();
    }

    public final void markMarketAdded() {
        preferences.edit().putBoolean("is_market_added", true).apply();
    }

    public final boolean isMarketAdded() {
        return preferences.getBoolean("is_market_added", false);
    }

    /**
     * Vertical mode is the default until false is stored.
     */
    public final boolean isAllAppModeVertical() {
        return preferences.getBoolean("is_all_app_mode_vertical", true);
    }

    public final void setAllAppModeVertical(boolean isVertical) {
        preferences.edit().putBoolean("is_all_app_mode_vertical", isVertical).apply();
    }

    /**
     * Returns an empty string, not null, when nothing has been saved; the string's format is set
     * by the caller.
     */
    public final String getRecentApps() {
        return preferences.getString("recent_apps", "");
    }

    public final void setRecentApps(String packageNames) {
        preferences.edit().putString("recent_apps", packageNames).apply();
    }

    public final boolean isIntroThemeApplied() {
        return preferences.getBoolean("intro_theme_applied", false);
    }

    public final void markIntroThemeApplied() {
        preferences.edit().putBoolean("intro_theme_applied", true).apply();
    }

    public final boolean isThemesIconShouldShake() {
        return preferences.getBoolean("themes_icon_should_shake", true);
    }

    public final void disableThemesIconShake() {
        preferences.edit().putBoolean("themes_icon_should_shake", false).apply();
    }

    public final boolean isAutocleanWhenStart() {
        return preferences.getBoolean("autoclean_when_start", true);
    }

    public final void disableAutocleanWhenStart() {
        preferences.edit().putBoolean("autoclean_when_start", false).apply();
    }

    /**
     * Counterpart of isKeyLockSoundOn, which defaults to false.
     */
    public final void setKeyLockSoundOn(boolean on) {
        preferences.edit().putBoolean("key_lock_sound_switch", on).commit();
    }

    public final boolean isKeyguardMsgSwitchOn() {
        return preferences.getBoolean("keyguard_msg_switch", false);
    }

    public final void setKeyguardMsgSwitchOn(boolean on) {
        preferences.edit().putBoolean("keyguard_msg_switch", on).commit();
    }

    /**
     * Only ever set to true: setDefaultLauncherPrompted takes no argument and writes with apply.
     */
    public final boolean isDefaultLauncherPrompted() {
        return preferences.getBoolean("default_launcher_prompted", false);
    }

    public final void setDefaultLauncherPrompted() {
        preferences.edit().putBoolean("default_launcher_prompted", true).apply();
    }
}
