/*
 * Footer for pull-to-load lists with three states: normal, ready to load and loading. setState
 * swaps between the arrow and the progress bar, rotates the arrow and changes the hint text.
 * setVisiableHeight resizes the inflated container to follow the pull distance.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class FooterView extends LinearLayout {

	/**
	 * 正常状态
	 */
	private final static int STATE_NORMAL = 0;

	/**
	 * 预备刷新
	 */
	private final static int STATE_READY = 1;

	/**
	 * 刷新中
	 */
	private final static int STATE_LOADING = 2;

	/**
	 * 记录当前状态
	 */
	private int state = STATE_NORMAL;

	/**
	 * 总布局
	 */
	private LinearLayout container;

	/**
	 * 提示语
	 */
	private TextView hintText;
	
	/**
	 * 箭头
	 */
	private ImageView arrow;
	
	/**
	 * 加载进度条
	 */
	private ProgressBar progressBar;

	/**
	 * 旋转动画持续时间
	 */
	private final int duration = 180;

	/**
	 * 向上旋转的动画
	 */
	private Animation flipUp;

	/**
	 * 向下旋转的动画
	 */
	private Animation flipDown;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public int getState() {
		return state;
	}

	/**
	 * 初始化布局，添加动画
	 */
	private void initView(Context context) {
		// 指定整个线性布局的属性
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// 指定布局的内容
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.gridview_footerview, null);
		// The inflated layout becomes the only child, full width and wrapping its height;
		// findViewById below searches through it.
		addView(container, layoutParams);

		// 指定布局的占位
		setGravity(Gravity.BOTTOM);

		// 指定动画控件
		arrow = (ImageView) findViewById(R.id.footerview_arrow);
		hintText = (TextView) findViewById(R.id.footerview_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.footerview_progressbar);

		// 利用动画实现箭头的旋转
		flipUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setDuration(duration);
		// Fill-after keeps the arrow rotated once the animation ends, so READY shows it flipped
		// until flipDown or clearAnimation.
		flipUp.setFillAfter(true);
		flipDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setDuration(duration);
		flipDown.setFillAfter(true);
	}

	/**
	 * 设置布局状态，并显示相应的信息
	 */
	public void setState(int state) {
		// Setting the same state again returns early, so the arrow animations are not restarted.
		if (state == this.state) {
			return;
		}

		if (state == STATE_LOADING) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case STATE_NORMAL:
			// flipDown runs only when leaving READY, the only state that leaves the arrow flipped.
			if (this.state == STATE_READY) {
				arrow.startAnimation(flipDown);
			}
			if (this.state == STATE_LOADING) {
				arrow.clearAnimation();
			}
			hintText.setText(R.string.footerview_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrow.clearAnimation();
				arrow.startAnimation(flipUp);
				hintText.setText(R.string.footerview_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.footerview_hint_loading);
			break;
		}

		// Stored last because the cases above compare against the previous state.
		this.state = state;
	}

	/**
	 * 设置底部刷新布局可见度
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0) {
			height = 0;
		}

		if (height == 0){
			container.setVisibility(View.GONE);
		}

		container.setVisibility(View.VISIBLE);

		// The container's params are LinearLayout params because it was added to this
		// LinearLayout.
		LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
		layoutParams.height = height;
		container.setLayoutParams(layoutParams);
		invalidate();
		Log.d("setVisiableHeight", "-->mContainer.getHeight():" + container.getHeight());
	}

	/**
	 * 获取底部刷新布局的高度
	 */
	public int getVisiableHeight() {
		// Reports the last laid-out height, which lags behind a new value from setVisiableHeight
		// until the next layout pass.
		return container.getHeight();
	}
}
