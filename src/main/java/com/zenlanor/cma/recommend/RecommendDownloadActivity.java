package com.zenlanor.cma.recommend;

import android.app.Activity;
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

import com.zenlanor.cma.LauncherUtils;

/**
 * The page a recommended app (a folder recommendation or a home-screen recommend shortcut) opens:
 * its icon, name, size, version and description, and a button to its store page.
 * Extras: app_title, app_desc, app_size, app_version, app_icon (PNG bytes), recommend_app.
 */
public class RecommendDownloadActivity extends Activity implements View.OnClickListener {
    private RecommendApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        app = (RecommendApp) intent.getSerializableExtra("recommend_app");
        int pad = LauncherUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        byte[] iconBytes = intent.getByteArrayExtra("app_icon");
        if (iconBytes != null) {
            ImageView icon = new ImageView(this);
            icon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
            root.addView(icon);
        }
        addText(root, intent.getStringExtra("app_title"), 20);
        addText(root, intent.getStringExtra("app_size"), 14);
        int version = intent.getIntExtra("app_version", 0);
        if (version > 0) {
            addText(root, "v" + version, 14);
        }
        addText(root, intent.getStringExtra("app_desc"), 14);
        Button download = new Button(this);
        download.setText(android.R.string.ok);
        download.setEnabled(app != null && app.getPackageName() != null);
        download.setOnClickListener(this);
        root.addView(download);
        setContentView(root);
    }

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
        String pkg = app.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(market);
        } catch (ActivityNotFoundException e) {
            String url = app.getDownloadUrl() != null ? app.getDownloadUrl()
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
