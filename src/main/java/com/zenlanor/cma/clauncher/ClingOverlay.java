/*
 * Guides the user through the system chooser for the home app by laying a hint overlay over it.
 * showCling either shows a toast or posts a ClingRunnable after a delay. That runnable calls
 * buildClingLayout, which probes the framework's resolver resources once to pick a style code and
 * measure panel heights into static fields. It then positions tip views from IconGridLayout's
 * geometry, and showOverlay adds them as a window that cannot be touched. Every member is static:
 * handler, pendingRunnable and overlayView tie showCling, dismissCling and TopActivityChecker
 * together, and resolverStyle caches the probe until reset.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppGlobals;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.hidden.ReflectUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.Collections;
import java.util.List;

public final class ClingOverlay {
	/**
	 * Created in showCling together with pendingRunnable; startTopActivityWatch and
	 * TopActivityChecker post on it too.
	 */
	static Handler handler;
	/**
	 * Non-null from scheduling until dismissCling, which blocks repeat showCling calls and lets
	 * ClingRunnable tell whether the cling was cancelled during the delay.
	 */
	static Runnable pendingRunnable;
	/**
	 * The window added by showOverlay, kept so dismissCling can remove it; TopActivityChecker
	 * polls only while it is non-null.
	 */
	static View overlayView;
	static int titleHeight;
	static int buttonHeight;
	static int alwaysUseHeight;
	static int resolveItemHeight;
	static int spareHeight;
	/**
	 * Label of the framework's "always" option, quoted into the tip texts.
	 */
	private static String alwaysUseText;

	/**
	 * 33 means not probed yet; buildClingLayout sets 34, 35, 36 or 37, where 37 yields only a
	 * toast.
	 */
	private static int resolverStyle = 33;
	/**
	 * Stays -1 unless the grid-style probe finds the framework column count.
	 */
	static int columnCount = -1;
	static int resolveCount;
	/**
	 * Kept across calls, and left unchanged when no home activity matches the last chosen package.
	 */
	private static int lastChosenIndex = -1;

	/**
	 * Forces the next buildClingLayout to probe again; the measured heights keep their old values
	 * until then.
	 */
	public static void reset() {
		resolverStyle = 33;
		alwaysUseText = null;
	}

	/**
	 * Rounds to the nearest pixel; at density 1.5, 7 dp gives (int)(10.5 + 0.5) = 11.
	 */
	public static int dpToPx(int i) {
		return (int) (LauncherApplication.getDensity() * i + 0.5f);
	}

	/**
	 * Width is fixed at 5000 and height capped at 5000, so the measured height is the content
	 * height of a very wide row.
	 */
	private static void measureView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
	}

	/**
	 * Returns the label of the first checkbox or other compound button in the tree, or null.
	 */
	private static String findCheckBoxText(View view) {
		if (view instanceof CompoundButton) {
			CharSequence text = ((CompoundButton) view).getText();
			return text != null ? text.toString() : null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = findCheckBoxText(group.getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	/**
	 * The pending runnable is cancelled first so a scheduled build cannot add a window after
	 * dismissal; clearing pendingRunnable also allows showCling again.
	 */
	public static void dismissCling(Context context) {
		if (pendingRunnable != null) {
			handler.removeCallbacks(pendingRunnable);
			pendingRunnable = null;
		}

		if (overlayView != null) {
			WindowManager manager
			= (WindowManager) context.getSystemService("window");// Context.WINDOW_SERVICE
			manager.removeView(overlayView);
			overlayView = null;
		}
	}

	public static boolean isSamsung() {
		return "samsung".equalsIgnoreCase(android.os.Build.BRAND);
	}

	private static boolean isLge() {
		return "lge".equalsIgnoreCase(android.os.Build.BRAND);
	}

	/**
	 * Returns this app's index among home activities sorted by display name, or 0 if it is absent.
	 * It also sets resolveCount and, when found, the index of the last chosen package. The hidden
	 * last-chosen lookup goes through reflection, and any failure is ignored, leaving no chosen
	 * entry.
	 */
	private static int findDefaultLauncherIndex(Context context) {
		PackageManager packageManager
		= context.getPackageManager();

		Intent intent
		= new Intent(Intent.ACTION_MAIN);// "android.intent.action.MAIN"
		intent.addCategory(Intent.CATEGORY_HOME);// "android.intent.category.HOME"
		intent.addCategory(Intent.CATEGORY_DEFAULT);// "android.intent.category.DEFAULT"

		ResolveInfo chosenResolveInfo = null;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			String type = intent.resolveTypeIfNeeded(contentResolver);

			Object rst = ReflectUtils.invokeMethod(
					AppGlobals.getPackageManager(),
					"getLastChosenActivity",
					new Class[] { Intent.class, String.class, int.class },
					new Object[] { intent, type, PackageManager.MATCH_DEFAULT_ONLY });

			Log.i("app2", "chosen=" + rst + " type=" + type);
			if (rst instanceof ResolveInfo) {
				chosenResolveInfo = (ResolveInfo) rst;
			}
		} catch (Exception e) {
		}

		List<ResolveInfo> resolveInfoList =
		packageManager.queryIntentActivities(intent, 0);

		Collections.sort(resolveInfoList,
				new ResolveInfo.DisplayNameComparator(packageManager));

		resolveCount = resolveInfoList.size();
		int defaultIndex = 0;
		for (int i = 0; i < resolveInfoList.size(); i++) {
			ResolveInfo ri = resolveInfoList.get(i);
			String pkgName = ri.activityInfo.applicationInfo.packageName;
			if (AppConstants.launcherPackage.equals(pkgName)) {
				// With several entries for this package, the last index wins.
				defaultIndex = i;
			}

			// 记录slot
			if (chosenResolveInfo != null && pkgName != null
					&& pkgName.equals(// 比较包名
							chosenResolveInfo.activityInfo.applicationInfo.packageName)) {
				lastChosenIndex = i;
			}
		}
		return defaultIndex;
	}

	static void showDefaultSettingToast(Context context) {
		Toast.makeText(context,
				context.getString(R.string.toast_message_default_launcher_tips,
						context.getString(R.string.app_name)),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Does nothing while a cling is pending. One brand, brands starting with "htc", and SDK 20
	 * (KITKAT_WATCH) or later get only the toast. Otherwise the build waits 800 ms on the first
	 * probe (style 33) and 600 ms after it.
	 */
	public static void showCling(Context context) {
		if (pendingRunnable == null) {
			boolean showToastCling;
			if (isLge()) {
				showToastCling = true;
			} else if (Build.BRAND.startsWith("htc") ? true : false) {
				showToastCling = true;
			} else if (Build.VERSION.SDK_INT
					>= Build.VERSION_CODES.KITKAT_WATCH) {
				showToastCling = true;
			} else {
				showToastCling = false;
			}

			if (showToastCling) {
				showDefaultSettingToast(context);
			} else {
				handler = new Handler();
				pendingRunnable = new ClingRunnable(context);
				int ms = resolverStyle != 33 ? 600 : 800;
				handler.postDelayed(pendingRunnable, ms);
			}
		}
	}

	/**
	 * The probe runs only while resolverStyle is 33. It picks a style from which resolver layouts
	 * the framework has, then measures the title and button panels of its alert dialog layout. If
	 * the resolver resources cannot be loaded, it shows the toast and sets 37. The result holds
	 * one tip view, or two in the order showOverlay expects; it is null for style 37.
	 */
	static ViewGroup buildClingLayout(Context context) {
		if (resolverStyle == 33) {
			PackageManager pm = context.getPackageManager();

			LayoutInflater layoutInflater = LayoutInflater.from(context);

			Resources r = null;
			try {
				r = pm.getResourcesForActivity(new ComponentName("android",
						"com.android.internal.app.ResolverActivity"));
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (r != null) {
				int resId;

				if (r.
						getIdentifier("resolver_grid", "layout", "android") > 0) {
					resolverStyle = 34;

					resId = r.getIdentifier(
							"config_maxResolverActivityColumns", "integer",
							"android");
					if (resId > 0) {
						int id = resId;
						columnCount = context.getResources().getInteger(id);
					}

					resId = r.getIdentifier("activity_resolver_use_always",
							"string", "android");
					alwaysUseText = r.getString(resId);
				} else if (r.getIdentifier("resolver_list", "layout", "android") > 0
						&& !"LG-D858".equalsIgnoreCase(android.os.Build.MODEL)) {
					resolverStyle = 35;

					int resId2 = r.getIdentifier("resolve_list_item", "layout",
							"android");
					@SuppressLint("InflateParams")
					View view = layoutInflater.inflate(r.getLayout(resId2),
							null);
					if (view != null) {
						measureView(view);

						// The item height gets 2 dp added.
						resolveItemHeight = view.getMeasuredHeight()
								+ dpToPx(2);
					}

					int resId3 = r.getIdentifier("activity_resolver_use_always",
							"string", "android");
					alwaysUseText = r.getString(resId3);
				} else {
					int resId4 = r.getIdentifier("always_use_checkbox",
							"layout", "android");
					if (resId4 > 0) {
						// A separate "always" checkbox layout gives style 36; its measured height
						// feeds alwaysUseHeight, with 12 dp more on devices DeviceUtils flags.
						resolverStyle = 36;

						@SuppressLint("InflateParams")
						View view = layoutInflater.inflate(r.getLayout(resId4),
								null);
						if (view != null) {
							measureView(view);

							alwaysUseHeight = view.getMeasuredHeight();
							alwaysUseText = findCheckBoxText(view);
							if (DeviceUtils.needsCheckboxPadding()) {
								alwaysUseHeight += dpToPx(12);
							}
						}

						int resId2 = r.getIdentifier("resolve_list_item",
								"layout", "android");
						@SuppressLint("InflateParams")
						View view2 = layoutInflater.inflate(r.getLayout(resId2),
								null);
						if (view2 != null) {
							measureView(view2);

							resolveItemHeight = view2.getMeasuredHeight();
						}
					} else {
						// No known resolver layout: style 37, so no overlay is built.
						resolverStyle = 37;
					}
				}

				// SDK 19 and later use the holo alert layout name.
				int resId5 = r.getIdentifier(DeviceUtils.getSdkVersion()
						>= 19 ?
						"alert_dialog_holo" // >=4.4
						: "alert_dialog", // < 4.4
						"layout", "android");
				if (resId5 > 0) {

					@SuppressLint("InflateParams")
					View view5 =
					LayoutInflater.from(context).inflate(r.getLayout(resId5),
							null);
					if (view5 != null) {
						// topPanel
						resId = r.getIdentifier("topPanel", "id", "android");
						View topPanel = view5.findViewById(resId);
						if (topPanel != null) {
							// alertTitle
							int alertTitle = r.getIdentifier("alertTitle", "id",
									"android");
							View alertTitleView = topPanel
									.findViewById(alertTitle);
							if (alertTitleView instanceof TextView) {
								TextView sThumbnail = (TextView) alertTitleView;
								// A one-character title makes the measured title height that of a
								// single text line.
								sThumbnail.setText("A");
							}

							measureView(topPanel);
							int topPanelView = topPanel.getMeasuredHeight();
							// Title height is the panel height plus the dialog's top padding,
							// without the padding on one brand; a few brands and models then
							// subtract a fixed dp amount.
							int h = isSamsung() ? 0
									: view5.getPaddingTop();
							titleHeight = topPanelView + h;

							if (isLge()) {
								titleHeight -= dpToPx(7);
							} else if ("Lenovo S960".equalsIgnoreCase(android.os.Build.MODEL)) {
								titleHeight -= dpToPx(18);
							} else if ("GT-I9500".equalsIgnoreCase(android.os.Build.MODEL)) {
								titleHeight -= dpToPx(10);
							}
						}

						// Style 36 skips measuring the button panel, so buttonHeight keeps any
						// earlier value.
						if (resolverStyle != 36) {
							int buttonPanel =
							r.getIdentifier("buttonPanel", "id", "android");

							View buttomPanel = view5
									.findViewById(buttonPanel);
							if (buttomPanel != null) {
								measureView(buttomPanel);
								buttonHeight = buttomPanel.getMeasuredHeight();
							}
						}

						if ("LG-D858".equalsIgnoreCase(android.os.Build.MODEL)) {
							buttonHeight = dpToPx(200);
						}

					}
				}
			} else {
				showDefaultSettingToast(context);
				resolverStyle = 37;
			}
		}

		Log.i("app2", "布局信息LAYOUT1=" + resolverStyle);

		FrameLayout ret;
		if (resolverStyle == 37) {
			showDefaultSettingToast(context);
			ret = null;
		} else {
			// The chooser geometry, including getIconBounds, comes from IconGridLayout, built from
			// the style and this app's sorted index.
			int selectedIndex = findDefaultLauncherIndex(context);
			IconGridLayout clingTopLayout
			= new IconGridLayout(context, resolverStyle, selectedIndex);

			ret = new FrameLayout(context);

			Resources resources = context.getResources();

			// 第一次操作这个提示信息
			boolean firstTab = (clingTopLayout.layoutType == lastChosenIndex);

			if (firstTab) {
				@SuppressLint("InflateParams")
				final View justOne =
				LayoutInflater.from(context).inflate(
						R.layout.launcher_cling, null);// 只有一个提示
				TextView textView =
				(TextView) justOne.findViewById(R.id.tip_text);
				justOne.setBackgroundResource(
						R.drawable.launcher_cling_no_step);// 只有一个
				textView.setText(
						String.format(resources.getString(
								R.string.tab_always),
								"\"" + alwaysUseText + "\""));

				LayoutParams params2 =
				(LayoutParams) textView.getLayoutParams();
				params2.leftMargin = dpToPx(20);

				Rect tmpRect = clingTopLayout.getIconBounds();
				LayoutParams params = new LayoutParams(
						tmpRect.width(), tmpRect.height());

				// Anchored from the bottom: the bounds' top is used as the bottom margin, and a
				// negative left is clamped to 0.
				params.gravity = Gravity.BOTTOM;
				params.bottomMargin = tmpRect.top;
				params.leftMargin = Math.max(0, tmpRect.left);
				ret.addView(justOne, params);
			} else {
				// Two tips are added: child 0 points at the list entry and child 1 at the bottom
				// bounds. The tag on child 0 tells showOverlay which to reveal first. "step1"
				// shows "first select" and then "tap always"; an empty tag, used when
				// bottomPadding is positive, shows child 1's "tap here first" before child 0's
				// "then select".
				@SuppressLint("InflateParams")
				final View step2 =
				LayoutInflater.from(context).inflate(
						R.layout.launcher_cling, null);
				TextView textView = (TextView) step2.findViewById(R.id.tip_text);
				ImageView imageView =
				(ImageView) step2.findViewById(R.id.ic_cling_step);
				String slotText = resources.getString(R.string.app_name);

				Rect rect2;
				if (clingTopLayout.bottomPadding > 0) {
					imageView.setImageResource(
							R.drawable.ic_launcher_cling_step_two);
					textView.setText(String.format(
							resources.getString(R.string.then_select_CLauncher),
							"\"" + slotText + "\""));
					step2.setTag("");
				} else {
					imageView.setImageResource(
							R.drawable.ic_launcher_cling_step_first);
					textView.setText(String.format(
							resources.getString(R.string.first_select_CLauncher),
							"\"" + slotText + "\""));
					step2.setTag("step1");
				}

				int tipNormalTabOffset = dpToPx(19);
				int tipHeadOffset = dpToPx(28);

				// Grid mode: the column is layoutType % columnCount and the row is the ceiling of
				// (layoutType + 1) / columnCount. For layoutType 4 and 3 columns, c1 = 1 and c3 =
				// 5, which is not a multiple of 3, so c4 = 2 and the top moves down one
				// cellHeight.
				if (clingTopLayout.mode == 34) {
					int c1 = clingTopLayout.layoutType
							% clingTopLayout.columnCount;
					int left = clingTopLayout.horizontalMargin
							+ clingTopLayout.contentWidth * c1
							+ clingTopLayout.sideMargin;

					int c3 = (clingTopLayout.layoutType + 1);
					int c4;
					if (c3 % clingTopLayout.columnCount == 0) {
						c4 = c3 / clingTopLayout.columnCount;
					} else {
						c4 = c3 / clingTopLayout.columnCount + 1;
					}

					int top = clingTopLayout.verticalOffset
							+ clingTopLayout.iconSize
							+ clingTopLayout.sideMargin
							+ clingTopLayout.cellHeight * (c4 - 1);
					rect2 = new Rect(left,
							top,
							left
									+ clingTopLayout.contentWidth
									+ tipNormalTabOffset,
							top
									+ clingTopLayout.cellHeight
									+ tipHeadOffset);
				} else {
					// List mode: one entry per row, so layoutType alone gives the row offset.
					int c5 =
					clingTopLayout.horizontalMargin
							+ clingTopLayout.sideMargin;
					int c6 =
					clingTopLayout.verticalOffset
							+ clingTopLayout.iconSize
							+ clingTopLayout.sideMargin
							+ clingTopLayout.layoutType
							* clingTopLayout.cellHeight;
					rect2 = new Rect(c5, c6,
							c5 + clingTopLayout.contentWidth
									+ tipNormalTabOffset,
							c6 + clingTopLayout.cellHeight
									+ tipHeadOffset);

				}
				// The box is cellHeight plus 28 dp tall and contentWidth plus 19 dp wide; shifting
				// it up and left makes it stick out above and left of the cell. A negative left is
				// clamped to 0 below.
				rect2.offset(-tipNormalTabOffset, -tipHeadOffset);
				LayoutParams layoutParams3
				= new LayoutParams(
						rect2.width(), rect2.height());

				layoutParams3.gravity = Gravity.TOP | Gravity.LEFT;
				layoutParams3.topMargin = rect2.top;
				layoutParams3.leftMargin = Math.max(0, rect2.left);
				ret.addView(step2, layoutParams3);

				@SuppressLint("InflateParams")
				final View mustPick =
				LayoutInflater.from(context).inflate(
						R.layout.launcher_cling, null);
				TextView mpTextView = (TextView) mustPick.findViewById(R.id.tip_text);
				ImageView mpImageView = (ImageView) mustPick.findViewById(R.id.ic_cling_step);
				if (clingTopLayout.bottomPadding > 0) {
					mpImageView.setImageResource(
							R.drawable.ic_launcher_cling_step_first);
					mpTextView.setText(R.string.first_tab_here);
				} else {
					mpImageView.setImageResource(
							R.drawable.ic_launcher_cling_step_two);
					mpTextView
							.setText(String.format(
									resources.getString(R.string.then_tab_always),
									"\"" + alwaysUseText + "\""));
				}
				Rect alwaysRect = clingTopLayout.getIconBounds();
				LayoutParams mustPickLayoutParams = new LayoutParams(
						alwaysRect.width(), alwaysRect.height());

				mustPickLayoutParams.gravity = Gravity.BOTTOM;
				mustPickLayoutParams.bottomMargin = alwaysRect.top;
				mustPickLayoutParams.leftMargin = Math.max(0, alwaysRect.left);
				ret.addView(mustPick, mustPickLayoutParams);
			}
		}
		return ret;
	}

	// Adds the cling as an overlay window; with two tips, the current step fades in first and the other follows.
	static void showOverlay(Context context, ViewGroup layout) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		{
			WindowManager.LayoutParams params =
					new WindowManager.LayoutParams();

			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;

			params.flags =
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

			params.format = PixelFormat.TRANSLUCENT;

			params.type = WindowManager.LayoutParams.TYPE_TOAST;

			params.windowAnimations = -1;

			ClingOverlay.overlayView = layout;
			wm.addView(layout, params);
		}

		final Animation anim = AnimationUtils.loadAnimation(
				context, android.R.anim.fade_in);
		// A single tip has no tag, so this check must come before reading child 0's tag. With two
		// tips, the one not shown first stays hidden until its runnable fades it in 950 ms later.
		if (layout.getChildCount() == 1) {
			layout.getChildAt(0).startAnimation(anim);
		} else {
			if (layout.getChildAt(0).getTag().toString()
					.equals("step1")) {
				layout.getChildAt(0).startAnimation(anim);
				layout.getChildAt(1).setVisibility(View.GONE);
				layout.postDelayed(
						new ShowSecondChildRunnable(context, layout),
						950L);
			} else {
				layout.getChildAt(1).startAnimation(anim);
				layout.getChildAt(0).setVisibility(View.GONE);
				layout.postDelayed(
						new ShowFirstChildRunnable(context, layout),
						950L);
			}

		}
	}

	/**
	 * Needs the handler that showCling created; the checker keeps itself going on that same
	 * handler.
	 */
	static void startTopActivityWatch(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		TopActivityChecker runnable
		= new TopActivityChecker(activityManager, context);
		handler.post(runnable);
	}
}
