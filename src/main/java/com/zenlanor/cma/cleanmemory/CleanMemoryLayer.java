/*
 * The launcher's memory-cleaner ring, which can also sit in the dock. It shows the used-memory
 * percentage in a ProgressImageView and its text, and a tap starts a clean on a WhiteListKiller
 * thread. The static running flag blocks further taps until finishClean clears it.
 * CleanMemoryHandler messages and the animator listeners call back into the static helpers here:
 * animating the figure down, spinning the ring, possibly opening DesktopCleanProcessActivity, and
 * finally toasting and resetting the run flags. refreshProgress reloads the figure from
 * MemoryUsage.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.animation.PulseAlphaAnimator;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class CleanMemoryLayer extends LinearLayout implements SurfaceHolder.Callback, View.OnClickListener, DockbarItem {
    private static final String TAG = CleanMemoryLayer.class.getSimpleName();
    /**
     * Built in the constructor with no looper argument, so it posts to the thread that created
     * this view.
     */
    Handler updateHandler;
    Context context;
    /**
     * Set when startReleaseAnimation had to force a 5-point drop. refreshProgress only uses it to
     * set notified.
     */
    boolean reachedTarget;
    Launcher launcher;
    MemoryUsage memoryInfo;

    private RelativeLayout frameLayout;
    ProgressImageView progressView;
    TextView percentText;
    /**
     * Used percent the ring is heading for; it starts at 90 until the first refresh. Code 4 in the
     * handler counts targetProgress up to it, and startReleaseAnimation sets it to the fresh,
     * lower reading.
     */
    int progress = 90;
    private long lastUpdateTime = 0;
    /**
     * The percent currently shown. updateProgress always prints this field, not its argument.
     */
    int targetProgress;
    /**
     * Static, so only one clean runs at a time across all instances. onClick checks it,
     * startCleaning sets it and finishClean clears it.
     */
    static boolean running = false;
    /**
     * Time of the last launchCleanActivity call in milliseconds. refreshProgress resets it to 0.
     */
    long lastCleanTime;
    /**
     * When false, neither the result screen nor the finishing toast appears.
     */
    boolean showResult = true;
    /**
     * True once the result screen was launched in this run. It suppresses the toast, and
     * finishClean resets it.
     */
    boolean resultShown = false;
    boolean notified = false;
    private PulseAlphaAnimator cleaner;

    Paint paint = new Paint();
    private WhiteListKiller cleanThread;

    static void startCleanAnimation(CleanMemoryLayer layer) {
        // Runs from 0 to 1 over 1.5 s, easing in and out. LayerRatioListener receives each frame
        // and LayerAnimEndListener the end.
        final ValueAnimator movingAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        movingAnim.addUpdateListener(new LayerRatioListener(layer));
        movingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        movingAnim.addListener(new LayerAnimEndListener(layer));
        movingAnim.start();
    }

    // opens the clean screen only if the last call was more than a minute ago
    static void launchCleanActivity(CleanMemoryLayer layer) {
        int showToast;
        // Both branches restamp lastCleanTime, so repeated calls keep the screen closed until a
        // full minute passes without one. For example, calls at 0 s and 30 s open only the first;
        // a call at 100 s opens again, since 70 s passed.
        if (System.currentTimeMillis() - layer.lastCleanTime > DateUtils.MINUTE_IN_MILLIS * 1) {
            layer.lastCleanTime = System.currentTimeMillis();
            showToast = 0;
        } else {
            layer.lastCleanTime = System.currentTimeMillis();
            showToast = 1;
        }

        // In the rate-limited case resultShown stays false, so finishClean shows its toast instead
        // of a screen.
        if (showToast == 0) {
            layer.resultShown = true;

            Intent intent = new Intent();
            intent.setClass(layer.context, DesktopCleanProcessActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Any failure to start the activity is caught and printed, and the layer carries on.
            try {
                layer.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The toast shows only when results are wanted and no result screen was opened.
     */
    static void finishClean(CleanMemoryLayer layer) {
        if (layer.showResult && !layer.resultShown && layer.launcher != null) {
            Toast.makeText(layer.context, R.string.mem_best_status, Toast.LENGTH_SHORT).show();
        }
        // Clearing running lets the next tap start a new clean, and resultShown is reset for that
        // run.
        running = false;
        layer.resultShown = false;
    }

    // animates from the current value down to the fresh usage, at least 5 points lower
    static void startReleaseAnimation(CleanMemoryLayer layer) {
        layer.progress = layer.memoryInfo.getUsedPercent();
        // Forces a drop of at least 5 points. For example, shown 62 and fresh 60 is a gap of 2, so
        // progress becomes 57 and reachedTarget is set; a fresh 50 is kept as it is.
        if (layer.targetProgress - layer.progress < 5) {
            layer.progress = layer.targetProgress - 5;
            layer.reachedTarget = true;
        }
        // Animates over 300 ms from the shown value to progress. PercentTextListener receives the
        // frames and ScanDoneListener the end.
        ValueAnimator releaseAnim = ValueAnimator.ofInt(layer.targetProgress, layer.progress).setDuration(300);
        releaseAnim.addUpdateListener(new PercentTextListener(layer));
        releaseAnim.addListener(new ScanDoneListener(layer));
        releaseAnim.start();
    }

    public CleanMemoryLayer(Context context) {
        super(context);
        this.context = context;
        // The context must be a Launcher, or this cast throws ClassCastException. The second
        // constructor has the same rule.
        this.launcher = (Launcher) context;
        updateHandler = new CleanMemoryHandler(this);
        LauncherApplication.pauseHelper();
        LauncherApplication.resumeHelper();
    }

    public CleanMemoryLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.launcher = (Launcher) context;
        updateHandler = new CleanMemoryHandler(this);
        LauncherApplication.pauseHelper();
        LauncherApplication.resumeHelper();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // memoryInfo stays null until inflation finishes, so refreshProgress and
        // startReleaseAnimation must not run before this point.
        memoryInfo = MemoryUsage.create(context);
        findViewById(R.id.root).setOnClickListener(this);
        frameLayout = (RelativeLayout) findViewById(R.id.frame_layout);
        progressView = (ProgressImageView) findViewById(R.id.progress_icon);
        percentText = (TextView) findViewById(R.id.text);
        percentText.setOnClickListener(this);
        // The ring recolours this text on every draw, so it must be linked before the first
        // onDraw.
        progressView.setpercentText(percentText);
        frameLayout.setOnClickListener(this);
        // Posted rather than run, so LayerRefreshTask runs only after this method returns.
        postUpdate();
        TextView cm_name = (TextView) findViewById(R.id.cm_name);
        ((Launcher) getContext()).applyLabelStyle(cm_name, false);
        cleaner = PulseAlphaAnimator.create(this);
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    /**
     * While attached, this ring is the application's foreground view: the cleaner notification's
     * tap clicks it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((LauncherApplication) context.getApplicationContext()).setForegroundView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LauncherApplication application = (LauncherApplication) context.getApplicationContext();
        // Clears the slot only if it still points here, so a ring attached later keeps it.
        if (application.getForegroundView() == this) {
            application.setForegroundView(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Logged for every click, including those ignored while a clean runs.
        Analytics.logEvent("homepage", "click", "click_cleaner_btn");
        switch (v.getId()) {
            case R.id.root:
            case R.id.frame_layout:
            case R.id.image:
            case R.id.text:
                // running is static, so a tap during any instance's clean is ignored.
                if (!running) {
                    startCleaning();
                    if (cleaner != null) {
                        cleaner.start();
                    }
                }
                break;
        }
    }

    public final void startCleaning() {
        // Set before the thread starts, on the click's thread, so a second tap cannot start a
        // parallel clean.
        running = true;
        // A new WhiteListKiller each time, because a Java Thread cannot be started twice.
        cleanThread = new WhiteListKiller(this, context);
        cleanThread.setPriority(Thread.NORM_PRIORITY);
        cleanThread.start();
        Analytics.logEvent("homepage", "click", "click_cleaner_btn");
    }

    /**
     * Moves the ring to p but labels it with targetProgress. The text matches the ring only when
     * callers pass targetProgress, as the handler does.
     */
    final void updateProgress(int p) {
        progressView.setProgress(p);
        percentText.setText(targetProgress + "%");
    }

    public final void onShow() {
    }

    /**
     * Reads the used percent and sets the ring, the text, targetProgress and progress all to it,
     * with ratio 0. The result is a still ring at the current usage.
     */
    final void refreshProgress() {
        if (reachedTarget && !notified) {
            notified = true;
        }
        targetProgress = memoryInfo.getUsedPercent();
        // Zeroing lastCleanTime lets the next launchCleanActivity call open the screen regardless
        // of the one-minute limit.
        lastCleanTime = 0;
        progress = targetProgress;
        lastUpdateTime = memoryInfo.availMemory;
        progressView.setPercent(targetProgress);
        progressView.setRatio(0f);
        percentText.setText(progress + "%");
        targetProgress = memoryInfo.getUsedPercent();

        updateProgress(targetProgress);
    }

    public final void onHide() {
    }

    @Override
    public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
        // The callback and options are not used; the call only queues a LayerRefreshTask.
        postUpdate();
    }

    private void postUpdate() {
        updateHandler.post(new LayerRefreshTask(this));
    }

    public final boolean shouldShow() {
        return true;
    }

    public final void refresh() {
        refreshProgress();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Changed only by the two dock callbacks below, and reported by isInDockbar.
     */
    private boolean inDockbar;

    @Override
    public void onAddedToDockbar() {
        inDockbar = true;
        onShow();
    }

    @Override
    public void onRemovedFromDockbar() {
        inDockbar = false;
        onHide();
    }

    @Override
    public boolean isInDockbar() {
        return inDockbar;
    }

    @Override
    public void updateForDockbar() {
        // Goes through refresh to refreshProgress, so it needs memoryInfo from onFinishInflate.
        refresh();
    }

    @Override
    public TextView getInnerTextViewForDockbar() {
        return (TextView) findViewById(R.id.cm_name);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
