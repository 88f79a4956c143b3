/*
 * Shows theme categories in a list where each row holds two category cards, and opens a category's
 * theme list when a card is tapped. The constructor works out the card and image sizes once from
 * the screen width and density, and every row reuses those shared LayoutParams. getCount turns the
 * flat dataList into a row count, and getView maps row N to items 2N and 2N+1 through
 * bindCategory. bindCategory stores each model as its card's tag, and onClick reads that tag back
 * to build the extras for ThemeDetailsActivity.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedRecyclingImageView;

import java.util.List;

/**
 * 所有Category列表的数据适配器
 */
public final class CategoryAdapter extends BaseDataAdapter<CategoryItemModel>
		implements View.OnClickListener {
	private Activity activity = null;

	private LinearLayout.LayoutParams firstColumnParams = null;
	private LinearLayout.LayoutParams secondColumnParams = null;
	private RelativeLayout.LayoutParams imageParams = null;

	/**
	 * Only entry 1 is read, as the fallback image in bindCategory when a category name matches
	 * none of the known keywords.
	 */
	private int backgroundResIds[] = { R.drawable.bg_category_0_selector,
			R.drawable.bg_category_1_selector,
			R.drawable.bg_category_2_selector,
			R.drawable.bg_category_3_selector,
			R.drawable.bg_category_4_selector,
			R.drawable.bg_category_5_selector,
			R.drawable.bg_category_6_selector,
			R.drawable.bg_category_7_selector,
			R.drawable.bg_category_8_selector,
			R.drawable.bg_category_9_selector };

	private int extraResIds[] = {};

	public CategoryAdapter(Activity activity) {
		this.activity = activity;

		// Because of operator precedence, only 32*density is halved, so this is (screenWidth -
		// 16*density) / 2. For example, a 1080px screen at density 3 gives (1080 - 48) / 2 = 516px
		// per card.
		float itemWidth = (ScreenUtils.getScreenWidth(activity) - 32.0f
				* AppActionHelper.getDensity(activity) / 2.0f) / 2.0f;
		float density = AppActionHelper.getDensity(activity);
		// The left card gets a 2dp right margin and the right card a 2dp left margin, which leaves
		// a 4dp gap between them. Both cards have weight 1, so they split the row evenly.
		firstColumnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		firstColumnParams.weight = 1f;
		firstColumnParams.setMargins(0, 0, (int) (2.0f * density), (int) (4.0f * density));

		secondColumnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		secondColumnParams.weight = 1f;
		secondColumnParams.setMargins((int) (2.0f * density), 0, 0, (int) (density * 4.0f));

		// Keeps a 344:180 width-to-height ratio for the icon. A 516px card gives an image
		// 180*516/344 = 270px tall. The first and second icons share this one params object.
		float imageHeight = 180.0f * itemWidth / 344.0f;
		imageParams = new RelativeLayout.LayoutParams((int) itemWidth,
				(int) imageHeight);

		// The first row gets 48dp of top padding and every other row gets 2dp (see getView). These
		// fields are declared below, but their zero initializers run before this constructor body,
		// so the values set here are kept.
		topPadding = activity.getResources().getDimensionPixelSize(
				R.dimen.size_48dp);
		verticalPadding = activity.getResources().getDimensionPixelSize(
				R.dimen.size_2dp);
		horizontalPadding = activity.getResources().getDimensionPixelSize(
				R.dimen.size_10dp);
	}

	private int topPadding = 0;
	private int verticalPadding = 0;
	private int horizontalPadding = 0;

	@Override
	public void addItems(List<CategoryItemModel> data) {
		// A null or empty list is ignored and does not trigger a refresh. Items already in
		// dataList (by equals) are skipped, so reloading a page does not create duplicate cards.
		if (data != null && !data.isEmpty()) {
			for (CategoryItemModel item : data) {
				if (!dataList.contains(item)) {
					dataList.add(item);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (dataList == null || dataList.isEmpty()) {
			return 0;
		}

		// 每行显示两个分类
		if (dataList.size() <= 2) {
			return 1;
		} else {
			if (dataList.size() % 2 > 0) {
				return (dataList.size() / 2) + 1;
			} else {
				return dataList.size() / 2;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		CategoryViewHolder holder = null;
		View view = convertView;
		// New rows get the slide-in animation, and the shared size params are set on them once.
		// Recycled rows already carry both through their holder tag.
		if (view == null) {
			holder = new CategoryViewHolder();
			view = View.inflate(activity, R.layout.adapter_category, null);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.left_push_in);
			view.setAnimation(anim);

			holder.root = (LinearLayout) view
					.findViewById(R.id.category_layout);

			holder.firstLayout = (RelativeLayout) view
					.findViewById(R.id.category_layout_1);
			holder.firstIcon = (RoundedRecyclingImageView) view
					.findViewById(R.id.category_icon_1);
			holder.firstName = (TextView) view
					.findViewById(R.id.category_name_1);
			holder.firstDescription = (TextView) view
					.findViewById(R.id.category_descrption_1);

			holder.secondLayout = (RelativeLayout) view
					.findViewById(R.id.category_layout_2);
			holder.secondIcon = (RoundedRecyclingImageView) view
					.findViewById(R.id.category_icon_2);
			holder.secondName = (TextView) view
					.findViewById(R.id.category_name_2);
			holder.secondDescription = (TextView) view
					.findViewById(R.id.category_descrption_2);

			holder.firstLayout.setLayoutParams(firstColumnParams);
			holder.firstIcon.setLayoutParams(imageParams);
			holder.secondLayout.setLayoutParams(secondColumnParams);
			holder.secondIcon.setLayoutParams(imageParams);

			view.setTag(holder);
		} else {
			holder = (CategoryViewHolder) view.getTag();
		}

		// Row 0 gets the larger top padding so the first row of cards sits lower than the rest.
		if (position == 0) {
			holder.root.setPadding(horizontalPadding, topPadding,
					horizontalPadding, verticalPadding);
		} else {
			holder.root.setPadding(horizontalPadding, verticalPadding,
					horizontalPadding, verticalPadding);
		}

		// Row N shows items 2N and 2N+1. For example, row 2 of a 5-item list binds item 4 and then
		// finds index 5 out of range.
		int index = position * 2;
		bindCategory(holder.firstLayout, holder.firstName,
				holder.firstDescription, holder.firstIcon, index);
		index += 1;
		if (index >= dataList.size()) {
			// INVISIBLE rather than GONE keeps the empty slot's weight, so a lone last card stays
			// half width instead of stretching across the row. Recycled rows are set back to
			// VISIBLE in the other branch.
			holder.secondLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.secondLayout.setVisibility(View.VISIBLE);
			bindCategory(holder.secondLayout, holder.secondName,
					holder.secondDescription, holder.secondIcon, index);
		}

		return view;
	}

	private void bindCategory(RelativeLayout display, TextView name,
			TextView description, RecyclingImageView image, int position) {
		final CategoryItemModel category = dataList.get(position);

		// The model is stored as the card's tag so that the single shared onClick can tell which
		// category was tapped.
		display.setOnClickListener(this);
		display.setTag(category);

		name.setText(category.name);

		String textDescription = category.description;
		// Cards with a null or empty description hide that line with GONE, so it takes up no
		// space.
		if (TextUtils.isEmpty(textDescription)) {
			description.setVisibility(View.GONE);
		} else {
			description.setVisibility(View.VISIBLE);
			description.setText(textDescription);
		}

		if (position < dataList.size()) {
			int imageResId = -1;

			String categoryName = category.name;
			// Picks a bundled drawable from the first keyword found in the name, checked in this
			// order. Earlier keywords win, so "Cute Animals" gets the animals image because
			// "Animals" is tested before "Cute".
			if (!TextUtils.isEmpty(categoryName)) {
				if (categoryName.contains("DIY")) {
					imageResId = R.drawable.theme_categary_diy;
				} else if (categoryName.contains("Cartoon")) {
					imageResId = R.drawable.theme_categary_cartoon;
				} else if (categoryName.contains("Nature")) {
					imageResId = R.drawable.theme_categary_nature;
				} else if (categoryName.contains("Lifestyle")) {
					imageResId = R.drawable.theme_categary_lifestyle;
				} else if (categoryName.contains("Places")) {
					imageResId = R.drawable.theme_categary_places;
				} else if (categoryName.contains("Science")) {
					imageResId = R.drawable.theme_categary_science;
				} else if (categoryName.contains("Animals")) {
					imageResId = R.drawable.theme_categary_animals;
				} else if (categoryName.contains("Romance")) {
					imageResId = R.drawable.theme_categary_romance;
				} else if (categoryName.contains("Festive")) {
					imageResId = R.drawable.theme_categary_festive;
				} else if (categoryName.contains("Sports")) {
					imageResId = R.drawable.theme_categary_sports;
				} else if (categoryName.contains("Abstract")) {
					imageResId = R.drawable.theme_categary_abstract;
				} else if (categoryName.contains("Food")) {
					imageResId = R.drawable.theme_categary_food;
				} else if (categoryName.contains("Game")) {
					imageResId = R.drawable.theme_categary_games;
				} else if (categoryName.contains("Cars")) {
					imageResId = R.drawable.theme_categary_cars;
				} else if (categoryName.contains("People")) {
					imageResId = R.drawable.theme_categary_peopele;
				} else if (categoryName.contains("Cute")) {
					imageResId = R.drawable.theme_categary_cute;
				} else if (categoryName.contains("Cool")) {
					imageResId = R.drawable.theme_categary_cool;
				} else if (categoryName.contains("Sparkle")) {
					imageResId = R.drawable.theme_categary_sparkle;
				} else if (categoryName.contains("Stylish")) {
					imageResId = R.drawable.theme_categary_stylish;
				} else if (categoryName.contains("Neon")) {
					imageResId = R.drawable.theme_categary_neon;
				} else if (categoryName.contains("Flower")) {
					imageResId = R.drawable.theme_categary_flower;
				}
			}

			// The -1 default stays when no keyword matched or the name is empty, and then the
			// second background selector is used instead.
			if (imageResId > 0) {
				image.setImageResource(imageResId);
			} else {
				image.setImageResource(backgroundResIds[1]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		final CategoryItemModel categoryItem = (CategoryItemModel) v.getTag();
		// Views without a category tag are ignored.
		if (categoryItem == null) {
			return;
		}

		String title = categoryItem.name;

		// The category name, id and description are passed as extras, together with fixed request
		// and fragment type codes, and the screen is started for a result with request code 291.
		Bundle bundle = new Bundle();
		bundle.putString("title", categoryItem.name);
		bundle.putString("id", categoryItem.id);
		bundle.putString("description", categoryItem.description);
		bundle.putInt("requestType", 4);
		bundle.putInt("frgment_type", 16);

		Intent intent = new Intent(activity, ThemeDetailsActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 291);
	}
}
