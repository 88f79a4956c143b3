/*
 * Gathers launcher-wide constants and a few mutable flags: menu and effect resource tables,
 * package and activity names, and service URLs. Two values are computed once when the class loads:
 * the ringtone category path, which depends on external storage state, and a device brand check.
 * The recommend URL getters switch their static fields to the pre-release host whenever
 * ServerConfig.environment is not publish. The field keeps that value for the rest of the process,
 * so a later call under publish still returns the pre-release URL.
 */
package com.zenlanor.cma;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;

public final class AppConstants {
    /**
     * Set once a theme change has redrawn the icons.
     */
    public static boolean iconsUpdated;


	/**
	 * Six title entries, lined up one-to-one with the six drawables in menuIconIds.
	 */
	public static final int[] menuTitleIds = {
		R.string.menu_add_apps,
		R.string.menu_add_folders,
		R.string.menu_add_manage_screen,
		R.string.menu_change_wallpaper,
		R.string.menu_preferences,
		R.string.system_settings
	};

	public static final int[] menuIconIds = {
		R.drawable.ic_shortcutmenu_addapps,
		R.drawable.ic_shortcutmenu_addfolder,
		R.drawable.ic_shortcutmenu_screenmanager,
		R.drawable.ic_shortcutmenu_wallpaper,
		R.drawable.ic_shortcutmenu_csettings,
		R.drawable.ic_shortcutmenu_ssettings
	};
    public static final int[] menuTypes = {
        0,
        1,
        1,
        1,
        1,
        1,
        1,
        1,
        3,
        3,
        0,
        0,
    };

	/**
	 * Nine entries: the random option comes first, followed by eight named effects.
	 */
	public static final int[] effectNames = {
		R.string.effects_random,

		R.string.effects_breeze,
		R.string.effects_tunnel,
		R.string.effects_waves,
		R.string.effects_cube,
		R.string.effects_carousel,
		R.string.effects_out_tune,
		R.string.effects_fan,
		R.string.effects_rotation
	};

    /**
     * Ends with a separator so the static block can append subdirectory names directly after it.
     */
    public static final String appDataDir =
            "clauncher.cyou.inc" + File.separator;

    public static final String ringtoneCategoryDir;

    static {
        final File sdCard;
        // If storage is mounted, the path becomes the storage root plus
        // clauncher.cyou.inc/ringtones/category/. Otherwise it starts with the literal "n/a",
        // giving n/a/clauncher.cyou.inc/ringtones/category/, rather than failing at class load.
        final boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
        if (sdCardExist) {
            sdCard = Environment.getExternalStorageDirectory();
        } else {
            sdCard = null;
        }
        ringtoneCategoryDir = new StringBuilder()
                .append((sdCard != null) ? sdCard.toString() : "n/a")
                .append("/")
                .append(appDataDir)
                .append("ringtones")
                .append("/")
                .append("category")
                .append("/")
                .toString();
    }

    public static String launcherPackage = "com.storeos.ilauncher.iphonex.applelauncher";
    public static String themePackage= "com.zenlanor.cma.clauncher.theme";
    public static String feedbackActivity="com.zenlanor.cma.clauncher.UserFeedBack";
    public static String beautyCenterActivity="com.zenlanor.cma.beauty.center.BeautyCenterEntrance";
    public static String marketActivity = "com.zenlanor.elegant.appmarket.MarketActivity";

    public static boolean isHuawei = false;
    static {
        // Checked once at class load. A null or empty brand leaves the flag false. Matching is by
        // substring on the lowercased brand, so any brand containing "hw" also sets it.
        final String brand = Build.BRAND;
        if(!TextUtils.isEmpty(brand)){
            final String tempBrand = brand.toLowerCase();
            if(tempBrand.contains("huawei") || tempBrand.contains("hw")){
                isHuawei = true;
            }
        }
    }

    public static String desktopRecommendUrl = "http://api.homescreen.example/client/v2/recommend/desktop.json";
    public static String folderRecommendUrl = "http://api.homescreen.example/client/v2/folder/recommendapp/list.json";

    public static String searchUrl = "http://native.ymtrack.com/search.php";

    /**
     * Under any environment other than publish, this overwrites desktopRecommendUrl before
     * returning it. The pre-release URL therefore sticks for every later call, including direct
     * reads of the field.
     */
    public static String getRecommendDesktopUrl() {
        final BuildEnvironment environment = ServerConfig.environment;
        if (environment != BuildEnvironment.publish) {
            desktopRecommendUrl = "http://api-pre.homescreen.example/client/v2/recommend/desktop.json";
        }
        return desktopRecommendUrl;
    }

    /**
     * Same rule as getRecommendDesktopUrl, applied to folderRecommendUrl.
     */
    public static String getRecommendFolderUrl() {
        final BuildEnvironment environment = ServerConfig.environment;
        if (environment != BuildEnvironment.publish) {
            folderRecommendUrl = "http://api-pre.homescreen.example/client/v2/folder/recommendapp/list.json";
        }
        return folderRecommendUrl;
    }

    public static boolean featureEnabled = false;

    /** The launcher's own package: never listed among the apps to hide. */
    public static final String EXCLUDED_PACKAGE = "com.storeos.ilauncher.iphonex.applelauncher";
}
