/*
 * Starts the next recommendation page once a pull past the end is long enough. loadingDisabled
 * works as a one-shot gate that the scroll listener arms; it is cleared here, so one pull submits
 * at most one loader. On the first show the column count is reset and the offset restarts at 0
 * before the request goes out.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.recommend.RecommendLoader;

final class FolderRecommendLoadRunnable implements Runnable {
    final FolderRecommendScrollListener listener;
    final float scrollY;

    FolderRecommendLoadRunnable(FolderRecommendScrollListener folderRecommendScrollListener, float f) {
        this.listener = folderRecommendScrollListener;
        this.scrollY = f;
    }

    @Override
    public final void run() {
        // An 8-column setting is always reset before any request.
        if (FolderExtend.recommendColumns == 8) {
            FolderExtend.resetRecommendColumns();
        }
        // The pull must exceed 20 dp: if dpToPx(20) gives 40, a scrollY of 50 starts a load and 30
        // does not.
        if (this.scrollY > ((float) LauncherUtils.dpToPx(20)) && this.listener.folder.loadingDisabled) {
            this.listener.folder.loadingDisabled = false;
            if (this.listener.folder.folderInfo != null) {
                RecommendLoader recommendLoader = new RecommendLoader(this.listener.folder.launcher, 1);
                if (this.listener.folder.firstShow) {
                    FolderExtend.resetRecommendColumns();
                    this.listener.folder.folderRecommendCount = 0;
                    FolderExtend.markFirstShowDone(this.listener.folder);
                }
                recommendLoader.setParams(LauncherUtils.getCategoryCode(this.listener.folder.folderInfo.recommendCategory), FolderExtend.recommendColumns, this.listener.folder.folderRecommendCount);
                recommendLoader.setCallback(this.listener.folder.recommendListener);
                LauncherUtils.submit(recommendLoader);
                FolderExtend.onRecommendLoadStarted(this.listener.folder);
            }
        }
    }
}
