/*
 * Shows the local theme grid, backed by themeList, which mirrors the theme table and is reloaded
 * in onDataChanged. Grid positions are offset by two: position 0 is the "more themes" cell, 1 is
 * the default theme, and position p shows themeList.get(p - 2). Edit mode lives in the models
 * themselves: entering it turns every ready theme's state 2 into 5, and leaving it turns 5 back
 * into 2. applyTheme and deleteTheme are the cells' actions; deleting removes the table row, the
 * downloaded file and the list entry.
 */
package com.zenlanor.elegant.theme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeWallpaperActivity;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The "local" theme grid: a "more themes" cell, the default theme, then the themes of the theme
 * table. A long press enters edit mode, where ready themes are marked (state 5) and a tap
 * deletes them; Back or another long press leaves it. Applying a theme is asked of the launcher
 * by the broadcast ACTION_APPLY_THEME.
 */
public class MyThemes extends StateActivity implements AdapterView.OnItemLongClickListener {

    /** Broadcast the launcher applies a theme on: extras ThemePackage, only_id, package. */
    public static final String ACTION_APPLY_THEME = "com.zenlanor.clauncher.theme.applytheme";

    ArrayList<ThemeInfoModel> themeList = new ArrayList<ThemeInfoModel>();

    boolean editMode;

    /** Whether a quick tap on a ready theme applies it. */
    boolean deleteEnabled = true;

    ThemeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elegant_my_themes);
        themeList.addAll(ThemeDao.queryThemes(this, null, null));
        adapter = new ThemeAdapter(this);
        GridView grid = (GridView) findViewById(R.id.my_themes_grid);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener(this);
    }

    @Override
    public Uri getContentUri() {
        return AppDataManager.getInstance().getLauncherUri(this, true, 291);
    }

    @Override
    public void onDataChanged() {
        // Rereads the table and leaves edit mode, so marks (state 5) never survive a reload.
        // setEditMode's notify then redraws the fresh rows.
        themeList.clear();
        themeList.addAll(ThemeDao.queryThemes(this, null, null));
        setEditMode(false);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Any long press toggles edit mode, whichever cell was pressed. Returning true consumes
        // the press, so no item click follows it.
        setEditMode(!editMode);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only a second press closes the screen.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        for (ThemeInfoModel model : themeList) {
            // Only ready themes (state 2) are marked. A downloading theme (state 3) keeps its
            // state, and deleteTheme removes such a theme whether or not edit mode is on.
            if (edit && model.state == 2) {
                model.state = 5;
            } else if (!edit && model.state == 5) {
                model.state = 2;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 0 opens the online themes, 1 applies the default theme, later positions apply
     * their downloaded theme.
     */
    void applyTheme(int position) {
        if (position == 0) {
            Intent intent = new Intent(this, ThemeWallpaperActivity.class);
            intent.putExtra("currentTab", 0);
            startActivity(intent);
            return;
        }
        Intent apply = new Intent(ACTION_APPLY_THEME);
        if (position == 1) {
            // The default theme is asked for by this app's own package name, with no theme file.
            apply.putExtra("package", getPackageName());
        } else {
            // Grid position 2 is the first list entry, so position p maps to index p - 2.
            ThemeInfoModel model = themeList.get(position - 2);
            // A DIY theme's downloadUrl is already a local path. Other themes are located by
            // AppActionHelper from their themeId and downloadUrl.
            File file = TextUtils.equals(model.type, "DIY") ? new File(model.downloadUrl)
                    : AppActionHelper.getThemeFile(this, model.themeId, model.downloadUrl);
            // When the file is missing, for example deleted or not yet downloaded, nothing is sent
            // and no toast is shown.
            if (file == null || !file.exists()) {
                return;
            }
            apply.putExtra("ThemePackage", file.getAbsolutePath());
            apply.putExtra("only_id", model.themeId);
            apply.putExtra("package", model.identifier);
        }
        sendBroadcast(apply);
        // The toast follows the broadcast at once; it does not wait for the launcher to apply
        // anything.
        AppDataManager.getInstance().showToast(this, R.string.elegant_theme_applied);
    }

    /**
     * The action of a cell's button: in edit mode a marked theme (state 5) or a download in
     * progress (state 3) is removed with its file; otherwise the cell is applied.
     */
    void deleteTheme(int position) {
        // Positions 0 and 1 are fixed cells that are never deleted, so their button applies them
        // instead.
        if (position < 2) {
            applyTheme(position);
            return;
        }
        ThemeInfoModel model = themeList.get(position - 2);
        if (model.state != 5 && model.state != 3) {
            applyTheme(position);
            return;
        }
        // The table row is removed first. Only a non-DIY theme has its file deleted; a DIY theme's
        // local file is left in place.
        ThemeDao.deleteTheme(this, model.identifier);
        if (!TextUtils.equals(model.type, "DIY")) {
            File file = AppActionHelper.getThemeFile(this, model.themeId, model.downloadUrl);
            if (file != null) {
                file.delete();
            }
        }
        // The entry is removed from the list directly instead of reloading, so the grid updates
        // without another table query.
        themeList.remove(position - 2);
        adapter.notifyDataSetChanged();
        AppDataManager.getInstance().showToast(this, R.string.delete_successfully);
    }

    /**
     * The saved preview of a theme, or null when none is saved.
     */
    Bitmap loadBitmap(ThemeInfoModel model) {
        String dir = AppActionHelper.getResourceDir(this, ".ThemeResources");
        if (dir == null || model.imagePath == null) {
            return null;
        }
        // The preview path is dir/themeId/md5(imagePath).jpg, named by the md5 of the preview url
        // plus .jpg.
        File file = new File(AppActionHelper.joinPath(AppActionHelper.joinPath(dir, model.themeId),
                Md5Util.md5(model.imagePath) + ".jpg"));
        // isFile also rejects a folder of that name. Decoding happens at full size on the calling
        // thread.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
