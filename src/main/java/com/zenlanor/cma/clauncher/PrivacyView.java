/*
 * Runs a four-digit PIN screen in front of a list of hidden apps. setMode checks or changes the
 * password, fills in the titles and empties the entry. Keypad taps go through onClick to
 * inputDigit, which selects one dot per digit and, on the fourth digit, acts on the current mode.
 * A new password takes two entries: MODE_SETUP keeps the first entry in password and moves to
 * MODE_CONFIRM, which saves to PreferencesManager only when the second entry matches and otherwise
 * returns to MODE_SETUP. A correct check reveals the app list, which is inflated on first use and
 * removed again when the view is hidden; list events are passed to the AppChangeListener.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import app.prefs.FlagPrefs;

import java.util.ArrayList;
import java.util.Collections;

public class PrivacyView extends FrameLayout implements View.OnClickListener,
		AppSelectionListener {

	private final String digit1 = "1";

	View contentView;
	/**
	 * Holds the saved password in check and modify modes, or the first entry while a new password
	 * waits for confirmation; it is set to null when the confirmation fails.
	 */
	private String password;
	/**
	 * Created by showAppList on the first unlock and discarded by setVisibility when this view
	 * stops being visible, so each unlock after hiding starts with a freshly inflated list.
	 */
	SelectAppList2 appListView;
	/**
	 * Stays null when the view is not hosted by a Launcher; showAppList then skips the unlock
	 * notification and the first-entry flag.
	 */
	private Launcher launcher;
	private PreferencesManager privacySettings;
	private AppChangeListener callback;

	private View coverView;
	private TextView warningView;
	private TextView descriptionView;
	private TextView titleView;

	private View welcomeView;
	private View tipView;
	private View passwordLayout;

	// 密码输入記録
	private ImageView firstDot;
	private ImageView secondDot;
	private ImageView thirdDot;
	private ImageView fourthDot;

	/**
	 * Digits entered so far, at most four; its length decides which dot inputDigit selects and
	 * which dot the delete key clears.
	 */
	private StringBuilder inputBuffer = new StringBuilder();
	// modifying: true->修改密码 其他
	private boolean modifying = false;

	/**
	 * Callers pass MODE_CHECK or MODE_MODIFY to setMode; MODE_SETUP and MODE_CONFIRM are only
	 * reached by the transitions in setMode and inputDigit.
	 */
	public final int MODE_CHECK = 2004;
	public final int MODE_MODIFY = 2005;
	private final int MODE_SETUP = 2001;
	private final int MODE_CONFIRM = 2003;
	/**
	 * Current step of the PIN flow; inputDigit reads it on the fourth digit and may move it to
	 * another step.
	 */
	private int mode;

	// 0-9
	private final String digit2 = "2";
	private final String digit3 = "3";
	private final String digit4 = "4";
	private final String digit5 = "5";
	private final String digit6 = "6";
	private final String digit7 = "7";
	private final String digit8 = "8";
	private final String digit9 = "9";
	private final String digit0 = "0";

	/**
	 * The view listens to its own clicks so taps on its background land in onClick, where the
	 * default branch ignores them.
	 */
	public PrivacyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof Launcher) {
			launcher = (Launcher) context;
		} else {
			launcher = null;
		}
		privacySettings = PreferencesManager.getInstance();
		setOnClickListener(this);
	}

	public void setApplist(final ArrayList<AppInfo> list) {
		ArrayList<AppInfo> arrayList = new ArrayList<AppInfo>(list);
		Collections.sort(arrayList, LauncherModel.APP_NAME_COMPARATOR);
		for (int i = 0, t = arrayList.size(); i < t; i++) {
			arrayList.get(i);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverView = findViewById(R.id.privacy_cover_view);
		welcomeView = findViewById(R.id.privacy_welcome);
		tipView = findViewById(R.id.privacy_tip);
		passwordLayout = findViewById(R.id.password_lin);
		contentView = findViewById(R.id.privacy_content);
		titleView = (TextView) findViewById(R.id.privacy_password_title);

		firstDot = (ImageView) findViewById(R.id.password_first);
		secondDot = (ImageView) findViewById(R.id.password_second);
		thirdDot = (ImageView) findViewById(R.id.password_third);
		fourthDot = (ImageView) findViewById(R.id.password_four);

		warningView = (TextView) findViewById(R.id.waring);
		descriptionView = (TextView) findViewById(R.id.description);

		findViewById(R.id.set).setOnClickListener(this);

		findViewById(R.id.privacy_welcome_ok).setOnClickListener(this);
		findViewById(R.id.password_input_one).setOnClickListener(this);
		findViewById(R.id.password_input_two).setOnClickListener(this);
		findViewById(R.id.password_input_three).setOnClickListener(this);

		findViewById(R.id.password_input_four).setOnClickListener(this);
		findViewById(R.id.password_input_five).setOnClickListener(this);
		findViewById(R.id.password_input_six).setOnClickListener(this);

		findViewById(R.id.password_input_seven).setOnClickListener(this);
		findViewById(R.id.password_input_eight).setOnClickListener(this);
		findViewById(R.id.password_input_nine).setOnClickListener(this);

		findViewById(R.id.password_input_clear).setOnClickListener(this);
		findViewById(R.id.password_input_zero).setOnClickListener(this);
		findViewById(R.id.password_input_delete).setOnClickListener(this);
	}

	public void setPrivacyCallback(AppChangeListener callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privacy_welcome_ok:
			if (callback != null) {
				callback.dismissPrivacy();
			}
			break;
		// Dismisses the first-open tip, and the saved flag makes later setMode(MODE_CHECK) calls
		// show the keypad directly. The tip shrinks to 20% and fades out while the keypad shrinks
		// from 1.8 times its size and fades in, both over 400 ms.
		case R.id.set:
			privacySettings.disablePrivacyFirstOpen();
			final View tipView = this.tipView;
			final View contentView = this.contentView;

			AnimationSet animSet = new AnimationSet(true);
			AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
			ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.2f, 1, 0.2f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animSet.addAnimation(alphaAnim);
			animSet.addAnimation(scaleAnim);
			animSet.setDuration(400);
			animSet.setFillAfter(false);
			animSet.setAnimationListener(new TipFadeOutListener(this, tipView));
			tipView.startAnimation(animSet);

			AnimationSet animSet2 = new AnimationSet(true);
			AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
			ScaleAnimation scaleAnim2 = new ScaleAnimation(1.8f, 1.0f, 1.8f,
					1.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
			animSet2.addAnimation(alphaAnim2);
			animSet2.setFillAfter(false);
			animSet2.addAnimation(scaleAnim2);
			animSet2.setAnimationListener(new ContentFadeInListener(this,
					contentView));
			animSet2.setDuration(400);
			// This setFillAfter(true) replaces the false set above, so the keypad keeps its final,
			// fully shown state after the animation.
			animSet2.setFillAfter(true);
			contentView.startAnimation(animSet2);
			break;
		case R.id.password_input_zero:
			inputDigit(digit0);
			break;
		case R.id.password_input_one:
			inputDigit("1");
			break;
		case R.id.password_input_two:
			inputDigit(digit2);
			break;
		case R.id.password_input_three:
			inputDigit(digit3);
			break;
		case R.id.password_input_four:
			inputDigit(digit4);
			break;
		case R.id.password_input_five:
			inputDigit(digit5);
			break;
		case R.id.password_input_six:
			inputDigit(digit6);
			break;
		case R.id.password_input_seven:
			inputDigit(digit7);
			break;
		case R.id.password_input_eight:
			inputDigit(digit8);
			break;
		case R.id.password_input_nine:
			inputDigit(digit9);
			break;
		case R.id.password_input_clear:
			clearInput();
			break;
		// The length is read before the deletion, so it is the position of the dot to clear: with
		// "123" entered, len is 3 and thirdDot is cleared.
		case R.id.password_input_delete:
			int len;
			synchronized (inputBuffer) {
				len = inputBuffer.length();
				if (len == 0) {
					return;
				}
				inputBuffer.delete(len - 1, len);
			}
			switch (len) {
			case 1:
				firstDot.setSelected(false);
				break;
			case 2:
				secondDot.setSelected(false);
				break;
			case 3:
				thirdDot.setSelected(false);
				break;
			case 4:
				fourthDot.setSelected(false);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the screen for a mode: shows or hides the tip and keypad, picks the title and
	 * description, loads the saved password and empties the entry.
	 */
	public void setMode(int m) {
		mode = m;
		switch (m) {
		case MODE_MODIFY:
			// Marks the flow as a password change, so a confirmed new password closes the screen
			// with a toast instead of opening the app list.
			modifying = true;
			tipView.setVisibility(View.GONE);
			setWaringText(null);
			password = privacySettings.getPrivacyPassword();
			// With no saved password there is nothing to modify, so a new one is set.
			if (TextUtils.isEmpty(password)) {
				mode = MODE_SETUP;
				contentView.setAnimation(null);
				contentView.setVisibility(View.VISIBLE);
				titleView.setText(R.string.privacy_title_password_setting);
				descriptionView.setText(R.string.privacy_password_description_num);
			} else {
				getContext();
				contentView.setAnimation(null);
				contentView.setVisibility(View.VISIBLE);
				titleView.setText(R.string.privacy_title_modify_password);
				descriptionView
						.setText(R.string.privacy_description_modify_input);
			}
			clearInput();
			break;
		case MODE_CHECK:
			welcomeView.setAnimation(null);
			welcomeView.setVisibility(View.GONE);
			setWaringText(null);

			// showAppList animates the keypad to alpha 0 and scale 1.5, so those values are
			// restored before the keypad is shown again.
			if (ViewHelper.getAlpha(contentView) != 1.0f) {
				ViewHelper.setAlpha(contentView, 1.0f);
				ViewHelper.setScaleX(contentView, 1.0f);
				ViewHelper.setScaleY(contentView, 1.0f);
			}
			// On the first open the tip is shown instead of the keypad; the set button in onClick
			// then reveals the keypad.
			if (privacySettings.isPrivacyFirstOpen()) {
				tipView.setVisibility(View.VISIBLE);
				contentView.setAnimation(null);
				contentView.setVisibility(View.GONE);
			} else {
				tipView.setVisibility(View.GONE);
				contentView.setAnimation(null);
				contentView.setVisibility(View.VISIBLE);
			}
			password = privacySettings.getPrivacyPassword();
			descriptionView.setText(R.string.privacy_password_description_num);
			// Without a saved password the check becomes a setup, so the first four digits start a
			// new password.
			if (TextUtils.isEmpty(password)) {

				mode = MODE_SETUP;
				titleView.setText(R.string.privacy_title_password_setting);
			} else {
				mode = MODE_CHECK;
				titleView.setText(R.string.privacy_input_password);
			}
			clearInput();
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores digits once four are held. len counts the digits after the append: "12" plus "3"
	 * gives 3 and selects thirdDot. Only the fourth digit is checked against the mode, and later
	 * digits are ignored until the buffer is emptied.
	 */
	private void inputDigit(String digit) {
		int len;
		synchronized (inputBuffer) {
			len = inputBuffer.length();
			if (len >= 4) {
				return;
			}
			synchronized (inputBuffer) {
				inputBuffer.append(digit);
			}
		}
		len++;
		switch (len) {
		case 1:
			firstDot.setSelected(true);
			break;
		case 2:
			secondDot.setSelected(true);
			break;
		case 3:
			thirdDot.setSelected(true);
			break;
		case 4:
			fourthDot.setSelected(true);
			// Setup example: entering 1234 in MODE_SETUP stores it and moves to MODE_CONFIRM;
			// entering 1234 again matches and is saved, while 1243 drops the stored entry and
			// returns to MODE_SETUP.
			String inputPassword = inputBuffer.toString();
			switch (mode) {
			case MODE_SETUP:
				password = inputPassword;// 保存第一次输入的密码
				descriptionView
						.setText(R.string.privacy_password_description_confirm);
				setWaringText(null);
				slidePasswordLayout();
				mode = MODE_CONFIRM;
				break;
			case MODE_CONFIRM:// 确认输入二次密码
				if (inputPassword.equals(password)) {
					privacySettings.setPrivacyPassword(inputPassword);
					setWaringText(null);
					if (modifying) {
						if (callback != null) {
							callback.dismissPrivacy();
						}
						Toast.makeText(PrivacyView.this.getContext(),
								R.string.privacy_password_changed,
								Toast.LENGTH_SHORT).show();
					} else {
						showAppList();
					}
				} else {
					password = null;
					shakePasswordLayout();
					setWaringText(getResources().getString(
							R.string.privacy_waring_confirm_fail));
					// 重新输入密码
					mode = MODE_SETUP;
					// 如果是在修改密码界面输入重置密码失败
					if (modifying) {
						descriptionView
								.setText(R.string.privacy_description_modify_new);
					} else {
						descriptionView
								.setText(R.string.privacy_password_description_num);
					}
				}
				break;
			case MODE_CHECK:
				// 输入密码正确
				if (inputPassword.equals(password)) {
					// When the callback's canClose returns true, the correct password is accepted
					// but the app list is not shown.
					boolean intercept = false;
					if (callback != null) {
						intercept = callback.canClose();
					}
					if (!intercept) {
						showAppList();
					}
				} else {
					// 密码不正确
					shakePasswordLayout();
					setWaringText(getResources().getString(
							R.string.privacy_description_password_check_fail));
				}
				break;
			case MODE_MODIFY:
				// The old password must match before the next four digits are treated as a new
				// one, which then goes through the same MODE_SETUP and MODE_CONFIRM steps.
				if (inputPassword.equals(password)) {
					mode = MODE_SETUP;
					slidePasswordLayout();
					setWaringText(null);
					descriptionView
							.setText(R.string.privacy_description_modify_new);
				} else {
					// 密码不正确
					shakePasswordLayout();
					setWaringText(getResources().getString(
							R.string.privacy_description_password_check_fail));
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Null and empty text both hide the warning with INVISIBLE rather than GONE, so it keeps its
	 * space in the layout.
	 */
	private void setWaringText(String text) {
		if (TextUtils.isEmpty(text)) {
			warningView.setVisibility(View.INVISIBLE);
		} else {
			warningView.setVisibility(View.VISIBLE);
			warningView.setText(text);
		}
	}

	/**
	 * Swaps the keypad for the app list, inflating and attaching the list on the first call, and
	 * then tells the launcher that privacy was unlocked.
	 */
	private void showAppList() {
		if (appListView == null) {
			appListView = (SelectAppList2) LayoutInflater.from(getContext())
					.inflate(R.layout.privacy_applist2, null);
			addView(appListView);
			appListView.setVisibility(View.GONE);
			appListView.setOnClickListener(new AppListClickListener(this));
			appListView.setCallBack(this);

			// With a translucent navigation bar the list gets bottom padding equal to the bar's
			// height.
			if (LauncherUtils.hasNavigationBar(launcher)) {
				if (DeviceUtils.supportsTranslucentNavigation()) {
					appListView.setPadding(0, 0, 0,
							LauncherUtils.getNavigationBarHeight(getContext()));
				}
			}
		}
		// On Honeycomb and later the keypad grows to 1.5 times its size and fades out while the
		// list grows from half size and fades in, all together; earlier versions swap visibility
		// without animation.
		if (DeviceUtils.isHoneycombOrLater()) {
			AnimatorSet set = new AnimatorSet();

			ObjectAnimator hideScaleXAnimator = ObjectAnimator.ofFloat(contentView,
					"scaleX", new float[] { 1.0f, 1.5f });
			ObjectAnimator hideScaleYAnimator = ObjectAnimator.ofFloat(contentView,
					"scaleY", new float[] { 1.0f, 1.5f });
			ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofFloat(contentView,
					"alpha", new float[] { 1.0f, 0.0f });

			ObjectAnimator showScaleXAnimator = ObjectAnimator.ofFloat(appListView,
					"scaleX", new float[] { 0.5f, 1.0f });
			ObjectAnimator showScaleYAnimator = ObjectAnimator.ofFloat(appListView,
					"scaleY", new float[] { 0.5f, 1.0f });
			ObjectAnimator showAlphaAnimator = ObjectAnimator.ofFloat(appListView,
					"alpha", new float[] { 0.0f, 1.0f });

			set.play(hideScaleXAnimator).with(hideScaleYAnimator)
					.with(hideAlphaAnimator).with(showScaleXAnimator)
					.with(showScaleYAnimator).with(showAlphaAnimator);
			set.addListener(new AppListAnimatorListener(this));
			set.start();
		} else {
			appListView.setAnimation(null);
			appListView.setVisibility(View.VISIBLE);
			contentView.setAnimation(null);
			contentView.setVisibility(View.GONE);
		}
		if (launcher != null) {
			// Only while the first-entry flag is unset is the rate event count set to 1; setting
			// the flag stops this from repeating.
			if (!FlagPrefs.getFlag(0, "is_first_enter_privacy")) {
				PreferencesManager.getInstance().setNotifyRateEventCount(1);
				FlagPrefs.setFlag("is_first_enter_privacy");
			}
			launcher.onPrivacyUnlocked();
		}
	}

	/**
	 * Moves the keypad between +2.5% and -2.5% of its width, 50 ms per pass with two reversing
	 * repeats, giving three passes in 150 ms.
	 */
	private void shakePasswordLayout() {
		Animation shake = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.025f,
				Animation.RELATIVE_TO_SELF, -0.025f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		shake.setAnimationListener(new PasswordShakeListener(this));
		shake.setDuration(50);
		shake.setRepeatMode(Animation.REVERSE);
		shake.setRepeatCount(2);
		passwordLayout.startAnimation(shake);
	}

	/**
	 * Slides the keypad out to the left by its own width over 300 ms, then in from the right over
	 * 300 ms. The width is read when the method is called.
	 */
	private void slidePasswordLayout() {
		int width = passwordLayout.getWidth();
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator outBack = ObjectAnimator.ofFloat(passwordLayout, "X",
				new float[] {0, -width});
		ObjectAnimator inBack = ObjectAnimator.ofFloat(passwordLayout, "X",
				new float[] {width, 0});
		outBack.addListener(new PasswordSlideListener(this));
		outBack.setDuration(300);
		set.play(outBack).before(inBack);
		inBack.setDuration(300);
		set.start();
	}

	/**
	 * 设置是否全屏密码界面
	 */
	public void setCoverView(boolean coverScreen) {
		coverView
				.setBackgroundResource(coverScreen ? R.color.privacy_cover_background
						: android.R.color.transparent);
	}

	/**
	 * Does nothing until showAppList has created the list.
	 */
	protected final void addApp(AppInfo item) {
		if (appListView != null) {
			appListView.addSelectedApp(item);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			if (appListView != null) {
				appListView.clearApps();
				appListView.destroyDrawingCache();
				removeView(appListView);
				appListView = null;
			}
		}
	}

	@Override
	@TargetApi(11)
	public void setScaleX(float scaleX) {
		if (DeviceUtils.isHoneycombOrLater()) {
			super.setScaleX(scaleX);
		}
		ViewHelper.setScaleY(this, scaleX);
		ViewHelper.setAlpha(this, scaleX);
	}

	/**
	 * Returns early on an empty buffer, leaving the dots untouched.
	 */
	final void clearInput() {
		synchronized (inputBuffer) {
			int len = inputBuffer.length();
			if (len == 0) {
				return;
			}
			inputBuffer.delete(0, len);
		}
		firstDot.setSelected(false);
		secondDot.setSelected(false);
		thirdDot.setSelected(false);
		fourthDot.setSelected(false);
	}

	@Override
	public final void onAppRemoved(AppInfo appinfo) {
		if (appinfo != null) {
			callback.onAppChanged(appinfo);
		}
	}

	@Override
	public final void onSelectionChanged(ArrayList<AppInfo> list,
			ArrayList<AppInfo> fixedSelectedList) {
		if (callback != null) {
			callback.onAppListsChanged(list, fixedSelectedList);
		}
	}
}
