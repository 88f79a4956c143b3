/*
 * Base for lock-screen style activities. Before the window is created, it asks for no title, a
 * system-alert window type and three extra window flags, then passes the window to
 * WindowUtils.setupWindow. Back presses are ignored, and the status bar is collapsed on each focus
 * change. Every key down and key up goes through one handler. That handler returns true for home.
 * Outside ChargeScreenActivity it also keeps the back and volume keys, tracking back and volume
 * down so that holding both closes the page.
 */
package com.zenlanor.cma.keyguard.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.cma.charge.ChargeScreenActivity;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.keyguard.util.WindowUtils;

import java.lang.reflect.Method;

public abstract class KeyguardBaseActivity extends CmaActivity {
    /**
     * Set on back ACTION_DOWN and cleared on ACTION_UP; together with volumeDownPressed it tells
     * whether both keys are held at the same moment.
     */
    private boolean backKeyPressed;
    private boolean volumeDownPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // dismiss the keyguard, so user can enter the page
        getWindow().addFlags(0x00400000);
        getWindow().addFlags(0x00080000);
        getWindow().addFlags(0x00000200);
        super.onCreate(savedInstanceState);

        WindowUtils.setupWindow(this, getWindow());
    }

    @Override
    public void onBackPressed() {
        // do no things when back key pressed
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // collapse the status bar
        try {
            // Runs both when focus is gained and when it is lost. The manager is reached by
            // reflection, and any failure in the lookup or the call is ignored, which leaves the
            // status bar as it is.
            Object statusBarService = getSystemService("statusbar");
            Class<?> statusBar = Class.forName("android.app.StatusBarManager");
            Method collapse = statusBar.getMethod("collapse");
            collapse.invoke(statusBarService);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    // Handle key event; back and volume down held together close the page.
    private boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Keys handled here report true; other keys take the Activity default for the event's
        // action, so onKeyDown and onKeyUp can share this one method.
        boolean result = true;
        switch (event.getKeyCode()) {
        // the home key is consumed
        case KeyEvent.KEYCODE_HOME:
            break;
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            // ChargeScreenActivity gets the default handling for these three keys, so its volume
            // keys act normally.
            if (this instanceof ChargeScreenActivity) {
                result = event.getAction() == KeyEvent.ACTION_UP ? super.onKeyUp(keyCode, event) : super.onKeyDown(keyCode, event);
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        backKeyPressed = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        backKeyPressed = false;
                    }
                }

                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        volumeDownPressed = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        volumeDownPressed = false;
                    }
                }

                // Checked after every back or volume event in either direction. For example, back
                // down followed by volume down finishes on the second event, but releasing back
                // first clears its flag, so the two presses must overlap. Passing 0, 0 means no
                // transition animation plays.
                if (volumeDownPressed && backKeyPressed) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
            break;

        default:
            result = event.getAction() == KeyEvent.ACTION_UP ? super.onKeyUp(keyCode, event) : super.onKeyDown(keyCode, event);
            break;

        }
        return result;
    }
}
