/*
 * Reads the ThemeInfoModel argument, fills the preview gallery, the name and a DownloadCakeView,
 * and lets bindAction choose the tile's look from theme.state. State 3 shows progress, state 2
 * with a package file shows the apply bar, and anything else shows the theme bar and the download
 * button. The button runs download, which starts the download through AppActionHelper; prepareCake
 * greys the picture when startDownload returns false. The listener updates progress, stores state
 * 2 on success or deletes the row and resets to 0 on failure, rebinding each time. showStoredState
 * brings in the table's row.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.adapter.ThemePreviewAdapter;
import com.zenlanor.elegant.widget.DownloadCakeView;

/**
 * The detail of one store theme (argument "theme_info"): its previews in a gallery, its name, and
 * a download tile. Before the download the tile's bar leads back to more themes and a download
 * button stands beside it; while downloading the tile fills with the progress; once downloaded its
 * bar applies the theme.
 */
public class ThemeDetailFragment extends Fragment implements View.OnClickListener {

    View loadingView;

    View contentView;

    View actionView;

    View infoView;

    private ThemeInfoModel theme;

    private DownloadCakeView cake;

    private View downloadButton;

    public static ThemeDetailFragment newInstance(ThemeInfoModel theme) {
        ThemeDetailFragment fragment = new ThemeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("theme_info", theme);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_detail_fragment, container, false);
        theme = getArguments().getParcelable("theme_info");
        loadingView = view.findViewById(R.id.theme_loading);
        contentView = view.findViewById(R.id.theme_detail_previews);
        infoView = view.findViewById(R.id.theme_name);
        actionView = view.findViewById(R.id.theme_detail_action);
        // Without a theme only the bare layout shows, and cake and downloadButton stay null.
        if (theme == null) {
            return view;
        }
        ((Gallery) contentView).setAdapter(new ThemePreviewAdapter(getActivity(), theme, false));
        ((TextView) infoView).setText(theme.name);
        cake = new DownloadCakeView(getActivity());
        ((ViewGroup) view.findViewById(R.id.theme_detail_cake)).addView(cake);
        cake.descriptionText.setText(theme.description);
        // The picture is requested at the screen's width and a 70dp height.
        AppDataManager.getInstance().loadImage(theme, cake.cakeImage, 0,
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDimensionPixelSize(R.dimen.size_70dp));
        downloadButton = view.findViewById(R.id.theme_detail_download);
        downloadButton.setOnClickListener(this);
        bindAction();
        // Posted so ShowDetailViewsRunnable runs after this view is attached.
        view.post(new ShowDetailViewsRunnable(this));
        return view;
    }

    /** The theme table's row of the theme tells its download state. */
    public void showStoredState(ThemeInfoModel stored) {
        // A state of 3 is kept as it is; any other state is replaced by the stored one. cake is
        // null only when no theme was set up, and then there is nothing to rebind.
        if (theme != null && theme.state != 3) {
            theme.state = stored.state;
            if (cake != null) {
                bindAction();
            }
        }
    }

    /** Downloaded means state 2 with its package file present, as in the theme lists. */
    private boolean isDownloaded() {
        // getThemeFile returning null means the package file is absent, so state 2 alone does not
        // count as downloaded.
        return theme.state == 2 && AppActionHelper.getThemeFile(getActivity(), theme.packageName,
                theme.downloadUrl) != null;
    }

    private void bindAction() {
        if (getActivity() == null) {
            return;
        }
        // The download button hides while downloading (state 3) and once the theme is downloaded.
        downloadButton.setVisibility(theme.state == 3 || isDownloaded() ? View.GONE : View.VISIBLE);
        if (theme.state == 3) {
            cake.setDownloadBarState(0, null);
            cake.showDownloadProgress();
        } else if (isDownloaded()) {
            cake.hideDownloadProgress();
            cake.setDownloadBarState(1, this);
        } else {
            cake.hideDownloadProgress();
            cake.setThemeBarState(0, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_detail_download) {
            download();
        } else if (isDownloaded()) {
            AppActionHelper.applyTheme(getActivity(), theme);
            // After applying, the bar switches to state 1 with no listener.
            cake.setThemeBarState(1, null);
        } else {
            getActivity().finish();
        }
    }

    private void download() {
        // Without a network only a toast shows, and the state stays unchanged.
        if (!AppActionHelper.isNetworkAvailable(getActivity())) {
            AppDataManager.getInstance().showToast(getActivity(), R.string.theme_no_network);
            return;
        }
        // The application context outlives the fragment, so the callbacks can still write the
        // table and show toasts after the screen is gone.
        final Context context = getActivity().getApplicationContext();
        if (AppActionHelper.startDownload(getActivity(), theme, new DownloadListener() {
            @Override
            public void onDownloadProgress(long done, long total, long percent, String key) {
                // The progress view takes the total before the done count.
                cake.updateProgress(total, done);
            }

            @Override
            public void onDownloadSuccess(Object file, String key) {
                theme.state = 2;
                ThemeDao.updateTheme(context, theme);
                // The table write above always runs; the list sync needs a live activity.
                if (getActivity() != null) {
                    AppActionHelper.syncThemeList(getActivity(), ThemeDao.queryThemes(context,
                            null, null));
                }
                // bindAction itself returns when the fragment has no activity.
                bindAction();
            }

            @Override
            public void onNoSpace(int needed, String key) {
                AppDataManager.getInstance().showToast(context,
                        R.string.txt_item_download_bottom_insufficient);
                // A lack of space counts as a failure after its toast.
                onFailed(needed, key);
            }

            @Override
            public void onFailed(int code, String key) {
                theme.state = 0;
                // Deleting the row means the stored state no longer shows the theme as downloaded.
                ThemeDao.deleteTheme(context, theme.identifier);
                bindAction();
            }
        })) {
            // When startDownload returns true, the method ends here; prepareCake and bindAction
            // run only when it returns false.
            return;
        }
        prepareCake();
        bindAction();
    }

    /**
     * The tile starts as a grey copy of the theme's picture; the download draws the coloured
     * picture back in from the bottom as it advances (DownloadCakeView.updateProgress).
     */
    private void prepareCake() {
        Drawable picture = cake.cakeImage.getDrawable();
        // Only a loaded bitmap can be copied; before the picture has loaded, the tile stays as it
        // is.
        if (!(picture instanceof BitmapDrawable) || ((BitmapDrawable) picture).getBitmap() == null) {
            return;
        }
        // grayBitmap holds the loaded picture, and coloredBitmap is a new bitmap of the same size
        // that receives the desaturated drawing.
        cake.grayBitmap = ((BitmapDrawable) picture).getBitmap();
        cake.coloredBitmap = Bitmap.createBitmap(cake.grayBitmap.getWidth(),
                cake.grayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        cake.canvas = new Canvas(cake.coloredBitmap);
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 reduces each pixel to its luminance, which makes the copy grey.
        grey.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(grey));
        cake.canvas.drawBitmap(cake.grayBitmap, 0, 0, paint);
        // The image now shows the grey copy; the canvas kept on cake still draws into it.
        cake.cakeImage.setImageBitmap(cake.coloredBitmap);
    }
}
