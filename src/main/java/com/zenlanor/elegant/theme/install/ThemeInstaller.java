/*
 * Keeps the theme install state in three stores. Rows of the theme table are reached through
 * ThemeDao, the private theme_installer preferences hold last-use times and the active package,
 * and spf_theme names an unpacked external theme folder. The static helpers look rows up by
 * package name and unpack zip packages. The instance methods need the Context given to the
 * constructor. install ties these together: it adds a row only when findInstalled finds none, then
 * updates the active flag.
 */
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
        // Missing input counts as not installed.
        if (ctx == null || packageName == null) {
            return null;
        }
        List<ThemeInfoModel> themes = ThemeDao.query(ctx, ThemeDao.COLUMN_IDENTIFIER + " = ?",
                new String[] {packageName});
        // The identifier column holds the package name; when several rows match, only the first is
        // used.
        return themes.isEmpty() ? null : themes.get(0).identifier;
    }

    private Context context;

    public ThemeInstaller(Context context) {
        this.context = context;
    }

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("theme_installer", Context.MODE_PRIVATE);
    }

    /** Records when the theme package was last applied. */
    public final void markUsed(String packageName) {
        // One key per package, holding the epoch milliseconds of the last use.
        prefs().edit().putLong("used_" + packageName, System.currentTimeMillis()).apply();
    }

    /** Records the theme package as the active one, or clears it. */
    public final void setActive(String packageName, boolean active) {
        android.content.SharedPreferences.Editor editor = prefs().edit();
        // Activating always overwrites the previous active package. Deactivating removes the key
        // only when this package is the active one, so clearing some other package keeps the
        // current one.
        if (active) {
            editor.putString("active", packageName);
        } else if (packageName.equals(prefs().getString("active", null))) {
            editor.remove("active");
        }
        editor.apply();
    }

    /** Folder under files/ that a downloaded theme package is unpacked to. */
    public static final String THEME_FOLDER = ".cma_theme";

    /**
     * Applies a downloaded theme package (a zip of app_icon/, dock_icon/... folders): unpacks it
     * into files/.cma_theme and stores that folder as the external theme ("spf_theme":
     * theme_name, is_external_file). For a name that is no file (an installed theme package) the
     * external flag is cleared and false returned, so the caller applies it by name.
     */
    public static boolean applyPackageFile(Context ctx, String path) {
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("spf_theme",
                Context.MODE_MULTI_PROCESS);
        java.io.File file = path == null ? null : new java.io.File(path);
        // A null path, a missing path or a directory removes is_external_file and keeps
        // theme_name; commit writes this before the method returns.
        if (file == null || !file.isFile()) {
            prefs.edit().remove("is_external_file").commit();
            return false;
        }
        // The folder is fixed, so each applied package replaces the one applied before it.
        java.io.File dir = new java.io.File(ctx.getFilesDir(), THEME_FOLDER);
        try {
            unzip(file, dir);
        } catch (java.io.IOException e) {
            android.util.Log.w("ThemeInstaller", "theme package not readable: " + path, e);
            // unzip empties the folder first, so after a failure it may be empty or partly filled;
            // the flag is cleared so that folder is not used as the external theme.
            prefs.edit().remove("is_external_file").commit();
            return false;
        }
        // Both keys are written in one commit, only after a complete unzip; the flag is stored as
        // the string true, not as a boolean.
        prefs.edit().putString("theme_name", dir.getAbsolutePath())
                .putString("is_external_file", "true").commit();
        return true;
    }

    /** Replaces dir's content with the zip's entries; entries leaving dir are skipped. */
    private static void unzip(java.io.File zip, java.io.File dir) throws java.io.IOException {
        // Removes the folder itself as well; the mkdirs calls below create it again as entries are
        // written.
        deleteTree(dir);
        java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(
                new java.io.FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                java.io.File target = new java.io.File(dir, entry.getName());
                // Canonical paths resolve names such as ../x, so an entry that resolves outside
                // dir is dropped.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created because a zip may list files without separate
                // directory entries.
                target.getParentFile().mkdirs();
                java.io.OutputStream out = new java.io.FileOutputStream(target);
                try {
                    // in.read returns -1 at the end of the current entry, not at the end of the
                    // zip.
                    for (int read; (read = in.read(buffer)) != -1;) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static void deleteTree(java.io.File file) {
        // Children are deleted before their parent because File.delete removes only empty
        // directories; listFiles gives null for a plain file or a missing path, which ends the
        // recursion.
        java.io.File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    /** Whether the package is a theme: by the theme packages' name prefixes or a stored row. */
    public static boolean isThemePackage(Context ctx, String packageName) {
        // The two name-prefix checks run first, so only names that match neither reach the theme
        // table.
        return packageName.startsWith("com.zenlanor.cma.clauncher.theme.v")
                || packageName.startsWith("com.theme.launcher.android.")
                || findInstalled(ctx, packageName) != null;
    }

    /** The theme id stored for the package's theme; the package name when none is stored. */
    public static String getThemeName(Context ctx, String packageName) {
        List<ThemeInfoModel> themes = ThemeDao.query(ctx, ThemeDao.COLUMN_IDENTIFIER + " = ?",
                new String[] {packageName});
        // A row with a null themeId also falls back to the package name.
        return themes.isEmpty() || themes.get(0).themeId == null ? packageName
                : themes.get(0).themeId;
    }

    /**
     * Records the theme package as installed: a theme-table row for it when it has none, and,
     * with active, as the active theme.
     */
    public final void install(String packageName, boolean active) {
        if (packageName == null) {
            return;
        }
        // A new row uses the package name for both identifier and themeId, so getThemeName returns
        // the package name for it.
        if (findInstalled(context, packageName) == null) {
            ThemeInfoModel theme = new ThemeInfoModel();
            theme.identifier = packageName;
            theme.themeId = packageName;
            ThemeDao.saveTheme(context, theme);
        }
        // Runs even when the row already existed; with active false it clears the flag only if
        // this package was the active one.
        setActive(packageName, active);
    }
}
