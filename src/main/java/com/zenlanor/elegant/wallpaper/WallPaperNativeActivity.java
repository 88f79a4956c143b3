/*
 * Shows the wallpapers already on the device in a list filled by WallpaperLoader, and lets the
 * user open, delete or replace them. Each load replaces the adapter's items, and onDataChanged
 * restarts loader 785 so changes behind the content URI reload the list. A long press turns on
 * edit mode in the adapter. Back, a tap on the list, or a click on an item turns edit mode off
 * before anything else happens. Items open in WallPaperBrowseActivity for a result, which scrolls
 * the list near the viewed position.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.loader.WallpaperLoader;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperNativeAdapter;
import com.common.util.codec.Md5Util;

import java.util.List;

public class WallPaperNativeActivity extends StateActivity implements LoaderCallbacks<List<WallPaperUnit>>,
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
    private WallPaperNativeAdapter adapter;
    private GestureDetector gestureDetector;
    private ListView gridView;
    /**
     * Every change to editMode is copied into the adapter and followed by notifyDataSetChanged so
     * the rows redraw.
     */
    private boolean editMode = false;

    public void onLoadFinished(Loader<List<WallPaperUnit>> loader, List<WallPaperUnit> commonUnits)
    {
        adapter.updateItems(commonUnits);
    }

    /**
     * The adapter keeps its last items when the loader is reset.
     */
    public void onLoaderReset(Loader<List<WallPaperUnit>> loader)
    {
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_native);

        AppDataManager.getInstance().getImageLoader(this);
        // The shared title bar's download and my-themes controls are hidden on this screen.
        findViewById(R.id.iv_download).setVisibility(View.GONE);
        gridView = ((ListView) findViewById(R.id.wallpaper_native_gridview));
        // Touches on the list reach the GestureDetector built below through onTouch.
        gridView.setOnTouchListener(this);
        findViewById(R.id.rl_titlebar_mythemes).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_titlebar)).setText(getString(R.string.wallpaper_installed));
        gestureDetector = new GestureDetector(getApplicationContext(), this);
        adapter = new WallPaperNativeAdapter(this);
        gridView.setAdapter(adapter);
        // initLoader reuses an existing loader with id 785 if one exists, while onDataChanged
        // calls restartLoader with the same id to force a fresh load.
        getSupportLoaderManager().initLoader(785, null, this);
        // The badge is cleared on opening this screen, and again on leaving by key, back button or
        // the online icon.
        CountryPrefs.clearDownloadBubble(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while editing only leaves edit mode and consumes the key. Any other key, or back
        // outside edit mode, clears the badge and falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode)
        {
            editMode = false;
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
            return true;
        } else
        {
            CountryPrefs.clearDownloadBubble(this);
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 330 returning 331 is handled. A missing position extra gives -1, so no
        // scroll happens. Position 4 scrolls to (4 + 1) / 3 = 1.
        if (requestCode == 330 && resultCode == 331)
        {
            int index = data.getIntExtra("position", -1);
            if (index != -1)
            {
                // scroll to the row holding the returned position
                gridView.smoothScrollToPosition((index + 1) / 3);
            }
        }
    }

    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_btn_titlebar_back)
        {
            CountryPrefs.clearDownloadBubble(this);
            finish();
        } else
        {
            // The local icon and the gallery entry both open the system chooser for SET_WALLPAPER.
            if (v.getId() == R.id.wallpaper_native_icon || v.getId() == R.id.native_gallery)
            {
                Intent chooser = Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"),
                        getText(R.string.chooser_wallpaper));
                startActivity(chooser);
                return;
            }
            // This screen finishes before WallPaperMainActivity starts, so it leaves the back
            // stack.
            if (v.getId() == R.id.wallpaper_online_icon)
            {
                CountryPrefs.clearDownloadBubble(this);
                finish();
                startActivity(new Intent(this, WallPaperMainActivity.class));
            } else
            {
                if (v.getId() == R.id.right_cornor || v.getId() == R.id.left_cornor
                        || v.getId() == R.id.center_cornor)
                {
                    // Corner buttons carry their item's index as an Integer tag. An index past the
                    // end, or a null item, deletes nothing. The adapter row goes first, then the
                    // stored row, then the badge entry keyed by the MD5 of the URL.
                    int index = ((Integer) v.getTag()).intValue();
                    if (index < adapter.getItems().size())
                    {
                        WallPaperUnit unit = adapter.getItems().get(index);
                        if (unit != null)
                        {
                            adapter.removeUnit(index);
                            ThemeDao.deleteWallpaper(this, unit);
                            AppActionHelper.onWallpaperDeleted(getApplicationContext(), unit);
                            CountryPrefs.removeDownloadBubble(getApplicationContext(), Md5Util.md5(unit.url));
                            AppDataManager.getInstance().showToast(this, R.string.delete_successfully);
                        }
                    }
                    return;
                }
                // A click on the list itself only ends edit mode.
                if (v.getId() == R.id.wallpaper_native_gridview)
                {
                    if (editMode)
                    {
                        editMode = false;
                        adapter.setEditMode(editMode);
                        adapter.notifyDataSetChanged();
                    }
                } else
                {
                    // For any other view, a click during edit mode only ends edit mode. Otherwise
                    // a WallPaperUnit tag opens that unit in WallPaperBrowseActivity with the
                    // whole item list and type 4, under request 330.
                    if (editMode)
                    {
                        editMode = false;
                        adapter.setEditMode(editMode);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    Object object = v.getTag();
                    if (object != null && (object instanceof WallPaperUnit))
                    {
                        WallPaperUnit commonUnit = (WallPaperUnit) object;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("single", commonUnit);
                        bundle.putParcelableArrayList("all", adapter.getItems());
                        bundle.putInt("type", 4);
                        intent.putExtras(bundle);
                        intent.setClass(this, WallPaperBrowseActivity.class);
                        startActivityForResult(intent, 330);
                        return;
                    }
                }
            }
        }
    }

    public boolean onLongClick(View v)
    {
        editMode = true;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // The detector's result decides whether the list still handles the event. Of this class's
        // gesture callbacks, only onSingleTapUp returns true.
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    public void onShowPress(MotionEvent e)
    {
    }

    public boolean onSingleTapUp(MotionEvent e)
    {
        // A tap on the list leaves edit mode and is consumed.
        if (editMode)
        {
            editMode = false;
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
    {
        return false;
    }

    public void onLongPress(MotionEvent paramMotionEvent)
    {
    }

    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
    {
        return false;
    }

    @Override
    public Loader<List<WallPaperUnit>> onCreateLoader(int id, Bundle bundle)
    {
        return new WallpaperLoader(this);
    }

    @Override
    public final Uri getContentUri()
    {
        // This returns the same launcher URI that WallPaperMainActivity returns.
        return AppDataManager.getInstance().getLauncherUri(this, true, 564);
    }

    @Override
    public final void onDataChanged()
    {
        getSupportLoaderManager().restartLoader(785, null, this);
    }
}
