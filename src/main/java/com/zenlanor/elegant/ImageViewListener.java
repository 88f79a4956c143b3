/*
 * Volley image listener that puts a loaded bitmap into a RecyclingImageView only while the view's
 * tag still refers to the requested URL, so a recycled view never shows an image meant for an
 * earlier item. setTagType must be set before the response so the listener knows how to read that
 * URL out of the tag.
 */
package com.zenlanor.elegant;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zenlanor.elegant.model.ImageSourceModel;
import com.zenlanor.elegant.model.WallPaperUnit;

/**
 * 将请求到的图片装入RecyclingImageView, 仅当view的tag仍对应期望的key时才装入
 */
public final class ImageViewListener implements ImageListener {

	private RecyclingImageView view;

	private String expectedKey;

	private int fallbackRes;

	private int errorRes;

	/**
	 * With 0 no case matches, obj stays null and a successful load sets nothing.
	 */
	private int tagType = 0;

	/**
	 * 此listener在请求完成后，标记着这个view是否期望加载的key
	 * 
	 * @param fallback
	 *            如果未加载出图片，放上去的默认图片
	 * @param error
	 *            出现错误，放上去的错误图片
	 */
	public ImageViewListener(RecyclingImageView view, int fallback, int error,
			String imageUrl) {
		this.view = view;
		this.fallbackRes = fallback;
		this.errorRes = error;
		this.expectedKey = imageUrl;
	}

	/**
	 * 根据具体的tagType告诉具体需要将tag转换为的类型
	 */
	public final void setTagType(int type) {
		tagType = type;
	}

	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate) {
		Object obj = null;
		// 48 reads the tag as the URL string, 16 as an ImageSourceModel and 32 as a WallPaperUnit;
		// a tag of another class throws ClassCastException.
		switch (tagType) {
		case 48:
			obj = (String) view.getTag();
			break;
		case 16:
			ImageSourceModel model = (ImageSourceModel) view.getTag();
			obj = model.getImageUrl();
			break;
		case 32:
			Object m = view.getTag();
			obj = ((WallPaperUnit)m).imageUrl;
			break;
		}
		try {
			if (expectedKey != null && expectedKey.equals(obj)) {
				// A null bitmap, as in Volley's immediate callback on a cache miss, shows the
				// fallback only when one was given.
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				}
				else if (fallbackRes != 0) {
					view.setImageResource(fallbackRes);
				}
			}
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		try {
			// Errors skip the tag check; 0 keeps whatever the view shows.
			if (view != null && errorRes != 0) {
				view.setImageResource(errorRes);
			}
		} catch (OutOfMemoryError e) {

		}
	}

	public final ImageView a() {
		return view;
	}


}
