/*
 * Control-panel activity with a four-column drag grid of the first twelve switch types, seek bars
 * for screen brightness (the 0–255 system setting) and media volume, and entries that open system
 * and launcher settings. onCreate builds the views and registers a receiver for a custom
 * battery-mode action and volume changes; onDestroy unregisters it and the grid items. On resume
 * and on every window focus change it sends three custom broadcasts and re-reads brightness and
 * volume into the bars, so changes made outside the panel show up.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrabex.gate.Regex;
import com.zenlanor.cma.GridItem;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.menu.switches.SwitchConfig;
import com.zenlanor.cma.clauncher.menu.switches.SwitchFactory;
import com.zenlanor.cma.clauncher.menu.switches.SwitchType;
import com.zenlanor.cma.clauncher.menu.switches.SwitchesAdapter;
import com.zenlanor.cma.clauncher.menu.switches.SwitchesDragGridView;
import com.zenlanor.cma.shortcuts.AppInfo;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.elegant.stats.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsShortcutMenu extends CmaActivity {

    public static boolean isShowing = false;
    private RelativeLayout rootLayout;
    private TextView phoneSettingsText;
    private ImageView phoneSettingsIcon;

    AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;
    private int brightness;

    private SeekBar mediaSeekBar;

    private SystemStateReceiver settingsReceiver;
    SeekBar brightnessSeekBar;
    ContentResolver contentResolver;
    private View blurBackground;

    private SwitchesDragGridView drag_grid;
    public static int sMode = 0;

    /**
     * Static so code holding the activity can call it; any failure to start DesktopSettings is
     * caught and dropped, leaving the panel open.
     */
    static void openDesktopSettings(SettingsShortcutMenu menu) {
        Intent intent = new Intent(menu, DesktopSettings.class);
        try {
            menu.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Regex.loadAndShow("load_and_show_settings_shortcut_menu", SettingsShortcutMenu.this);
        LauncherUtils.setupWindow(this);
        setContentView(R.layout.switches_settings);
        settingsReceiver = new SystemStateReceiver(this, (byte) 0);
        IntentFilter batteryIntentFilter = new IntentFilter();
        batteryIntentFilter.addAction("com.zenlanor.cma.battery.modeReceiver");
        batteryIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registered here and unregistered in onDestroy; keep the two in step, since unregistering
        // a receiver that isn't registered throws IllegalArgumentException.
        registerReceiver(settingsReceiver, batteryIntentFilter);
        contentResolver = getContentResolver();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Falls back to 255 when the setting is missing; this value seeds the brightness bar
        // below.
        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        drag_grid = (SwitchesDragGridView) findViewById(R.id.drag_grid);
        drag_grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        drag_grid.setIsOnItemLongClickEnable(true);
        SwitchesAdapter adapter = new SwitchesAdapter(drag_grid);
        drag_grid.setAdapter(adapter);
        drag_grid.setNumColumns(4);
        drag_grid.setItemRatio(1.2f);
        drag_grid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.switch_gridview_horizontal_spacing));
        drag_grid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.switch_gridview_vertical_spacing));

        populateSwitches();
        phoneSettingsText = (TextView) findViewById(R.id.tv_phone_settings);
        phoneSettingsIcon = (ImageView) findViewById(R.id.iv_phone_settings);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_view);
        blurBackground = (View) findViewById(R.id.bg_blur);

        brightnessSeekBar = (SeekBar) findViewById(R.id.widget_switch_bright);
        RelativeLayout bright_seekbar_layout = (RelativeLayout) findViewById(R.id.bright_seekbar_layout);
        bright_seekbar_layout.setOnTouchListener(new SeekBarTouchListener(this, brightnessSeekBar));
        mediaSeekBar = (SeekBar) findViewById(R.id.widget_switch_media);
        RelativeLayout media_seekbar_layout = (RelativeLayout) findViewById(R.id.media_seekbar_layout);
        media_seekbar_layout.setOnTouchListener(new SeekBarTouchListener(this, mediaSeekBar));
        // keep the content clear of the navigation bar
        if (DeviceUtils.hasTranslucentNavigation() && LauncherUtils.hasNavigationBar(this)) {
            View content = findViewById(R.id.switches_settings_content);
            int observeheight = LauncherUtils.getNavigationBarHeight(this);
            // Left and right padding are forced to 0, the top is kept and the bottom gets the
            // navigation bar height, so the lowest controls sit above the bar.
            content.setPadding(0, content.getPaddingTop(), 0, observeheight);
        }

        if (LauncherApplication.isResourceOverride()) {
            // Drawables are loaded between beginResourceOverride and endResourceOverride, and each
            // bar gets its own thumb and progress instances because a Drawable holds a single
            // callback and its state would be shared between views.
            LauncherApplication.beginResourceOverride();
            Drawable thumb = getResources().getDrawable(R.drawable.seek_thumb);
            Drawable progress = getResources().getDrawable(R.drawable.switch_progress_drawable);
            Drawable thumb2 = getResources().getDrawable(R.drawable.seek_thumb);
            Drawable progress2 = getResources().getDrawable(R.drawable.switch_progress_drawable);

            brightnessSeekBar.setThumb(thumb);
            brightnessSeekBar.setProgressDrawable(progress);

            mediaSeekBar.setThumb(thumb2);
            mediaSeekBar.setProgressDrawable(progress2);

            LauncherApplication.endResourceOverride();
        }
        // A 0–255 range matches the system brightness setting one-to-one, so a stored value of 128
        // puts the thumb at about half.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setProgress(brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new SettingsBrightnessListener(this));

        // Each step of the volume bar is one STREAM_MUSIC index; with a stream max of 15, a volume
        // of 5 places the thumb at one third.
        mediaSeekBar.setMax(maxVolume);
        mediaSeekBar.setProgress(currentVolume);
        mediaSeekBar.setOnSeekBarChangeListener(new SettingsVolumeListener(this));

        phoneSettingsText.setText(R.string.system_settings);

        findViewById(R.id.lly_settings).setOnClickListener(new SettingsPrimaryClickListener(this));
        ((LinearLayout) (findViewById(R.id.launcher_settings_ll))).setOnClickListener(new SettingsSecondaryClickListener(this));

        // The blur background and settings icon are set only when a Launcher instance exists;
        // otherwise the layout's own background and icon stay.
        if (Launcher.getInstance() != null) {
            blurBackground.setBackgroundDrawable(WallpaperUtils.getBlurDrawable(this));
            Launcher launcher = Launcher.getInstance();
            // This intent is only a key for the icon lookup below and is never launched here; it
            // starts out on the stock settings component.
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings");

            // use the configured settings app when one is set
            AppInfo info = ShortcutConfig.INSTANCE.getEntry("setting");
            if (info != null && !TextUtils.isEmpty(info.packageName)
                    && !TextUtils.isEmpty(info.activityName)) {
                intent.setClassName(info.packageName, info.activityName);
            }
            Bitmap bitmap = launcher.getAppDataStore().getIconForIntent(intent);

            // A null bitmap leaves the icon from the layout in place.
            if (bitmap != null) {
                phoneSettingsIcon.setImageDrawable(new IconDrawable(bitmap));
            }
        }
        Analytics.logEvent("setting", "display", "show_page");
    }

    /**
     * 往 dragGrid 中添加数据
     */
    private void populateSwitches() {
        // Collects SwitchType constants in declaration order and stops at the first with ordinal
        // 12 or more, so an enum of 15 constants yields ordinals 0–11, and one with fewer than 12
        // yields all of them.
        ArrayList<SwitchType> list = new ArrayList<SwitchType>();
        for (SwitchType switchType : SwitchType.values()) {
            if (switchType.ordinal() < 12) {
                list.add(switchType);
            } else {
                break;
            }
        }
        // The collected list's size is passed as the count argument.
        List<GridItem> items = SwitchFactory.createSwitches(this, SwitchConfig.shortcutMenu, list, list.size());
        drag_grid.addAllItems(items);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * super.onDestroy runs first, then the receiver registered in onCreate is removed and the
     * grid's items are unregistered.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(settingsReceiver);
        drag_grid.unregisterItems();
    }

    /**
     * The three broadcasts go out and both bars are re-synced from system state before
     * super.onResume, so the panel reflects changes made while it was hidden.
     */
    @Override
    protected void onResume() {
        broadcastRotationChange();
        broadcastGpsChange();
        broadcastBrightnessChange();
        syncBrightnessProgress();
        syncVolumeProgress();
        super.onResume();
    }

    /**
     * Repeats the onResume refresh on both gaining and losing focus, since hasFocus isn't checked.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        broadcastRotationChange();
        broadcastGpsChange();
        broadcastBrightnessChange();
        syncBrightnessProgress();
        syncVolumeProgress();
    }

    /**
     * Sends an implicit broadcast with a custom action and no extras; unlike the GPS and rotation
     * variants it is package-visible rather than private.
     */
    final void broadcastBrightnessChange() {
        Intent brightIntent = new Intent();
        brightIntent.setAction("com.android.change.bright");
        sendBroadcast(brightIntent);
    }

    private void broadcastGpsChange() {
        Intent gpsIntent = new Intent();
        gpsIntent.setAction("android.gps.change");
        sendBroadcast(gpsIntent);
    }

    private void broadcastRotationChange() {
        Intent rotateIntent = new Intent();
        rotateIntent.setAction("com.android.rotation");
        sendBroadcast(rotateIntent);
    }

    /**
     * Both volume keys act on STREAM_MUSIC whatever stream is active, showing the system volume UI
     * and playing a feedback sound, then move the media bar to match; returning true consumes the
     * key so the default volume handling doesn't also run. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // Volume control
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                syncVolumeProgress();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                syncVolumeProgress();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Static so it needs only a ContentResolver. The value is written as given, and a Throwable
     * from the write (such as a SecurityException when the app may not write system settings) is
     * swallowed; notifyChange on the brightness URI still runs afterwards, so observers are told
     * of a change even when the write failed.
     */
    public static void saveScreenBrightness(ContentResolver contentResolver, int brightness) {
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

        try {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Throwable e) {
        }

        contentResolver.notifyChange(uri, null);
    }

    /**
     * Reads the live setting with the same 255 fallback as onCreate, so brightness changed
     * elsewhere moves the thumb.
     */
    private void syncBrightnessProgress() {
        int currentBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        brightnessSeekBar.setProgress(currentBrightness);
    }

    /**
     * Package-visible and also called from onKeyDown after each volume key, reading the live
     * STREAM_MUSIC level.
     */
    final void syncVolumeProgress() {
        mediaSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Opens the platform settings screen in a new task, resetting that task if needed; a failure
     * to start is caught and its stack trace printed.
     */
    static void openSystemSettings(SettingsShortcutMenu menu) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            menu.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
