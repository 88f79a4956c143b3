/*
 * Hosts the online wallpaper screen as a ThemeActivity with three tabs and a download badge.
 * Finished downloads broadcast "downNumBubble_wallpaper", which DownloadBubbleReceiver turns into
 * a call to refreshDownloadBubble. The badge also refreshes on every resume. The badge shows the
 * number of keys in the "downLoadBubble_wallpaper" preferences. When data behind getContentUri
 * changes, onDataChanged pushes a fresh wallpaper query into the picks tabs.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.wallpaper.fragment.WallPaperCategoryTabFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

import java.util.ArrayList;
import java.util.Map;

public class WallPaperMainActivity extends ThemeActivity
{

    @Override
    protected final void initTabs()
    {
        // Titles and fragments are paired by array position, so both arrays must keep the same
        // length and order. The two picks tabs differ only by the argument 1 or 2.
        tabTitleIds = (new int[]
        {
            R.string.view_tab_main_tab_1, R.string.view_tab_main_tab_2, R.string.view_tab_main_tab_3
        });
        fragments = (new ThemeBaseFragment[]
        {
            WallpaperPicksTabFragment.newInstance(1), WallpaperPicksTabFragment.newInstance(2), new WallPaperCategoryTabFragment()
        });
    }

    @Override
    public final Uri getContentUri()
    {
        return AppDataManager.getInstance().getLauncherUri(this, true, 564);
    }

    @Override
    public final void initTitle()
    {
        super.initTitle();
        titleView.setText(R.string.wallpaper);
    }

    @Override
    public final void initTitleBar()
    {
        super.initTitleBar();
        titleBar.setBackgroundResource(R.drawable.wallpaper_title_bg);
    }

    @Override
    public final void registerReceivers()
    {
        bubbleReceiver = new DownloadBubbleReceiver(this);
        DownloadBubbleReceiver receiver = bubbleReceiver;
        // The receiver registers through its activity field, which is this activity, with the
        // filter it built for the broadcast action.
        receiver.activity.registerReceiver(receiver, receiver.filter);
    }

    @Override
    public final void onDataChanged()
    {
        // The wallpaper table is queried once, and the same list goes to each picks tab's adapter.
        // The category tab is skipped.
        if (fragments != null)
        {
            ThemeBaseFragment[] tabFragments = fragments;
            ArrayList<WallPaperUnit> wallpapers = ThemeDao.queryWallpapers(this);
            int count = tabFragments.length;
            for (int index = 0; index < count; index++)
            {
                ThemeBaseFragment fragment = tabFragments[index];
                if (fragment instanceof WallpaperPicksTabFragment)
                {
                    ((WallpaperPicksTabFragment)fragment).adapter.syncUnitStates(wallpapers);
                }
            }

        }
    }

    private DownloadBubbleReceiver bubbleReceiver;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The null check covers a destroy that happens before registerReceivers has run.
        if (bubbleReceiver != null)
        {
            unregisterReceiver(bubbleReceiver);
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.iv_download)
        {
            Intent intent = new Intent(this, WallPaperNativeActivity.class);
            startActivity(intent);
            CountryPrefs.clearDownloadBubble(this);
            // The badge is hidden at once rather than waiting for the next
            // refresh.
            downloadBubble.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshDownloadBubble();
    }

    public final void refreshDownloadBubble()
    {
        // When the badge view is absent, nothing is done.
        if (downloadBubble == null)
        {
            return;
        }
        Map map = getSharedPreferences("downLoadBubble_wallpaper", Context.MODE_PRIVATE).getAll();
        if (map == null || map.size() == 0)
        {
            downloadBubble.setVisibility(View.GONE);
            return;
        }
        downloadBubble.setVisibility(View.VISIBLE);
        // Up to 99 keys shows the count, so 12 keys shows "12". At 100 keys or more it shows
        // "...".
        if (map.size() <= 99)
        {
            downloadBubble.setText((new StringBuilder()).append(map.size()).toString());
            return;
        } else
        {
            downloadBubble.setText("...");
            return;
        }
    }
}
