package com.zenlanor.elegant.theme.install;

import android.content.Context;

import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.List;

/**
 * Looks up installed themes in the theme table.
 */
public final class ThemeInstaller {

    private ThemeInstaller() {
    }

    /**
     * The identifier of the installed theme of this package, or null when there is none.
     */
    public static String findInstalled(Context ctx, String packageName) {
        if (ctx == null || packageName == null) {
            return null;
        }
        List<ThemeInfoModel> themes = ThemeDao.query(ctx, ThemeDao.COLUMN_IDENTIFIER + " = ?",
                new String[] {packageName});
        return themes.isEmpty() ? null : themes.get(0).identifier;
    }
}
