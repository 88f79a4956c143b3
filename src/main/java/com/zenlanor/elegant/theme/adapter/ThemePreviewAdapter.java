/*
 * Feeds a Gallery with one full-bleed ImageView for each preview of a single theme. The
 * constructor picks one of two fixed item sizes: the full screen when enabeProfile is true, or a
 * 424:756 portrait card that fits the space left after fixed layout heights. getView loads each
 * preview with Picasso, either from a network URL or from a local file path. preloadPreviews asks
 * AppDataManager to remove the cached bitmap for every preview URL at that item size.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 主题的所有预览数据的列表适配器
 */
public final class ThemePreviewAdapter extends BaseAdapter {
	private Context context = null;
	private ThemeInfoModel themeInfo = null;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private Gallery.LayoutParams galleryParams = null;
	private int loadingResId = 0;

	/**
	 * 主题预览适配器构造器
	 * 
	 * @param context
	 *            上下文环境
	 * @param themeInfo
	 *            主题的详细数据信息
	 * */
	public ThemePreviewAdapter(Activity context, ThemeInfoModel themeInfo,
			boolean enabeProfile) {
		this.context = context;
		this.themeInfo = themeInfo;

		// In the profile mode, gallery items fill their parent, and itemWidth and itemHeight are
		// used only as the cache size in preloadPreviews.
		if (enabeProfile) {
			itemHeight = ScreenUtils.getScreenHeight(this.context);
			itemWidth = ScreenUtils.getScreenWidth(this.context);
			loadingResId = R.drawable.common_icon_pic_loading;
			galleryParams = new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			loadingResId = R.drawable.common_icon_pic_loading;
			// Subtracts the 48, 62, 70 and 10dp dimensions plus 64*density from the screen height.
			// For example, at density 3 on a 1920px screen, 144+186+210+30+192 = 762, which leaves
			// 1158px. The width is then 1158*424/756 = 649px.
			int reservedHeight = (int) (context.getResources().getDimension(R.dimen.size_48dp)
							+ context.getResources()
									.getDimension(R.dimen.size_62dp)
							+ context.getResources().getDimension(
									R.dimen.size_70dp) + context
							.getResources().getDimension(R.dimen.size_10dp) + 128.0f
							* AppActionHelper.getDensity(context) / 2.0f);
			itemHeight = ScreenUtils.getScreenHeight(this.context) - reservedHeight;
			itemWidth = itemHeight * 424 / 756;
			galleryParams = new Gallery.LayoutParams(itemWidth, itemHeight);
		}
	}

	@Override
	public int getCount() {
		// A missing theme or preview list counts as zero items.
		if (themeInfo != null && themeInfo.previews != null) {
			return themeInfo.previews.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getPreview(position);
	}

	/**
	 * 获取指定位置的主题的预览信息，若位置无效则获取默认数据
	 * 
	 * @param position
	 *            位置
	 * 
	 * @return 指定位置的主题预览信息
	 * */
	private ThemeInfoModel.Preview getPreview(int position) {
		int num = themeInfo.previews.size();
		// A position out of range yields a new Preview built with an empty URL, instead of
		// throwing.
		if (num != 0 && position >= 0 && position < num) {
			return themeInfo.previews.get(position);
		}

		return new ThemeInfoModel.Preview("");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new ImageView is created on every call and convertView is not reused. FIT_XY stretches
		// the image to the fixed item size.
		ImageView preview = new ImageView(context);
		preview.setLayoutParams(galleryParams);
		preview.setScaleType(ImageView.ScaleType.FIT_XY);

		String url = getPreview(position).url;
		// URLs that URLUtil accepts go straight to Picasso. Anything else is treated as a file
		// path and loaded only if that file exists. Otherwise the view is returned with no image
		// and no placeholder.
		if (URLUtil.isValidUrl(url)) {
			Picasso.with(context).load(url).placeholder(loadingResId).into(preview);
		} else {
			// 非网络地址时按本地文件加载
			File file = new File(getPreview(position).url);
			if (file.exists()) {
				Picasso.with(context).load(Uri.fromFile(file)).placeholder(loadingResId).into(preview);
			}
		}

		return preview;
	}

	public final void preloadPreviews() {
		if (themeInfo != null && themeInfo.previews != null) {
			for (ThemeInfoModel.Preview prev : themeInfo.previews) {
				// Each preview URL's cached bitmap is removed at the same width and height used to
				// lay out the items.
				AppDataManager.getInstance().removeBitmapCache(prev.url,
						itemWidth, itemHeight);
			}
		}
	}
}
