/*
 * Receives the results of recommendation loads for a FolderExtend. onItemsLoaded updates the
 * enabled flag and the load time and rebuilds the folder's recommendItems from the new list. It
 * then advances and saves the paging offset and, in the 8-column mode, reconciles the adapter's
 * first four slots. Finally it sends FolderRecommendHandler a code: 100 to show the items, 101 to
 * finish with nothing, or 104 to reload. onError retries at once on code 1; other codes finish
 * with 101 and may post a toast.
 */
package com.zenlanor.cma.clauncher;

import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.recommend.RecommendCallback;
import com.zenlanor.cma.recommend.RecommendApp;
import com.zenlanor.cma.recommend.RecommendLoader;

import java.util.ArrayList;
import java.util.List;

final class FolderRecommendDataListener implements RecommendCallback {
    final FolderExtend folder;

    FolderRecommendDataListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onAppsLoaded(List<RecommendApp> list) {
    }

    @Override
    public final void onItemsLoaded(List<RecommendApp> list, boolean z) {
        FolderExtend.onRecommendLoadFinished(this.folder);
        if (list != null) {
            // Fewer than 4 items turn recommendations off unless a removal happened or z is set; 3
            // items alone give false. FolderRecommendScrollListener turns them back on an hour
            // after lastUpdateTime. A null list leaves both fields untouched.
            if (list.size() >= 4 || this.folder.recommendRemoved || z) {
                this.folder.lastUpdateTime = System.currentTimeMillis();
                this.folder.recommendEnabled = true;
            } else {
                this.folder.lastUpdateTime = System.currentTimeMillis();
                this.folder.recommendEnabled = false;
            }
        }
        // The list is reused and cleared, so each load replaces the previous items instead of
        // adding to them.
        if (this.folder.recommendItems == null) {
            this.folder.recommendItems = new ArrayList();
        } else {
            this.folder.recommendItems.clear();
        }
        if (list == null || list.size() <= 0) {
            if (FolderExtend.recommendColumns == 8) {
                this.folder.recommendAdapter.getCount();
                this.folder.recommendAdapter.getItems().clear();
            }
            this.folder.recommendHandler.sendEmptyMessage(101);
            if (!this.folder.suppressToast) {
                LauncherUtils.getCategoryCode(this.folder.folderInfo.recommendCategory);
                LauncherUtils.logRecommendMiss();
            }
        } else {
            if (!z) {
                // The offset counts every returned item, including those dropped below: an offset
                // of 8 plus a load of 4 becomes 12 and is saved for the category. Loads with z set
                // keep the offset.
                this.folder.folderRecommendCount = this.folder.folderRecommendCount + list.size();
            }
            this.folder.recommendData.saveOffset(this.folder.folderInfo.recommendCategory, this.folder.folderRecommendCount);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RecommendApp recommendItem = (RecommendApp) list.get(i);
                // Items with no title, no icon URL, or one already installed are counted as
                // misses and dropped.
                if (TextUtils.isEmpty(recommendItem.getTitle()) || TextUtils.isEmpty(recommendItem.getIconUrl())) {
                    if (!this.folder.suppressToast) {
                        LauncherUtils.getCategoryCode(this.folder.folderInfo.recommendCategory);
                        LauncherUtils.logRecommendMiss();
                    }
                } else if (FolderExtend.isAppInstalled(this.folder, recommendItem.getPackageName())) {
                    if (!this.folder.suppressToast) {
                        LauncherUtils.getCategoryCode(this.folder.folderInfo.recommendCategory);
                        LauncherUtils.logRecommendMiss();
                    }
                } else if (recommendItem.isPinned()) {
                    // Pinned items go to the front in reverse order of arrival: pinned A, then
                    // pinned B, gives [B, A, ...].
                    this.folder.recommendItems.add(0, recommendItem);
                } else {
                    this.folder.recommendItems.add(recommendItem);
                }
            }
            if (FolderExtend.recommendColumns == 8) {
                int i = this.folder.recommendItems.size();
                size = this.folder.recommendAdapter.getCount();
                // A snapshot of the adapter's items keeps the original indices while removals
                // shift the adapter. Only the first four slots are compared, by id: adapter [a, b,
                // c, d] with new items [a, x] swaps b for x, then removes c and d, leaving [a, x].
                List arrayList = (ArrayList) this.folder.recommendAdapter.getItems().clone();
                for (int i2 = 0; i2 < size; i2++) {
                    if (i2 < 4) {
                        if (i2 < i) {
                            if (((RecommendApp) this.folder.recommendItems.get(i2)).getId() != ((RecommendApp) arrayList.get(i2)).getId()) {
                                this.folder.recommendAdapter.removeItem((RecommendApp) arrayList.get(i2));
                                this.folder.recommendAdapter.insertItem(i2, (RecommendApp) this.folder.recommendItems.get(i2));
                            }
                        } else {
                            this.folder.recommendAdapter.removeItem((RecommendApp) arrayList.get(i2));
                        }
                    }
                }
            }
            // When every item was dropped after a removal, message 104 loads the next page instead
            // of showing nothing.
            if (this.folder.recommendItems.size() == 0 && this.folder.recommendRemoved) {
                this.folder.recommendHandler.sendEmptyMessage(104);
            } else {
                this.folder.recommendHandler.sendEmptyMessage(100);
            }
        }
        // recommendRemoved is cleared here, so it lasts for one load only.
        if (this.folder.recommendRemoved) {
            FolderExtend.clearRecommendRemoved(this.folder);
            FolderExtend.resetRemovedCount(this.folder);
        }
    }

    @Override
    public final void onError(int i) {
        RecommendLoader recommendLoader;
        // Code 1 sets the footer to state 2 and submits a new loader with the same category,
        // column count and offset; nothing here limits how often this repeats.
        if (i == 1) {
            this.folder.footerView.setState(2);
            recommendLoader = new RecommendLoader(this.folder.launcher, 1);
            recommendLoader.setParams(LauncherUtils.getCategoryCode(this.folder.folderInfo.recommendCategory), FolderExtend.recommendColumns, this.folder.folderRecommendCount);
            recommendLoader.setCallback(this.folder.recommendListener);
            LauncherUtils.submit(recommendLoader);
            return;
        }
        // The toast appears only while the scroll view is marked loading; message 101 is sent
        // either way.
        if (this.folder.scrollView.loading) {
            this.folder.recommendHandler.post(new FolderRecommendToastRunnable(this, i));
        }
        this.folder.recommendHandler.sendEmptyMessage(101);
    }
}
