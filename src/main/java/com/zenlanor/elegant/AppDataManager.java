/*
 * Holds one process-wide store of the cached theme and country lists, two Volley request queues
 * with disk caches, a bitmap memory cache with its image loader, launcher provider info and a
 * reusable toast. The getters build each queue, loader or provider object from the context passed
 * on first use and return that same object afterwards. Image methods route through getImageLoader
 * to listener objects that fill views when a response arrives. adjustRefCount counts users and
 * schedules a ReleaseTask once the count reaches zero. release stops both queues and drops the
 * cached lists, loader, toast and context, so later getter calls rebuild them.
 */
package com.zenlanor.elegant;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.custom.LruBitmapCache;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.m;
import com.android.volley.toolbox.v;
import com.common.util.codec.Md5Util;
import com.google.gson.Gson;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ImageLoadRequest;
import com.zenlanor.elegant.model.ImageSourceModel;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.install.ThemeInstaller;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.widget.WallPaperPreviewItem;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 持有各个在内存需要缓存的数据
 */
public final class AppDataManager {

	/**
	 * Filled by setCountries and searched by getCurrentCountry; release clears it and sets it back
	 * to null.
	 */
	List<CountryModel> countries = null;

	/**
	 * Filled lazily by loadThemes and edited in place by removeTheme and updateTheme, which both
	 * do nothing while it is null.
	 */
	ArrayList<ThemeInfoModel> themes = null;

	/**
	 * 请求json数据的请求队列
	 */
	RequestQueue jsonQueue;

	/**
	 * 请求图片的请求队列, 允许内存和文件缓存
	 */
	RequestQueue imageQueue;

	/**
	 * A non-null loader short-circuits getImageLoader, and removeBitmapCache builds a key only
	 * while it is set.
	 */
	m imageLoader;

	/**
	 * release calls a() on this cache but keeps the instance, so the next getImageLoader call
	 * reuses it.
	 */
	LruBitmapCache bitmapCache;

	/**
	 * Built from whichever context first reaches isFirstLaunch, getLauncherUri or getLauncherName,
	 * then reused.
	 */
	private ElegantProviderUris launcherInfo;

	/**
	 * isThemeInstalled reads this context, so attach must have been called before it.
	 */
	Context context;

	/**
	 * Guards refCount updates and the whole of release, so a teardown cannot interleave with a
	 * count change.
	 */
	Object lock = new Object();

	int refCount = 0;

	public final AtomicBoolean released = new AtomicBoolean();

	/**
	 * One toast reused by showToast, so repeated messages replace its text.
	 */
	Toast toast;

	private AppDataManager() {
	}

	private static AppDataManager instance = null;

	/**
	 * Synchronized so two threads making the first call cannot create two instances.
	 */
	public synchronized static AppDataManager getInstance() {
		if (null == instance) {
			instance = new AppDataManager();
		}
		return instance;
	}

	/**
	 * Only the first context is kept; later calls are ignored until release sets it to null.
	 */
	public final void attach(Context ctx) {
		if (context == null) {
			context = ctx;
		}
	}

	public final Context getContext() {
		return context;
	}

	public final ArrayList<ThemeInfoModel> loadThemes(Context ctx,
			boolean reload) {
		// With reload false the same cached list object is returned, so every caller shares it and
		// sees the edits made by removeTheme and updateTheme.
		if (reload || themes == null) {
			themes = ThemeDao.query(ctx, (String) null, null);
		}
		return themes;
	}

	/**
	 * 彻底删除主题
	 */
	public synchronized final void removeTheme(String packName) {
		if (themes == null) {
			return;
		}
		// packName is compared with the MD5 of each identifier, so it matches only when it is that
		// hash; the loop stops right after the single removal.
		for (ThemeInfoModel model : themes) {
			if (TextUtils.equals(Md5Util.md5(model.identifier), packName)) {
				themes.remove(model);
				break;
			}
		}
	}

	
	public final void updateTheme(int newStatus, int notifyStatus,
			ThemeInfoModel model) {
		if (themes == null || themes.isEmpty()) {
			return;
		}
		// indexOf relies on ThemeInfoModel's equals to find the cached entry.
		int location = themes.indexOf(model);
		// 5 adds a model not yet cached, 6 copies newStatus onto the cached entry, 7 removes it;
		// any other code leaves the list unchanged. An empty list already returned above, so even
		// code 5 adds nothing then.
		switch (notifyStatus) {
		case 5:
			if (location == -1 && model != null) {
				themes.add(model);
			}
			break;
		case 6:
			if (location != -1 && model != null) {
				themes.get(location).status = newStatus;
			}
			break;
		case 7:
			if (location != -1 && model != null) {
				themes.remove(location);
			}
			break;
		}
	}

	public final List<CountryModel> getCountries() {
		return countries;
	}

	/**
	 * 设置地区列表
	 */
	public final void setCountries(Context ctx, List<CountryModel> countries) {
		// The list is stored before the ctx check, so a null ctx still updates the cache but skips
		// choosing a default country.
		this.countries = countries;
		if (ctx == null) {
			return;
		}
		CountryModel country = CountryPrefs.getCountry(ctx);
		if (country == null) {
			String countryCode = AppActionHelper.getCountryCode(ctx);
			if (countryCode != null) {
				// Runs only when no country was saved before, and saves the first entry whose
				// regionCodes equals the device code ignoring case or contains it once
				// upper-cased; e.g. code "DE" against regionCodes "at,de" gives "AT,DE", which
				// matches.
				for (CountryModel model : this.countries) {
					if (countryCode.equalsIgnoreCase(model.regionCodes)
							|| model.regionCodes.toUpperCase(Locale.getDefault())
									.contains(countryCode)) {
						CountryPrefs.saveCountry(ctx, model);
						break;
					}
				}
			}
		}
	}

	public static CountryModel getCurrentCountry(Context ctx) {
		// A saved country always wins; the fallback below is built only when none is saved and ctx
		// is not null.
		CountryModel cm = CountryPrefs.getCountry(ctx);
		if (cm == null && ctx != null) {
			String countryCode = AppActionHelper.getCountryCode(ctx);
			cm = new CountryModel();
			String code = "";
			// 直接寻找已注册的国家编码, 无果再找在特殊编码中是否存在
			for (String s : CountryCodes.countryCodes) {
				if (s.equalsIgnoreCase(countryCode)) {
					code = s;
					break;
				}
			}
			// When no registered code matches, any special code maps to "SA"; with no match in
			// either list the code stays empty.
			if (TextUtils.isEmpty(code)) {
				for (String s : CountryCodes.specialCodes) {
					if (s.equalsIgnoreCase(countryCode)) {
						code = "SA";
						break;
					}
				}
			}
			cm.code = code;
			cm.description = "";
			cm.name = "";
			final AppDataManager manager = AppDataManager.getInstance();
			// With a cached list, the probe holding the raw device code is looked up through
			// CountryModel's equals; failing that the entry named Global is used, and if there is
			// none the probe itself is returned, with only its code set.
			if (manager.countries != null && !manager.countries.isEmpty()) {
				CountryModel m = new CountryModel();
				m.code = countryCode;
				int index = manager.countries.indexOf(m);
				if (index != -1) {
					cm = manager.countries.get(index);
				} else {
					for (CountryModel model : manager.countries) {
						if (TextUtils.equals("Global", model.name)) {
							cm = model;
							break;
						}
					}
					if (!TextUtils.equals("Global", cm.name)) {
						cm = m;
					}
				}
			}
		}
		return cm;
	}

	/**
	 * 请求地区列表, 以当前地区的语言与国家码作为参数
	 */
	public final v requestCountryList(Context ctx,
			Response.Listener<JSONObject> listener, boolean shouldCache) {
		// No request is built or queued without a context.
		if (ctx == null) {
			return null;
		}
		CountryModel cm = getCurrentCountry(ctx);
		String url = "http://api.themes.example/client/targetcountry/list.do?language="
				+ cm.language + "&country=" + cm.code;
		v request = null;
		// Queued at priority 0, so addRequest passes true to it.
		request = new v(1, url,
				listener, null);
		addRequest(ctx, request, 0, shouldCache);
		return request;
	}

	/**
	 * One Gson instance shared by every caller of getObservers.
	 */
	private Gson observers = new Gson();

	public final Gson getObservers() {
		return observers;
	}

	/**
	 * 以队列的方式加载json数据
	 * 
	 * @param ctx
	 * @param request
	 * @param priority
	 *            取值在0到2之间时向请求传入true
	 * @param shouldCache
	 *            是否缓存该请求
	 */
	public final void addRequest(Context ctx, v request, int priority,
			boolean shouldCache) {
		if (request == null || ctx == null) {
			return;
		}
		// Only priorities 0, 1 and 2 pass true; e.g. -1 or 3 pass false.
		request.a(priority < 0 || priority >= 3 ? false : true);
		request.b(shouldCache);
		getJsonQueue(ctx).add(request);
	}

	/**
	 * Returns an existing queue whatever ctx is; the first call with a context builds one with a 2
	 * MiB (2097152 bytes) disk cache in a json subfolder of the cache dir, and with neither it
	 * returns null.
	 */
	public final RequestQueue getJsonQueue(Context ctx) {
		if (jsonQueue != null) {
			return jsonQueue;
		}
		if (ctx != null) {
			jsonQueue = newQueue(
				new File(AppActionHelper.getCacheDir(ctx), "json"), 2097152);
		}
		return jsonQueue;
	}

	/**
	 * Starts a request queue whose disk cache of maxBytes lives in dir.
	 */
	private static RequestQueue newQueue(File dir, int maxBytes) {
		RequestQueue queue = new RequestQueue(new DiskBasedCache(dir, maxBytes),
				new BasicNetwork(new HurlStack()));
		// Starting here means every queue handed out already runs its dispatchers; requests added
		// to an unstarted queue would only wait.
		queue.start();
		return queue;
	}

	/**
	 * 将指定的tag交给json请求队列的缓存处理
	 * 
	 * @param tag
	 *            请求的tag，为空时不做处理
	 */
	public final void cancelRequest(String tag) {
		// Only removes the json disk cache entry stored under tag; requests already queued keep
		// running, and nothing happens before the queue exists.
		if (tag == null) {
			return;
		}
		if (jsonQueue != null) {
			Cache cache = jsonQueue.getCache();
			if (cache != null) {
				cache.remove(tag);
			}
		}
	}

	/**
	 * 根据上下文初始化并获取图片加载器
	 * 
	 * @param ctx
	 *            首次初始化时用于创建图片请求队列与内存缓存
	 * @return 上下文为空且尚未初始化时返回null
	 */
	public final m getImageLoader(Context ctx) {
		if (imageLoader != null) {
			return imageLoader;
		}
		if (ctx == null) {
			return null;
		}
		// The image queue gets a 32 MiB (33554432 bytes) disk cache in an image subfolder and is
		// recreated only after release sets it to null.
		if (imageQueue == null) {
			// 实例化全局图片请求队列
			imageQueue = newQueue(new File(AppActionHelper.getCacheDir(ctx),
					"image"), 33554432);
		}
		if (bitmapCache == null) {
			bitmapCache = new LruBitmapCache(ctx);
		}
		imageLoader = new m(imageQueue, bitmapCache);
		return imageLoader;
	}

	public final void loadImage(ImageSourceModel im, RecyclingImageView view,
			int defResId, int dstWidth, int dstHeight) {
		// The model tag is set before the request so the listener, with tag type 16, can compare
		// the view's current model URL with the one requested and drop a bitmap meant for a model
		// the view no longer shows.
		view.setTag(im);
		ImageViewListener listener = new ImageViewListener(view, defResId, 0,
				im.getImageUrl());
		m loader = getImageLoader(view.getContext());
		// 设置该ImageViewListener的tag类别用于在请求完成时将返回的tag强制转换为相应的类型
		listener.setTagType(16);
		// An invalid URL sends no request and leaves the view as it is; the error resource 0 means
		// a failed load leaves it unchanged too.
		if (loader != null && URLUtil.isValidUrl(im.getImageUrl())) {
			loader.a(im.getImageUrl(), listener, dstWidth, dstHeight, null);
		}
	}

	public final void loadImageFile(ImageLoadRequest req, File imgFile,
			int tag) {
		// Unlike loadImage the view tag is not set here, so req.view must already carry a tag of
		// the kind that tag (16, 32 or 48) tells the listener to read.
		ImageViewListener listener = new ImageViewListener(req.view,
				req.fallbackResId, req.errorResId, req.url);
		listener.setTagType(tag);
		m loader = getImageLoader(req.view.getContext());
		// A request goes out when the URL is valid or a local file is given.
		if (loader != null && (URLUtil.isValidUrl(req.url) || imgFile != null)) {
			loader.a(req.url, listener, req.width, req.height, imgFile);
		}
	}

	public final void loadPreview(Context ctx, String url, File file,
			WallPaperPreviewItem preview, WallpaperBrowseMovebar movebar,
			ImageView loadingView, WallPaperUnit unit) {
		WallpaperPreviewListener listener = new WallpaperPreviewListener(ctx,
				preview, movebar, loadingView, unit);
		m loader = getImageLoader(ctx);
		// Width and height 0 are passed; the listener itself checks that the preview still shows
		// unit.
		if (loader != null && (URLUtil.isValidUrl(url) || file != null)) {
			loader.a(url, listener, 0, 0, file);
		}
	}

	/**
	 * 删除缓存中的Bitmap对象
	 * 
	 * @param dstWidth
	 *            最终缩放后将要获取的bitmap的宽度
	 * @param dstHeight
	 *            最终缩放后将要获取的bitmap的高度
	 */
	public final void removeBitmapCache(String requestUrl, int dstWidth,
			int dstHeight) {
		String cacheKey = null;
		// The same url and size used when loading must be passed, or the key matches no entry.
		if (imageLoader != null) {
			cacheKey = m.a(requestUrl,
					dstWidth, dstHeight);
		}
		if (cacheKey != null && bitmapCache != null) {
			bitmapCache.remove(cacheKey);
		}
	}

	/**
	 * 将图片请求队列缓存中的图片保存到指定的图片文件, 缓存中没有时从网络下载
	 * 
	 * @param url
	 *            指定要获取的图片的url
	 * @param file
	 *            指定要保存到的图片文件
	 * @return 返回是否存入file成功
	 */
	public final boolean saveCachedImage(String url, File file) {
		// Returns false before any image load has created the queue.
		if (file == null || imageQueue == null) {
			return false;
		}
		Cache.Entry entry = null;
		if (imageQueue != null) {
			entry = imageQueue.getCache() == null ? null
					: imageQueue.getCache().get(url);
		}
		// A cache miss, or an entry without data, falls back to a direct download into file.
		if (entry == null || entry.data == null) {
			return downloadFile(url, file);
		}

		boolean ret = false;
		FileOutputStream output = null;
		try {
			// A plain file sitting at the parent path is deleted so mkdirs can create the
			// directory.
			if (file.getParentFile().isFile()) {
				file.getParentFile().delete();
			}
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			output = new FileOutputStream(file);
			output.write(entry.data);
			// ret turns true only after every cached byte was written.
			ret = true;
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.flush();
					output.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	private static boolean downloadFile(String url, File file) {
		FileOutputStream saveFileOutputStream = null;
		try {
			// The old file is deleted before connecting, so a failed download leaves no file or
			// only a partial one.
			if (file.exists()) {
				file.delete();
			}
			HttpURLConnection httpURLConnection = (HttpURLConnection) (new URL(
					url)).openConnection();
			// Connect and read each time out after 6 seconds, and the body is copied in 4 KiB
			// chunks until read returns -1.
			httpURLConnection.setConnectTimeout(6 * 1000);
			httpURLConnection.setReadTimeout(6 * 1000);
			httpURLConnection.connect();
			InputStream in = httpURLConnection.getInputStream();
			saveFileOutputStream = new FileOutputStream(file);

			byte[] buffer = new byte[4096];
			int length = -1;
			while ((length = in.read(buffer)) >= 0) {
				saveFileOutputStream.write(buffer, 0, length);
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		} finally {
			if (saveFileOutputStream != null) {
				try {
					saveFileOutputStream.flush();
					// sync forces the bytes to storage before close, so the file is complete on
					// disk once this returns.
					saveFileOutputStream.getFD().sync();
					saveFileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stops or restarts the image queue's dispatchers; requests queued while stopped wait until
	 * start, and nothing happens before the queue exists.
	 */
	public final void setRequestsPaused(boolean paused) {
		if (imageQueue != null) {
			if (paused) {
				imageQueue.stop();
			} else {
				imageQueue.start();
			}
		}
	}

	public final boolean isFirstLaunch(Context ctx) {
		if (launcherInfo != null) {
			// The result is the isLiteVersion flag of the provider info; without that info and
			// without a context it is false.
			return launcherInfo.isLiteVersion;
		}
		if (ctx != null) {
			launcherInfo = new ElegantProviderUris(ctx);
			return launcherInfo.isLiteVersion;
		}
		return false;
	}

	public final boolean isThemeInstalled(String pkName) {
		boolean installed = false;
		if (pkName != null) {
			// A fixed set of package names and two prefixes count as installed without a lookup;
			// any other name counts only when ThemeInstaller.findInstalled returns a non-empty
			// string. A null name is never installed.
			if (pkName.equals("com.zenlanor.cma.clauncher")
					|| pkName.equals("com.cma.cyou.launcher.lite")
					|| pkName.equals("com.zenlanor.goldlauncher")
					|| pkName.equals("com.zenlanor.elegant")
					|| pkName.startsWith("com.zenlanor.cma.clauncher.theme.v")
					|| pkName.startsWith("com.theme.launcher.android.")
					|| !TextUtils.isEmpty(ThemeInstaller.findInstalled(
					context, pkName))) {
				installed = true;
			}
		}
		return installed;
	}

	public final Uri getLauncherUri(Context ctx, boolean pay, int type) {
		Uri uri = null;
		// Returns null when no provider info exists and ctx is null.
		if (launcherInfo != null) {
			uri = launcherInfo.buildContentUri(pay, type);
		} else if (ctx != null) {
			launcherInfo = new ElegantProviderUris(ctx);
			uri = launcherInfo.buildContentUri(pay, type);
		}
		return uri;
	}

	public final String getLauncherName(Context ctx) {
		String name = "";
		// Returns an empty string when no provider info exists and ctx is null.
		if (launcherInfo != null) {
			name = launcherInfo.getProviderAuthority();
		} else if (ctx != null) {
			launcherInfo = new ElegantProviderUris(ctx);
			name = launcherInfo.getProviderAuthority();
		}
		return name;
	}

	public final void adjustRefCount(boolean increase) {
		synchronized (lock) {
			if (increase)
				refCount++;
			else
				refCount--;
		}
		// Each change that leaves the count at 0 creates a new Timer and schedules a ReleaseTask
		// 2500 ms (1000 * 2 + 500) later; e.g. a step from 1 to 0 schedules one.
		if (refCount == 0) {
			new Timer().schedule(new ReleaseTask(this), 1000 * 2 + 500);
		}
	}

	/**
	 * 停止请求队列并清空缓存的数据
	 */
	static void release(AppDataManager manager) {
		synchronized (manager.lock) {
			if (manager.imageQueue != null) {
				// Queues are stopped before being nulled so their dispatchers end; the getters
				// build new ones on next use.
				manager.imageQueue.stop();
				manager.imageQueue = null;
			}
			if (manager.jsonQueue != null) {
				manager.jsonQueue.stop();
				manager.jsonQueue = null;
			}
			if (manager.imageLoader != null) {
				manager.imageLoader = null;
			}
			if (manager.countries != null) {
				manager.countries.clear();
				manager.countries = null;
			}
			if (manager.themes != null) {
				manager.themes.clear();
				manager.themes = null;
			}
			if (manager.bitmapCache != null) {
				manager.bitmapCache.a();
			}
			if (manager.toast != null) {
				manager.toast.cancel();
				manager.toast = null;
			}
			manager.released.set(false);
			// With context null, attach will accept a new one.
			manager.context = null;
		}
	}

	public final void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		String text = context.getString(resId);
		if (context != null) {
			// The first context builds the toast, and later calls only change its text, so a quick
			// series shows the newest message.
			if (toast == null) {
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			} else {
				toast.setText(text);
			}
			toast.show();
		}
	}
}
