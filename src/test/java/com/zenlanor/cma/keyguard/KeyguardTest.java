package com.zenlanor.cma.keyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.view.WindowManager;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingActivity;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingPasswordActivity;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingWallPaperActivity;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.settings.LockSoundSettings;
import com.zenlanor.cma.notification.local.SmartLockerReceiver;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.keyguard.settings.LockType;
import com.zenlanor.cma.keyguard.view.KeyguardViewRoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The lock screen from the program's start: enabling it, the lock window at screen off, PIN and
 * pattern, unlocking, notifications, settings pages.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class KeyguardTest {

    /** Each test gets the preferences of its own application (the singleton outlives one). */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field instance = PreferencesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void startHome() {
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock window on screen, or null. */
    private static KeyguardViewRoot screenOff() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return lockWindow();
    }

    private static KeyguardViewRoot lockWindow() {
        ShadowWindowManagerImpl wm = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof KeyguardViewRoot) {
                return (KeyguardViewRoot) v;
            }
        }
        return null;
    }

    private static void type(View parent, String digits) {
        for (char c : digits.toCharArray()) {
            parent.findViewWithTag(String.valueOf(c)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinUnlocksTheLockWindow() {
        startHome();
        KeyguardSettings.savePassword("1234");
        KeyguardSettings.setLockType(LockType.DIGITAL);
        KeyguardViewRoot root = screenOff();
        assertNotNull(root);
        type(root, "1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(lockWindow());
    }

    private static <T extends Activity> T open(Class<T> page, Intent extras) {
        Intent intent = new Intent(context(), page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws a pattern through the cells (0 top left .. 8 bottom right) of the pattern view. */
    private static void draw(View pad, int... cells) {
        float w = pad.getWidth();
        float h = pad.getHeight();
        for (int i = 0; i < cells.length; i++) {
            float x = w * (cells[i] % 3 * 2 + 1) / 6f;
            float y = h * (cells[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsPageRowsDoTheirJobs() {
        startHome();
        KeyguardSettingActivity page = open(KeyguardSettingActivity.class, null);
        // Locker on by default, no notification access: messages forced off.
        assertTrue(((CheckBox) page.findViewById(R.id.keyguard_setting_lockscreen_switch_checkbox)).isChecked());
        assertFalse(KeyguardConfig.isMsgSwitchOn());
        page.findViewById(R.id.keyguard_setting_lockscreen_locksound).performClick();
        assertTrue(LockSoundSettings.isLockSoundEnabled());
        page.findViewById(R.id.keyguard_setting_lockscreen_password).performClick();
        assertEquals(KeyguardSettingPasswordActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.keyguard_setting_wallpaper).performClick();
        assertEquals(KeyguardSettingWallPaperActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.keyguard_setting_lockscreen_switch).performClick();
        assertFalse(KeyguardConfig.isLockEnabled());
        assertNull(screenOff());
    }

    @Test
    public void promotionClickEnablesTheLockerAndScreenOffShowsTheLock() {
        startHome();
        KeyguardConfig.setLockerEnabled(false);
        context().sendBroadcast(new Intent(context(), SmartLockerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyguardConfig.isLockerEnabled());
        assertNotNull(screenOff());
    }

    @Test
    public void pinIsEnteredTwiceAndSaved() {
        startHome();
        Activity page = open(KeyguardSettingPasswordActivity.class, extras("DIGITAL"));
        View pad = page.findViewById(R.id.keyguard_setting_password);
        type(pad, "12345678");
        assertFalse(KeyguardSettings.hasPassword());
        type(pad, "12341234");
        assertEquals(page.getString(R.string.keyguard_settings_set_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(KeyguardSettings.verifyPassword("1234"));
        assertEquals(LockType.DIGITAL, KeyguardSettings.getLockType());
    }

    @Test
    public void patternIsDrawnTwiceAndSaved() {
        startHome();
        Activity page = open(KeyguardSettingPasswordActivity.class, extras("PATTERN"));
        View pad = page.findViewById(R.id.patternView);
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 3, 6);
        TextView tip = (TextView) page.findViewById(R.id.tv_tip);
        assertEquals(page.getString(R.string.keyguard_pattern_view_tip), tip.getText().toString());
        assertFalse(KeyguardSettings.hasPassword());
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 5);
        assertEquals(LockType.PATTERN, KeyguardSettings.getLockType());
        assertTrue(KeyguardSettings.checkPassword("0125"));
    }

    @Test
    public void clearingThePasswordAsksForThePinFirst() {
        startHome();
        KeyguardSettings.savePassword("1234");
        KeyguardSettings.setLockType(LockType.DIGITAL);
        Activity page = open(KeyguardSettingPasswordActivity.class, extras("NONE"));
        View pad = page.findViewById(R.id.keyguard_setting_password);
        type(pad, "9999");
        assertTrue(KeyguardSettings.hasPassword());
        type(pad, "1234");
        assertFalse(KeyguardSettings.hasPassword());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPatternKeepsTheLockAndRightOneUnlocks() {
        startHome();
        KeyguardSettings.setPassword("0125");
        KeyguardSettings.setLockType(LockType.PATTERN);
        KeyguardViewRoot root = screenOff();
        View pad = root.findViewById(R.id.patternView);
        draw(pad, 0, 3, 6);
        assertNotNull(lockWindow());
        draw(pad, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(lockWindow());
    }

    private static Intent extras(String type) {
        return new Intent().putExtra("TYPE", type);
    }
}
