/*
 * Binds the theme grid: two fixed cells come first, then one cell per entry in the controller's
 * theme list, each a third of the screen wide. For a listed theme, getView loads the thumbnail,
 * picks delete or touch handling from the entry's state and checks whether the theme file is
 * present. If the file is missing, the entry is marked 3, a grey copy of its preview is made, any
 * saved progress is shown and a download starts whose listener later refreshes this adapter. Rows
 * are recycled through a ThemeViewHolder kept in each view's tag.
 */
package com.zenlanor.elegant.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.ImageLoader;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.download.DownloadManager;
import com.zenlanor.elegant.model.ImageLoadRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.FileUtil;
import com.zenlanor.elegant.util.ScreenUtils;
import com.zenlanor.elegant.widget.ThemeItemView;
import com.common.util.codec.Md5Util;

import java.io.File;
import java.io.IOException;

/**
 * 主题列表的适配器实现类
 * 
 */
public final class ThemeAdapter extends BaseAdapter {

    /** 主题列表UI控制器实例 */
    final MyThemes themes;

    /**
     * 构造器
     * 
     * @param theme
     *            主题列表UI控制器实例
     */
    public ThemeAdapter(final MyThemes theme) {
        super();
        this.itemWidth = 0;
        this.itemHeight = 0;
        this.themes = theme;
        final DisplayMetrics metrics = new DisplayMetrics();
        this.themes.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        final float density = AppActionHelper.getDensity(this.themes);
        // Three columns share the width left after 8dp and 12dp of spacing; 1080 pixels at density
        // 3 gives (1080 - 24 - 36) / 3 = 340.
        this.itemWidth = (int) ((metrics.widthPixels - 8.0F * density - density * 12.0F) / 3.0F);
        // Keeps a 206:300 ratio with integer division plus one: 340 * 300 / 206 = 495, so the
        // height is 496.
        this.itemHeight = (1 + this.itemWidth * 300 / 206);
        // Rows match the parent width (-1) and are 51dp, in pixels, taller than the image.
        layout = new AbsListView.LayoutParams(-1,
                this.itemHeight
                        + ScreenUtils.dpToPx(themes.getApplicationContext(), 51.0F));
    }

    /** 列表项宽度 */
    int itemWidth;

    /** 列表项高度 */
    int itemHeight;

    /** 列表项布局参数 */
    private AbsListView.LayoutParams layout;

    @Override
    public int getCount() {
        // Two cells precede the list, so 4 themes give 6 positions and theme i sits at position i
        // + 2.
        return themes.themeList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return themes.themeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ThemeViewHolder holder = null;
        // Only a fresh row builds a holder and view; the holder is stored as the view's tag so
        // recycled views reuse it and its listeners.
        if (v == null) {
            holder = new ThemeViewHolder(themes);
            try {
                ThemeItemView view = new ThemeItemView(
                        themes.getApplicationContext());
                v = view;
                holder.thumbView = view;
                view.setLayoutParams(layout);
                v.setTag(holder);
            } catch (final OutOfMemoryError e) {

            }
        } else {
            holder = (ThemeViewHolder) v.getTag();
        }
        // Rewritten on every bind, because the holder's listeners read the position only when they
        // fire.
        holder.position = position;
        // Position 1 shows the built-in default artwork; edit mode chooses between showing the
        // delete mark with bindAction and hiding it with bindOption.
        if (position == 1) {
            if (themes.editMode) {
                holder.thumbView.showDelete();
                holder.thumbView.bindAction(1, holder.deleteListener);
            } else {
                holder.thumbView.hideDelete();
                holder.thumbView.bindOption(1, holder.deleteListener);
            }
            final ThemeItemView view = holder.thumbView;
            final Drawable drawable = view.getResources().getDrawable(
                    R.drawable.ic_shortcutmenu_theme_default);
            view.imageView.setVisibility(View.VISIBLE);
            view.imageView.setImageDrawable(drawable);
            view.overlayView.setVisibility(View.GONE);
            holder.thumbView.showReady();
        } else if (position == 0) {
            holder.thumbView.hideDelete();
            holder.thumbView.showReady();
            final ThemeItemView view = holder.thumbView;
            view.imageView.setVisibility(View.GONE);
            view.overlayView.setVisibility(View.VISIBLE);
            holder.thumbView.bindAction(0, holder.deleteListener);
        } else {
            // Listed themes start at position 2, so position 2 maps to list index 0.
            final ThemeInfoModel model = themes.themeList.get(position - 2);
            if (model.imagePath != null) {
                File imgFile = new File(model.imagePath);
                // If the image path is not a file on disk, the cached copy named by the MD5 of
                // that path is used, under the theme's folder in the resource directory.
                if (!imgFile.exists()) {
                    final String path = AppActionHelper.getResourceDir(themes,
                            ".ThemeResources")
                            + File.separator
                            + model.themeId
                            + File.separator
                            + Md5Util.md5(model.imagePath) + ".jpg";
                    imgFile = new File(path);
                }
                final ThemeItemView view = holder.thumbView;
                view.imageView.setVisibility(View.VISIBLE);
                view.imageView.setTag(model.imagePath);
                final ImageLoadRequest request = new ImageLoadRequest(
                        view.imageView, model.imagePath, itemWidth,
                        itemHeight, R.drawable.common_icon_pic_loading);
                ImageLoader.getInstance().loadImage(request, imgFile, 48);
                view.overlayView.setVisibility(View.GONE);
            }
            // This check uses the state left by earlier binds or downloads, because the state is
            // only reassigned further down.
            final ThemeInfoModel tMp = (ThemeInfoModel) themes.themeList
                    .get(position - 2);
            // State 5 shows the delete mark, state 3 or disabled deletion hides it, and any other
            // state binds the touch listener with the list index rather than the adapter position.
            if (tMp.state == 5) {
                holder.thumbView.showDelete();
            } else if (tMp.state == 3 || !themes.deleteEnabled) {
                holder.thumbView.hideDelete();
            } else {
                holder.thumbView.bindTouchListener(position - 2,
                        holder.touchListener);
            }
            final ThemeInfoModel download = themes.themeList
                    .get(position - 2);
            File downloadFile = null;
            // DIY themes keep a local file path in downloadUrl and use it directly; other themes
            // are resolved through the helper from their id and URL.
            if (TextUtils.equals(download.type, "DIY")) {
                downloadFile = new File(download.downloadUrl);
            } else {
                downloadFile = AppActionHelper.getThemeFile(themes,
                        download.themeId, download.downloadUrl);
            }
            // A non-null file counts as present: the state becomes 2 unless it is 5, which is
            // kept.
            if (downloadFile != null) {
                holder.thumbView.showReady();
                if (download.state != 5) {
                    download.state = 2;
                }
            } else {
                // A missing file sets state 3 before the download starts, so the next bind hides
                // the delete mark.
                download.state = 3;
                Bitmap bitmap = null;
                bitmap = themes.loadBitmap(download);
                if (bitmap != null) {
                    // 生成彩色副本以及灰度副本
                    final ThemeItemView view = holder.thumbView;
                    try {
                        // Stores a mutable colour copy and a desaturated copy on the view; if
                        // memory runs out, the copies made before the error are kept and the rest
                        // stay as they were.
                        view.colorBitmap = bitmap.copy(
                                Bitmap.Config.ARGB_4444, true);
                        view.grayBitmap = Bitmap.createBitmap(
                                bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_4444);
                        view.grayCanvas = new Canvas(view.grayBitmap);
                        final Paint paint = new Paint();
                        final ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0.0F);
                        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                        view.grayCanvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                    } catch (final OutOfMemoryError e) {

                    }
                }
                holder.thumbView.showLoading();
                // External storage is tried first, but it stays the target only when a temp file
                // already exists there; otherwise the internal path is used, even if it has no
                // temp file either.
                String path = AppActionHelper.joinPath(Environment
                        .getExternalStorageDirectory().getAbsolutePath(),
                        download.themeId);
                File tempFile = new File(path + "/temp");
                if (!tempFile.exists()) {
                    path = AppActionHelper.joinPath(
                            AppActionHelper.getInternalPath(themes),
                            download.themeId);
                    tempFile = new File(path + "/temp");
                }
                if (tempFile.exists()) {
                    try {
                        long[] progress = new long[2];
                        if (tempFile.exists()) {
                            progress = FileUtil.readProgress(tempFile);
                        }
                        // The second stored value is passed as the current progress and the first
                        // as the maximum, the same order the download listener uses for
                        // setProgress.
                        holder.thumbView.setProgress(progress[1], progress[0]);
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
                themes.getApplicationContext();
                DownloadManager.download("theme",
                        download.downloadUrl, path,
                        new ThemeDownloadListener(this, download, holder));
            }
            // Buttons are bound last, from the state just assigned: a present file binds action 1
            // when the state is 5 and option 1 otherwise, and a missing file binds option 0.
            if (downloadFile != null) {
                if (download.state == 5) {
                    holder.thumbView.bindAction(1, holder.deleteListener);
                } else {
                    holder.thumbView.bindOption(1, holder.deleteListener);
                }
            } else {
                holder.thumbView.bindOption(0, holder.deleteListener);
            }
        }
        return v;
    }
}
