/*
 * Base for the picks list rows: it keeps the click listener shared by every image slot, and
 * bindImage loads one unit's image into a slot, tagging the view with the unit so the listener can
 * read back which unit was tapped.
 */
package com.zenlanor.elegant.wallpaper.rows;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ImageLoadRequest;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;
import java.util.List;

public abstract class PicksRowView extends FrameLayout {

    private View.OnClickListener clickListener;

    public PicksRowView(Context activity, android.view.View.OnClickListener clickListener) {
        super(activity);
        this.clickListener = clickListener;
    }

    public abstract void bindRow(List<WallPaperUnit> units, int row_position);

    public final void bindImage(Activity activity, List<WallPaperUnit> units, RecyclingImageView imageView,
            int position) {
        WallPaperUnit unit = units.get(position);

        // Disabled branch: the image is always loaded
        if (false) {
            imageView.setImageResource(R.drawable.common_icon_pic_loading);
        } else {
            // Tag and listener are set on every bind, so a reused view reports its current unit.
            imageView.setTag(unit);
            imageView.setOnClickListener(clickListener);

            // The resolved URL is written back into the unit and also names the cache file below.
            unit.imageUrl = AppActionHelper.getImageUrl(activity, unit);
            // Before the view's first layout pass, getWidth and getHeight return 0.
            ImageLoadRequest request = new ImageLoadRequest(imageView, unit.imageUrl, imageView.getWidth(),
                    imageView.getHeight(), R.drawable.common_icon_pic_loading);
            File destFile = AppActionHelper.getCacheFile(activity, ".WallpaperResources", unit.imageUrl);
            AppDataManager.getInstance().loadImageFile(request, destFile, 32);
        }

    }
}
