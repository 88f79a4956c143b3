/*
 * Runnable, meant for a worker thread, that checks one package against
 * FolderExtend.isAppInstalled. When the package is installed, it removes the matching
 * recommendation from the folder's recommend adapter on recommendHandler's thread.
 */
package com.zenlanor.cma.clauncher;

/**
 * Checks on a worker thread whether a recommended package has been installed meanwhile; if so,
 * its recommendation leaves the folder's grid (on the main thread).
 */
final class RecommendCheckRunnable implements Runnable {
    final FolderExtend extend;
    final String packageName;

    RecommendCheckRunnable(FolderExtend extend, String packageName) {
        this.extend = extend;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // A null package, or a package that is not installed, leaves the recommendation in place.
        if (packageName == null || !FolderExtend.isAppInstalled(extend, packageName)) {
            return;
        }
        // The adapter is only changed inside the posted runnable on recommendHandler's thread,
        // never on the thread running this check.
        extend.recommendHandler.post(new Runnable() {
            @Override
            public void run() {
                for (com.zenlanor.cma.recommend.RecommendApp app : extend.recommendAdapter.getApps()) {
                    // Only the first app with a matching package is removed. The loop returns
                    // right after removeItem, so it never continues over a list it has just
                    // changed.
                    if (packageName.equals(app.getPackageName())) {
                        extend.recommendAdapter.removeItem(app);
                        return;
                    }
                }
            }
        });
    }
}
