/*
 * Lists countries or regions, one inflated CountryListRowLayout per row, showing the name and an
 * icon loaded through AppDataManager at a square 48dp size. addItems appends whole batches without
 * checking for duplicates and then refreshes the list.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.widget.CountryListRowLayout;

import java.util.List;

/**
 * 国家或者地区数据列表项适配器,用于显示国家或者地区列表
 */
public final class CountryAdapter extends BaseDataAdapter<CountryModel> {
	private Activity activity = null;
	private int itemSize = 0;

	public CountryAdapter(Activity activity) {
		this.activity = activity;

		// Used as both the width and the height of the icon request, so icons are fetched as 48dp
		// squares.
		itemSize = this.activity.getResources().getDimensionPixelSize(
				R.dimen.size_48dp);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getCountry(position);
	}

	/**
	 * 指定位置的国家或者地区信息
	 * 
	 * @param position
	 *            位置
	 * 
	 * @return 指定位置的国家或者地区信息
	 */
	public final CountryModel getCountry(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A fresh row is inflated on every call and convertView is not reused.
		CountryListRowLayout display = (CountryListRowLayout) View.inflate(
				activity, R.layout.adapter_country_item, null);
		display.setCountryName(getCountry(position).name);

		AppDataManager.getInstance().loadImage(getCountry(position),
				display.getIconView(), 0, itemSize, itemSize);

		return display;
	}

	@Override
	public void addItems(List<CountryModel> data) {
		if (data != null && !data.isEmpty()) {
			// Appends the whole batch without a duplicate check, unlike the category and subject
			// adapters.
			dataList.addAll(data);
			notifyDataSetChanged();
		}
	}
}
