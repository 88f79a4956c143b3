/*
 * Static helpers shared by the launcher tests. installApp queues a sample app that
 * HostedLauncherApplication installs when the application is created, and startHome builds the
 * Launcher from a HOME intent and then calls idle. idle alternates between draining the model's
 * worker handler and the main looper, so loads posted from one thread to the other finish before
 * assertions run. titles reads what a CellLayout currently shows.
 */
package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: launchable sample apps in the package manager, the Launcher started as
 * HOME, and waiting until the model's worker thread and the main thread are idle.
 */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * An app the device has when the launcher starts.
     */
    static ComponentName installApp(String packageName, String className, String label) {
        // The app is only queued here; the package manager sees it once
        // HostedLauncherApplication.onCreate runs, so this call must come before the application
        // is created.
        HostedLauncherApplication.deviceApps.add(new String[] { packageName, className, label });
        return new ComponentName(packageName, className);
    }

    static ActivityController<Launcher> startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home)
                .setup();
        idle();
        return controller;
    }

    /**
     * Runs the worker thread's queue and the main looper until both have nothing left.
     */
    static void idle() {
        // There are five rounds because each side can post more work to the other; a single pass
        // could leave a bind that the worker posted still waiting on the main looper.
        for (int i = 0; i < 5; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The latch counts down only after every task queued ahead of it on the worker has
            // run. The result of the 10 second wait is ignored, so a stuck worker lets the loop go
            // on rather than fail.
            LauncherModel.getWorkerHandler().post(latch::countDown);
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ArrayList<String> titles(CellLayout layout) {
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < layout.getChildrenLayout().getChildCount(); i++) {
            Object tag = layout.getChildrenLayout().getChildAt(i).getTag();
            // Children tagged with anything other than a ShortcutInfo are skipped, so the list
            // holds only shortcut titles, in child order.
            if (tag instanceof ShortcutInfo) {
                titles.add(String.valueOf(((ShortcutInfo) tag).title2));
            }
        }
        return titles;
    }
}
