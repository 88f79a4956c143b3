/*
 * Loads theme resources from a directory on storage: app, dock, widget and extra icons,
 * customization mats and the wallpaper. The constructor picks a density subfolder, then reads
 * info.prop or info for version, mask, scale, palette and font-colour settings. If neither file
 * exists, hasInfo is cleared and every setting keeps its default. Each bitmap getter goes through
 * loadBitmap, which finds the file with resolveIconFile and decodes it, scaling from a density
 * guessed from the first image's width to the screen density.
 */
package com.zenlanor.cma.iconres;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenlanor.cma.BuildEnvironment;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ServerConfig;
import com.zenlanor.cma.clauncher.LauncherApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class IconResourceLoader extends IconProvider {

	private String baseDir;
	private String densityDir;

	private IconSource dataSource;
	private int iconColor = Color.WHITE;
	private boolean maskAll = false;
	private boolean smartPalette = false;
	private int versionCode;
	private boolean hasInfo = true;// false when the package has no info file
	/**
	 * Computed from the first image decoded on a non-large screen and reused for every later
	 * decode.
	 */
	private BitmapFactory.Options decodeOptions;
	int screenDensity;
	private boolean needScale;

	public IconResourceLoader(LauncherApplication application, int density) {
		super(application, density);
		screenDensity = application.getResources().getDisplayMetrics().densityDpi;
		// Known densities map to their own folder; any other value goes to xhdpi at or below 320
		// dpi and to xxhdpi above it, so 400 dpi gives drawable-xxhdpi.
		switch (this.density) {
			case DisplayMetrics.DENSITY_MEDIUM:
				densityDir = "drawable-mdpi";
				break;
			case DisplayMetrics.DENSITY_HIGH: // 240
				densityDir = "drawable-hdpi";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				densityDir = "drawable-xhdpi";
				break;
			case DisplayMetrics.DENSITY_XXHIGH: // 480
				densityDir = "drawable-xxhdpi";
				break;
			default:
				if (this.density <= DisplayMetrics.DENSITY_XHIGH) {
					densityDir = "drawable-xhdpi";
				} else {
					densityDir = "drawable-xxhdpi";
				}
				break;

		}
		baseDir = StorageDirs.getBaseDir(application);
		File infoFile = new File(baseDir, "info.prop");
		// Falls back to a file named info without an extension; if neither exists, defaults are
		// kept and non-publish builds post a toast on the main thread.
		if (!infoFile.exists()) {
			infoFile = new File(baseDir, "info");
		}
		if (!infoFile.exists()) {
			if (ServerConfig.environment != BuildEnvironment.publish) {
				new Handler(Looper.getMainLooper()).post(new ContactToastTask(this, application));
			}
			hasInfo = false;
			return;
		}

		Properties properties = new Properties();
		FileInputStream fis;
		// Any failure to open or parse the file stops the constructor, so every later property
		// keeps its field default.
		try {
			fis = new FileInputStream(infoFile);
			properties.load(fis);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// versionCode
		String prop = properties.getProperty("version_code");
		try {
			// A missing key gives null, which makes parseInt throw and leaves versionCode at 0.
			versionCode = Integer.parseInt(prop);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// density
		prop = properties.getProperty("density");

		// mask_all
		prop = properties.getProperty("mask_all");
		if (prop == null) {
			maskAll = false;
		} else {
			try {
				maskAll = Boolean.parseBoolean(prop);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// need_scale
		prop = properties.getProperty("need_scale");
		// Unlike the other flags, a missing need_scale defaults to true.
		if (prop == null) {
			needScale = true;
		} else {
			try {
				needScale = Boolean.parseBoolean(prop);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// smart_pallet
		prop = properties.getProperty("smart_pallet");
		if (prop == null) {
			smartPalette = false;
		} else {
			try {
				smartPalette = Boolean.parseBoolean(prop);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// icon_font_color
		prop = properties.getProperty("icon_font_color");
		if (prop == null) {
			iconColor = Color.WHITE;
		} else {
			// The colour is stored without a leading hash, so ff0000 becomes #ff0000 for
			// Color.parseColor; a bad value keeps white.
			prop = "#" + prop;
			try {
				iconColor = Color.parseColor(prop);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final IconSource getDataSource() {
		return dataSource;
	}

	@Override
	public final void setDataSource(IconSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public final boolean isDefaultSource() {
		return dataSource instanceof DefaultIconSource;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final Bitmap getAppIcon(String componentName, String version) {
		// The key is the lowercase component and version with dots turned into underscores, so
		// com.Foo.Bar and 2.1 give com_foo_bar_2_1.
		String key = new String(componentName.toLowerCase().replace(".", "_") + "_"
				+ version.toLowerCase().replace(".", "_"));
		File dir = new File(baseDir);
		return loadBitmap(new File(dir, "app_icon"), key);
	}

	Bitmap loadBitmap(File dir, String targetFileName) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		File file = resolveIconFile(dir, densityDir, targetFileName);
		if (file == null) {
			return bitmap;
		} else {
			try {
				inputStream = new FileInputStream(file);
				boolean isTablet = LauncherApplication.isLargeScreen();
				if (isTablet) {
					bitmap = BitmapFactory.decodeStream(inputStream);
				} else {
					// A bounds-only decode of the first image picks the source density from its
					// width: 47–65 px means mdpi, 75–93 hdpi, 119–137 xhdpi and 187–205 xxhdpi.
					// Any other width, such as 96 px, keeps the requested density.
					if (decodeOptions == null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(inputStream, null, options);
						int width = options.outWidth;
						options.inJustDecodeBounds = false;
						int baseDensity = density;
						if (width > 46 && width < 66) {
							baseDensity = DisplayMetrics.DENSITY_MEDIUM;
						} else if (width > 74 && width < 94) {
							baseDensity = (int) DisplayMetrics.DENSITY_HIGH;
						} else if (width > 118 && width < 138) {
							baseDensity = (int) DisplayMetrics.DENSITY_XHIGH;
						} else if (width > 186 && width < 206) {
							baseDensity = DisplayMetrics.DENSITY_XXHIGH;
						}
						options.inDensity = baseDensity;
						options.inTargetDensity = screenDensity;
						decodeOptions = options;
						// The bounds pass used up the stream, so a new one is opened for the real
						// decode.
						inputStream = new FileInputStream(file);
					}
					// Without an info file the image is decoded unscaled, even though options were
					// computed.
					if (!hasInfo) {
						bitmap = BitmapFactory.decodeStream(inputStream);
					} else {
						bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
					}

				}
			} catch (Exception e) {
				Log.e("app", "targetFileName error-->", e);
				bitmap = null;
			} catch (Error e) {
				e.printStackTrace();
				bitmap = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return bitmap;
		}
	}

	/**
	 * Search order is the density folder as .png, then as .jpg, then drawable as .png and .jpg;
	 * returns null when none exist. For name foo with drawable-hdpi, drawable-hdpi/foo.png is
	 * tried first.
	 */
	private static File resolveIconFile(File baseDir, String densityDir, String targetFileName) {
		File file = new File(new File(baseDir, densityDir), targetFileName + ".png");
		if (!file.exists()) {
			file = new File(new File(baseDir, densityDir), targetFileName + ".jpg");
		}
		if (file.exists()) {
			return file;
		} else {
			// default file dir
			file = new File(new File(baseDir, "drawable"), targetFileName + ".png");
			if (file.exists()) {
				return file;
			} else {
				file = new File(new File(baseDir, "drawable"), targetFileName + ".jpg");
				if (file.exists()) {
					return file;
				} else {
					return null;
				}
			}
		}
	}

	@Override
	public final Bitmap getDockIcon(String targetFileName) {
		File dir = new File(baseDir);
		return loadBitmap(new File(dir, "dock_icon"), targetFileName);
	}

	@Override
	public final Bitmap getWidgetIcon(String targetFileName) {
		File dir = new File(baseDir);
		return loadBitmap(new File(dir, "cma_widget"), targetFileName);
	}

	@Override
	public final boolean setWallpaper(Context context) {
		String dir = StorageDirs.getBaseDir(context);
		File baseDir = new File(dir);
		File wallpaperDir = new File(baseDir, "wallpaper");
		File file = null;
		String densityDir = null;
		// The wallpaper uses its own folder choice: mdpi and hdpi use hdpi, xhdpi and xxhdpi use
		// xxhdpi, and any other density uses mdpi.
		switch (density) {
			case DisplayMetrics.DENSITY_MEDIUM:
			case DisplayMetrics.DENSITY_HIGH:
				densityDir = "drawable-hdpi";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
			case DisplayMetrics.DENSITY_XXHIGH: // 480
				densityDir = "drawable-xxhdpi";
				break;
			default:
				densityDir = "drawable-mdpi";
				break;
		}
		file = resolveIconFile(wallpaperDir, densityDir, "wallpaper");
		if (file == null) {
			return false;
		} else {
			WallpaperManager wm = WallpaperManager.getInstance(context);
			try {
				// A decoded bitmap is re-encoded in memory as quality-100 JPEG before it goes to
				// WallpaperManager; if decoding returns null, the raw file is streamed instead.
				// Any exception returns false.
				Bitmap defaultWallpaper = LauncherUtils.decodeFile(context, file);
				if (defaultWallpaper != null) {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					defaultWallpaper.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					InputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
					wm.setStream(inputStream);
				} else {
					InputStream is = new FileInputStream(file);
					wm.setStream(is);
				}
				return true;
			} catch (Exception e) {
				Log.e("app", "load wallpaper error", e);
			}

			return false;
		}
	}

	@Override
	public final int getIconColor() {
		return iconColor;
	}

	@Override
	public final boolean isMaskAll() {
		return maskAll;
	}

	@Override
	public final boolean isSmartPalette() {
		return smartPalette;
	}

	@Override
	public final Bitmap getCustomizeMat(int type) {
		File dir = new File(baseDir);
		File customizeDir = new File(dir, "customize_mat");
		String targetFileName = "default_customize_mat";
		// Type -2 selects the mask image; every other type gets the default mat.
		switch (type) {
			case -2:
				targetFileName = "default_customize_mask";
				break;
			default:
				targetFileName = "default_customize_mat";
				break;
		}
		return loadBitmap(customizeDir, targetFileName);
	}

	@Override
	public final Bitmap getCustomizeCover() {
		File dir = new File(baseDir);
		File customizeDir = new File(dir, "customize_mat");
		String targetFileName = "default_customize_cover";
		return loadBitmap(customizeDir, targetFileName);
	}

	@Override
	public final Bitmap getIconWithFallback(String componentName) {
		// The mapped name is looked up in app_icon, then in extra_icon; an unmapped component
		// returns null without touching the disk.
		IconNameMapper nameMapper = IconNameMapper.INSTANCE;
		String iconName = nameMapper.getIconName(componentName);
		if (iconName == null) {
			return null;
		} else {
			File dir = new File(baseDir);
			Bitmap bitmap = loadBitmap(new File(dir, "app_icon"), iconName);
			if (bitmap == null) {
				bitmap = loadBitmap(new File(dir, "extra_icon"), iconName);
			}
			return bitmap;
		}
	}
}
