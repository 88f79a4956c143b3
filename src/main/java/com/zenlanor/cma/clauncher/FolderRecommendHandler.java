/*
 * Applies recommendation results to a FolderExtend on the looper of the thread that built this
 * handler, chosen by message code. 100 adds the loaded recommendItems. 101 ends a load and may
 * scroll an open folder to its bottom. 102 and 103 refresh the adapter once an item's icon is
 * present. 104 starts another load with the current category, column count and offset.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.recommend.RecommendApp;
import com.zenlanor.cma.recommend.RecommendLoader;

final class FolderRecommendHandler extends Handler {
    final FolderExtend folder;

    FolderRecommendHandler(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    @TargetApi(11)
    public final void handleMessage(Message message) {
        RecommendLoader recommendLoader;
        switch (message.what) {
            case 100:
                try {
                    FolderExtend.addRecommendApps(this.folder, this.folder.recommendItems);
                } catch (Exception e) {
                    // failures while showing the recommendations are ignored
                }
                return;
            case 101:
                if (this.folder.recommendColumns == 8) {
                    this.folder.recommendAdapter.notifyDataSetChanged();
                }
                // The container hides only when the adapter has no items after the refresh.
                if (this.folder.recommendAdapter.getCount() <= 0) {
                    this.folder.recommendContainer.setVisibility(View.GONE);
                }
                // Hidden recommendations skip the load-finished call and the visibility report.
                if (!this.folder.recommendHidden) {
                    FolderExtend.onRecommendLoadFinished(this.folder);
                    FolderExtend.reportVisibleRecommends(this.folder);
                }
                this.folder.scrollView.loading = false;
                this.folder.footerView.setState(0);
                this.folder.footerView.setVisibility(View.GONE);
                this.folder.invalidate();
                // Positive when the view is scrolled past the end of its content: scrollY 500,
                // height 800 and content 1200 give 100, so an open folder scrolls to the bottom.
                float scrollY = (((float) this.folder.scrollView.getScrollY()) + ((float) this.folder.scrollView.getHeight())) - ((float) this.folder.scrollView.getChildAt(0).getMeasuredHeight());
                if (this.folder.folderInfo.opened && scrollY > 0.0f) {
                    this.folder.scrollToBottom();
                    return;
                }
                return;
            // 102 falls into 103, so a 102 message can refresh the adapter twice.
            case 102:
                if (((RecommendApp) message.obj).getIcon() != null && this.folder.folderInfo.opened && !this.folder.animationInProgress) {
                    this.folder.recommendAdapter.notifyDataSetChanged();
                }
                // falls through
            case 103:
                if (((RecommendApp) message.obj).getIcon() != null && this.folder.folderInfo.opened && !this.folder.animationInProgress) {
                    this.folder.recommendAdapter.notifyDataSetChanged();
                }
                return;
            case 104:
                recommendLoader = new RecommendLoader(this.folder.launcher, 1);
                recommendLoader.setParams(LauncherUtils.getCategoryCode(this.folder.folderInfo.recommendCategory), FolderExtend.recommendColumns, this.folder.folderRecommendCount);
                recommendLoader.setCallback(this.folder.recommendListener);
                LauncherUtils.submit(recommendLoader);
                return;
            default:
                return;
        }
    }
}
