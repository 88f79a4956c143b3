/*
 * Reacts to pulls past the end of a FolderExtend's scroll view to drive recommendation paging.
 * Both callbacks need a recommendation category. Footer state 2 is the state this code sets
 * together with scrollView.loading = true. onShow decides whether the footer shows and whether the
 * loadingDisabled gate is armed. onHide reports visible items, moves the footer between idle and
 * loading, and posts FolderRecommendLoadRunnable, which submits the request.
 */
package com.zenlanor.cma.clauncher;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;

final class FolderRecommendScrollListener implements FolderStateListener {
    final FolderExtend folder;

    FolderRecommendScrollListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onShow() {
        if (!TextUtils.isEmpty(this.folder.folderInfo.recommendCategory) && this.folder.footerView.getState() != 2) {
            View childAt = this.folder.scrollView.getChildAt(0);
            // recommendations are re-enabled one hour after the last update
            if (System.currentTimeMillis() - this.folder.lastUpdateTime >= 3600000) {
                this.folder.recommendEnabled = true;
            }
            // Pull-up is enabled and the footer left alone in five cases: recommendations are off,
            // the location is 1, the folder setting is off, there is no content view, or the
            // content still reaches below the visible bottom (e.g. content 1200 with scrollY 300
            // and height 800).
            if (!this.folder.recommendEnabled || this.folder.folderInfo.location == 1 || !this.folder.getFolderRecommendEnable() || childAt == null || childAt.getMeasuredHeight() > this.folder.scrollView.getScrollY() + this.folder.scrollView.getHeight()) {
                this.folder.scrollView.setPullUpEnable(true);
            } else {
                this.folder.scrollView.setPullUpEnable(false);
                this.folder.footerView.setVisibility(View.VISIBLE);
                if (this.folder.footerView != null) {
                    // Overscroll is scrollY + height − content height, e.g. 500 + 800 − 1200 = 100
                    // px past the end.
                    float scrollY = (((float) this.folder.scrollView.getScrollY()) + ((float) this.folder.scrollView.getHeight())) - ((float) childAt.getMeasuredHeight());
                    if (this.folder.footerView.getState() == 2) {
                        return;
                    }
                    // A pull past the whole footer arms loadingDisabled once and calls
                    // onRecommendLoadFailed; a shorter pull calls onRecommendLoadFinished.
                    if (scrollY > ((float) this.folder.footerView.getHeight()) && !this.folder.loadingDisabled) {
                        this.folder.loadingDisabled = true;
                        FolderExtend.onRecommendLoadFailed(this.folder);
                    } else if (this.folder.footerView.getState() != 2) {
                        FolderExtend.onRecommendLoadFinished(this.folder);
                    }
                }
            }
        }
    }

    @Override
    public final void onHide() {
        if (this.folder.getFolderRecommendEnable() && this.folder.folderInfo.location != 1 && !TextUtils.isEmpty(this.folder.folderInfo.recommendCategory)) {
            int[] iArr = new int[2];
            this.folder.recommendGrid.getLocationOnScreen(iArr);
            // Visible items are reported once the grid's top plus half a row fits inside the drag
            // layer: a top of 1500 and a row of 200 against a layer of 1600 give 1600 ≤ 1600.
            if (!this.folder.visibilityChecked && iArr[1] + this.folder.contentLayout.getRowsHeight(1) / 2 <= this.folder.launcher.getDragLayer().getHeight()) {
                FolderExtend.reportVisibleRecommends(this.folder);
            }
            if (this.folder.footerView.getState() != 2) {
                Log.d("FolderExtend", "-->onRecommendLoadMore");
                if (System.currentTimeMillis() - this.folder.lastUpdateTime >= 3600000) {
                    this.folder.recommendEnabled = true;
                }
                if (!this.folder.recommendEnabled || this.folder.folderInfo.location == 1 || !this.folder.getFolderRecommendEnable()) {
                    this.folder.scrollView.setPullUpEnable(true);
                } else {
                    this.folder.scrollView.setPullUpEnable(false);
                    // pendingOffset is the footer content height from FolderLayoutListener; a
                    // footer showing no more than that returns to state 0.
                    if (this.folder.footerView.getVisiableHeight() <= this.folder.pendingOffset && this.folder.footerView.getState() != 2) {
                        this.folder.scrollView.loading = false;
                        this.folder.footerView.setState(0);
                    }
                    float scrollY = (((float) this.folder.scrollView.getScrollY()) + ((float) this.folder.scrollView.getHeight())) - ((float) this.folder.scrollView.getChildAt(0).getMeasuredHeight());
                    // Only an armed gate plus a pull over 20 dp switches the footer to loading;
                    // otherwise a visible idle footer is hidden.
                    if (scrollY <= ((float) LauncherUtils.dpToPx(20)) || !this.folder.loadingDisabled || this.folder.footerView.getState() == 2) {
                        if (this.folder.footerView.getVisibility() == View.VISIBLE && this.folder.footerView.getState() != 2) {
                            this.folder.scrollView.loading = false;
                            this.folder.footerView.setState(0);
                            this.folder.footerView.setVisibility(View.GONE);
                            this.folder.invalidate();
                        }
                    } else if (this.folder.footerView.getState() != 2) {
                        this.folder.scrollView.loading = true;
                        this.folder.footerView.setState(2);
                    }
                    // The runnable is posted in every branch here and checks the gate and the
                    // distance itself.
                    this.folder.recommendContainer.post(new FolderRecommendLoadRunnable(this, scrollY));
                }
            }
        }
    }
}
