/*
 * Drives the shuffle widget. A tap on its cover picks the next local picture through ShuffleTask
 * or, in remote mode, spins the cover and fetches a picture through PicFetchTask, sometimes after
 * a confirmation dialog. It shares busy, noNotify, the cover view and the handler with those tasks
 * and with the dialog listeners, which clear busy and make the cover tappable again when the work
 * ends. onFinishInflate must run before any tap, because it binds coverView and builds the spin
 * animation and the windmill bitmap.
 */
package com.zenlanor.cma.wheelwidget;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ThemedDialog;
import com.zenlanor.cma.DialogBuilder;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.ThemeIcons;
import com.zenlanor.cma.clauncher.IconFactory;
import com.zenlanor.cma.diskcache.PicWheelState;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.util.List;

public class WheelWidgetLayout extends LinearLayout implements View.OnClickListener,
		DockbarItem {

	/**
	 * Bound in bindViews. While it is not clickable, new shuffles cannot start, and the spin runs
	 * as its animation.
	 */
	ImageView coverView;
	/**
	 * Decoded once in onFinishInflate and reused to build the dock icon in loadIconAsync.
	 */
	Bitmap windmillBitmap;

	WallpaperManager wallpaperManager;

	/**
	 * Set by the fetches started directly in onClick; resetLoading cancels it.
	 */
	PicFetchTask fetchTask = null;

	RotateAnimation spinAnimation;


	Handler handler = new WheelWidgetHandler(this);

	public WheelWidgetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
		BitmapDrawable d = new BitmapDrawable(getResources(), windmillBitmap);
		// With a null callback the icon is built but never delivered.
		Bitmap bm = IconFactory.createIcon(d, getContext(), 2);

		if (callback != null) {
			callback.post(new ImageSetRunnable(this, bm));
		}
	}

	public WheelWidgetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelWidgetLayout(Context context) {
		super(context);
	}

	Boolean noNotify = false;

	/**
	 * True while a remote fetch runs and taps are ignored; the task, the cancel button and
	 * resetLoading set it back to false.
	 */
	boolean busy = false;

	@Override
	public void onClick(View v) {
		Analytics.logEvent("homepage", "click",
				"shuffle");
		// Local shuffles do not set busy; they rely on the cover staying unclickable until
		// ApplyWallpaperRunnable re-enables it.
		if (busy) {
			return;
		}
		coverView.setClickable(false);
		if (LauncherUtils.isLocalShuffleMode(getContext())) {
			List<String> pics = AppActionHelper.getLocalPicList(getContext());
			if (pics.size() > 0) {
				// The modulo keeps a stored index valid when the list has shrunk. With 3 pictures
				// and an index of 5, picture 2 is used and the index becomes 3, which maps to
				// picture 0 on the next tap.
				PicWheelState.localPicIndex = PicWheelState.localPicIndex % pics.size();
				String wallpaperPath = pics.get(PicWheelState.localPicIndex);
				if (wallpaperPath != null) {
					File file = new File(wallpaperPath);
					if (file.exists()) {
						LauncherUtils.executeTask(new ShuffleTask(this, file));
					} else {
						// A missing file starts no task, so the cover is re-enabled here.
						coverView.setClickable(true);
					}
				}
				// The index advances even when the file is missing, so the next tap skips it.
				PicWheelState.localPicIndex++;
			} else {
				if (Looper.myLooper() != null) {
					Toast.makeText(
							getContext(),
							getContext().getString(
									R.string.wheel_no_local_pic),
							Toast.LENGTH_LONG).show();
				}
				coverView.setClickable(true);
			}
		} else {
			// The spin starts before any dialog is shown, so the cancel and dismiss listeners have
			// to stop it.
			startSpin();
			if (!LauncherUtils.isNoNotifyMode(getContext())) {
				SharedPreferences prefs = getContext().getSharedPreferences(
						"isNoNeedToNotify", Context.MODE_PRIVATE);
				String noNeedToNotify = prefs.getString("isNoNeedToNotify",
						null);
				// Only the exact string "true" written by ConfirmClickListener skips the dialog.
				if (noNeedToNotify != null && noNeedToNotify.equals("true")) {
					coverView.setClickable(false);
					busy = true;
					fetchTask = new PicFetchTask(this);
					fetchTask.execute(new Void[0]);
				} else {
					DialogBuilder builder = new DialogBuilder(getContext());
					builder.setTitle(com.storeos.ilauncher.iphonex.applelauncher.R.string.dialog_title_restart);
					final View textEntryView = LayoutInflater
							.from(getContext()).inflate(
									com.storeos.ilauncher.iphonex.applelauncher.R.layout.dialog_weel_waring, null);
					CheckBox checkbox = (CheckBox) textEntryView
							.findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.dialog_checkbox);
					checkbox.setOnCheckedChangeListener(new NoNotifyCheckListener(this));
					builder.setView(textEntryView);

					builder.setPositiveButton(
							getContext().getString(
									com.storeos.ilauncher.iphonex.applelauncher.R.string.live_wapaper_native_dialog_yes),
							new ConfirmClickListener(this));
					builder.setNegativeButton(
							getContext().getString(
									com.storeos.ilauncher.iphonex.applelauncher.R.string.live_wapaper_native_dialog_no),
							new CancelClickListener(this));

					// When the dialog closes without a confirmed fetch, for example by a back
					// press, the dismiss listener resets the cover.
					ThemedDialog diy = builder.create();
					diy.setOnDismissListener(new DialogDismissListener(this));
					diy.show();
				}
			} else {
				// In no-notify mode the fetch starts at once, without the dialog or the stored
				// choice.
				busy = true;
				fetchTask = new PicFetchTask(this);
				fetchTask.execute(new Void[0]);
			}
		}
	}

	/**
	 * Abandons a fetch. It stops the spin, warns the user, clears the stored last id, frees the
	 * widget and cancels fetchTask with interruption, which brings onCancelled if the task is
	 * still running.
	 */
	protected final void resetLoading() {
		coverView.clearAnimation();
		SharedPreferences prefs = getContext().getSharedPreferences(
				"picWheel", Context.MODE_PRIVATE);
		//Failed to grab picture
		if (Looper.myLooper() != null) {
			ToastUtils.showToast(getContext(), getContext().getResources().getString(com.storeos.ilauncher.iphonex.applelauncher.R.string.picwall_load_fail));
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lastPicId", null);
		// apply writes the preference asynchronously, unlike the commit calls in PicFetchTask.
		editor.apply();
		busy = false;
		coverView.setClickable(true);
		if (fetchTask != null) {
			fetchTask.cancel(true);
		}
	}

	public final void bindViews() {
		coverView = (ImageView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.wheelCoverView);
		coverView.setOnClickListener(this);
	}

	public final void onShown() {
		getContext();
	}

	public final boolean isDragEnabled() {
		return false;
	}

	public final void onRemoved() {
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createSpinAnimation();
        bindViews();
        windmillBitmap = BitmapFactory.decodeResource(getResources(),
                com.storeos.ilauncher.iphonex.applelauncher.R.drawable.wallpaper_windmill);
        BitmapDrawable bd = new BitmapDrawable(getResources(), windmillBitmap);
        Bitmap bm = IconFactory.createIcon(bd, getContext(), 2);
        if (ThemeIcons.getInstance(getContext()).isCustomized()) {
            coverView.setImageBitmap(bm);
            coverView.setBackgroundResource(0);
        }
        TextView cmName = (TextView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.cm_name);

        // The context must be the Launcher activity, because the cast fails for any other context.
        Launcher activity = (Launcher) getContext();
        activity.applyLabelStyle(cmName, false);
        TrendingManager.getInstance().markFirstAddShuffleDone();
    }

	@Override
	public TextView getInnerTextViewForDockbar() {
		return (TextView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.cm_name);
	}

	private void createSpinAnimation() {
		// Turns 1800 degrees, five full turns, around the view's centre in each 2000 ms cycle, and
		// repeats until clearAnimation is called.
		spinAnimation = new RotateAnimation(0.0f, 1800.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
		spinAnimation.setDuration(2000);

	}

	final void startSpin() {
		if (spinAnimation == null) {
			createSpinAnimation();
		}
		coverView.startAnimation(spinAnimation);
	}

	private boolean inDockbar;

	@Override
	public final void onAddedToDockbar() {
		inDockbar = true;
		onShown();
	}

	@Override
	public final void onRemovedFromDockbar() {
		inDockbar = false;
		onRemoved();
	}

	@Override
	public final boolean isInDockbar() {
		return inDockbar;
	}

	@Override
	public final void updateForDockbar() {
	}
}
