/*
 * A tile for one workspace screen: dispatchDraw draws that screen's child layout scaled into the
 * tile, and home and delete icons are laid over it. Home and focus are stored as int states that
 * pick the drawables, and the owning ScreenManagerWorkspace sets the thumbnail, home and focus.
 * Icon clicks go to listeners bound to this item, and postAction posts an ItemDelayedRunnable for
 * the item.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.cma.ServerConfig;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.BuildEnvironment;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.CellAdapter;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * ZoomItem implement classes
 */
public class ScreenManagerWorkspaceItem extends ScreenManagerItemBase {

  ScreenManagerWorkspace workspace;

  private CellLayout cellLayout; // origin workspace cell content
  private CellAdapter cellContent; // private cell content (for zoom only)

  private ImageView homeIcon;
  private ImageView deleteIcon;

  /**
   * 2002 means not home and 3002 means not focused; these are the start states.
   */
  private int homeState = 2002;
  private int focusState = 3002;

  private float padding;

  // Runs the given action for this item on the UI thread.
  static void postAction(ScreenManagerWorkspaceItem item, int action) {
    item.post(new ItemDelayedRunnable(item, action));
  }

  public ScreenManagerWorkspaceItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Ten density-independent pixels, converted to pixels, as the inset for the thumbnail.
    padding = 10 * context.getResources().getDisplayMetrics().density;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    homeIcon = (ImageView) findViewById(R.id.zoom_home_icon);
    deleteIcon = (ImageView) findViewById(R.id.zoom_delete_icon);
    boolean isLongPressLock = TrendingManager.getInstance().isLongPressLock();
    // The home icon is hidden while the long-press lock is on.
    homeIcon.setVisibility(isLongPressLock ? View.GONE : View.VISIBLE);

    deleteIcon.setOnClickListener(new DeleteIconClickListener(this));
    homeIcon.setOnClickListener(new HomeIconClickListener(this));
  }

  public void setup(ScreenManagerWorkspace workspace) {
    this.workspace = workspace;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // One scale, the smaller of the two, keeps the aspect ratio. Example: tile 200x300, padding
    // 10, content 1080x1920 gives 180/1080 = 0.167 and 280/1920 = 0.146, so 0.146 on both axes.
    if (cellLayout != null && cellContent != null) {
        cellLayout.setChildrenAlpha(1f);
        int contentWidth = cellContent.getWidth();
        int contentHeight = cellContent.getHeight();
        float widthScale = (getMeasuredWidth() - 2 * padding) / contentWidth;
        float heightScale = (getMeasuredHeight() - 2 * padding) / contentHeight;
        widthScale = Math.min(widthScale, heightScale);
        heightScale = Math.min(widthScale, heightScale);

        canvas.save();
        canvas.translate(padding, padding);
        canvas.scale(widthScale, heightScale);
        cellContent.draw(canvas);
        canvas.restore();
    } else {
        if (ServerConfig.environment != BuildEnvironment.publish) {
            Log.i("sam.taylor", "Error mCellLayout=" + cellLayout
                    + ",mCellContent=" + cellContent);
        }
    }

    // Drawn after the thumbnail so the icons and other children appear on top of it.
    super.dispatchDraw(canvas);
  }

  void setHome(int state) {
    this.homeState = state;

    // Any other state is stored but leaves the icon unchanged.
    if (state == 2001) {
      homeIcon.setImageResource(R.drawable.zoom_home_current);
      homeIcon.setBackgroundResource(R.drawable.zoom_home_current_background);

    } else if (state == 2002) {
      homeIcon.setImageResource(R.drawable.zoom_home_nor);
      homeIcon.setBackgroundDrawable(null);
    }
  }

  final boolean isHome() {
    return this.homeState == 2001;
  }

  void setFocus(int state) {
    this.focusState = state;

    if (state == 3001) {
      this.setBackgroundResource(R.drawable.zoom_current_screen_bg);

    } else if (state == 3002) {
      this.setBackgroundResource(R.drawable.zoom_item_background);
    }
  }

  final boolean isFocusedScreen() {
    return this.focusState == 3001;
  }

  /**
   * Set the belongs cell layout for this item.
   * If this cell be null, origin cell will be cancel drawing.
   *
   * @param cellLayout Origin cell layout which this item belongs.
   */
  void setCellThumb(CellLayout cellLayout) {
    // Attempt to invalidate the mask if removing the cell
    if (cellLayout == null && this.cellLayout != null && cellContent != null) {
      // Invalidates the old content so it redraws once this item stops referencing it.
      cellContent.invalidate();
    }

    this.cellLayout = cellLayout;
    if (this.cellLayout != null) {
      this.cellContent = this.cellLayout.getChildrenLayout();
    } else {
      this.cellContent = null;
    }

    // The delete icon is shown only for a screen with no children.
    if (cellContent != null) {
        if (cellContent.getChildCount() > 0) {
            deleteIcon.setVisibility(View.GONE);
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
        }
    }
  }
}
