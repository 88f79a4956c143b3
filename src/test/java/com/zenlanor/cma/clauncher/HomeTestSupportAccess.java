/*
 * A public bridge that lets tests outside this package reach the package-private HomeTestSupport.
 * It keeps the controller of the last started Launcher in a static field so that restartHome can
 * tear down that same instance. The other helpers read the started Launcher's workspace, its icons
 * and its view tree.
 */
package com.zenlanor.cma.clauncher;

/**
 * Lets tests in other packages start the home screen and wait for its work.
 */
public final class HomeTestSupportAccess {
    private HomeTestSupportAccess() {
    }

    /**
     * Set by startHome; restartHome needs an earlier startHome, otherwise this is null when it is
     * used.
     */
    private static org.robolectric.android.controller.ActivityController<Launcher> home;

    public static Launcher startHome() {
        home = HomeTestSupport.startHome();
        return home.get();
    }

    /** The home screen after its process was killed: the provider, then the Launcher, start anew. */
    public static Launcher restartHome() {
        home.pause().stop().destroy();
        // Calling onCreate on the existing provider re-runs its own start-up before the new
        // Launcher loads from it.
        LauncherApplication.getInstance().getProvider().onCreate();
        return startHome();
    }

    /** The titles on the desktop, page after page. */
    public static String desktopTitles(Launcher launcher) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < launcher.getWorkspace().getChildCount(); i++) {
            // Each page's list is appended through its toString, so two pages holding one title
            // each give "[Phone][Notes]", and an empty page adds "[]".
            titles.append(HomeTestSupport.titles((CellLayout) launcher.getWorkspace().getChildAt(i)));
        }
        return titles.toString();
    }

    public static void installApp(String packageName, String className, String label) {
        HomeTestSupport.installApp(packageName, className, label);
    }

    public static void idle() {
        HomeTestSupport.idle();
    }

    /** Scrolls the desktop half a page on and tells whether its first page is drawn through the transition effect. */
    public static boolean firstPageTransformedMidScroll(Launcher launcher) {
        Workspace workspace = launcher.getWorkspace();
        // Half the workspace width puts the scroll between the first two page positions.
        // getChildStaticTransformation returns whether a transformation was applied to the child;
        // t only receives it.
        workspace.scrollTo(workspace.getWidth() / 2, 0);
        android.view.animation.Transformation t = new android.view.animation.Transformation();
        return workspace.getChildStaticTransformation(workspace.getChildAt(0), t);
    }

    /** The picture of the package's first icon on the home screen, or null when it has none. */
    public static android.graphics.Bitmap homeIcon(Launcher launcher, String packageName) {
        java.util.ArrayList<BubbleTextView> icons = launcher.findIcons(packageName);
        // Only the first match is read, so the order that findIcons returns decides which icon
        // this is.
        return icons.isEmpty() ? null : ((ShortcutInfo) icons.get(0).getTag()).icon;
    }

    public static int homeLabelColor(Launcher launcher, String packageName) {
        // This method has no null case: a package without an icon makes get(0) throw.
        return launcher.findIcons(packageName).get(0).getCurrentTextColor();
    }

    /** The home-screen icon that starts the component, or null when none does. */
    public static android.view.View homeIconOf(Launcher launcher, android.content.ComponentName component) {
        for (BubbleTextView icon : launcher.findIcons(component.getPackageName())) {
            // A package can have several icons; comparing the full component picks the one that
            // launches exactly this activity.
            if (component.equals(((ShortcutInfo) icon.getTag()).intent.getComponent())) {
                return icon;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, depth first; null when none. */
    public static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition includes the ViewGroup check, so a plain View runs zero iterations
        // and falls through to null.
        for (int i = 0; view instanceof android.view.ViewGroup
                && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
