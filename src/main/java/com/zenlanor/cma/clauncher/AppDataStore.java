/*
 * Caches a display label and icon bitmap for each app component in a map keyed by ComponentName,
 * and locks on that map during reads and writes. Resolved activities go through getCacheEntry, and
 * predefined shortcuts go through getCacheEntryForKey with a theme icon key. Both fill in missing
 * values lazily. Icons come first from the current icon theme, then from the activity's own
 * resource at the chosen density, and last from the system default icon. invalidateAll marks
 * entries dirty and the default bitmap stale, so the next lookup rebuilds icons but keeps labels;
 * resetCache empties the map and seeds the shortcut entries again.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.latestinstalled.LatestInstalledActivity;
import com.zenlanor.cma.clauncher.latestused.LatestUsedActivity;
import com.zenlanor.cma.iconres.IconTheme;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

import java.util.HashMap;

public final class AppDataStore {
	private final LauncherApplication app;
	/**
	 * Callers of the private entry builders must hold this map's monitor, because those builders
	 * read and insert without locking on their own.
	 */
	public final HashMap<ComponentName, AppRecord> cache = new HashMap<ComponentName, AppRecord>(50);
	private Bitmap defaultIcon;
	/**
	 * Starts true, so the first icon request replaces the constructor's plain default bitmap with
	 * one built by loadDefaultBitmap.
	 */
	boolean stale = true;
	private final PackageManager packageManager;
	/**
	 * Density used when loading activity icon resources, picked once in the constructor.
	 */
	private int iconDpi;

	public AppDataStore(LauncherApplication app) {
		this.app = app;
		packageManager = app.getPackageManager();
		final int density = app.getResources().getDisplayMetrics().densityDpi;
		// On large screens the icon is loaded one density bucket up, so a 160 dpi (medium) screen
		// loads 240 dpi (high) art. Anything above medium jumps to xhigh.
		if (LauncherApplication.isLargeScreen()) {
			if (density == DisplayMetrics.DENSITY_LOW) {
                iconDpi = DisplayMetrics.DENSITY_MEDIUM;
            } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
                iconDpi = DisplayMetrics.DENSITY_HIGH;
            } else {
                iconDpi = DisplayMetrics.DENSITY_XHIGH;
            }
		} else {
			iconDpi = app.getResources().getDisplayMetrics().densityDpi;
			// Densities outside the five standard buckets are snapped up: 420 dpi becomes xxhigh
			// (480), and 280 dpi becomes xhigh (320).
			if (!(iconDpi == DisplayMetrics.DENSITY_LOW || iconDpi == DisplayMetrics.DENSITY_MEDIUM
					|| iconDpi == DisplayMetrics.DENSITY_HIGH || iconDpi == DisplayMetrics.DENSITY_XHIGH || iconDpi == DisplayMetrics.DENSITY_XXHIGH)) {
                if (iconDpi > DisplayMetrics.DENSITY_XHIGH) {
                    iconDpi = DisplayMetrics.DENSITY_XXHIGH;
                } else {
                    iconDpi = DisplayMetrics.DENSITY_XHIGH;
                }
            }
		}
		defaultIcon = createDefaultBitmap();
	}

	public final int getIconDpi() {
		return iconDpi;
	}

	public final Drawable getDefaultDrawable() {
		if (DeviceUtils.isModernSdk()) {
            return loadIconDrawable(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
        } else {
            return packageManager.getDefaultActivityIcon();
        }
	}

	/**
	 * Flushes any stored icons in the cache.
	 */
	public final void resetCache()
	{
		synchronized (cache)
		{
			cache.clear();
			// Seeds the shortcut entries while still holding the lock, since the entry builder
			// used there does not lock itself.
			preloadDefaultShortcuts(ShortcutConfig.INSTANCE);
		}
	}

	/**
	 * Fills in the title and icon of an item from the cache.
	 */
	public final void applyIconAndLabel(AppInfo info, ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
		synchronized (cache) {
			AppRecord entry = getCacheEntry(info.componentName, resolveInfo, labelCache);
			info.title = entry.label;
			info.icon = entry.icon;
		}
	}

	public final Bitmap getDefaultBitmap() {
        // Rebuilds the default bitmap after invalidateAll before handing it out.
        if (stale) defaultIcon = loadDefaultBitmap();
        return defaultIcon;
	}

	public final Bitmap getIconForIntent(Intent intent) {
        if (stale) defaultIcon = loadDefaultBitmap();
        if (intent == null) return defaultIcon;
		synchronized (cache) {
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
			ComponentName component = intent.getComponent();
			// Unresolvable intents and intents with no explicit component get the default bitmap
			// instead of a cache entry.
			return resolveInfo == null || component == null ? defaultIcon : getCacheEntry(component, resolveInfo, null).icon;
		}
	}

	public final Bitmap getIcon(ComponentName component, ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
		synchronized (cache) {
			// Unlike getIconForIntent, this returns null rather than the default bitmap when
			// either input is missing.
			if (resolveInfo == null || component == null) return null;
			return getCacheEntry(component, resolveInfo, labelCache).icon;
		}
	}

    public final boolean isDefaultBitmap(Bitmap bitmap){
        // Reference comparison against the current defaultIcon; a bitmap handed out before the
        // default was rebuilt no longer matches.
        return defaultIcon == bitmap;
    }

	private Drawable getActivityIcon(ResolveInfo info) {
		Resources resources = null;
		try {
			// If the app's resources cannot be loaded, the exception is swallowed and the system
			// default drawable is used below.
			resources = packageManager.getResourcesForApplication(info.activityInfo.applicationInfo);
		} catch (Exception e) {
		}
		if (resources != null) {
			final int iconId = info.activityInfo.getIconResource();
			// An icon id of 0 means the activity declares no icon, so the default drawable is
			// used.
			if (iconId != 0) return AppConstants.isHuawei ? decodeDrawable(resources, iconId) : loadIconDrawable(resources, iconId);
		}
		return getDefaultDrawable();
	}

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public final Drawable loadIconDrawable(Resources resources, int resId) {
        Drawable icon = null;
        try {
            // Loads at iconDpi when supported; otherwise it takes whatever density the resources
            // resolve to.
            if (DeviceUtils.supportsDensityDrawables()) {
                icon = resources.getDrawableForDensity(resId, iconDpi);
            }else{
                icon = resources.getDrawable(resId);
            }
        } catch (Exception ignored) {
        }catch (OutOfMemoryError e){
            // catch OOM error
        }
        // Falls back to decoding the raw resource when the drawable lookup threw, ran out of
        // memory or returned null.
        if (icon == null){
            icon = decodeDrawable(resources, resId);
        }
        return icon == null ? getDefaultDrawable() : icon;
    }

    private static Drawable decodeDrawable(Resources resources, int resId){
        BitmapDrawable ret = null;
        try{
            // An OutOfMemoryError here leaves the result null, and loadIconDrawable then
            // substitutes the default drawable.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
            ret = new BitmapDrawable(resources, bitmap);
        }catch (OutOfMemoryError error){
            // catch OOM
        }
        return ret;
    }



	private AppRecord getCacheEntry(ComponentName componentName, ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
		if (stale) {
			defaultIcon = loadDefaultBitmap();
		}
		// A missing entry is created empty and inserted at once; label and icon are filled in the
		// steps below.
		AppRecord entry = cache.get(componentName);
		if (entry == null) {
			entry = new AppRecord();
			cache.put(componentName, entry);
		}

		if (entry.label == null) {
			final ComponentName key = LauncherModel.getComponentName(resolveInfo);
			// The shared label cache is keyed by the component derived from resolveInfo, not by
			// the componentName argument, and is filled on a miss so later lookups skip loadLabel.
			if(labelCache != null && labelCache.containsKey(key)){
				entry.label = labelCache.get(key).toString();
			}else{
				CharSequence label = resolveInfo.loadLabel(packageManager);
				entry.label = LauncherUtils.normalizeLabel(label != null ? label.toString() : "");
				if(labelCache != null){
					labelCache.put(key, entry.label);
				}
			}
			// If normalizeLabel yields null, the activity class name is used, and then the empty
			// string, so label is never left null.
			if (entry.label == null){
                entry.label = resolveInfo.activityInfo.name;
            }
			if (entry.label == null){
                entry.label = "";
            }
		}
		// Dirty entries drop their old icon and are rebuilt; labels survive invalidation.
		if (entry.icon == null || entry.dirty) {
			if (entry.dirty) {
				entry.icon = null;
			}
			ThemeManager.ensureLoaded();
			IconTheme theme = ThemeManager.getTheme();
			String name = componentName.getClassName();
			if (theme.isValid()) {
				Bitmap iconBitmap = null;
				// Entries created here keep the default key "n/a", so the theme is searched by
				// package and activity name; entries seeded by key look up that key instead.
				if (entry.iconKey.equalsIgnoreCase("n/a")) {
					iconBitmap = theme.loadActivityBitmap(componentName.getPackageName(), name);
				} else {
					iconBitmap = theme.loadBitmapByKey(entry.iconKey);
				}
				if (iconBitmap != null) {
					entry.icon = IconFactory.createIcon(new BitmapDrawable(app.getResources(), iconBitmap), app, 0);
				}
			}
			if (entry.icon == null) {
				int type = 1;
				// Four of the launcher's own activities get icon type 2 instead of 1 when no
				// themed bitmap exists.
				if (BeautyCenterEntrance.class.getName().equalsIgnoreCase(name)
						|| LatestInstalledActivity.class.getName().equalsIgnoreCase(name)
						|| LatestUsedActivity.class.getName().equalsIgnoreCase(name)
						|| UserFeedBack.class.getName().equalsIgnoreCase(name)) {
					type = 2;
				}
				entry.icon = IconFactory.createIcon(getActivityIcon(resolveInfo), app, type);
			}
			// The dirty flag is cleared even if no icon could be built.
			if (entry.dirty) {
                entry.dirty = false;
            }
		}
		return entry;
	}

    private Bitmap createDefaultBitmap(){
        Drawable defDrawable = getDefaultDrawable();
        // Intrinsic sizes can be -1 or 0 for some drawables, and Bitmap.createBitmap rejects
        // non-positive sizes, so each side is at least 1 pixel.
        Bitmap resultBitmap = Bitmap.createBitmap(Math.max(defDrawable.getIntrinsicWidth(), 1), Math.max(defDrawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(resultBitmap);
            defDrawable.setBounds(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
            defDrawable.draw(canvas);
            // Detaches the canvas from resultBitmap after drawing.
            if (DeviceUtils.isModernSdk()) {
                canvas.setBitmap(null);
            } else {
                canvas.setBitmap(IconFactory.sharedBitmap());
            }
        } catch (Exception e) {
        }
        return resultBitmap;
    }

    private Bitmap loadDefaultBitmap(){
        // Clears the flag before building, so callers that check stale rebuild only once per
        // invalidation.
        stale = false;
        return IconFactory.createIcon(getDefaultDrawable(), app, 1);
    }

	public final void invalidateAll() {
		synchronized (cache) {
			// Only marks entries; the actual rebuild happens lazily on each entry's next lookup.
			for (ComponentName componentName : cache.keySet()) {
				AppRecord entry = cache.get(componentName);
				entry.dirty = true;
			}
		}
		stale = true;
	}

	public final void removeIcon(ComponentName componentName) {
		synchronized (cache) {
			cache.remove(componentName);
		}
	}

	public final Bitmap getIconForKey(ComponentName component, String title, String iconKey) {
		synchronized (cache) {
			AppRecord entry = getCacheEntryForKey(component, title, iconKey);
			return entry.icon;
		}
	}

	private AppRecord getCacheEntryForKey(ComponentName component, String title, String iconKey) {
		// iconKey is stored only when the entry is first created; the lookup below always uses the
		// argument.
		AppRecord entry = cache.get(component);
		if (entry == null) {
			entry = new AppRecord();
			entry.iconKey = iconKey;
			cache.put(component, entry);
		}
		// A null title keeps any existing label, which is how cacheShortcut seeds entries without
		// touching labels.
		if (title != null) {
			entry.label = title;
		}
		if (entry.icon == null || entry.dirty) {
			if (entry.dirty) entry.icon = null;
			ThemeManager.ensureLoaded();
			IconTheme theme = ThemeManager.getTheme();
			// If the theme is invalid, or has no bitmap for the key, icon stays null and
			// getIconForKey returns null.
			if (theme.isValid()) {
				Bitmap bitmap = theme.loadBitmapByKey(iconKey);
				if (bitmap != null) {
					entry.icon = IconFactory.createIcon(new BitmapDrawable(app.getResources(), bitmap), app, 0);
				} else if ("allapp".equals(iconKey)) {
					bitmap = theme.loadNamedBitmap("ic_allapps");
					entry.icon = IconFactory.createIcon(new BitmapDrawable(app.getResources(), bitmap), app, 0);
				}
			}
			if (entry.dirty) entry.dirty = false;
		}
		return entry;
	}

	private void cacheShortcut(com.zenlanor.cma.shortcuts.AppInfo shortcut) {
		if (shortcut != null) {
			ComponentName component = new ComponentName(shortcut.packageName, shortcut.activityName);
			// Uses the shortcut's name as the theme icon key for its package and activity
			// component.
			getCacheEntryForKey(component, null, shortcut.name);
		}
	}

	/**
	 * Absent config entries are skipped by cacheShortcut. This method expects the caller to hold
	 * the lock on cache, as resetCache does.
	 */
	public final void preloadDefaultShortcuts(ShortcutConfig config) {
		cacheShortcut(config.getEntry("dial"));
		cacheShortcut(config.getEntry("people"));
		cacheShortcut(config.getEntry("mms"));
		cacheShortcut(config.getEntry("browser"));
		cacheShortcut(config.getEntry("camera"));
		cacheShortcut(config.getEntry("gallery"));
		cacheShortcut(config.getEntry("music"));
		cacheShortcut(config.getEntry("setting"));
		cacheShortcut(config.getEntry("calculator"));
		cacheShortcut(config.getEntry("clock"));
		cacheShortcut(config.getEntry("download"));
		cacheShortcut(config.getEntry("calendar"));
		cacheShortcut(config.getEntry("email"));
		cacheShortcut(config.getEntry("search"));
		cacheShortcut(config.getEntry("video"));
		cacheShortcut(config.getEntry("allapp"));
		cacheShortcut(config.getEntry("beautify"));
		cacheShortcut(config.getEntry("wallpaper"));
		cacheShortcut(config.getEntry("youtube"));
		cacheShortcut(config.getEntry("facebook"));
		cacheShortcut(config.getEntry("whatsapp"));
		cacheShortcut(config.getEntry("messenger"));
		cacheShortcut(config.getEntry("chrome"));
		cacheShortcut(config.getEntry("instagram"));
		cacheShortcut(config.getEntry("gmail"));
		cacheShortcut(config.getEntry("line"));
		cacheShortcut(config.getEntry("google"));
		cacheShortcut(config.getEntry("google_maps"));
		cacheShortcut(config.getEntry("google+"));
		cacheShortcut(config.getEntry("google_photos"));
		cacheShortcut(config.getEntry("google_play"));
		cacheShortcut(config.getEntry("google_play_music"));
		cacheShortcut(config.getEntry("google_play_games"));
		cacheShortcut(config.getEntry("google_docs"));
		cacheShortcut(config.getEntry("google_drive"));
		cacheShortcut(config.getEntry("google_fit"));
		cacheShortcut(config.getEntry("google_messages"));
		cacheShortcut(config.getEntry("google_news"));
		cacheShortcut(config.getEntry("google_books"));
		cacheShortcut(config.getEntry("google_movies"));
		cacheShortcut(config.getEntry("google_wallpapers"));
		cacheShortcut(config.getEntry("google_keep"));
		cacheShortcut(config.getEntry("google_newsstand"));
		cacheShortcut(config.getEntry("google_sheets"));
		cacheShortcut(config.getEntry("google_slides"));
		cacheShortcut(config.getEntry("google_voice_search"));
		cacheShortcut(config.getEntry("google_calculator"));
		cacheShortcut(config.getEntry("BBM"));
		cacheShortcut(config.getEntry("viber"));
		cacheShortcut(config.getEntry("VK"));
		cacheShortcut(config.getEntry("twitter"));
		cacheShortcut(config.getEntry("snapchat"));
		cacheShortcut(config.getEntry("skype"));
	}
}
