/*
 * Lock-screen settings screen. onCreate reads the lock, message switch and notify-app state from
 * KeyguardConfig into fields, binds the checkboxes, row listeners and app list, then hides rows
 * according to the bubble_action or charge_action extra. onResume re-reads the same state through
 * refreshState. onStop writes lockEnabled, selectAllEnabled and the adapter's app states back
 * through saveSettings. A receiver for state_change_action is registered in onCreate and
 * unregistered in onDestroy. The static helpers take the activity as a parameter and act on its
 * fields.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.keyguard.settings.LockSoundSettings;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

public class KeyguardSettingActivity extends CmaActivity {
    private RelativeLayout lockSwitchLayout;
    private RelativeLayout msgSwitchLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout wallpaperLayout;
    private RelativeLayout lockSoundLayout;
    private LinearLayout appsLayout;
    private LinearLayout selectBlockLayout;
    private View notifyDivider;
    private TextView msgSwitchTitle;
    private TextView msgSwitchTips;

    CheckBox lockSwitchCheckBox, msgSwitchCheckBox, lockSoundCheckBox;
    /**
     * Copies of KeyguardConfig state: lock on, notification access granted, and the message
     * switch. selectAllEnabled is forced false whenever access is missing.
     */
    boolean lockEnabled, hasNotificationAccess, selectAllEnabled;
    boolean unusedFlag;
    /**
     * Package names whose notifications are enabled. It is non-null after onCreate and is matched
     * ignoring case by isNotifyApp.
     */
    List<String> notifyAppList;
    /**
     * Starts empty; updateAppList shows the apps section only once this list has entries.
     */
    List<AppInfo> appList;
    SwitchBinding adapter;

    /**
     * Read from the launching intent. If both extras are set, bubble_action wins because onCreate
     * tests it first.
     */
    private boolean bubbleAction;
    private boolean chargeAction;

    // For changing the icon.
    ImageView selectAllView;

    private ListView listView;

    /**
     * Starts KeyguardTipsActivity with the mode in the tips_mode extra, which selects the message
     * shown there.
     */
    static void showTips(KeyguardSettingActivity activity, int tipsMode) {
        Intent intent = new Intent(activity, KeyguardTipsActivity.class);
        intent.putExtra("tips_mode", tipsMode);
        activity.startActivity(intent);
    }

    // Whether the package name is in the notify app list, ignoring case.
    static boolean isNotifyApp(KeyguardSettingActivity activity, String packageName) {
        // A null list, or a null or empty name, gives false without scanning.
        if (activity.notifyAppList != null && !TextUtils.isEmpty(packageName)) {
            for (String app : activity.notifyAppList) {
                if (packageName.equalsIgnoreCase(app)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    static void refreshNotifySwitch(KeyguardSettingActivity activity, boolean enable) {
        activity.updateNotifySwitch(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LauncherUtils.initActivity(this);
        setContentView(R.layout.keyguard_setting);
        Intent intent = getIntent();
        if (intent != null) {
            bubbleAction = intent.getBooleanExtra("bubble_action", false);
            chargeAction = intent.getBooleanExtra("charge_action", false);
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.keyguard_setting_text_title);
        ((ImageView) findViewById(R.id.btn_left)).setOnClickListener(new BackClickListener(this));

        // A null from KeyguardConfig becomes an empty list, so later lookups need no null check.
        notifyAppList = KeyguardConfig.getNotifyApps();
        if (notifyAppList == null) {
            notifyAppList = new ArrayList<String>();
        }
        new StringBuilder("msg list ").append(notifyAppList.toString());

        notifyDivider = findViewById(R.id.keyguard_setting_notify_divider);
        appsLayout = (LinearLayout) findViewById(R.id.keyguard_setting_apps);
        selectBlockLayout = (LinearLayout) findViewById(R.id.keyguard_setting_select_block);
        lockSwitchLayout = (RelativeLayout) findViewById(R.id.keyguard_setting_lockscreen_switch);
        msgSwitchLayout = (RelativeLayout) findViewById(R.id.keyguard_setting_lockscreen_msg_switch);
        passwordLayout = (RelativeLayout) findViewById(R.id.keyguard_setting_lockscreen_password);
        wallpaperLayout = (RelativeLayout) findViewById(R.id.keyguard_setting_wallpaper);
        lockSwitchCheckBox = (CheckBox) findViewById(R.id.keyguard_setting_lockscreen_switch_checkbox);
        msgSwitchCheckBox = (CheckBox) findViewById(R.id.keyguard_setting_lockscreen_msg_switch_checkbox);
        lockSoundLayout = (RelativeLayout) findViewById(R.id.keyguard_setting_lockscreen_locksound);
        lockSoundCheckBox = (CheckBox) findViewById(R.id.keyguard_setting_lockscreen_locksound_checkbox);

        msgSwitchTitle = (TextView) findViewById(R.id.keyguard_setting_lockscreen_msg_switch_title);
        msgSwitchTips = (TextView) findViewById(R.id.keyguard_setting_lockscreen_msg_switch_tips);

        lockEnabled = KeyguardConfig.isLockEnabled();
        hasNotificationAccess = KeyguardConfig.hasNotificationAccess(this);
        // Without notification access, the switch is shown off and the off state is also written
        // back to config.
        if (hasNotificationAccess) {
            selectAllEnabled = KeyguardConfig.isMsgSwitchOn();
        } else {
            selectAllEnabled = false;
            KeyguardConfig.setMsgSwitchOn(false);
        }
        lockSwitchCheckBox.setChecked(lockEnabled);
        msgSwitchCheckBox.setChecked(selectAllEnabled);

        lockSoundLayout.setOnClickListener(new LockSoundClickListener(this));

        TrendingManager.getInstance().isSmartLockerSwitchOn();

        lockSwitchLayout.setOnClickListener(new LockSwitchClickListener(this));

        msgSwitchLayout.setOnClickListener(new MsgSwitchClickListener(this));

        passwordLayout.setOnClickListener(new PasswordClickListener(this));

        wallpaperLayout.setOnClickListener(new WallpaperClickListener(this));

        appList = new ArrayList<AppInfo>();
        adapter = new SwitchBinding(this, this, appList);
        listView = (ListView) findViewById(R.id.keyguard_setting_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppItemClickListener(this));

        // When a translucent navigation bar is present, the list gets a bottom margin equal to the
        // bar's height so its last rows are not drawn under the bar.
        if (DeviceUtils.supportsTranslucentNavigation() && LauncherUtils.hasNavigationBar(this)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.setMargins(0, 0, 0, LauncherUtils.getNavigationBarHeight(this));
            listView.setLayoutParams(params);
        }

        selectAllView = (ImageView) findViewById(R.id.keyguard_setting_select_all);
        selectAllView.setEnabled(selectAllEnabled);
        selectBlockLayout.setOnClickListener(new SelectAllClickListener(this));

        refreshNewFunctionTip();

        // These two separators are hidden in every mode; the branches below hide more.
        findViewById(R.id.line_devider_6).setVisibility(View.GONE);
        notifyDivider.setVisibility(View.GONE);
        // bubble_action keeps the message switch and the app list, hides the lock, password, sound
        // and wallpaper rows, and retitles the page.
        if (bubbleAction) {
            // Only the message settings are shown for the access panel.
            lockSoundLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            lockSwitchLayout.setVisibility(View.GONE);
            notifyDivider.setVisibility(View.GONE);
            findViewById(R.id.line_devider).setVisibility(View.GONE);
            findViewById(R.id.line_devider_1).setVisibility(View.GONE);
            findViewById(R.id.line_devider_2).setVisibility(View.GONE);
            findViewById(R.id.line_devider_5).setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);
            findViewById(R.id.line_devider_6).setVisibility(View.GONE);
            TextView titleView2 = (TextView) findViewById(R.id.title);
            titleView2.setText(R.string.keyguard_setting_text_access_panel_msg);
        } else if (chargeAction) {
            lockSoundLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            lockSwitchLayout.setVisibility(View.GONE);
            notifyDivider.setVisibility(View.GONE);
            findViewById(R.id.line_devider).setVisibility(View.GONE);
            findViewById(R.id.line_devider_1).setVisibility(View.GONE);
            findViewById(R.id.line_devider_2).setVisibility(View.GONE);
            findViewById(R.id.line_devider_5).setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);
            msgSwitchLayout.setVisibility(View.GONE);
            findViewById(R.id.line_devider_6).setVisibility(View.GONE);
            TextView titleView2 = (TextView) findViewById(R.id.title);
            titleView2.setText(R.string.keyguard_setting_text_access_panel_charge);
        } else {
            msgSwitchLayout.setVisibility(View.GONE);
            appsLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            selectBlockLayout.setVisibility(View.GONE);
            findViewById(R.id.notification_title_view).setVisibility(View.GONE);
        }
        // Applies the message row's enabled state and the app section's visibility from the values
        // read above.
        updateMsgSwitch();
        // Only the bubble page loads apps, through LoadTask.
        if (bubbleAction) {
            new LoadTask(this).execute();
        }
        IntentFilter filter = new IntentFilter("state_change_action");
        registerReceiver(stateReceiver, filter);
    }

    /**
     * Shows the new-function badge to the right of the password row while the preference asks for
     * it, and removes the badge otherwise.
     */
    final void refreshNewFunctionTip() {
        boolean lockerPswShowNewTip = PreferencesManager.getInstance()
                .isLockerPasswordShowEnabled();
        TextView passwordText = (TextView) findViewById(R.id.locker_psw_text);
        if (lockerPswShowNewTip) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_new_function_tip);
            setTipDrawable(passwordText, drawable);
        } else {
            setTipDrawable(passwordText, null);
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are set to its intrinsic
     * size first; a null drawable clears the slot.
     */
    private static void setTipDrawable(TextView textView, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Display icon at the right side of the textView.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The message switch row is usable only while the lock is enabled.
     */
    private void updateMsgSwitch() {
        boolean enable = lockEnabled;
        updateNotifySwitch(enable);
    }

    /**
     * Re-reads config and the access check on each resume, so a change made elsewhere, such as
     * access granted in system settings, shows when the user returns.
     */
    final void refreshState() {
        lockSoundCheckBox.setChecked(LockSoundSettings.isLockSoundEnabled());
        lockEnabled = KeyguardConfig.isLockEnabled();
        hasNotificationAccess = KeyguardConfig.hasNotificationAccess(this);
        if (hasNotificationAccess) {
            selectAllEnabled = KeyguardConfig.isMsgSwitchOn();
        } else {
            selectAllEnabled = false;
            KeyguardConfig.setMsgSwitchOn(false);
        }
        lockSwitchCheckBox.setChecked(lockEnabled);
        msgSwitchCheckBox.setChecked(selectAllEnabled);

        boolean smartLockerChecked = TrendingManager.getInstance().isSmartLockerSwitchOn();
        new StringBuilder("onResume: enable = ").append(lockEnabled).append("; smartLockChecked = ")
                .append(smartLockerChecked);

        hasNotificationAccess = KeyguardConfig.hasNotificationAccess(this);
        if (hasNotificationAccess) {
            selectAllEnabled = KeyguardConfig.isMsgSwitchOn();
        } else {
            selectAllEnabled = false;
            KeyguardConfig.setMsgSwitchOn(false);
        }
        msgSwitchCheckBox.setChecked(selectAllEnabled);
        updateMsgSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * When enabled, the row gets its item background, a new MsgSwitchClickListener and an enabled
     * checkbox. When disabled, the background and listener are removed so taps do nothing. Either
     * way, the app section is refreshed from selectAllEnabled.
     */
    private void updateNotifySwitch(boolean enable) {
        if (enable) {
            msgSwitchLayout.setBackgroundResource(R.drawable.keyguard_setting_item_bg);
            msgSwitchLayout.setOnClickListener(new MsgSwitchClickListener(this));
            msgSwitchCheckBox.setEnabled(true);
        } else {
            msgSwitchLayout.setBackgroundDrawable(null);
            msgSwitchLayout.setOnClickListener(null);
            msgSwitchCheckBox.setEnabled(false);
        }

        updateAppList(selectAllEnabled);
    }

    /** Shows either the app list or the divider. */
    final void updateAppList(boolean allEnable) {
        // Apps show only when the switch is on, the lock is on and the list is non-empty. For
        // example, lock on, switch on and 0 apps shows the divider instead.
        if (!allEnable || !lockEnabled) {
            appsLayout.setVisibility(View.GONE);
            notifyDivider.setVisibility(View.VISIBLE);
        } else {
            if (appList.size() > 0) {
                appsLayout.setVisibility(View.VISIBLE);
                notifyDivider.setVisibility(View.GONE);
            } else {
                appsLayout.setVisibility(View.GONE);
                notifyDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    // Posts a delayed task for the given tips mode.
    private void showTipsDelayed(int tipsMode) {
        // The runnable receives the activity and the mode, and it runs 500 ms later through the
        // view's message queue.
        lockSwitchLayout.postDelayed(new LoadAdapterRunnable(this, tipsMode), 500L);
    }

    /**
     * Created together with the instance, so it exists before onCreate registers it; the same
     * object is later passed to unregisterReceiver.
     */
    private BroadcastReceiver stateReceiver = new StateChangeReceiver(this);

    @Override
    protected void onStop() {
        super.onStop();
        // Settings are written on every stop, not only when the page is closed.
        saveSettings();
    }

    final void saveSettings() {
        // adapter is null only if onCreate did not reach its creation, and in that case nothing is
        // written.
        if (adapter != null) {
            KeyguardConfig.setNotifyApps(adapter.getAppsState());
            KeyguardConfig.setLockEnabled(lockEnabled);
            KeyguardConfig.setMsgSwitchOn(selectAllEnabled);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if onCreate failed before registering; that exception is ignored
        // here.
        try {
            unregisterReceiver(stateReceiver);
        } catch (Exception e) {

        }
    }

    // Opens the system page where notification or accessibility access is granted.
    static void openNotificationSettings(KeyguardSettingActivity activity) {
        new StringBuilder("msg click, sdk = ").append(Build.VERSION.SDK_INT);
        // On API 18 and up, the notification listener page opens for a result, but only when
        // access is missing; once access is granted, the call does nothing. Mode 101 is not among
        // the modes KeyguardTipsActivity lists, so it shows the tips_43 text.
        if (Build.VERSION.SDK_INT >= 18) {
            if (!KeyguardConfig.hasNotificationAccess(activity)) {
                try {
                    activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
                            12345);
                    activity.showTipsDelayed(101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (KeyguardConfig.isAccessibilityEnabled(activity)) {
            if (!KeyguardConfig.hasNotificationAccess(activity)) {
                try {
                    activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                    if (Build.VERSION.SDK_INT < 14) {
                        activity.showTipsDelayed(104);
                    } else {
                        activity.showTipsDelayed(102);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When isAccessibilityEnabled is false, the page opens whether or not access exists.
            // The tip is mode 103 (tips_23_1) before API 14, otherwise mode 102.
            try {
                activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                if (Build.VERSION.SDK_INT < 14) {
                    activity.showTipsDelayed(103);
                } else {
                    activity.showTipsDelayed(102);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
