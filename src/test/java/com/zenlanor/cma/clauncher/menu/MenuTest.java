package com.zenlanor.cma.clauncher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The launcher's menus: the quick panel, the control centre and the quick-settings screen.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuKeyOpensTheQuickPanelWhoseEffectTabStoresTheChosenEffect() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        HomeTestSupportAccess.idle();
        View panel = launcher.findViewById(R.id.shortcutmenu);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup pager = (ViewGroup) launcher.findViewById(R.id.shortcutmenu_viewpager);
        ViewGroup firstPage = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        firstPage.getChildAt(2).performClick();
        String[] keys = launcher.getResources().getStringArray(R.array.effect_keys);
        assertEquals(keys[2], PreferencesManager.getInstance().getEffectsSettings(null));
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(panel.getVisibility() == View.VISIBLE);
    }
}
