/*
 * Lists subjects, each row showing an image, a name and an info line, and keeps the subjects in
 * dataList. The constructor sizes the image once from the screen width, and every row's icon
 * shares that LayoutParams object. The same width and height are passed to AppDataManager so the
 * loaded image matches the laid-out size. addItems merges new subjects without adding duplicates.
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.SubjectInfoModel;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.List;

/**
 * 话题列表的数据适配器
 */
public final class SubjectAdapter extends BaseDataAdapter<SubjectInfoModel> {
	private Context context = null;
	private LinearLayout.LayoutParams itemParams = null;

	public SubjectAdapter(Context context) {
		this.context = context;

		// width / height = 344 / 204
		float padding = 24.0f * AppActionHelper.getDensity(context);
		// Computes (screenWidth - 12*density) * 204/696 and scales it by 344/204. For example, a
		// 1080px screen at density 3 gives (1080 - 36) * 204/696 = 306 and then 306*344/204 = 516.
		int width = (int) ((ScreenUtils.getScreenWidth(context) - padding / 2.0f) * 204.0f / 696.0f);
		int height = width * 344 / 204;
		// The first argument is the view width, so the icon is laid out `height` wide and `width`
		// tall, which is 516 by 306 in the example above.
		itemParams = new LinearLayout.LayoutParams(height, width);
		itemParams.setMargins(1, 1, 1, 1);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getSubject(position);
	}

	/**
	 * 获取指定位置的话题信息
	 * 
	 * @param position
	 *            位置
	 * 
	 * @return 指定位置的信息,若无效则返回null
	 */
	private SubjectInfoModel getSubject(int position) {
		// Returns null for a position outside the list instead of throwing. getView then leaves
		// the row's old content unbound.
		return (position < 0 || position >= dataList.size()) ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		SubjectViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new SubjectViewHolder();
			view = View.inflate(context, R.layout.adapter_subject_list, null);

			holder.iconView = (RecyclingImageView) view
					.findViewById(R.id.subject_report_icon);
			holder.nameView = (TextView) view
					.findViewById(R.id.subject_report_name);
			holder.infoView = (TextView) view
					.findViewById(R.id.subject_report_info);
			holder.iconView.setLayoutParams(itemParams);
			view.setTag(holder);
		} else {
			holder = (SubjectViewHolder) view.getTag();
		}

		final SubjectInfoModel subject = getSubject(position);
		if (subject != null) {
			holder.nameView.setText(subject.name);
			holder.infoView.setText(subject.info);

			// The loading drawable is shown until the image arrives, and the image is requested at
			// the icon's own laid-out size.
			AppDataManager.getInstance().loadImage(subject, holder.iconView,
					R.drawable.common_icon_pic_loading, itemParams.width,
					itemParams.height);
		}

		return view;
	}

	@Override
	public void addItems(List<SubjectInfoModel> subjects) {
		if (subjects == null || subjects.isEmpty()) {
			return;
		}

		// When the list is empty, the whole batch is added at once. Otherwise each subject is
		// added only if it is not already present by equals.
		if (dataList.isEmpty()) {
			dataList.addAll(subjects);
			notifyDataSetChanged();
		} else {
			for (SubjectInfoModel item : subjects) {
				if (!dataList.contains(item)) {
					dataList.add(item);
				}
			}
			notifyDataSetChanged();
		}
	}
}
