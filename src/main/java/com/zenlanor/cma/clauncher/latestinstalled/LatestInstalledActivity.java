/*
 * Shows the most recently installed apps, at most 16, in a grid drawn over the wallpaper, and
 * closes when the area outside the items is tapped. onCreate builds the views and then calls
 * loadApps. loadApps fills apps, the list that the adapter and the item click listener read by
 * position, so apps must be set before the grid first asks for its cells.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public class LatestInstalledActivity extends CmaActivity implements OnClickListener {
    private GridView gridView;
    ArrayList<AppInfo> apps;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.latest_installed);
        gridView = (GridView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.gv_show_latest_installed);
        // 点击item的背景颜色为透明
        gridView.setSelector(new ColorDrawable(0));
        FrameLayout mainLayout = (FrameLayout) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.layout);
        mainLayout.setOnClickListener(this);
        // The wallpaper drawable becomes the root layout's background, so the grid is drawn on the
        // wallpaper image.
        Drawable wallpaperDrawable = WallpaperUtils.getWallpaperDrawable(this);
        mainLayout.setBackgroundDrawable(wallpaperDrawable);
        loadApps();
    }

    private void loadApps() {
        apps = LatestInstalledManager.getInstance().getLatestInstalled(
                (LauncherApplication) getApplication());
        // Only the first 16 entries, the most recently installed, are kept. With 20 apps, indexes
        // 0 to 15 are copied and 16 to 19 are dropped.
        if (apps.size() > 16) {
            ArrayList<AppInfo> tmpApps = new ArrayList<AppInfo>();
            for (int i = 0; i < 16; i++) {
                tmpApps.add(apps.get(i));
            }
            // The list returned by the manager is emptied, and then apps points at the 16-item
            // copy.
            apps.clear();
            apps = tmpApps;
        }
        // The adapter and listener are created after apps holds its final list, because both read
        // this activity's apps field on each call.
        LatestInstalledAdapter adapter = new LatestInstalledAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new LatestInstalledItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the root layout ends the screen; taps on items go to the grid's item listener.
        switch (v.getId()) {
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.layout:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LatestInstalledManager.getInstance();
        super.onDestroy();
    }
}
