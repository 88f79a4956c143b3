package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.screenmanager.AddButton;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerCellLayout;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspace;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspaceItem;
import com.zenlanor.cma.clauncher.screenmanager.ScreenZoomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * The screen manager from the control centre's button: the desktop pages as thumbnails.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void plusAddsAPageThatStaysAndATapGoesToIt() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        Workspace workspace = launcher.getWorkspace();
        int pages = workspace.getChildCount();
        ScreenManagerWorkspace manager = open(launcher);
        assertEquals(pages, thumbnails(manager));

        addButton(manager).performClick();
        wait(400);
        assertEquals(pages + 1, thumbnails(manager));
        assertEquals(pages + 1, workspace.getChildCount());

        thumbnail(manager, pages).performClick();
        wait(800);
        assertFalse(ScreenZoomController.zoomedOut);
        assertEquals(View.GONE, manager.getVisibility());
        assertEquals(View.VISIBLE, workspace.getVisibility());
        assertEquals(pages, workspace.getCurrentPage());

        controller.pause().stop().destroy();
        Launcher again = HomeTestSupport.startHome().get();
        assertEquals(pages + 1, again.getWorkspace().getChildCount());
    }

    static ScreenManagerWorkspace open(Launcher launcher) {
        launcher.showControlCenter();
        wait(600);
        launcher.findViewById(R.id.ios_screen_manager).performClick();
        wait(800);
        assertTrue(ScreenZoomController.zoomedOut);
        return launcher.screenManager;
    }

    static ScreenManagerCellLayout grid(ScreenManagerWorkspace manager) {
        return (ScreenManagerCellLayout) manager.findViewById(R.id.sm_content);
    }

    static int thumbnails(ScreenManagerWorkspace manager) {
        int count = 0;
        for (int i = 0; i < grid(manager).getChildrenLayout().getChildCount(); i++) {
            if (grid(manager).getChildrenLayout().getChildAt(i)
                    instanceof ScreenManagerWorkspaceItem) {
                count++;
            }
        }
        return count;
    }

    static View thumbnail(ScreenManagerWorkspace manager, int screen) {
        return grid(manager).getCellChild(screen % 3, screen / 3);
    }

    static View addButton(ScreenManagerWorkspace manager) {
        for (int i = 0; i < grid(manager).getChildrenLayout().getChildCount(); i++) {
            View child = grid(manager).getChildrenLayout().getChildAt(i);
            if (child instanceof AddButton) {
                return child;
            }
        }
        throw new AssertionError("no add button");
    }

    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
