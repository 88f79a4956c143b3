/*
 * Keeps one status int in step with the action button's text, its enabled state and the delete
 * button's visibility, all changed together through show. init must run after the children exist
 * and before any show method, because show uses the views init finds.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.elegant.R;

/**
 * Bar under a preview with the download/apply button (tv_item_download_bottom) and a delete
 * button (iv_btn_item_downlaod_bottom_delete) shown once the item is downloaded. The button's
 * text follows the status (see DownloadStatus).
 */
public class DownLoadItemBottom extends RelativeLayout {

    /**
     * Null until init; calling a show method earlier throws NullPointerException.
     */
    private TextView actionButton;

    private View deleteButton;

    /**
     * Only showApply reads this, to choose between the apply-theme and set-wallpaper text.
     */
    private boolean isTheme;

    private int status = DownloadStatus.NOT_DOWNLOADED;

    public DownLoadItemBottom(Context context) {
        super(context);
    }

    public DownLoadItemBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isTheme whether the item is a theme (else a wallpaper), which picks the apply text
     * @param actionListener hears the download/apply button
     * @param deleteListener hears the delete button
     */
    public void init(Context context, boolean isTheme, View.OnClickListener actionListener,
            View.OnClickListener deleteListener) {
        this.isTheme = isTheme;
        actionButton = (TextView) findViewById(R.id.tv_item_download_bottom);
        deleteButton = findViewById(R.id.iv_btn_item_downlaod_bottom_delete);
        actionButton.setOnClickListener(actionListener);
        deleteButton.setOnClickListener(deleteListener);
        // A newly bound bar always starts in the download state, whatever its status was before.
        showDownload();
    }

    public int getStatus() {
        return status;
    }

    public void showDownload() {
        show(DownloadStatus.NOT_DOWNLOADED, R.string.elegant_download, true, false);
    }

    public void showDownloading() {
        // A disabled button delivers no clicks, so the action listener hears nothing while
        // downloading.
        show(DownloadStatus.DOWNLOADING, R.string.elegant_downloading, false, false);
    }

    public void showApply() {
        // This is the only state that shows the delete button.
        show(DownloadStatus.INSTALLED,
                isTheme ? R.string.elegant_apply_theme : R.string.elegant_set_wallpaper, true, true);
    }

    public void showApplied() {
        show(DownloadStatus.APPLIED, R.string.elegant_applied, true, false);
    }

    /**
     * The download finished: the item can be applied.
     */
    public void setDownloaded() {
        showApply();
    }

    /**
     * Back to the not-downloaded state, after a failed download or a delete.
     */
    public void resetState() {
        showDownload();
    }

    /**
     * States set here: NOT_DOWNLOADED is enabled with no delete; DOWNLOADING is disabled;
     * INSTALLED is enabled with delete; APPLIED is enabled with no delete.
     */
    private void show(int newStatus, int textId, boolean enabled, boolean deletable) {
        status = newStatus;
        actionButton.setText(textId);
        actionButton.setEnabled(enabled);
        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }
}
