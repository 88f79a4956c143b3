/*
 * Shows an HH:MM flip clock and a date line, tinted to the theme or the wallpaper. Each digit
 * position has two stacked ImageViews. flipDigit animates the shown one out and the hidden one in,
 * then swaps their visibility. updateTime remembers the last value of each digit, so only changed
 * digits flip, each one staggered by a delay. A TimeTickReceiver is registered on attach for time,
 * timezone and theme broadcasts and unregistered on detach. Colour comes from loadThemeColor, and
 * applyTint then applies it to the text and digit images.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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

/**
 * 时间图层
 * 
 * @see LinearLayout
 * @see View.OnClickListener
 * @see IconRefreshListener
 * 
 */
public class TimeLayer extends LinearLayout implements View.OnClickListener, IconRefreshListener {

    /**
     * 翻页动画时间
     */
    private final int flipDuration = 400;
    /**
     * Not the stagger used by updateTime; its tickDelay parameter hides this field.
     */
    private final int tickDelay = 100;
    private final int minorDelay = 50;
    /**
     * 数字翻动默认的偏移值
     */
    private final int defaultOffset = 250;

    private int datePaddingLeft;
    private BroadcastReceiver timeReceiver = null;
    /**
     * Selects which digit and separator drawable set digitResource and updateTime use.
     */
    static boolean useNewStyle = false;
    static boolean enabled = true;
    private ImageView firstTop;
    private ImageView firstBottom;
    private ImageView secondTop;
    private ImageView secondBottom;
    private ImageView thirdTop;
    private ImageView thirdBottom;
    private ImageView fourthTop;
    private ImageView fourthBottom;
    private TextView dateText;
    private ImageView timeLink;
    private TextView temperatureText;
    private boolean active = true;
    /**
     * Starting at -1 means the first updateTime call differs on every digit, so all four images
     * are set.
     */
    private int lastHourTens = -1;
    private int lastHourOnes = -1;
    private int lastMinuteTens = -1;
    private int lastMinuteOnes = -1;
    /**
     * A value of 0 or -1 means no colour filter: tintView clears it.
     */
    int tintColor = 0;
    /**
     * Stays -1 unless the theme supplies a custom text colour.
     */
    int themeColor = -1;
    boolean flipPending = false;
    boolean themeUpdatePending = false;

    /**
     * Requests an animated update with the default 250 ms stagger between changed digits. It flips
     * only if the layer is active.
     */
    static void refreshTime(TimeLayer layer, int hour, int minute, boolean animate) {
        layer.updateTime(hour, minute, animate, layer.defaultOffset);
    }

    public TimeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更换主题
     */
    @Override
    public final void loadIconAsync(IconLoadCallback iconloadcallback, LoadOptions loadoptions) {
        // A null callback skips the update; otherwise TimeLayerUpdater is posted through the
        // callback.
        if (iconloadcallback != null) {
            iconloadcallback.post(new TimeLayerUpdater(this));
        }
    }

    /**
     * 卸载主题
     */
    public final void onThemeUnloaded() {
    }

    @Override
    public void onFinishInflate() {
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
        final Calendar c = Calendar.getInstance();
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        String language = Locale.getDefault() == null ? null : Locale.getDefault().toString();
        if ((null != language) && language.startsWith("en")) {
            @SuppressWarnings("unused")
            final int dpi = getResources().getDisplayMetrics().densityDpi;
        }
        // The colour must be loaded before applyTint, and both need the views found above. The
        // first updateTime passes animate=false, so the digits are set without flipping.
        loadThemeColor();
        applyTint();
        updateTime(hour, minute, false, 0);
        updateDate();
        findViewById(R.id.time).setOnClickListener(this);
        dateText.setOnClickListener(this);
        datePaddingLeft = dateText.getPaddingLeft();
    }

    final void applyTint() {
        dateText.setTextColor(tintColor);
        tintView(firstTop);
        tintView(firstBottom);
        tintView(secondTop);
        tintView(secondBottom);
        tintView(thirdTop);
        tintView(thirdBottom);
        tintView(fourthTop);
        tintView(fourthBottom);
        tintView(timeLink);
    }

    private void tintView(final ImageView v) {
        if (v != null) {
            // Multiplying by opaque white (-1) would leave the image unchanged, so both 0 and -1
            // simply clear the filter.
            if (tintColor != 0 && tintColor != -1) {
                v.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
            } else {
                v.clearColorFilter();
            }
        }
    }

    @SuppressWarnings("deprecation")
    final void loadThemeColor() {
        ThemeManager.getInstance();
        final int c = ThemeManager.getTheme().getCustomTextColor();
        // A custom text colour of -1 means the theme defines none. In that case a wallpaper colour
        // value above 195.0 selects the dark text colour, and anything else selects -1, which
        // means no tint.
        if (-1 != c) {
            themeColor = c;
            tintColor = themeColor;
        } else {
            final float wallpaperColor = PreferencesManager.getInstance().getWallpaperColor();
            if (wallpaperColor > 195.0f) {
                tintColor = getResources().getColor(
                        R.color.time_dark_text);
            } else {
                tintColor = -1;
            }
        }
    }

    public final void updateDate() {
        final Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. DAY_OF_WEEK runs from 1 (Sunday) to 7
        // (Saturday). Values out of range fall back to Sunday and the twelfth month.
        final int month = cal.get(Calendar.MONTH) + 1;
        final int dayOfmonth = cal.get(Calendar.DAY_OF_MONTH);
        final int dayOfweek = cal.get(Calendar.DAY_OF_WEEK);
        final Resources res = getResources();
        String mWeekDes;
        String currentMonth;
        switch (dayOfweek) {
        case 1:
            mWeekDes = res.getString(R.string.time_week_sunday);
            break;
        case 2:
            mWeekDes = res.getString(R.string.time_week_monday);
            break;
        case 3:
            mWeekDes = res.getString(R.string.time_week_tuesday);
            break;
        case 4:
            mWeekDes = res.getString(R.string.time_week_wednesday);
            break;
        case 5:
            mWeekDes = res.getString(R.string.time_week_thursday);
            break;
        case 6:
            mWeekDes = res.getString(R.string.time_week_friday);
            break;
        case 7:
            mWeekDes = res.getString(R.string.time_week_saturday);
            break;
        default:
            mWeekDes = res.getString(R.string.time_week_sunday);
            break;
        }
        switch (month) {
        case 1:
            currentMonth = res.getString(R.string.time_month_one);
            break;
        case 2:
            currentMonth = res.getString(R.string.time_month_two);
            break;
        case 3:
            currentMonth = res.getString(R.string.time_month_three);
            break;
        case 4:
            currentMonth = res.getString(R.string.time_month_four);
            break;
        case 5:
            currentMonth = res.getString(R.string.time_month_five);
            break;
        case 6:
            currentMonth = res.getString(R.string.time_month_six);
            break;
        case 7:
            currentMonth = res.getString(R.string.time_month_seven);
            break;
        case 8:
            currentMonth = res.getString(R.string.time_month_eight);
            break;
        case 9:
            currentMonth = res.getString(R.string.time_month_nine);
            break;
        case 10:
            currentMonth = res.getString(R.string.time_month_ten);
            break;
        case 11:
            currentMonth = res.getString(R.string.time_month_eleven);
            break;
        case 12:
        default:
            currentMonth = res.getString(R.string.time_month_twelve);
            break;
        }
        // The weekday, month and day of month fill the format resource, and the result is
        // upper-cased in the default locale.
        String date = res.getString(R.string.time_date_description, mWeekDes, currentMonth, dayOfmonth);
        date = date.toUpperCase();
        dateText.setText(date);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check prevents registering twice. If registration fails, timeReceiver stays
        // null, so onDetachedFromWindow skips unregistering.
        if (null == timeReceiver) {
            timeReceiver = new TimeTickReceiver(this);
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction("action_theme_changed");
            try {
                getContext().registerReceiver(timeReceiver, filter);
            } catch (Error e) {
                timeReceiver = null;
            } catch (Exception e) {
                timeReceiver = null;
            }
        }
    }

    /**
     * Maps 0–9 to a digit drawable from the style set chosen by useNewStyle. Any other value shows
     * zero.
     */
    private static int digitResource(final int n) {
        int digitResource;
        if (!useNewStyle) {
            switch (n) {
            case 0:
                digitResource = R.drawable.time_num_zero;
                break;
            case 1:
                digitResource = R.drawable.time_num_one;
                break;
            case 2:
                digitResource = R.drawable.time_num_two;
                break;
            case 3:
                digitResource = R.drawable.time_num_three;
                break;
            case 4:
                digitResource = R.drawable.time_num_four;
                break;
            case 5:
                digitResource = R.drawable.time_num_five;
                break;
            case 6:
                digitResource = R.drawable.time_num_six;
                break;
            case 7:
                digitResource = R.drawable.time_num_seven;
                break;
            case 8:
                digitResource = R.drawable.time_num_eight;
                break;
            case 9:
                digitResource = R.drawable.time_num_nine;
                break;
            default:
                digitResource = R.drawable.time_num_zero;
                break;
            }
        } else {
            switch (n) {
            case 0:
                digitResource = R.drawable.time_num_zero_new;
                break;
            case 1:
                digitResource = R.drawable.time_num_one_new;
                break;
            case 2:
                digitResource = R.drawable.time_num_two_new;
                break;
            case 3:
                digitResource = R.drawable.time_num_three_new;
                break;
            case 4:
                digitResource = R.drawable.time_num_four_new;
                break;
            case 5:
                digitResource = R.drawable.time_num_five_new;
                break;
            case 6:
                digitResource = R.drawable.time_num_six_new;
                break;
            case 7:
                digitResource = R.drawable.time_num_seven_new;
                break;
            case 8:
                digitResource = R.drawable.time_num_eight_new;
                break;
            case 9:
                digitResource = R.drawable.time_num_nine_new;
                break;
            default:
                digitResource = R.drawable.time_num_zero_new;
                break;
            }
        }
        return digitResource;
    }

    private void flipDigit(ImageView v1, ImageView v2, final int resId, final boolean b, final long offset) {
        // v1 must be the image now on screen, so the pair is swapped when v1 is hidden.
        if (v1.getVisibility() != View.VISIBLE) {
            final ImageView temp = v1;
            v1 = v2;
            v2 = temp;
        }
        // Without animation only the visible image changes, and the visibility of the pair stays
        // as it is.
        if (!b) {
            v1.setImageResource(resId);
        } else {
            try {
                // If decoding the new image runs out of memory, v2 keeps its old picture and the
                // flip still plays.
                v2.setImageResource(resId);
            } catch (OutOfMemoryError e) {
            }
            v2.clearAnimation();
            v1.clearAnimation();
            // The outgoing image fades and slides down by its own height. The incoming one slides
            // from one height above into place. Both wait offset ms and last flipDuration ms.
            final AnimationSet set = new AnimationSet(true);
            final TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            final AlphaAnimation alphaanimation = new AlphaAnimation(1.0f, 0.0f);
            translateanimation.setAnimationListener(new FlipAnimationListener(this, v1));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.addAnimation(alphaanimation);
            set.addAnimation(translateanimation);
            set.setStartOffset(offset);
            set.setFillAfter(false);
            set.setDuration(flipDuration);
            final TranslateAnimation translateanimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateanimation1.setStartOffset(offset);
            translateanimation1.setFillAfter(false);
            translateanimation1.setDuration(flipDuration);
            translateanimation1.setInterpolator(new TimeLayerInterpolator(this));
            translateanimation1.setAnimationListener(new FlipSecondListener(this, v2));
            v2.startAnimation(translateanimation1);
            v1.startAnimation(set);
            // Visibility is swapped at once, so v2 is the shown image the next time this pair
            // flips.
            v1.setVisibility(INVISIBLE);
            v2.setVisibility(VISIBLE);
        }
    }

    final void updateTime(int hour, final int minute, final boolean b, final int tickDelay) {
        // In 12-hour mode, hour 0 becomes 12 and 13–23 lose 12. For example, 15:07 becomes 3:07,
        // which gives digits 0, 3, 0, 7, with the leading zero drawn as the zero image.
        if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
            if (hour == 0) {
                hour += 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        }
        final int hourTense = hour / 10;
        final int hourOne = hour % 10;
        final int minuteTens = minute / 10;
        final int minuteOne = minute % 10;
        long offset = 0L;
        // Flips animate only when the caller asks for it, the stagger is positive and the layer is
        // active. Otherwise every changed digit is set at once.
        final boolean plugIn = b && tickDelay > 0 && active;
        if (hourTense != lastHourTens) {
            lastHourTens = hourTense;
            flipDigit(firstTop, firstBottom, digitResource(lastHourTens), plugIn, offset);
            // Each changed digit starts its flip tickDelay ms after the previous changed one. With
            // 250, going from 09:59 to 10:00 starts the four flips at 0, 250, 500 and 750 ms. An
            // unchanged digit adds no delay.
            offset += tickDelay;
        }
        if (hourOne != lastHourOnes) {
            lastHourOnes = hourOne;
            if (!plugIn) {
                flipDigit(secondTop, secondBottom, digitResource(lastHourOnes), plugIn, 0L);
            } else {
                flipDigit(secondTop, secondBottom, digitResource(lastHourOnes), plugIn, offset);
            }
            offset += tickDelay;
        }
        if (minuteTens != lastMinuteTens) {
            lastMinuteTens = minuteTens;
            if (!plugIn) {
                flipDigit(thirdTop, thirdBottom, digitResource(lastMinuteTens), plugIn, 0L);
            } else {
                flipDigit(thirdTop, thirdBottom, digitResource(lastMinuteTens), plugIn, offset);
            }
            offset += tickDelay;
        }
        if (minuteOne != lastMinuteOnes) {
            lastMinuteOnes = minuteOne;
            if (!plugIn) {
                flipDigit(fourthTop, fourthBottom, digitResource(lastMinuteOnes), plugIn, 0L);
            } else {
                flipDigit(fourthTop, fourthBottom, digitResource(lastMinuteOnes), plugIn, offset);
            }
        }
        // The separator image is reset on every call, so it follows the current useNewStyle.
        if (useNewStyle) {
            timeLink.setImageResource(R.drawable.time_num_link_new);
        } else {
            timeLink.setImageResource(R.drawable.time_num_link);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != timeReceiver) {
            getContext().unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    public final void onShown() {
    }

    public final boolean isBusy() {
        return false;
    }

    public final void onHidden() {
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        // Looks for activities that can view the calendar URI. It launches the main activity of
        // the first resolving package whose launch succeeds; if a launch throws, it tries the next
        // package.
        case R.id.date:
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.parse("content://com.android.calendar:9527"), "time/epoch");
            final PackageManager pManager = getContext().getPackageManager();
            List<ResolveInfo> info = pManager.queryIntentActivities(intent, 0);
            if (!info.isEmpty()) {
                for (int i = 0, l = info.size(); i < l; i++) {
                    try {
                        final String pkg = info.get(i).activityInfo.packageName;
                        Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(pkg);
                        getContext().startActivity(launch);
                        break;
                    } catch (Exception e) {
                        continue;
                    }
                }
            }

            break;
        case R.id.time:
            // One excluded device model does nothing. One specific manufacturer and model pair
            // opens that device's world clock component, and every other device sends
            // ACTION_SET_ALARM. Any exception, such as no matching activity, is ignored.
            try {
                if (!"Lenovo S960".equals(android.os.Build.MODEL)) {
                    final String manufacturer = Build.MANUFACTURER;
                    final String model = Build.MODEL;
                    Intent intentClock = null;
                    boolean start = false;

                    // only htc
                    if (manufacturer.equalsIgnoreCase("htc") && model.equalsIgnoreCase("HTC T328W")) {
                        start = true;
                        ComponentName cn = new ComponentName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl");
                        intentClock = new Intent();
                        intentClock.setComponent(cn);
                        getContext().startActivity(intentClock);
                    }
                    if (!start) {
                        intentClock = new Intent(AlarmClock.ACTION_SET_ALARM);
                        getContext().startActivity(intentClock);
                    }
                }
            } catch (Exception e) {
            }

            break;
        }
    }

    public TextView getInnerTextViewForDockbar() {
        return null;
    }

    /**
     * While paused, updateTime still changes the digits but without flip animations.
     */
    public final void pauseAnimation() {
        active = false;
    }

    public final void resumeAnimation() {
        active = true;
    }
}
