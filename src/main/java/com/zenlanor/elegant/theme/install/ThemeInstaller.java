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

    // ---- members for i3 ----
    private Context context;

    public ThemeInstaller(Context context) {
        this.context = context;
    }

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("theme_installer", Context.MODE_PRIVATE);
    }

    /** Records when the theme package was last applied. */
    public final void markUsed(String packageName) {
        prefs().edit().putLong("used_" + packageName, System.currentTimeMillis()).apply();
    }

    /** Records the theme package as the active one, or clears it. */
    public final void setActive(String packageName, boolean active) {
        android.content.SharedPreferences.Editor editor = prefs().edit();
        if (active) {
            editor.putString("active", packageName);
        } else if (packageName.equals(prefs().getString("active", null))) {
            editor.remove("active");
        }
        editor.apply();
    }
}
