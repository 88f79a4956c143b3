/*
 * Launcher icon view for the DIY theme entry: a click logs an analytics event and opens a theme
 * store page whose URL carries a device identifier, the model and the app version. The icon is the
 * current icon theme's "ic_widget_diy_theme" bitmap when one loads, otherwise a bundled drawable,
 * and is applied at once or posted through an IconLoadCallback. A view tag keyed by the layout id
 * records whether the shown icon is the default one, which decides whether the previous bitmap is
 * recycled when the icon is replaced.
 */
package com.zenlanor.cma.diytheme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenlanor.ads.interstitial.AppDatabase;
import com.zenlanor.cma.ServiceHosts;
import com.zenlanor.cma.clauncher.BubbleTextView;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.IconFactory;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconTheme;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.statistics.DeviceInfoUtils;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.util.IntentUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Diy Theme widget实现 对应DiyThemeInfo
 * 
 */
public class DiyThemeLayer extends BubbleTextView implements OnClickListener,
		DockbarItem {

	public DiyThemeLayer(Context context) {
		super(context);
	}
	
	/**
	 * diytheme点击处理类
	 */
	AppDatabase listener = new ThemeClickHandler(this);

	public DiyThemeLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiyThemeLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With no callback the icon is loaded and applied synchronously once the view is inflated.
		setIcon(null);

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Analytics.sendEvent("homepage", "click", "click_diy_theme_btn");
		openThemeStore();
	}

	/**
	 * For example, with identifier "123" and model "AB 1" the URL continues
	 * "...&serial=123&model=AB+1&version=" followed by the version code.
	 */
	final void openThemeStore() {
        StringBuffer url = new StringBuffer();
        String imei  = DeviceInfoUtils.getImei(getContext());
        if(!TextUtils.isEmpty(imei)) {
            url.append(ServiceHosts.resolve("http://m.themes.example/?from=liteHome&serial="));
            url.append(imei);
        }else {
            url.append(ServiceHosts.resolve("http://m.themes.example/?from=liteHome"));
        }
        // An empty model leaves the model parameter out; if encoding fails the raw model text is
        // appended instead.
        if(!TextUtils.isEmpty(Build.MODEL)) {
        	try {
				String modelString = URLEncoder.encode(Build.MODEL,"UTF-8");
				url.append("&model=");
				url.append(modelString);
			} catch (UnsupportedEncodingException e) {
			    url.append("&model=");
	            url.append(Build.MODEL);
			    e.printStackTrace();
			}
           
        }
        // The version parameter is always appended; a null verCode is appended as the text "null".
        String verCode = DeviceInfoUtils.getVersionCode(getContext());
        url.append("&version=");
        url.append(verCode);
        // The cast requires the view's context to be a Launcher; startActivitySafely gets the
        // built intent and a label string.
        Launcher mLaucher = (Launcher)getContext();
		mLaucher.startActivitySafely(IntentUtils.buildIntent(getContext(), new String(url)),
				" start activity for diy theme ");
	}

	@Override
	public final void loadIconAsync(IconLoadCallback cb, LoadOptions options) {
		// this is diy theme 不会异步加载bitmap
		setIcon(cb);
	}

	private void setIcon(IconLoadCallback cb) {
		Drawable tmpDrawable = null;
		IconDrawable old = null;
		// The tag is true for the bundled default icon, false for a theme icon, and null before
		// the first setIcon.
		Object oldIsDefIcon = this.getTag(R.layout.widget_diy_theme_layer);
		// only a previous theme icon (tag false) gets its bitmap recycled
		if (oldIsDefIcon != null
				&& oldIsDefIcon instanceof Boolean && !((Boolean) oldIsDefIcon)) {
			// Index 1 is the top compound drawable, where applyIcon places the icon.
			old = (IconDrawable) this.getCompoundDrawables()[1];
		}

		// 获取Theme提供的图标
		Bitmap iconBitmap = null;
		ThemeManager.ensureLoaded();
		IconTheme theme = ThemeManager.getTheme();
		if (theme != null && theme.isValid()) {
			iconBitmap = theme.loadNamedBitmap("ic_widget_diy_theme");

			// 处理是否使用IconFactory标准流程加载图标
			if (iconBitmap != null) {
				tmpDrawable = new BitmapDrawable(getResources(), iconBitmap);
				iconBitmap = IconFactory.createIcon(tmpDrawable, getContext(), 0);
			}
		}

		// Falls back when there is no valid theme, the theme has no such bitmap, or createIcon
		// returned null.
		if (iconBitmap == null) {
			tmpDrawable = this.getResources().getDrawable(
					R.drawable.ic_widget_diy_theme);
			iconBitmap = IconFactory.createIcon(tmpDrawable, getContext(), 2);
			// Tag true marks the default icon, so the next setIcon will not recycle its bitmap.
			this.setTag(R.layout.widget_diy_theme_layer, true);
		} else {
			this.setTag(R.layout.widget_diy_theme_layer, false);
		}

		// With a callback the swap is posted as an IconUpdateTask; otherwise it is applied on the
		// calling thread.
		if (cb != null) {
			// 使用异步回调加载图标
			cb.post(new IconUpdateTask(this, old, iconBitmap));
		} else {
			applyIcon(old, iconBitmap);
		}
	}

	@Override
	public final void onAddedToDockbar() {

	}

	@Override
	public final void onRemovedFromDockbar() {
	}

	/**
	 * 应用图标
	 * 
	 * @param old
	 * @param iconBitmap
	 */
	void applyIcon(IconDrawable old, Bitmap iconBitmap) {
		// The old bitmap is recycled only after the new drawable is set, so the view no longer
		// holds it when it is recycled.
		final Drawable drawable = new IconDrawable(iconBitmap);

		setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		if (old != null) {
			final Bitmap oldBitmap = old.getBitmap();
			if (oldBitmap != null && !oldBitmap.isRecycled()) {
				// 回收旧的Bitmap图标
				oldBitmap.recycle();
			}
		}
	}

	@Override
	public final boolean isInDockbar() {
		// Like the all-apps item, it does not count as a dockbar-only item.
		return false;
	}

	@Override
	public final void updateForDockbar() {
	}

	@Override
	public TextView getInnerTextViewForDockbar() {
		// findViewById returns null when no child has the cm_name id.
		return (TextView) findViewById(R.id.cm_name);
	}
}
