/*
 * Builds its layout in code from the launching intent's extras and then takes one of three shapes.
 * The first is a plain page whose button opens the store, used when there is no package or no http
 * url. The second is a dialog offering to download, and the third is a dialog offering to cancel a
 * running download. On the dialog paths the screen shares state with the launcher through
 * LauncherUtils.downloadFileNames and downloadIdsByKey, both keyed by the MD5 of the download url.
 * The dialog's listener classes are given this activity, whose package-private fields hold the
 * download details.
 */
package com.zenlanor.cma.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.codec.Md5Util;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.LauncherUtils;

import java.io.File;

/**
 * The page a recommended app (a folder recommendation or a home-screen recommend shortcut) opens:
 * its icon, name, size, version and description. An app with a web download url is offered in a
 * dialog to download (or, while its download runs, to cancel it); otherwise a button opens its
 * store page.
 * Extras: app_title, app_desc, app_size, app_version, app_icon (PNG bytes), recommend_app (the
 * RecommendApp, or the package name of a launcher shortcut, whose download url is download_url),
 * view_id (the launcher item showing the download).
 */
public class RecommendDownloadActivity extends Activity implements View.OnClickListener {
    private RecommendApp app;

    /** The download folder is the app's cache, no external storage being there. */
    boolean useCache;
    /**
     * Path of a folder named download under either the cache or the external files dir. It is set
     * only on the dialog paths.
     */
    String cacheFile;
    /** The key of the app's running download, when the dialog offers to cancel it. */
    String downloadId;
    String packageName;
    /** The app's version. */
    String appData;
    String downloadUrl;
    /** The name the downloaded package gets, without .apk. */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // recommend_app holds either a RecommendApp or a package-name String. A missing extra
        // leaves packageName null, which disables the button.
        Object recommended = intent.getSerializableExtra("recommend_app");
        app = recommended instanceof RecommendApp ? (RecommendApp) recommended : null;
        packageName = app != null ? app.getPackageName() : (String) recommended;
        downloadUrl = app != null ? app.getDownloadUrl() : intent.getStringExtra("download_url");
        int pad = LauncherUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        byte[] iconBytes = intent.getByteArrayExtra("app_icon");
        if (iconBytes != null) {
            ImageView icon = new ImageView(this);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image
            // empty.
            icon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
            root.addView(icon);
        }
        addText(root, intent.getStringExtra("app_title"), 20);
        addText(root, intent.getStringExtra("app_size"), 14);
        int version = intent.getIntExtra("app_version", 0);
        // A missing or zero version adds no line.
        if (version > 0) {
            addText(root, "v" + version, 14);
        }
        addText(root, intent.getStringExtra("app_desc"), 14);
        Button download = new Button(this);
        download.setText(android.R.string.ok);
        // onClick builds the store link from packageName, so the button stays disabled when there
        // is no package.
        download.setEnabled(packageName != null);
        download.setOnClickListener(this);
        root.addView(download);
        if (downloadUrl == null || !downloadUrl.startsWith("http") || packageName == null) {
            setContentView(root);
            return;
        }
        // These fields are filled only from here on, so on the plain page they stay null.
        useCache = !LauncherUtils.isSdcardAvailable();
        cacheFile = new File(useCache ? getCacheDir() : getExternalFilesDir(null), "download").getPath();
        appData = String.valueOf(version);
        fileName = packageName;
        // The same url always gives the same key, so a download already started for this url is
        // found in downloadFileNames.
        String key = Md5Util.md5(downloadUrl);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setView(root);
        if (LauncherUtils.downloadFileNames.containsKey(key)) {
            downloadId = key;
            // The page's own button is removed and the dialog's buttons take its place.
            root.removeView(download);
            dialog.setMessage(R.string.recommend_downloading)
                    .setPositiveButton(R.string.recommend_cancel_download, new DownloadCancelListener(this))
                    .setNegativeButton(android.R.string.cancel, new DownloadDialogCloseListener(this))
                    .setOnDismissListener(new DownloadDialogDismissListener(this));
        } else {
            // A launcher item is filed under the key only when the caller names one.
            if (intent.hasExtra("view_id")) {
                LauncherUtils.downloadIdsByKey.put(key, intent.getLongExtra("view_id", -1));
            }
            // On this path the page's button stays, but it is relabelled Cancel and handed to
            // DownloadButtonListener instead of onClick.
            download.setText(android.R.string.cancel);
            download.setOnClickListener(new DownloadButtonListener(this));
            dialog.setPositiveButton(R.string.recommend_download, new DownloadConfirmListener(this))
                    .setOnDismissListener(new DownloadDismissListener(this));
        }
        // On this path root appears only inside the dialog. setContentView is not called here,
        // because a view can have just one parent.
        dialog.show();
    }

    /**
     * Skips null or empty text, so absent extras leave no blank row. setTextSize(float) takes the
     * size in sp.
     */
    private void addText(LinearLayout root, String text, int sizeSp) {
        if (text != null && text.length() > 0) {
            TextView view = new TextView(this);
            view.setText(text);
            view.setTextSize(sizeSp);
            root.addView(view);
        }
    }

    /** Opens the app's store page: the market app, else the download URL or the web store. */
    @Override
    public void onClick(View v) {
        // The market intent is tried first. If no app handles it, downloadUrl (whatever its
        // scheme) or the web store page is tried instead. finish() follows every attempt.
        String pkg = packageName;
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(market);
        } catch (ActivityNotFoundException e) {
            String url = downloadUrl != null ? downloadUrl
                    : "https://play.google.com/store/apps/details?id=" + pkg;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // No browser either: the page stays open.
            }
        }
        finish();
    }
}
