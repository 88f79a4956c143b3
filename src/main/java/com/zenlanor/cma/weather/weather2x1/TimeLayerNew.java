/*
 * Shows a flip-style clock and a date line. The hour and minute are split into four digits, and
 * each digit is drawn by a pair of image views that swap roles with a slide-and-fade animation
 * whenever that digit changes. After inflation it looks up its views, picks a text color from the
 * theme (or, without one, from the wallpaper brightness), tints the digit images, and draws the
 * time and date once. While attached it holds a broadcast receiver for clock, time-zone and theme
 * events, which it releases on detach. Tapping the time opens an alarm screen; tapping the date
 * launches an app found through an activity query.
 */
package com.zenlanor.cma.weather.weather2x1;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.ThemeManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeLayerNew extends LinearLayout implements OnClickListener, IconRefreshListener
{

	/**
	 * Static, so it is shared by every instance; it selects the "_new" drawable set for the digits
	 * and the colon. It is set by enableNewStyle and never cleared in this class.
	 */
	static boolean newStyle = false;
	static boolean adjustPadding = true;
	private TextView dateText;
	/**
	 * Each digit slot has two views used alternately: the VISIBLE one shows the current digit and
	 * the other one receives the next digit during a flip.
	 */
	private ImageView firstTop;
	private ImageView firstBottom;
	private ImageView secondTop;
	private ImageView secondBottom;
	private ImageView thirdTop;
	private ImageView thirdBottom;
	private ImageView fourthTop;
	private ImageView fourthBottom;
	private ImageView timeLink;

	/**
	 * Cleared by pauseAnimations and set by resumeAnimations; updateTime animates only while this
	 * is true and otherwise swaps the images directly.
	 */
	private boolean active = true;

	/**
	 * The value -1 never equals a computed digit (0 to 9), so the first updateTime call treats all
	 * four digits as changed and draws every slot.
	 */
	private int lastHourTens = -1;
	private int lastHourOnes = -1;
	private int lastMinuteTens = -1;
	private int lastMinuteOnes = -1;

	/**
	 * Length in milliseconds of both the outgoing and the incoming animation in flipDigit.
	 */
	private final int FLIP_DURATION = 400;
	private final int SHORT_DELAY = 100;
	private final int TINY_DELAY = 50;
	private final int default_delay = 250;
	private BroadcastReceiver timeReceiver = null;

	/**
	 * Stays 0 until loadTheme runs; applyColorFilter treats 0 and white as "no tint".
	 */
	int textColor = 0;

	private int leftPadding;

	private TextView temperatureText;

	/**
	 * Hides the outgoing view when its slide ends, so the next flipDigit call sees it as the spare
	 * view.
	 */
	private class SlideOutListener implements AnimationListener
	{

		private ImageView digitView;

		public SlideOutListener(ImageView digitView)
		{
			super();
			this.digitView = digitView;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			this.digitView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Makes the incoming view visible as soon as its slide starts, because the animation begins
	 * above the slot and must be drawn from its first frame.
	 */
	private class SlideInListener implements AnimationListener
	{

		private ImageView digitView;

		public SlideInListener(ImageView digitView)
		{
			this.digitView = digitView;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
			this.digitView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
		}
	}

	public TimeLayerNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The work is posted through the loader. It re-reads the theme color into callbackColor and
	 * restyles only when the theme supplies one (anything other than -1); the wallpaper-based
	 * fallback is not re-evaluated here.
	 */
	@Override
	public final void loadIconAsync(IconLoadCallback pLoader, LoadOptions pOptions)
	{
		if (pLoader != null) {
			pLoader.post(new Runnable() {

				@Override
				public void run()
				{
					ThemeManager.ensureLoaded();
					callbackColor = ThemeManager.getTheme().getCustomTextColor();
					if (callbackColor != -1) {
						loadTheme();
						updateColors();
					}
				}
			});
		}
	}

	public final void showContent()
	{
	}

	/**
	 * Every view must be found before loadTheme, updateColors and updateTime run, because those
	 * dereference the fields without null checks (applyColorFilter excepted).
	 */
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		dateText = (TextView) findViewById(R.id.date);
		temperatureText = (TextView) findViewById(R.id.tv_temperature);
		firstTop = (ImageView) findViewById(R.id.first_top);
		firstBottom = (ImageView) findViewById(R.id.first_bottom);

		secondTop = (ImageView) findViewById(R.id.second_top);
		secondBottom = (ImageView) findViewById(R.id.second_bottom);

		thirdTop = (ImageView) findViewById(R.id.third_top);
		thirdBottom = (ImageView) findViewById(R.id.third_bottom);

		fourthTop = (ImageView) findViewById(R.id.fourth_top);
		fourthBottom = (ImageView) findViewById(R.id.fourth_bottom);

		timeLink = (ImageView) findViewById(R.id.time_link);

		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		Locale curr = Locale.getDefault();
		String currLang = curr == null ? null : curr.toString();
		if (currLang != null && currLang.startsWith("en"))
		{
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int densityDpi = displayMetrics.densityDpi;
		}
		
		loadTheme();
		updateColors();

		// With needAnim false and interval 0, updateTime sets the digit images directly and no
		// flip runs.
		updateTime(hour, minute, false, 0);
		updateDateText();

		findViewById(R.id.time).setOnClickListener(this);
		dateText.setOnClickListener(this);

		// leftPadding is read from the current padding and 3 pixels are added on top of it.
		if (adjustPadding)
		{
			leftPadding = dateText.getPaddingLeft();
		}
		dateText.setPadding(leftPadding + 3, dateText.getPaddingTop(),
				dateText.getPaddingRight(), dateText.getPaddingBottom());
	}

	public final void hideContent()
	{
	}
	
	/**
	 * Applies the current textColor to the date text and the same tint to all nine clock images,
	 * including both views of every digit pair, so the spare view already carries the right color
	 * when it flips in.
	 */
	final void updateColors(){
		dateText.setTextColor(textColor);
		applyColorFilter(firstTop);
		applyColorFilter(firstBottom);
		applyColorFilter(secondTop);
		applyColorFilter(secondBottom);
		applyColorFilter(thirdTop);
		applyColorFilter(thirdBottom);
		applyColorFilter(fourthTop);
		applyColorFilter(fourthBottom);
		applyColorFilter(timeLink);
	}
	
	private void applyColorFilter(ImageView imageView)
	{
		if (imageView != null) {
            // MULTIPLY scales each color channel of the image by textColor; 0 and pure white leave
            // the image untinted, so the filter is cleared instead.
            boolean hasCustomizeColor = (textColor != 0 && textColor != Color.WHITE);
            if (hasCustomizeColor) {
    			imageView.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
            } else {
            	imageView.clearColorFilter();
            }
		}
	}

    int callbackColor;
	boolean initialized = false;
	
	/**
	 * A theme color of -1 means "no custom color". In that case the wallpaper color value decides:
	 * above 195 the dark text resource is used, otherwise white. For example, 200 gives dark text
	 * and 195 gives white. callbackColor is updated only in the theme case.
	 */
	final void loadTheme()
	{
		ThemeManager.ensureLoaded();
		int color = ThemeManager.getTheme().getCustomTextColor();
		if (color != -1) {
			callbackColor = color;
			textColor = color;
		} else {
				PreferencesManager pm = PreferencesManager.getInstance();
				float currentColor = pm.getWallpaperColor();
				boolean whiter = currentColor > 195;
				if (whiter)
				{
					textColor = getResources().getColor(
							R.color.time_dark_text);
				} else
				{
					textColor = Color.WHITE;
				}
		}
	}

	/**
	 * Builds the date line from three calendar fields. For example, Tuesday the 5th of March gives
	 * week = Calendar.TUESDAY, month = 3 and day = 5, which select the Tuesday and third-month
	 * strings and are formatted through the time_date_description resource.
	 */
	public final void updateDateText()
	{
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int week = c.get(Calendar.DAY_OF_WEEK);

		Resources resources = getResources();
		String weekString;
		switch (week)
		{
		case Calendar.SUNDAY:
			weekString = resources.getString(R.string.time_week_sunday);
			break;
		case Calendar.MONDAY:
			weekString = resources.getString(R.string.time_week_monday);
			break;
		case Calendar.TUESDAY:
			weekString = resources.getString(R.string.time_week_tuesday);
			break;
		case Calendar.WEDNESDAY:
			weekString = resources.getString(R.string.time_week_wednesday);
			break;
		case Calendar.THURSDAY:
			weekString = resources.getString(R.string.time_week_thursday);
			break;
		case Calendar.FRIDAY:
			weekString = resources.getString(R.string.time_week_friday);
			break;
		case Calendar.SATURDAY:
			weekString = resources.getString(R.string.time_week_saturday);
			break;
		// Calendar.DAY_OF_WEEK always yields one of the seven cases, so this branch only guards
		// the compiler's definite-assignment rule.
		default:
			weekString = resources.getString(R.string.time_week_sunday);
			break;
		}

		// month is 1-based here
		String monthString;
		switch (month)
		{
		case 1:
			monthString = resources.getString(R.string.time_month_one);
			break;
		case 2:
			monthString = resources.getString(R.string.time_month_two);
			break;
		case 3:
			monthString = resources.getString(R.string.time_month_three);
			break;
		case 4:
			monthString = resources.getString(R.string.time_month_four);
			break;
		case 5:
			monthString = resources.getString(R.string.time_month_five);
			break;
		case 6:
			monthString = resources.getString(R.string.time_month_six);
			break;
		case 7:
			monthString = resources.getString(R.string.time_month_seven);
			break;
		case 8:
			monthString = resources.getString(R.string.time_month_eight);
			break;
		case 9:
			monthString = resources.getString(R.string.time_month_nine);
			break;
		case 10:
			monthString = resources.getString(R.string.time_month_ten);
			break;
		case 11:
			monthString = resources.getString(R.string.time_month_eleven);
			break;
		// The default also covers December (month 12), which has no case of its own.
		default:
			monthString = resources.getString(R.string.time_month_twelve);
			break;
		}

		String timeDesc = resources.getString(R.string.time_date_description,
				weekString, monthString, day);
		// The whole formatted line is uppercased with the default locale's rules.
		dateText.setText(timeDesc.toUpperCase());
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The null check stops a second registration if the view is attached again without being
		// detached. If registration throws, the field is reset so onDetachedFromWindow skips the
		// unregister and a later attach tries again.
		if (timeReceiver == null)
		{
			timeReceiver = new TimeTickReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction("action_theme_changed");
			try
			{
				getContext().registerReceiver(timeReceiver, filter);
			} catch (Exception e)
			{
				timeReceiver = null;
			} catch (Error e)
			{
				timeReceiver = null;
			}
		}
	}

	/**
	 * Affects all instances and every later getDigitDrawable call, so it must run before the
	 * digits are first drawn for the new set to appear.
	 */
	public static void enableNewStyle()
	{
		newStyle = true;
	}

	/**
	 * Maps a digit to its drawable from the set chosen by newStyle. Any value outside 0 to 9 falls
	 * into the default branch and yields the zero image.
	 */
	private static int getDigitDrawable(int num)
	{
		int digit = 0;
		if (!newStyle)
		{
			switch (num)
			{
			case 0:
			default:
				digit = R.drawable.time_num_zero;
				break;
			case 1:
				digit = R.drawable.time_num_one;
				break;
			case 2:
				digit = R.drawable.time_num_two;
				break;
			case 3:
				digit = R.drawable.time_num_three;
				break;
			case 4:
				digit = R.drawable.time_num_four;
				break;
			case 5:
				digit = R.drawable.time_num_five;
				break;
			case 6:
				digit = R.drawable.time_num_six;
				break;
			case 7:
				digit = R.drawable.time_num_seven;
				break;
			case 8:
				digit = R.drawable.time_num_eight;
				break;
			case 9:
				digit = R.drawable.time_num_nine;
				break;
			}
		} else
		{
			switch (num)
			{
			case 0:
			default:
				digit = R.drawable.time_num_zero_new;
				break;
			case 1:
				digit = R.drawable.time_num_one_new;
				break;
			case 2:
				digit = R.drawable.time_num_two_new;
				break;
			case 3:
				digit = R.drawable.time_num_three_new;
				break;
			case 4:
				digit = R.drawable.time_num_four_new;
				break;
			case 5:
				digit = R.drawable.time_num_five_new;
				break;
			case 6:
				digit = R.drawable.time_num_six_new;
				break;
			case 7:
				digit = R.drawable.time_num_seven_new;
				break;
			case 8:
				digit = R.drawable.time_num_eight_new;
				break;
			case 9:
				digit = R.drawable.time_num_nine_new;
				break;
			}
		}
		return digit;
	}

	/**
	 * Works out which view of the pair is showing and which is the spare. Without animation, the
	 * showing view simply gets the new image. With animation, the spare gets the new image and
	 * slides in from above, while the showing view fades and slides down; the two views then swap
	 * visibility, so the roles reverse for the next call.
	 */
	private void flipDigit(ImageView top, ImageView bottom, int drawableId,
			boolean needAnim, long startOffset)
	{
		ImageView oldtop, newtop;
		if (top.getVisibility() == View.VISIBLE)
		{
			oldtop = top;
			newtop = bottom;
		} else
		{
			oldtop = bottom;
			newtop = top;
		}
		// The non-animated path changes the image in place and leaves both views' visibility as it
		// was.
		if (!needAnim)
		{
			oldtop.setImageResource(drawableId);
		} else
		{
			try
			{
				newtop.setImageResource(drawableId);
			} catch (OutOfMemoryError e)
			{
			}
			// Cancels any flip still running on either view, so a quick second change does not
			// stack animations on the same pair.
			newtop.clearAnimation();
			oldtop.clearAnimation();

			AnimationSet outAnim = new AnimationSet(true);

			// The outgoing view moves from its place to one full height below itself while its
			// alpha goes from 1 to 0. Both parts share the interpolator, start offset and duration
			// set on the set.
			Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1f);
			Animation alpha = new AlphaAnimation(1.0f, 0.0f);

			translate.setAnimationListener(new SlideOutListener(oldtop));
			outAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			outAnim.addAnimation(alpha);
			outAnim.addAnimation(translate);
			outAnim.setStartOffset(startOffset);
			outAnim.setFillAfter(false);
			outAnim.setDuration(FLIP_DURATION);

			// The incoming view starts one full height above its place and ends at rest.
			translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0);
			translate.setStartOffset(startOffset);
			translate.setFillAfter(false);
			translate.setDuration(FLIP_DURATION);
			// The curve overshoots and settles back. At t = 0.6 it returns 1.2, which puts the
			// view 20% of its height below its final place. At t = 0.85 it returns 1.2 - 0.25 *
			// 1.4 = 0.85, above the final place again. At t = 1 it returns 0.85 + 0.15 = 1.0,
			// exactly at rest.
			translate.setInterpolator(new Interpolator()
			{
				@Override
				public float getInterpolation(float arg0)
				{
					if (arg0 <= 0.6f)
					{// 速度为2
						return 2.0f * arg0;
					} else if (arg0 <= 0.85f)
					{// 速度为-1.4
						return 1.2f - (arg0 - 0.6f) * 1.4f;
					} else
					{// 速度为1
						return 0.85f + (arg0 - 0.85f) * 1.0f;
					}
				}
			});

			translate.setAnimationListener(new SlideInListener(newtop));
			newtop.startAnimation(translate);
			oldtop.startAnimation(outAnim);
			// Visibility is swapped at once so a later call picks the roles correctly. A ViewGroup
			// still draws a child that has an animation set, so the outgoing view stays on screen
			// while it slides out.
			oldtop.setVisibility(View.INVISIBLE);
			newtop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Splits the time into four digits and flips only the slots whose digit differs from the last
	 * drawn value. Each changed slot after the first gets a start offset that is interval larger
	 * than the previous one, so the changes ripple from left to right.
	 */
	final void updateTime(int hour, int minute, boolean needAnim, int interval)
	{
		// In 12-hour mode, hour 0 becomes 12 and hours 13 to 23 become 1 to 11; hour 12 is kept.
		// For example, 21:07 gives the digits 0, 9, 0, 7.
		if (!DateFormat.is24HourFormat(getContext()))
		{
			if (hour == 0)
			{
				hour += 12;
			} else if (hour > 12)
			{
				hour -= 12;
			}
		}
		int hourTens = hour / 10;
		int hourOnes = hour % 10;
		int minuteTens = minute / 10;
		int minuteOnes = minute % 10;

		long startOffset = 0;
		// Animation needs all three conditions: the caller asks for it, the interval is positive,
		// and animations are not paused.
		if (needAnim && interval > 0 && active)
		{
			needAnim = true;
		} else
		{
			needAnim = false;
		}

		// The hour-tens slot always starts at offset 0. For example, going from 09:59 to 10:00
		// with interval 100 gives offsets 0, 100, 200 and 300, while a change in the last minute
		// digit alone starts at 0.
		if (hourTens != lastHourTens)
		{
			lastHourTens = hourTens;
			flipDigit(firstTop, firstBottom, getDigitDrawable(lastHourTens), needAnim, 0);
			startOffset += interval;
		}
		if (hourOnes != lastHourOnes)
		{
			lastHourOnes = hourOnes;
			if (!needAnim)
			{
				flipDigit(secondTop, secondBottom, getDigitDrawable(lastHourOnes),
						false, 0);
			} else
			{
				flipDigit(secondTop, secondBottom, getDigitDrawable(lastHourOnes),
						true, startOffset);
			}
			startOffset += interval;
		}
		if (minuteTens != lastMinuteTens)
		{
			lastMinuteTens = minuteTens;
			if (!needAnim)
			{
				flipDigit(thirdTop, thirdBottom, getDigitDrawable(lastMinuteTens),
						false, 0);
			} else
			{
				flipDigit(thirdTop, thirdBottom, getDigitDrawable(lastMinuteTens),
						true, startOffset);
			}
			startOffset += interval;
		}
		if (minuteOnes != lastMinuteOnes)
		{
			lastMinuteOnes = minuteOnes;
			if (!needAnim)
			{
				flipDigit(fourthTop, fourthBottom, getDigitDrawable(lastMinuteOnes),
						false, 0);
			} else
			{
				flipDigit(fourthTop, fourthBottom, getDigitDrawable(lastMinuteOnes),
						true, startOffset);
			}
		}

		// The colon image is reset on every call so it matches the current newStyle set.
		if (newStyle)
		{
			timeLink.setImageResource(R.drawable.time_num_link_new);
		} else
		{
			timeLink.setImageResource(R.drawable.time_num_link);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// A receiver whose registration failed left the field null, so it is not unregistered
		// here. Clearing the field lets the next attach register a fresh one.
		if (timeReceiver != null)
		{
			getContext().unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
	}

	public final void refreshState()
	{
	}

	public TextView getInnerTextViewForDockbar()
	{
		return null;
	}

	public final boolean isEditing()
	{
		return false;
	}

	/**
	 * Taps on the time open an alarm screen and taps on the date open a calendar-type app. Any
	 * exception from the time branch is swallowed.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.time:
				try {
					// On one device model, matched by its exact model string, tapping the time
					// does nothing.
					String str = "Lenovo S960";
					boolean flag = false;
					if (str.equals(android.os.Build.MODEL)) {
					
						return;	
					}
					String manufacturer = android.os.Build.MANUFACTURER;
					String model = android.os.Build.MODEL;
					// For one other manufacturer and model pair, a specific world-clock activity
					// is started, and flag then skips the generic alarm intent.
					if (manufacturer.equalsIgnoreCase("htc") && model.equalsIgnoreCase("HTC T328W"))
					{
						flag = true;
						ComponentName cn = new ComponentName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl");
						Intent intent = new Intent();
						intent.setComponent(cn);
						getContext().startActivity(intent);
					}
					if (!flag) {
						Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
						getContext().startActivity(intent);
					}
				} catch (Exception e) {
				}
				break;
			case R.id.date:
				{
					Intent intent = null;
					intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.DEFAULT");
					Uri uri = Uri.parse("content://com.android.calendar:9527");
					intent.setDataAndType(uri, "time/epoch");
					// The query intent is used only to find packages that handle it; the intent
					// that is actually started is each package's own launch intent.
					List<ResolveInfo> resoleVes = getContext().getPackageManager().queryIntentActivities(intent, 0);
					if (!resoleVes.isEmpty())
					{
						// launch the first calendar app that can be started
						for (int i = 0; i < resoleVes.size(); i++)
						{
							// A package that has no launch intent, or whose start throws, is
							// skipped and the next match is tried. The loop stops after the first
							// successful start.
							try
							{
								String pkName = resoleVes.get(i).activityInfo.packageName;
								intent = getContext().getPackageManager().getLaunchIntentForPackage(pkName);
								getContext().startActivity(intent);
								break;
							}
							catch (Exception e)
							{
							}
						}
					}
				}

				break;
			default:
				break;
		}

	}

	/**
	 * Only affects later updateTime calls: from then on digits change without animation. Flips
	 * already running are not stopped.
	 */
	public final void pauseAnimations()
	{
		active = false;
	}

	public final void resumeAnimations()
	{
		active = true;
	}

}
