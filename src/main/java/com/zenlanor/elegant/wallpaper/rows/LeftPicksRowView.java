/*
 * Binds one list row of three wallpaper image slots inflated from wallpaper_listview_item_left,
 * filling them the same way as CenterPicksRowView. Row r shows units 3r, 3r+1 and 3r+2 through
 * PicksRowView.bindImage and hides any slot whose index is past the end of the list.
 */
package com.zenlanor.elegant.wallpaper.rows;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

public final class LeftPicksRowView extends PicksRowView {

    private FrameLayout leftContainer, topRightContainer, bottomRightContainer;

    private RecyclingImageView leftImage, topRightImage, bottomRightImage;

    private Activity activity;

    public LeftPicksRowView(Activity activity, android.view.View.OnClickListener clickListener) {
        super(activity, clickListener);

        this.activity = activity;
        inflate(this.activity, R.layout.wallpaper_listview_item_left, this);

        leftContainer = (FrameLayout) findViewById(R.id.left_picks_container);
        topRightContainer = (FrameLayout) findViewById(R.id.right_picks_container_top);
        bottomRightContainer = (FrameLayout) findViewById(R.id.right_picks_container_bottom);

        leftImage = (RecyclingImageView) findViewById(R.id.left_picks_item_image);
        topRightImage = (RecyclingImageView) findViewById(R.id.right_picks_item_image_top);
        bottomRightImage = (RecyclingImageView) findViewById(R.id.right_picks_item_image_bottom);

    }

    @Override
    public final void bindRow(List<WallPaperUnit> units, int row_position) {

        // A null or empty list returns at once and leaves every slot with its previous image and
        // visibility.
        if (units != null) {
            int size = units.size();
            if (size != 0) {
                // With 5 units, row 1 gives left_position 3: units 3 and 4 fill the first two
                // slots, and index 5 is out of range, so the last slot is hidden.
                int left_position = row_position * 3;
                if (left_position < size) {
                    // Each slot is set visible or invisible on every bind, so a reused row does
                    // not carry over another row's hidden slots.
                    leftContainer.setVisibility(View.VISIBLE);
                    bindImage(activity, units, leftImage, left_position);
                } else {
                    // INVISIBLE keeps the slot's space, so the remaining images stay where a full
                    // row would put them.
                    leftContainer.setVisibility(View.INVISIBLE);
                }

                if (left_position + 1 < size) {
                    topRightContainer.setVisibility(View.VISIBLE);
                    bindImage(activity, units, topRightImage, left_position + 1);
                } else {
                    topRightContainer.setVisibility(View.INVISIBLE);
                }

                if (left_position + 2 < size) {
                    bottomRightContainer.setVisibility(View.VISIBLE);
                    bindImage(activity, units, bottomRightImage, left_position + 2);
                } else {
                    bottomRightContainer.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
