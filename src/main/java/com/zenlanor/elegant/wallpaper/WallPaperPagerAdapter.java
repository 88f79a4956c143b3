/*
 * Supplies ViewPager pages for WallPaperBrowseActivity, one per entry of its wallPaperUnits list,
 * each a WallPaperPreviewItem. Pages are registered with previewPager by position when created and
 * removed when destroyed. This keeps previewPager holding just the pages that exist.
 */
package com.zenlanor.elegant.wallpaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.widget.WallPaperPreviewItem;

final class WallPaperPagerAdapter extends PagerAdapter
{

    final WallPaperBrowseActivity activity;

    WallPaperPagerAdapter(WallPaperBrowseActivity wallpaperbrowseactivity)
    {
        activity = wallpaperbrowseactivity;
    }

    @Override
    public final int getCount()
    {
        // A null list gives zero pages.
        return activity.wallPaperUnits != null ? activity.wallPaperUnits.size() : 0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the view itself as the page key, so an identity check is the
        // match.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        View view = (View)obj;
        view.setTag(null);
        viewgroup.removeView(view);
        activity.previewPager.removePreview(i);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        WallPaperPreviewItem wallpaperpreviewitem = WallPaperPreviewItem.create(activity.getApplicationContext());
        viewgroup.addView(wallpaperpreviewitem);
        activity.previewPager.setPreview(i, wallpaperpreviewitem);
        // The current page becomes the current item only the first time it is built, while
        // currentPreviewItem is still null.
        if (i == activity.currentIndex && activity.currentPreviewItem == null)
        {
            activity.updateCurrentItem(i);
        }
        activity.loadPreviewImage(wallpaperpreviewitem, i);
        return wallpaperpreviewitem;
    }
}
