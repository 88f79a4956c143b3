/*
 * The full-screen clean animation. A cleaner image slides up under a blinking title, five icon
 * views are animated by CleanParticle, then the cleaner slides away and a result badge appears
 * with stars, text and a swinging light. onCreate binds the views, registers
 * ActivityLayoutListener on the container and starts AppLoadTask on a max-priority thread. The
 * static helpers each take the activity, perform one step and install listener classes that carry
 * the sequence on, sharing state through the package-private fields. A back press shows an
 * interstitial ad unless firstBack is still set.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.ads.interstitial.InterstitialAd;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.Launcher;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;
import java.util.Random;

public class DesktopCleanProcessActivity extends CmaActivity {

    static final String TAG = DesktopCleanProcessActivity.class.getSimpleName();

    Context activity;
    private Launcher launcher;
    ImageView dustCleaner; // 吸尘器
    ImageView adornIcons[] = new ImageView[5]; // 被清理程序的图标
    boolean started = false;
    boolean finished = false;
    boolean animationDone = false;
    Random random;
    int cleanStep;
    int screenWidth;

    TextView title;
    ImageView dustCleanerBg; // 吸尘器背景
    RelativeLayout container;

    List<ProcessInfo> adornViews;
    ImageView dustAdorn;
    RelativeLayout adornContainer; // 存放被清理程序的图标

    /**
     * Volatile, so a write on one thread is seen by reads on others without locking.
     */
    volatile int cleanCount;
    /** How many running apps the scan found, and the next of them whose icon flies in. */
    int appCount;
    int adornIndex;
    CleanProcessHandler uiHandler;
    /**
     * One CleanParticle per icon view, matched by index to adornIcons.
     */
    CleanParticle[] adornAnimators;

    InterstitialAd interstitialAd;

    static void startCleanThread(DesktopCleanProcessActivity activity) {
        // Runs KillAppsThread off the main thread.
        new KillAppsThread(activity).start();
    }

    static void initAdornAnimators(DesktopCleanProcessActivity activity) {
        activity.adornAnimators = new CleanParticle[5];
        // Needs adornIcons already filled, so it is valid only after onCreate has bound all five
        // views.
        for (int i = 0; i < 5; i++) {
            activity.adornAnimators[i] = new CleanParticle(activity, activity.adornIcons[i]);
        }
    }

    // slides the cleaner down out of the parent and hides the title
    static void hideCleaner(DesktopCleanProcessActivity activity) {
        // Y goes from 0 to 1 parent height over 1 s, decelerating, and fillAfter keeps the cleaner
        // at the lowered spot. ViewHideListener handles the end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new ViewHideListener(activity));
        activity.dustCleaner.startAnimation(animation);
        // Stops showCleaner's infinite blink before the title is hidden.
        activity.title.clearAnimation();
        activity.title.setVisibility(View.GONE);
    }

    // the flying icons make way for the result page
    static void hideCleanViews(DesktopCleanProcessActivity activity) {
        activity.adornContainer.setVisibility(View.GONE);
    }

    static boolean setAnimationDone(DesktopCleanProcessActivity activity) {
        activity.animationDone = true;
        return true;
    }

    static void startDustAnimation(DesktopCleanProcessActivity activity) {
        activity.dustCleanerBg.setVisibility(View.VISIBLE);
        // Only an AnimationDrawable background can be started; none is there if loading it in
        // onCreate failed.
        if (activity.dustAdorn.getBackground() != null && activity.dustAdorn.getBackground() instanceof AnimationDrawable) {
            activity.dustAdorn.setVisibility(View.VISIBLE);
            ((AnimationDrawable) activity.dustAdorn.getBackground()).start();
        }
    }

    /**
     * Plays the result in two parallel parts. After 300 ms the success badge scales 0.1→1→0.77
     * while fading in from 0.1, over 500 ms. At once the background scales 0→1→0.77 over 500 ms.
     * The stars fade and the light swing are built here but not started here; ScaleTriggerListener
     * receives them.
     */
    static void showCleanResult(DesktopCleanProcessActivity activity) {
        ImageView resultBg = (ImageView) activity.findViewById(R.id.desktop_clean_result_bg);
        ImageView resultSuccess = (ImageView) activity.findViewById(R.id.desktop_clean_result_success);
        ImageView star1 = (ImageView) activity.findViewById(R.id.desktop_clean_result_star1);
        ImageView star2 = (ImageView) activity.findViewById(R.id.desktop_clean_result_star2);
        ImageView star3 = (ImageView) activity.findViewById(R.id.desktop_clean_result_star3);
        TextView resultText = (TextView) activity.findViewById(R.id.desktop_clean_result_text);
        ImageView resultLight = (ImageView) activity.findViewById(R.id.desktop_clean_result_light);
        // Pivot at the centre so the light swings in place. It uses measured sizes, which are 0
        // until the view is measured.
        resultLight.setPivotX(resultLight.getMeasuredWidth() / 2);
        resultLight.setPivotY(resultLight.getMeasuredHeight() / 2);

        ValueAnimator starsAnim = ValueAnimator.ofFloat(0f, 1f);
        starsAnim.addUpdateListener(new MultiViewFadeListener(activity, star1, star2, star3, resultText));
        starsAnim.setDuration(200);
        starsAnim.setInterpolator(new AccelerateInterpolator());

        // Values -15, 15, -15, 15, 0 over 1 s, fed to RotateUpdateListener. DelayedMessageListener
        // receives the animator's lifecycle events.
        ValueAnimator lightAnim = ValueAnimator.ofFloat(-15f, 15f, -15f, 15f, 0f);
        lightAnim.addUpdateListener(new RotateUpdateListener(activity, resultLight));
        lightAnim.addListener(new DelayedMessageListener(activity));
        lightAnim.setDuration(1000);

        ValueAnimator successAnim = ValueAnimator.ofFloat(0.1f, 1f, 0.77f);
        successAnim.addUpdateListener(new ScaleTriggerListener(activity, resultSuccess, starsAnim, lightAnim));
        ValueAnimator successFadeAnim = ValueAnimator.ofFloat(0.1f, 1f);
        successFadeAnim.addUpdateListener(new AlphaUpdateListener(activity, resultSuccess));

        AnimatorSet set = new AnimatorSet();
        // The set's 500 ms duration and accelerating interpolator are applied to both child
        // animators.
        set.setDuration(500);
        set.setStartDelay(300);
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(successAnim, successFadeAnim);
        set.start();

        ValueAnimator bgAnim = ValueAnimator.ofFloat(0f, 1f, 0.77f);
        bgAnim.addUpdateListener(new ScaleInListener(activity, resultBg));
        bgAnim.setDuration(500);
        bgAnim.setInterpolator(new AccelerateInterpolator());
        bgAnim.start();
    }

    static boolean clearFirstBack(DesktopCleanProcessActivity activity) {
        // With firstBack cleared, the next back press shows the interstitial.
        activity.firstBack = false;
        return false;
    }

    // slides the cleaner up into place and blinks the title
    static void showCleaner(DesktopCleanProcessActivity activity) {
        // Y goes from one parent height below to 0 over 1.5 s, decelerating. AnimationDoneListener
        // handles the end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new AnimationDoneListener(activity));
        activity.dustCleaner.startAnimation(animation);
        // The title fades between 0 and 1 every 500 ms, reversing indefinitely, until hideCleaner
        // clears it.
        AlphaAnimation blink = new AlphaAnimation(0f, 1f);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        blink.setDuration(500);
        activity.title.startAnimation(blink);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destop_clean_process_activity_layout);
        activity = this;
        launcher = Launcher.getInstance();
        // The main looper is given explicitly, so messages sent from worker threads are handled on
        // the main thread.
        uiHandler = new CleanProcessHandler(Looper.getMainLooper(), this);
        interstitialAd = new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");

        container = (RelativeLayout) findViewById(R.id.container);
        adornContainer = (RelativeLayout) findViewById(R.id.adorn_container);
        title = (TextView) findViewById(R.id.title);
        dustAdorn = (ImageView) findViewById(R.id.dust_adorn);
        dustCleaner = (ImageView) findViewById(R.id.dust_cleaner);
        adornIcons[0] = (ImageView) findViewById(R.id.adorn_1);
        adornIcons[1] = (ImageView) findViewById(R.id.adorn_2);
        adornIcons[2] = (ImageView) findViewById(R.id.adorn_3);
        adornIcons[3] = (ImageView) findViewById(R.id.adorn_4);
        adornIcons[4] = (ImageView) findViewById(R.id.adorn_5);
        dustCleanerBg = (ImageView) findViewById(R.id.dust_cleaner_bg);

        // Any failure, even an Error, is swallowed. startDustAnimation then finds no
        // AnimationDrawable and skips the dust.
        try{
            dustAdorn.setBackgroundResource(R.drawable.dust_adorn_anim);
        }catch (Throwable ignore){

        }

        final ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        // Global layout callbacks arrive after layout passes, once view sizes are known.
        viewTreeObserver.addOnGlobalLayoutListener(new ActivityLayoutListener(this));
        // The app list loads on a background thread, keeping onCreate from blocking the main
        // thread.
        Thread t = new Thread(new AppLoadTask(this));
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
        random = new Random();
        // Width in pixels of the default display, read once per onCreate.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Returns null when the package is not found or the lookup fails; the error is only logged.
     */
    static Drawable getAppIcon(final Context context, final String packageName) {
        Drawable drawable = null;
        final PackageManager packageMgr = context.getPackageManager();
        try {
            final ApplicationInfo appInfo = packageMgr.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            drawable = packageMgr.getApplicationIcon(appInfo);
        } catch (final Exception e) {
            Log.e(TAG, e.toString());
        }
        return drawable;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // firstBack starts true, so no ad is shown until clearFirstBack or an earlier press clears
        // it.
        if (!firstBack) {
            interstitialAd.show();
        }
        firstBack = false;
    }

    /**
     * Starts true, so the first back press shows no ad.
     */
    boolean firstBack = true;
}
