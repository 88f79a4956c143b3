/*
 * Widget showing clock digits, date, city, temperature and a weather picture inside a
 * ThreeDimensionsFrameLayout, with each child given a depth from LAYER_MAP. onFinishInflate
 * inflates the content, wires the views and click handlers, and sizes the rows on global layout.
 * onAttachedToWindow binds stored or default weather, asks the weather service for an update when
 * it is the first widget, and registers a receiver that refreshes time, date, background and
 * weather on broadcasts. updateWeatherIcon chooses images and only builds animations into fields;
 * they play when the weather image is clicked. onDetachedFromWindow unregisters, clears the
 * animations and stops the service once the shared counter returns to zero.
 */
package com.zenlanor.cma.weather.threedimensions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.weather.TimeWeatherLayer;
import com.zenlanor.cma.weather.WeatherLocator;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherFormatter;
import com.zenlanor.cma.weather.newWeather.WeatherInfo;
import com.zenlanor.elegant.util.ScreenUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class TimeWeather3DLayer extends FrameLayout implements IconRefreshListener {
	/**
	 * View id to depth table, handed to threeDimensionsLayout in onFinishInflate.
	 */
	private static Map<Integer, Integer> LAYER_MAP = new LayerIdMap();
	/**
	 * Base length in ms for the drifting overlay; partly cloudy uses 1000 − 400 = 600 ms.
	 */
	private final int animationDuration = 1000;

	ThreeDimensionsFrameLayout threeDimensionsLayout;
	RelativeLayout contentLayout;
	// level 1
	ImageView bgImage;
	TextView temperatureText;
	private TextView cityText;
	LinearLayout timeLayout;
	private ImageView hourTensImage;
	private ImageView hourOnesImage;
	private ImageView minuteTensImage;
	private ImageView minuteOnesImage;
	private ImageView colonImage;
	private TextView amPmText;
	TextView dateText;
	FrameLayout weatherContainer;
	ImageView weatherImage;
	ImageView horizonMoveImage;
	ImageView verticalMove1Image;
	ImageView verticalMove2Image;

	/**
	 * Day flag as of the last updateWeatherIcon; updateTime compares it with the current value to
	 * redraw the icon when day and night swap.
	 */
	private boolean isDay;

	/**
	 * Animations built by updateWeatherIcon for the current weather; each stays null when that
	 * weather has none, and resetAnimations(true) nulls them all.
	 */
	Animation rotateAnimation;
	AnimationSet cloudAnimation;
	AnimationSet rainAnimation1;
	AnimationSet rainAnimation2;

	/**
	 * Non-null only while a registration is in place; register() sets it back to null when
	 * registering fails.
	 */
	private Layer_Receiver receiver;

	/**
	 * Last non-null weather bound; null until the first successful bind, which makes updateTime
	 * and updateBackground skip their weather work.
	 */
	private WeatherInfo weatherInfo;
	/**
	 * Passes false so the prepared animations are cancelled but kept and then replayed; passing
	 * true would null them and nothing would play.
	 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			resetAnimations(false);
			startWeatherAnimations();
		}
	};

	public TimeWeather3DLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeWeather3DLayer(Context context) {
		super(context);
	}

	/**
	 * Null input is ignored and the previous display stays. Temperature is only touched when
	 * forecasts is non-empty. Celsius shows tempText and any other unit shows tempValue, but in
	 * both branches the text is hidden when tempText is empty.
	 */
	private void bindWeather(WeatherInfo weatherInfo) {
		if (weatherInfo == null)
			return;

		this.weatherInfo = weatherInfo;
		String unknowText = this.getResources().getString(
				R.string.new_weather_unknow);

		String mallCity = weatherInfo.cityName;
		// An empty or null city name falls back to the localized unknown text.
		if (TextUtils.isEmpty(mallCity))
			mallCity = unknowText;
		cityText.setText(mallCity);

		this.updateWeatherIcon(weatherInfo.code);

		if (weatherInfo.forecasts.size() > 0) {
			int temperatureType = PreferencesManager.getInstance()
					.getTemperatureType();
			if (temperatureType == TemperatureUnit.C.value) {
				if (TextUtils.isEmpty(weatherInfo.tempText)) {
					temperatureText.setVisibility(View.INVISIBLE);
				} else {
					temperatureText.setVisibility(View.VISIBLE);
				}
				String temperature = WeatherFormatter.formatTemperature(weatherInfo.tempText);
				temperatureText.setText(temperature);
			} else {
				// Visibility follows tempText even though this branch shows tempValue.
				if (TextUtils.isEmpty(weatherInfo.tempText)) {
					temperatureText.setVisibility(View.INVISIBLE);
				} else {
					temperatureText.setVisibility(View.VISIBLE);
				}
				String temperature = WeatherFormatter.formatTemperature(weatherInfo.tempValue);
				temperatureText.setText(temperature);
			}
		}

		// The background depends on the new weather code, so it is refreshed after every bind.
		updateBackground();

	}

	/**
	 * Maps a single digit to its image; any value outside 0–9 gets the zero image.
	 */
	private static int getTimeDigitResource(int digit) {
		switch (digit) {
		case 0:
			return R.drawable.weather_3d_widget_time_0;
		case 1:
			return R.drawable.weather_3d_widget_time_1;
		case 2:
			return R.drawable.weather_3d_widget_time_2;
		case 3:
			return R.drawable.weather_3d_widget_time_3;
		case 4:
			return R.drawable.weather_3d_widget_time_4;
		case 5:
			return R.drawable.weather_3d_widget_time_5;
		case 6:
			return R.drawable.weather_3d_widget_time_6;
		case 7:
			return R.drawable.weather_3d_widget_time_7;
		case 8:
			return R.drawable.weather_3d_widget_time_8;
		case 9:
			return R.drawable.weather_3d_widget_time_9;
		}
		return R.drawable.weather_3d_widget_time_0;
	}

	/**
	 * Splits hours and minutes into four digit images. In 12-hour mode 0 becomes 12 and 13–23 drop
	 * by 12, so 15:07 shows 0 3 : 0 7.
	 */
	final void updateTime() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		boolean in24Hour = DateFormat.is24HourFormat(this.getContext());
		if (!in24Hour) {
			if (hour == 0) {
				hour = 12;
			} else if (hour > 12) {
				hour = hour - 12;
			}
		}

		int hourTens = hour / 10;
		int hourOnes = hour % 10;
		int minuteTens = minute / 10;
		int minuteOnes = minute % 10;

		hourTensImage.setImageResource(getTimeDigitResource(hourTens));
		hourOnesImage.setImageResource(getTimeDigitResource(hourOnes));
		minuteTensImage.setImageResource(getTimeDigitResource(minuteTens));
		minuteOnesImage.setImageResource(getTimeDigitResource(minuteOnes));

		// The colon image depends on the digits beside it: hour ones 1 with minute tens not 1
		// picks the left variant (11:05), the reverse picks the right variant (3:15), and both or
		// neither pick the plain colon (11:15, 3:05).
		if (hourOnes == 1) {
			if (minuteTens != 1) {
				colonImage
						.setImageResource(R.drawable.weather_3d_widget_time_colon_left);
			} else {
				colonImage
						.setImageResource(R.drawable.weather_3d_widget_time_colon);
			}
		} else {
			if (minuteTens == 1) {
				colonImage
						.setImageResource(R.drawable.weather_3d_widget_time_colon_right);
			} else {
				colonImage
						.setImageResource(R.drawable.weather_3d_widget_time_colon);
			}
		}

		// The am/pm text comes from a separate calendar and is set even in 24-hour mode.
		GregorianCalendar time = new GregorianCalendar();
		int am_pm = time.get(GregorianCalendar.AM_PM);
		if (am_pm == GregorianCalendar.AM) {
			amPmText.setText("am");
		} else {
			amPmText.setText("pm");
		}

		// The icon is redrawn only when day and night have swapped since the last
		// updateWeatherIcon; that call also resets the animations and updates isDay.
		boolean currentDay = WeatherCodes.isDaytime();
		if (isDay != currentDay) {
			if (weatherInfo != null) {
				this.updateWeatherIcon(weatherInfo.code);
			}
		}
	}

	/**
	 * Builds the date line from a weekday name, a month name and the day number through a format
	 * string resource.
	 */
	public final void updateDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January becomes 1 here.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int week = calendar.get(Calendar.DAY_OF_WEEK);

		Resources resource = this.getResources();
		String monthDes = "";
		String weekDes = "";
		switch (week) {
		case Calendar.SUNDAY:
			weekDes = resource.getString(R.string.time_week_sunday);
			break;
		case Calendar.MONDAY:
			weekDes = resource.getString(R.string.time_week_monday);
			break;
		case Calendar.TUESDAY:
			weekDes = resource.getString(R.string.time_week_tuesday);
			break;
		case Calendar.WEDNESDAY:
			weekDes = resource.getString(R.string.time_week_wednesday);
			break;
		case Calendar.THURSDAY:
			weekDes = resource.getString(R.string.time_week_thursday);
			break;
		case Calendar.FRIDAY:
			weekDes = resource.getString(R.string.time_week_friday);
			break;
		case Calendar.SATURDAY:
			weekDes = resource.getString(R.string.time_week_saturday);
			break;
		// Unexpected values fall back to Sunday here and to December below rather than leaving an
		// empty name.
		default:
			weekDes = resource.getString(R.string.time_week_sunday);
			break;
		}

		switch (month) {
		case 1:
			monthDes = resource.getString(R.string.time_month_one);
			break;
		case 2:
			monthDes = resource.getString(R.string.time_month_two);
			break;
		case 3:
			monthDes = resource.getString(R.string.time_month_three);
			break;
		case 4:
			monthDes = resource.getString(R.string.time_month_four);
			break;
		case 5:
			monthDes = resource.getString(R.string.time_month_five);
			break;
		case 6:
			monthDes = resource.getString(R.string.time_month_six);
			break;
		case 7:
			monthDes = resource.getString(R.string.time_month_seven);
			break;
		case 8:
			monthDes = resource.getString(R.string.time_month_eight);
			break;
		case 9:
			monthDes = resource.getString(R.string.time_month_nine);
			break;
		case 10:
			monthDes = resource.getString(R.string.time_month_ten);
			break;
		case 11:
			monthDes = resource.getString(R.string.time_month_eleven);
			break;
		case 12:
			monthDes = resource.getString(R.string.time_month_twelve);
			break;
		default:
			monthDes = resource.getString(R.string.time_month_twelve);
			break;
		}

		dateText.setText(this.getResources().getString(
				R.string.time_date_description, weekDes, monthDes, day));
	}

	/**
	 * Cancels and drops every prepared animation and hides the moving overlays, then picks images
	 * and builds new animations from the first predicate that matches. A code that matches none
	 * leaves weatherImage showing its previous picture.
	 */
	private void updateWeatherIcon(int weatherIcon) {
		this.isDay = WeatherCodes.isDaytime();
		resetAnimations(true);

		horizonMoveImage.setVisibility(View.GONE);

		verticalMove1Image.setVisibility(View.GONE);
		verticalMove2Image.setVisibility(View.GONE);

		// The order of these checks decides which style wins when a code satisfies more than one
		// predicate.
		if (WeatherCodes.isUnknown(weatherIcon)) {
			// 未知
			weatherImage
					.setImageResource(R.drawable.weather_3d_widget_unknow);
		} else if (WeatherCodes.isSunny(weatherIcon)) {
			// 晴
			horizonMoveImage.setVisibility(View.VISIBLE);
			// Sunny is the only branch that shows the horizontal overlay at once. By day it gets a
			// rotating ring, and by night it gets the drift animation.
			if (isDay) {
				// 白天
				weatherImage
						.setImageResource(R.drawable.weather_3d_widget_sun_daytime);
				horizonMoveImage
						.setImageResource(R.drawable.weather_3d_widget_sun_circle);
				rotateAnimation = new RotateAnimation(0, 360,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// One full turn about the image centre takes 3 s.
				rotateAnimation.setDuration(3000);
			} else {
				// 晚上
				weatherImage
						.setImageResource(R.drawable.weather_3d_widget_sun_night);
				horizonMoveImage
						.setImageResource(R.drawable.weather_3d_widget_sun_night_move);
				startCloudAnimation(animationDuration);
			}
		} else if (WeatherCodes.isPartlyCloudy(weatherIcon)) {
			if (isDay) {
				// 白天
				weatherImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun);
				horizonMoveImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun_move);
			} else {
				// 晚上
				weatherImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun_night);
				horizonMoveImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun_night_move);
			}
			// Partly cloudy drifts faster, at 600 ms against 1000 ms for the other cloud-style
			// weathers.
			startCloudAnimation(animationDuration - 400);

		} else if (WeatherCodes.isFoggy(weatherIcon)) {
			// 雾
			weatherImage.setImageResource(R.drawable.weather_3d_widget_wu);
			horizonMoveImage
					.setImageResource(R.drawable.weather_3d_widget_wu_move);
			startCloudAnimation(animationDuration);
		} else if (WeatherCodes.isHazy(weatherIcon)) {
			// 雾霾
			weatherImage.setImageResource(R.drawable.weather_3d_widget_wumai);
			horizonMoveImage
					.setImageResource(R.drawable.weather_3d_widget_wumai_move);
			startCloudAnimation(animationDuration);
		} else if (WeatherCodes.isCloudy(weatherIcon)) {
			// 多云
			if (isDay) {
				// 白天
				weatherImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun);
				horizonMoveImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun_move);
			} else {
				// 晚上
				weatherImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun_night);
				horizonMoveImage
						.setImageResource(R.drawable.weather_3d_widget_duoyun_night_move);
			}
			startCloudAnimation(animationDuration);
		} else if (WeatherCodes.isHeavyRain(weatherIcon)) {
			// 大雨
			weatherImage.setImageResource(R.drawable.weather_3d_widget_dayu);
			// Rain, snow and sleet fill both drop images and build two falling sets. The images
			// stay GONE until their animation listeners show them.
			verticalMove1Image
					.setImageResource(R.drawable.weather_3d_widget_dayu_move1);
			verticalMove2Image
					.setImageResource(R.drawable.weather_3d_widget_dayu_move2);
			startRainAnimation();
		} else if (WeatherCodes.isSnow(weatherIcon)) {
			// 下雪
			weatherImage.setImageResource(R.drawable.weather_3d_widget_xiaxue);
			verticalMove1Image
					.setImageResource(R.drawable.weather_3d_widget_xiaxue_move1);
			verticalMove2Image
					.setImageResource(R.drawable.weather_3d_widget_xiaxue_move2);
			startRainAnimation();
		} else if (WeatherCodes.isLightRain(weatherIcon)) {
			// 小雨
			weatherImage.setImageResource(R.drawable.weather_3d_widget_xiaoyu);
			verticalMove1Image
					.setImageResource(R.drawable.weather_3d_widget_xiaoyu_move1);
			verticalMove2Image
					.setImageResource(R.drawable.weather_3d_widget_xiaoyu_move2);
			startRainAnimation();
		} else if (WeatherCodes.isOvercast(weatherIcon)) {
			// 阴天
			weatherImage.setImageResource(R.drawable.weather_3d_widget_yintian);
			horizonMoveImage
					.setImageResource(R.drawable.weather_3d_widget_yintian_move);
			startCloudAnimation(animationDuration);
		} else if (WeatherCodes.isSleet(weatherIcon)) {
			// 雨夹冰雹
			weatherImage
					.setImageResource(R.drawable.weather_3d_widget_yujiabingbao);
			verticalMove1Image
					.setImageResource(R.drawable.weather_3d_widget_yujiabingbao_move1);
			verticalMove2Image
					.setImageResource(R.drawable.weather_3d_widget_yujiabingbao_move2);
			startRainAnimation();
		}

	}

	/**
	 * Despite its name this only builds cloudAnimation and does not start it. The set slides from
	 * 29 dp left to 17 dp right while fading from full to 0.3 alpha, and both parts share the
	 * given duration.
	 */
	private void startCloudAnimation(int duration) {
		float fromXDelta = -ScreenUtils.dpToPx(getContext(), 29.0f);
		float toXDelta = ScreenUtils.dpToPx(getContext(), 17.0f);

		float fromYDelta = 0;
		float toYDelta = 0;

		TranslateAnimation translateAnimation = new TranslateAnimation(
				fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(duration);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(duration);

		cloudAnimation = new AnimationSet(true);
		cloudAnimation.addAnimation(translateAnimation);
		cloudAnimation.addAnimation(alphaAnimation);
	}

	/**
	 * Builds two separate sets, each dropping 89 dp in 1 s while fading to 0.3 alpha, one per drop
	 * image, so the second can be started later than the first.
	 */
	private void startRainAnimation() {
		float fromXDelta = 0;
		float toXDelta = 0;

		float fromYDelta = 0;
		float toYDelta = ScreenUtils.dpToPx(getContext(), 89.0f);

		TranslateAnimation translateAnimation1 = new TranslateAnimation(
				fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation1.setDuration(1000);

		AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation1.setDuration(1000);

		rainAnimation1 = new AnimationSet(true);
		rainAnimation1.addAnimation(translateAnimation1);
		rainAnimation1.addAnimation(alphaAnimation1);

		TranslateAnimation translateAnimation2 = new TranslateAnimation(
				fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation2.setDuration(1000);

		AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation2.setDuration(1000);

		rainAnimation2 = new AnimationSet(true);
		rainAnimation2.addAnimation(translateAnimation2);
		rainAnimation2.addAnimation(alphaAnimation2);

	}

	// plays the animations prepared by updateWeatherIcon
	private void startWeatherAnimations() {
		// The rotation starts without a visibility change because the sunny branch has already
		// made the overlay visible.
		if (rotateAnimation != null) {
			horizonMoveImage.startAnimation(rotateAnimation);
		}
		if (rainAnimation1 != null) {
			// The listener shows the first drop image at start and hides it again at the end,
			// since updateWeatherIcon left it GONE.
			rainAnimation1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					verticalMove1Image.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					verticalMove1Image.setVisibility(View.GONE);
				}
			});
			verticalMove1Image.startAnimation(rainAnimation1);
			// the second layer of drops starts a little later
			threeDimensionsLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Rechecked because a weather change during the 400 ms delay can null
					// rainAnimation2 through resetAnimations(true).
					if (rainAnimation2 != null) {
						verticalMove2Image.setVisibility(View.VISIBLE);
						verticalMove2Image.startAnimation(rainAnimation2);
					}
				}
			}, 400);
		}
		// The overlay is shown when the drift starts and stays visible after it ends.
		if (cloudAnimation != null) {
			cloudAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					horizonMoveImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			horizonMoveImage.startAnimation(cloudAnimation);
		}
	}

	/**
	 * With clear false the animations are only cancelled and can be replayed. With true they are
	 * also dropped, so a new weather or a detached widget cannot replay old ones.
	 */
	private void resetAnimations(boolean clear) {
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}
		if (cloudAnimation != null) {
			cloudAnimation.cancel();
		}
		if (rainAnimation1 != null) {
			rainAnimation1.cancel();
		}
		if (rainAnimation2 != null) {
			rainAnimation2.cancel();
		}
		if (clear) {
			rotateAnimation = null;
			cloudAnimation = null;
			rainAnimation1 = null;
			rainAnimation2 = null;
		}
	}

	/**
	 * A blue background is used only for cloudy, sunny or partly cloudy weather during daytime;
	 * every other code, and any night, gets gray. It reads daytime afresh instead of using the
	 * isDay field, which the local variable shadows.
	 */
	final void updateBackground() {
		if (weatherInfo == null)
			return;

		boolean isCloudy = WeatherCodes.isCloudy(weatherInfo.code);
		boolean isSun = WeatherCodes.isSunny(weatherInfo.code);
		boolean isSunAndCloud = WeatherCodes.isPartlyCloudy(weatherInfo.code);
		boolean isDay = WeatherCodes.isDaytime();
		if ((isCloudy || isSun || isSunAndCloud) && isDay) {
			bgImage.setImageResource(R.drawable.weather_3d_widget_blue_bg);
		} else {
			bgImage.setImageResource(R.drawable.weather_3d_widget_gray_bg);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Inflates the widget content into this view, so every findViewById below searches that
		// content.
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.weather_widget_3d, this, true);

		threeDimensionsLayout = (ThreeDimensionsFrameLayout) findViewById(R.id.weather_widget_scalpel);
		// Layer interaction starts disabled. Tapping the time toggles it, and the shake listener
		// changes the drawing mode only while it is enabled.
		threeDimensionsLayout.setLayerInteractionEnabled(false);
		threeDimensionsLayout.setDrawViews(true);
		threeDimensionsLayout.setChromeColor(0);
		threeDimensionsLayout.setChromeShadowColor(0);
		threeDimensionsLayout.setLayerMap(LAYER_MAP);
		threeDimensionsLayout.setShakeListener(new ShakeListener() {
			@Override
			public void onShake(ThreeDimensionsFrameLayout view) {
				if (view.isLayerInteractionEnabled()) {
					boolean willStack = !view.isStacked();
					view.setDrawViews(willStack);
				}
			}
		});

		contentLayout = (RelativeLayout) findViewById(R.id.weather_widget_content);
		bgImage = (ImageView) findViewById(R.id.weather_widget_bg);
		temperatureText = (TextView) findViewById(R.id.weather_widget_temperature);
		cityText = (TextView) findViewById(R.id.weather_widget_city);

		timeLayout = (LinearLayout) findViewById(R.id.weather_widget_time);
		hourTensImage = (ImageView) findViewById(R.id.weather_widget_time_1);
		hourOnesImage = (ImageView) findViewById(R.id.weather_widget_time_2);
		minuteTensImage = (ImageView) findViewById(R.id.weather_widget_time_3);
		minuteOnesImage = (ImageView) findViewById(R.id.weather_widget_time_4);
		colonImage = (ImageView) findViewById(R.id.weather_widget_time_colon);
		amPmText = (TextView) findViewById(R.id.weather_widget_pm_or_am);
		timeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				threeDimensionsLayout.setLayerInteractionEnabled(!threeDimensionsLayout
						.isLayerInteractionEnabled());
			}
		});
		dateText = (TextView) findViewById(R.id.weather_widget_date);
		// Tapping the date resets the 3D view.
		dateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				threeDimensionsLayout.reset();
			}
		});
		weatherContainer = (FrameLayout) findViewById(R.id.weather_widget_weather_vertical_move_container);
		weatherImage = (ImageView) findViewById(R.id.weather_widget_weather);
		// Tapping the weather picture replays its prepared animations.
		weatherImage.setOnClickListener(clickListener);
		horizonMoveImage = (ImageView) findViewById(R.id.weather_widget_weather_horizon_move);
		verticalMove1Image = (ImageView) findViewById(R.id.weather_widget_weather_vertical_move_1);
		verticalMove2Image = (ImageView) findViewById(R.id.weather_widget_weather_vertical_move_2);

		// Sizes the rows from the widget size. For example, a 1000 × 400 px widget gets content
		// 880 × 360, time 704 × 180, date 704 × 40 and weather 704 × 128.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						android.view.ViewTreeObserver.OnGlobalLayoutListener listener = null;
						// On API 16 and above the listener is later removed through
						// contentLayout's observer; below that, listener stays null and nothing is
						// removed.
						if (android.os.Build.VERSION.SDK_INT >= 16) {
							listener = this;
						}

						int width = getWidth();
						float height = getHeight();
						int layoutWidth = (int) (width * 0.88f);
						int context_width = (int) (0.8 * layoutWidth);
						LayoutParams contentLayoutLP = (LayoutParams) contentLayout
								.getLayoutParams();
						contentLayoutLP.width = layoutWidth;
						contentLayoutLP.height = (int) (height * 0.9f);

						LinearLayout.LayoutParams timeLayoutLP = (LinearLayout.LayoutParams) timeLayout
								.getLayoutParams();
						timeLayoutLP.width = context_width;
						timeLayoutLP.height = (int) (height * 0.45f);

						LinearLayout.LayoutParams dateLayoutLP = (LinearLayout.LayoutParams) dateText
								.getLayoutParams();
						dateLayoutLP.width = context_width;
						dateLayoutLP.height = (int) (height * 0.1f);

						LinearLayout.LayoutParams weatherLayoutLP = (LinearLayout.LayoutParams) weatherContainer
								.getLayoutParams();
						weatherLayoutLP.width = context_width;
						weatherLayoutLP.height = (int) (height * 0.32f);

						if (listener != null) {
							contentLayout.getViewTreeObserver()
									.removeOnGlobalLayoutListener(listener);
						}
					}

				});

		// Fills time and date at once so they are shown before the first time broadcast arrives.
		this.updateTime();
		this.updateDate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		WeatherInfo weatherInfo = null;
		// Saved weather XML is parsed when present; otherwise default weather for this context is
		// bound.
		String saved = PreferencesManager.getInstance().getWeatherXml();
		if (!TextUtils.isEmpty(saved)) {
			weatherInfo = NewWeatherService.parseWeather(saved);
			bindWeather(weatherInfo);
		} else {
			weatherInfo = WeatherFormatter.getDefaultWeather(getContext());
		}
		bindWeather(weatherInfo);
		// Only the first attached widget asks the weather service for an immediate update; the
		// counter is shared with TimeWeatherLayer and counts every attach.
		if (TimeWeatherLayer.activeWidgetCount++ == 0) {
			// The extra asks the service for an immediate update instead of waiting.
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			intent.putExtra("key_update_weather_right_now", 1);
			getContext().startService(intent);
		}

		// The guard keeps a repeated attach from registering a second receiver.
		if (receiver == null) {
			receiver = new Layer_Receiver(this);
			this.receiver.register();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes the attach steps. The last widget to leave stops the service and clears its
		// cached weather, so broadcasts that read it afterwards find null, which bindWeather
		// ignores.
		super.onDetachedFromWindow();
		if (receiver != null) {
			this.receiver.unregister();
			receiver = null;
		}
		this.resetAnimations(true);
		TimeWeatherLayer.activeWidgetCount--;
		if (TimeWeatherLayer.activeWidgetCount == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			getContext().stopService(intent);
			NewWeatherService.currentWeather = null;
		}
	}

	/**
	 * Always returns null.
	 */
	public TextView getInnerTextViewForDockbar() {
		return null;
	}

	public final void onShow() {
	}

	public final void onHide() {
	}

	/**
	 * Always reports not busy.
	 */
	public final boolean isBusy() {
		return false;
	}

	public final void onRemove() {
	}

	/**
	 * Does nothing, so the callback is never invoked.
	 */
	@Override
	public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
	}

	/**
	 * Defers wholly to FrameLayout, so taps still reach the time, date and weather views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Listens for weather results, unit changes, time, date and timezone changes and city changes,
	 * and forwards each one to the owning layer.
	 */
	public class Layer_Receiver extends BroadcastReceiver {
		final TimeWeather3DLayer layer;
		IntentFilter intentFilter;

		public Layer_Receiver(TimeWeather3DLayer layer) {
			super();
			this.layer = layer;
			intentFilter = new IntentFilter();
			intentFilter.addAction("action_get_weather_scuess");
			intentFilter.addAction("action_changed_temperature_type");
			intentFilter.addAction(Intent.ACTION_TIME_TICK);
			intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
			intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
			intentFilter.addAction("com.zenlanor.cma.weather.toCityChanged");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals("action_get_weather_scuess")) {
				WeatherInfo data = NewWeatherService.currentWeather;
				layer.bindWeather(data);
			} else if (action
					.equals("action_changed_temperature_type")) {
				WeatherInfo data = NewWeatherService.currentWeather;
				layer.bindWeather(data);
			} else if (Intent.ACTION_TIME_TICK.equals(action)
					|| Intent.ACTION_TIME_CHANGED.equals(action)
					|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)
					|| Intent.ACTION_DATE_CHANGED.equals(action)) {
				// Time broadcasts refresh the clock, the date line and the background; the
				// background can switch between day and night without a new weather code.
				layer.updateTime();
				layer.updateDate();
				layer.updateBackground();
			} else if (intent.getAction().equals(
					"com.zenlanor.cma.weather.toCityChanged")) {
				// A city change only asks the locator to refresh the weather now.
				WeatherLocator.updateWeatherNow(layer.getContext());
			}
		}

		/**
		 * When registration throws, layer.receiver is cleared so that the next attach builds a new
		 * receiver and detach skips unregistering.
		 */
		public void register() {
			try {
				layer.getContext().registerReceiver(this, intentFilter);
			} catch (Exception e) {
				layer.receiver = null;
			}
		}

		public void unregister() {
			// unregisterReceiver throws for a receiver that is not registered, so this is only
			// called while layer.receiver is non-null.
			layer.getContext().unregisterReceiver(this);
		}

	}
}
