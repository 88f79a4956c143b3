/*
 * Runs the launcher's control-center panel. The constructor finds the panel views and wires the
 * volume bar. bindViews wires the toggle circles, buttons and brightness bar, and onClick turns
 * taps into system setting changes or screen launches. show and hide start animations whose
 * listener sets the shared animating flag, which blocks both methods until 100 ms after an
 * animation ends. show copies the wallpaper onto the blur view and registers a callback that keeps
 * it current until clearBackground removes it. The refresh methods recolour the controls from live
 * system state and need bindViews to have run first.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.menu.switches.FlashSwitch;
import com.zenlanor.cma.clauncher.settings.AdvancedActivity;
import com.zenlanor.cma.flashlight.FlashLightActions;
import com.zenlanor.cma.flashlight.FlashLightService;
import com.zenlanor.elegant.ThemeWallpaperActivity;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.ralterix.ilauncher.testflurry.Statics;
import com.ralterix.ilauncher.updateilauncher.constance.MoreAppConfig;

public final class ControlCenterMenu implements android.view.View.OnClickListener {
	private boolean rateUsPending = false;
	private ImageView rotationIcon;
	private RelativeLayout rotationContainer;
	private Context context;
	private MenuCallback menuCallback;
	 Launcher launcher;
	 /**
	  * Wallpaper fetched at the last show; MenuAnimationListener fires the launcher start hooks
	  * only when this is non-null.
	  */
	 Drawable wallpaperDrawable;
	private LinearLayout menuContainer;
	 /**
	  * Takes the wallpaper as its background and fades in on show; WallpaperRunnable swaps its
	  * drawable when the wallpaper changes.
	  */
	 View blurBackground;

	private Animation fadeInAnimation;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private Animation blurAnimation;
	AudioManager audioManager;
	private int maxVolume;
	private int currentVolume;
	private VerticalSeekBar volumeSeekBar;
	private int brightness;
	 /**
	  * Set in bindViews and read by BrightnessSeekListener and refreshBrightness, so both depend
	  * on bindViews having run.
	  */
	 ContentResolver contentResolver;
	private VerticalSeekBar brightnessSeekBar;
	private RelativeLayout flashlightContainer;
	private ImageView flashlightIcon;
	 ViewGroup menuView;
	private CustomAirModeCircle airModeCircle;
	private CustomBlueToothCircle bluetoothCircle;
	private CustomWifiCircle wifiCircle;
	private CustomMobileCircle mobileCircle;

	/**
	 * Looks up and wires the panel's controls and paints each one from the current system state.
	 * It relies on menuView, context and launcher from the constructor, and it must run before the
	 * refresh methods, which use the views it stores.
	 */
	public final void bindViews() {
		this.airModeCircle = (CustomAirModeCircle)this.menuView.findViewById(R.id.airmode);
		this.airModeCircle.setOnClickListener(this);
		if (LauncherUtils.isAirplaneModeOn(this.context))
			this.airModeCircle.setColor(Color.parseColor("#ff9500"));
		else
			this.airModeCircle.setColor(Color.parseColor("#33ffffff"));
		this.menuView.findViewById(R.id.system_setting).setOnClickListener(this);
		this.menuView.findViewById(R.id.launcher_setting).setOnClickListener(this);
		this.menuView.findViewById(R.id.ios_theme).setOnClickListener(this);
		this.menuView.findViewById(R.id.ios_wallpaper).setOnClickListener(this);
		this.menuView.findViewById(R.id.effect_setting).setOnClickListener(this);
		this.menuView.findViewById(R.id.ios_screen_manager).setOnClickListener(this);
		this.menuView.findViewById(R.id.ios_feedback).setOnClickListener(this);
		this.rotationContainer = (RelativeLayout)this.menuView.findViewById(R.id.ios_rotation_rl);
		this.rotationContainer.setOnClickListener(this);
		this.rotationIcon = (ImageView)this.menuView.findViewById(R.id.ios_rotation_img);
		// Needs both rotation views, so it runs only after they are looked up.
		updateRotationButton();
		this.flashlightContainer = (RelativeLayout)this.menuView.findViewById(R.id.ios_flashlight_rl);
		this.flashlightContainer.setOnClickListener(this);
		this.flashlightIcon = (ImageView)this.menuView.findViewById(R.id.ios_flashlight_img);
		// The flashlight button mirrors the shared FlashSwitch flag: pressed background and lit
		// icon while it is set.
		if (FlashSwitch.enabled) {
			this.flashlightContainer.setBackgroundResource(R.drawable.ios_control_centre_press_bg);
			this.flashlightIcon.setImageResource(R.drawable.flashlightpress);
		} else {
			this.flashlightContainer.setBackgroundResource(R.drawable.ios_control_centre_bg);
			this.flashlightIcon.setImageResource(R.drawable.flashlight);
		}
		this.mobileCircle = (CustomMobileCircle)this.menuView.findViewById(R.id.mobilenet);
		this.mobileCircle.setOnClickListener(this);
		refreshMobileData();
		this.wifiCircle = (CustomWifiCircle)this.menuView.findViewById(R.id.wifinet);
		this.wifiCircle.setOnClickListener(this);
		refreshWifi();
		this.bluetoothCircle = (CustomBlueToothCircle)this.menuView.findViewById(R.id.bluetooth);
		this.bluetoothCircle.setOnClickListener(this);
		refreshBluetooth();
		this.contentResolver = this.launcher.getContentResolver();
		// Falls back to 255 when the setting is absent, so the bar starts at full on that path.
		this.brightness = Settings.System.getInt(this.contentResolver, "screen_brightness", 255);
		this.brightnessSeekBar = (VerticalSeekBar)this.menuView.findViewById(R.id.ios_bright);
		// The bar spans 0 to 255, the same scale that applyBrightness divides by.
		this.brightnessSeekBar.setMax(255);
		this.brightnessSeekBar.setProgress(this.brightness);
		this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	/**
	 * Resyncs the bar with the stored system brightness. It needs bindViews first, because the
	 * resolver and the bar are both set there.
	 */
	public final void refreshBrightness() {
		this.brightness = Settings.System.getInt(this.contentResolver, "screen_brightness", 255);
		this.brightnessSeekBar.setProgress(this.brightness);
	}

	/**
	 * Saves a brightness level in system settings and notifies observers of that setting's URI. A
	 * failed write is swallowed, and the notice is sent either way.
	 */
	public static void setScreenBrightness(ContentResolver paramContentResolver, int paramInt) {
		Uri localUri = Settings.System.getUriFor("screen_brightness");
		try {
			Settings.System.putInt(paramContentResolver, "screen_brightness", paramInt);
		} catch (Throwable localThrowable) {
		}
		paramContentResolver.notifyChange(localUri, null);
	}

	/**
	 * Changes only this window's brightness, as a 0..1 fraction: progress 128 gives 128/255 ≈
	 * 0.50. Values 0 and 1 are ignored, so the window keeps its previous level.
	 */
	public final void applyBrightness(int progress) {
		WindowManager.LayoutParams localLayoutParams = this.launcher.getWindow().getAttributes();
		if (progress > 1) {
			localLayoutParams.screenBrightness = (progress / 255.0F);
			this.launcher.getWindow().setAttributes(localLayoutParams);
		}
	}

	@Override
	public final void onClick(View v) {
		// Toggle taps recolour their control to the requested state at once, without waiting for
		// the system change to take effect; the other taps launch screens.
		switch (v.getId()) {
		case R.id.wifinet:
			boolean isWifiEnabled = LauncherUtils.isWifiEnabled(this.context);
			if (!isWifiEnabled)
				this.wifiCircle.setColor(Color.parseColor("#007aff"));
			else
				this.wifiCircle.setColor(Color.parseColor("#33ffffff"));
			LauncherUtils.setWifiEnabled(this.context, !isWifiEnabled, false);
			break;
		case R.id.mobilenet:
			int simState = ((TelephonyManager)this.context.getSystemService("phone")).getSimState();
			// SIM states 0 and 1 are TelephonyManager's unknown and absent states. A toast is
			// shown, and control then falls to the grey-out below the block.
			if ((simState == 1) || (simState == 0))
				ToastUtils.showStringResToast(this.context, R.string.setting_3g_sim, 1);
			else {
				// In airplane mode the tap does nothing: mobile data and its colour stay as they
				// are.
				if (LauncherUtils.isAirplaneModeOn(this.context))
					break;
				boolean isMobileDataEnabled = LauncherUtils.isMobileDataEnabled(this.context);
				LauncherUtils.setMobileDataEnabled(this.context, !isMobileDataEnabled);
				// Turning data on paints the on colour and exits. Turning it off falls through to
				// the same grey-out as the no-SIM case.
				if (!isMobileDataEnabled) {
					this.mobileCircle.setColor(Color.parseColor("#4cd964"));
					break;
				}
			}
			this.mobileCircle.setColor(Color.parseColor("#33ffffff"));
			break;
		case R.id.airmode:
			boolean isAirOpen = LauncherUtils.isAirplaneModeOn(this.context);
			// From API 17 the mode is not flipped here. The airplane-mode settings screen opens
			// instead, with the wireless settings screen as fallback if it cannot start. Older
			// versions flip the mode directly.
			if (Build.VERSION.SDK_INT >= 17) {
				boolean goToSetting = true;
				try {
					this.context.startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
				} catch (Exception e) {
					goToSetting = false;
				}
				if (!goToSetting)
					try {
						Intent intent = new Intent();
						intent.setAction("android.settings.WIRELESS_SETTINGS");
						this.context.startActivity(intent);
					} catch (Exception localException3) {
						localException3.printStackTrace();
					}
			} else {
				boolean wasAirOpen = LauncherUtils.isAirplaneModeOn(this.context);
				LauncherUtils.setAirplaneModeOn(this.context, !wasAirOpen);
			}
			break;
		case R.id.bluetooth:
			boolean isBluetoothEnabled = LauncherUtils.isBluetoothEnabled();
			if (!isBluetoothEnabled)
				this.bluetoothCircle.setColor(Color.parseColor("#007aff"));
			else
				this.bluetoothCircle.setColor(Color.parseColor("#33ffffff"));
			LauncherUtils.setBluetoothEnabled(!isBluetoothEnabled);
			break;
		case R.id.system_setting:
			Intent settingsIntent = new Intent("android.settings.SETTINGS");
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			this.launcher.startActivitySafely(settingsIntent, settingsIntent);
			break;
		case R.id.ios_rotation_rl:
			boolean isAutoRotation = LauncherUtils.isAutoRotateEnabled(this.context);
			// The button is repainted from the setting as read back after the write, not from the
			// requested value.
			LauncherUtils.setAutoRotateEnabled(this.context, !isAutoRotation);
			updateRotationButton();
			break;
		case R.id.ios_flashlight_rl:
			Intent localIntent = new Intent();
			// The service is asked to toggle the light. The button is drawn for the opposite of
			// the current FlashSwitch flag, which is the state expected after the toggle.
			localIntent.setClass(this.context, FlashLightService.class);
			localIntent.setAction(FlashLightActions.actionLayerToService);
			this.context.startService(localIntent);
			if (FlashSwitch.enabled) {
				this.flashlightContainer.setBackgroundResource(R.drawable.ios_control_centre_bg);
				this.flashlightIcon.setImageResource(R.drawable.flashlight);
			} else {
				this.flashlightContainer.setBackgroundResource(R.drawable.ios_control_centre_press_bg);
				this.flashlightIcon.setImageResource(R.drawable.flashlightpress);
			}
			break;
		case R.id.launcher_setting:
			this.launcher.closeContextMenu();
			this.launcher.startActivity(new Intent(this.launcher, DesktopSettings.class));
			break;
		case R.id.ios_theme:
			if (LauncherUtils.isThemeAvailable()) {
				Intent themeIntent = new Intent(this.launcher, ThemeWallpaperActivity.class);
				// Tab 0 opens the theme page; the change_tag extra is sent only here, not for the
				// wallpaper tab.
				themeIntent.putExtra("currentTab", 0);
				themeIntent.putExtra("change_tag", "change");
				this.launcher.startActivity(themeIntent);
			} else
				ToastUtils.showStringResToast(this.launcher, R.string.theme_unavailable, 1);
			break;
		case R.id.ios_wallpaper:
			if (LauncherUtils.isThemeAvailable()) {
				Intent wallpaperIntent = new Intent(this.launcher, ThemeWallpaperActivity.class);
				wallpaperIntent.putExtra("currentTab", 1);
				this.launcher.startActivity(wallpaperIntent);
			} else {
				ToastUtils.showToastWithDuration(this.launcher, this.launcher.getResources().getString(R.string.theme_unavailable), 1);
			}
			break;
		case R.id.effect_setting:
			Intent intent = new Intent();
			intent.putExtra("advanced_item", 1001);
			intent.setClass(this.context, AdvancedActivity.class);
			LauncherUtils.startSettingsActivity(this.context, intent);
			break;
		case R.id.ios_screen_manager:
			launcher.openScreenManager();
			break;
		case R.id.ios_feedback:
			Statics.logEventFlurry("click_more_app_menu_in_control_panel");
			MoreAppConfig.initMoreAppOrAds(Launcher.getInstance());
			break;
		default:
			break;
		}
	}

	/**
	 * The context must be the Launcher activity itself, because it is cast directly. Field
	 * initialisers (wallpaperListener, animationListener, handler) run before this body, so they
	 * already exist. The volume bar is sized to the music stream's maximum and starts at its
	 * current level.
	 */
	public ControlCenterMenu(Context context, MenuCallback callback) {
		this.context = context;
		this.launcher = (Launcher)context;
		this.menuCallback = callback;
		this.menuView = (ViewGroup)launcher.findViewById(R.id.menu);
		this.blurBackground = menuView.findViewById(R.id.bg_blur);
		this.menuContainer = (LinearLayout)menuView.findViewById(R.id.rl_menu_container);
		this.audioManager  = (AudioManager)context.getSystemService("audio");
		this.maxVolume = this.audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC);
		this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.volumeSeekBar = ((VerticalSeekBar)this.menuView.findViewById(R.id.ios_sound));
		this.volumeSeekBar.setMax(this.maxVolume);
		this.volumeSeekBar.setProgress(this.currentVolume);
		this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		this.menuView.setOnTouchListener(new MenuTouchListener(this));
	}

	/**
	 * A single instance is registered in show and removed in clearBackground, so the removal
	 * matches the registration.
	 */
	private BackgroundCallback wallpaperListener = new WallpaperListener(this);
	/**
	 * True from the start of a show or hide animation until 100 ms after it ends; while it is set,
	 * show and hide return without doing anything.
	 */
	boolean animating;

	public final void refreshRotationState() {
		updateRotationButton();
	}

	public final boolean isAnimating() {
		return this.animating;
	}

	/**
	 * Opens the panel. The call is ignored while an animation is running, so a tap during the
	 * slide cannot restart it.
	 */
	public final void show(boolean isAnimation) {
		if (animating) {
			return;
		}
		// show menu
		this.launcher.onMenuPreShow();
		// If the wallpaper is missing, the launcher is told and the blur view keeps its old
		// background.
		final Drawable drawable = WallpaperUtils.getWallpaperDrawable(launcher);
		WallpaperUtils.addBackgroundCallback(wallpaperListener);
		this.wallpaperDrawable = drawable;
		if (drawable != null) {
			this.blurBackground.setBackgroundDrawable(drawable);
		} else {
			this.launcher.onWallpaperMissing();
		}

		if (isAnimation) {
			// Animations are loaded once and then cached.
			if (this.slideInAnimation == null) {
				this.slideInAnimation =  AnimationUtils.loadAnimation(this.context , R.anim.menu_slide_in  );
			}
			this.slideInAnimation.setAnimationListener(animationListener);
			// closing must be cleared before the start, so the shared listener fires the show
			// hooks rather than the hide hooks.
			animationListener.closing = false;
			menuContainer.startAnimation(slideInAnimation);
			if (this.blurAnimation == null) {
				this.blurAnimation =  AnimationUtils.loadAnimation(this.context , R.anim.menu_fade_in)   ;
				blurAnimation.setInterpolator(new DecelerateInterpolator());
				// The blur layer fades in over 550 ms, slowing down at the end, while the
				// container slides in.
				blurAnimation.setDuration(550);
			}
			blurBackground.startAnimation(blurAnimation );
		}
		// With isAnimation false the panel simply appears.
		this.menuView.setVisibility(View.VISIBLE);
	}

	public final void refreshBluetooth() {
		if (LauncherUtils.isBluetoothEnabled())
			this.bluetoothCircle.setColor(Color.parseColor("#007aff"));
		else
			this.bluetoothCircle.setColor(Color.parseColor("#33ffffff"));
	}

	public final void refreshWifi() {
		if (LauncherUtils.isWifiEnabled(this.context))
			this.wifiCircle.setColor(Color.parseColor("#007aff"));
		else
			this.wifiCircle.setColor(Color.parseColor("#33ffffff"));
	}

	public final void refreshAirMode() {
		if (LauncherUtils.isAirplaneModeOn(this.context))
			this.airModeCircle.setColor(Color.parseColor("#ff9500"));
		else
			this.airModeCircle.setColor(Color.parseColor("#33ffffff"));
	}

	/**
	 * Grey when the SIM state is unknown or absent. With a SIM and airplane mode on, the colour is
	 * left as it was; otherwise it follows the mobile data setting.
	 */
	public final void refreshMobileData() {
		int simState = ((TelephonyManager)this.context.getSystemService("phone")).getSimState();
		if ((simState == 1) || (simState == 0))
			this.mobileCircle.setColor(Color.parseColor("#33ffffff"));
		else if (!LauncherUtils.isAirplaneModeOn(this.context)) {
			boolean localBoolean = LauncherUtils.isMobileDataEnabled(this.context);
			if (localBoolean) {
				this.mobileCircle.setColor(Color.parseColor("#4cd964"));
			} else
				this.mobileCircle.setColor(Color.parseColor("#33ffffff"));
		}
	}

	private void updateRotationButton() {
		if (LauncherUtils.isAutoRotateEnabled(this.context)) {
			this.rotationContainer.setBackgroundResource(R.drawable.ios_control_centre_press_bg);
			this.rotationIcon.setImageResource(R.drawable.rotation);
		} else {
			this.rotationContainer.setBackgroundResource(R.drawable.ios_control_centre_bg);
			this.rotationIcon.setImageResource(R.drawable.rotate);
		}
	}

	/**
	 * Clears the panel's own background (not the blur view's) and stops wallpaper updates. It runs
	 * at once on a hide without animation, or at the end of a closing animation.
	 */
	final void clearBackground() {
		menuView.setBackgroundDrawable(null);
		WallpaperUtils.removeBackgroundCallback(wallpaperListener);
	}

	/**
	 * Shared by show and hide; its closing flag picks which launcher hooks fire and whether the
	 * background is cleared at the end.
	 */
	MenuAnimationListener animationListener = new MenuAnimationListener(this);

	/**
	 * Closes the panel and, like show, is ignored while animating. With animate true, a slide-out
	 * starts on the whole panel and the background is cleared when it ends; otherwise the
	 * background is cleared now.
	 */
	public final void hide(boolean animate) {
		if (animating) {
			return;
		}
		// hide menu
		if (animate) {
			int animationDuration = -1;
			if (animationDuration > 0) {
				if (fadeInAnimation == null) {
					fadeInAnimation = AnimationUtils.loadAnimation(context,
							R.anim.menu_fade_out);
				}
				animationListener.closing = true;
				fadeInAnimation.setDuration(animationDuration);
				fadeInAnimation.setAnimationListener(animationListener);
				menuView.startAnimation(fadeInAnimation);
			} else {
				if (slideOutAnimation == null) {
					slideOutAnimation = AnimationUtils.loadAnimation(context,
							R.anim.menu_slide_out);
				}
				animationListener.closing = true;
				slideOutAnimation.setAnimationListener(animationListener);
				menuView.startAnimation(slideOutAnimation);
			}
		} else {
			menuView.setAnimation(null);
			clearBackground();
		}
		// In both branches the launcher is notified and the panel is set to GONE right after any
		// animation starts.
		this.launcher.onMenuHide();
		this.menuView.setVisibility(View.GONE);
	}

	/**
	 * Bound to the thread that creates the menu; used to delay the rate-us prompt.
	 */
	Handler handler = new Handler();

	/**
	 * Closes the panel, animated when the device supports it, and advances the rate-us counter
	 * while rate-us is allowed. A count of 9 or 29 schedules the prompt one second later before
	 * the increment; 29 then becomes 30, which turns rate-us off.
	 */
	public final void onMenuOpened() {
		hide(DeviceUtils.isAnimationSupported());
		rateUsPending = false;
		if (PreferencesManager.getInstance().isAllowRateUs()) {
			if (PreferencesManager.getInstance().getRateUsCount() == 9 || PreferencesManager.getInstance().getRateUsCount() == 29 || PreferencesManager.getInstance().getRateUsCount() == 49) {
				handler.postDelayed(new OpenRateUsRunnable(this), 1000);
			}
			int count = PreferencesManager.getInstance().getRateUsCount() + 1;
			PreferencesManager.getInstance().setRateUsCount(count);
			if (count == 30) {
				PreferencesManager.getInstance().disableRateUs();
			}
		}
	}

	/**
	 * A touch counts as outside when its raw Y is above the panel's top edge on screen. The first
	 * such touch only sets Workspace.menuTouched; once that flag is set, a touch closes the panel.
	 * Outside touches are consumed; the method returns false when the panel is hidden or the touch
	 * lands on it.
	 */
	public final boolean handleTouchOutside(MotionEvent event) {
		if (this.isVisible()) {
			int y = (int) event.getRawY();
			int[] location = new int[2];
			this.menuView.getLocationOnScreen(location);
			if (y < location[1]) {
				if (Workspace.menuTouched)
					onMenuOpened();
				Workspace.menuTouched = true;
				return true;
			}
		}
		return false;
	}

	public final boolean isVisible() {
		return this.menuView.getVisibility() == View.VISIBLE;
	}
}
