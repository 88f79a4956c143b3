/*
 * Fills one list row of three wallpaper image slots inflated from wallpaper_listview_item_center.
 * bindRow maps row r to units 3r, 3r+1 and 3r+2, hands each present unit to
 * PicksRowView.bindImage, and hides slots past the end of the list.
 */
package com.zenlanor.elegant.wallpaper.rows;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

public final class CenterPicksRowView extends PicksRowView {

    private FrameLayout leftContainer, topRightContainer, bottomRightContainer;

    private RecyclingImageView leftImage, topRightImage, bottomRightImage;
    private Activity activity;

    public CenterPicksRowView(Activity activity, android.view.View.OnClickListener clickListener) {
        super(activity, clickListener);
        this.activity = activity;
        
        inflate(this.activity, R.layout.wallpaper_listview_item_center, this);

        leftContainer = (FrameLayout) findViewById(R.id.left_picks_container2);
        topRightContainer = (FrameLayout) findViewById(R.id.right_picks_container_top2);
        bottomRightContainer = (FrameLayout) findViewById(R.id.right_picks_container_bottom2);

        leftImage = (RecyclingImageView) findViewById(R.id.left_picks_item_image2);
        topRightImage = (RecyclingImageView) findViewById(R.id.right_picks_item_image_top2);
        bottomRightImage = (RecyclingImageView) findViewById(R.id.right_picks_item_image_bottom2);

    }

    @Override
    public final void bindRow(List<WallPaperUnit> units, int row_position) {

        // A null or empty list returns without touching any slot, leaving earlier images and
        // visibility as they were.
        if (units != null) {
            int size = units.size();
            if (size != 0) {
                // Row r starts at unit 3r: with 7 units, row 2 gives left_position 6, so only the
                // first slot is filled and the other two are hidden.
                int left_position = row_position * 3;
                if (left_position < size) {
                    // Visibility is set in both branches, so a row bound again for another
                    // position never keeps its old state.
                    leftContainer.setVisibility(View.VISIBLE);
                    bindImage(activity, units, leftImage, left_position);
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so a partial last row
                    // keeps the same layout.
                    leftContainer.setVisibility(View.INVISIBLE);
                }

                if (left_position + 1 < units.size()) {
                    topRightContainer.setVisibility(View.VISIBLE);
                    bindImage(activity, units, topRightImage, left_position + 1);
                } else {
                    topRightContainer.setVisibility(View.INVISIBLE);
                }

                if (left_position + 2 < units.size()) {
                    bottomRightContainer.setVisibility(View.VISIBLE);
                    bindImage(activity, units, bottomRightImage, left_position + 2);
                } else {
                    bottomRightContainer.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
