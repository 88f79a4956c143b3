/*
 * Dock icon view that toggles the flashlight and shows its state. onFinishInflate draws the first
 * icon from the static FlashLightService.flashOn and sets the click listener. onAttachedToWindow
 * registers a receiver for the service's status broadcasts and, if the light is off, asks the
 * service to initialise. A click posts a delayed start task unless initialisation failed, and each
 * status broadcast redraws the icon and re-enables clicks. updateIcon prefers a themed bitmap and
 * falls back to bundled drawables, recycling the old themed bitmap once it is replaced.
 */
package com.zenlanor.cma.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.BubbleTextView;
import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.IconFactory;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconTheme;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class FlashLightLayer extends BubbleTextView implements View.OnClickListener, DockbarItem {

	/**
	 * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; null while not
	 * registered or when registration threw.
	 */
	FlashLightLayerBroadcastReceiver stateReceiver;
	/**
	 * Cleared by the screen-off receiver after it signals the service, and set back to true by any
	 * status broadcast; while false, clicks do nothing.
	 */
	boolean clickable = true;
	private ScreenOffBroadcastReceiver screenOffReceiver;
	/**
	 * Copied from the init extra of the service-init broadcast; when true, a click shows the
	 * failure toast instead of starting the light.
	 */
	boolean hasFailed = false;
	private boolean isHtc8088 = false;

	/**
	 * Static bridge to the private applyIcon, for classes that hold a layer reference.
	 */
	static void callApplyIcon(FlashLightLayer layer, IconDrawable oldIcon, Bitmap newIcon) {
		layer.applyIcon(oldIcon, newIcon);
	}

	/**
	 * Redraws at once with no callback; this is the path the status receiver uses.
	 */
	static void callUpdateIcon(FlashLightLayer layer, boolean flashOn) {
		layer.updateIcon(flashOn, null);
	}

	public FlashLightLayer(Context context) {
		super(context);
	}

	public FlashLightLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlashLightLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onAddedToDockbar() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (FlashLightService.flashOn) {
			updateIcon(true, null);
		} else {
			updateIcon(false, null);
		}
		// Only the HTC 8088 model gets a screen-off receiver, registered here at inflation and
		// released in onDetachedFromWindow.
		String manufacturer = Build.MANUFACTURER;
		String version = Build.MODEL;
		isHtc8088 = manufacturer.equals("HTC") && version.equals("HTC 8088");
		if (isHtc8088) {
			screenOffReceiver = new ScreenOffBroadcastReceiver(this);
			screenOffReceiver.register();
		}

		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check means repeated attaches register only once; if registration throws, the
		// field stays null so detach does not try to unregister it.
		if (stateReceiver == null) {
			stateReceiver = new FlashLightLayerBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(FlashLightActions.statusOff);
			filter.addAction(FlashLightActions.statusOn);
			filter.addAction(FlashLightActions.statusFail);
			filter.addAction(FlashLightActions.actionServiceInit);
			try {
				getContext().registerReceiver(stateReceiver, filter);
			} catch (Exception ignore) {
				stateReceiver = null;
			} catch (Error ignore) {
				stateReceiver = null;
			}
		}
		// When the light is off, the service is started with the init action, and its reply
		// broadcast sets hasFailed; when the light is already on, an earlier failure is cleared.
		if (!FlashLightService.flashOn) {
			try {
				Intent initIntent = new Intent();
				initIntent.setClass(getContext(), FlashLightService.class);
				initIntent.setAction(FlashLightActions.actionServiceInit);
				getContext().startService(initIntent);
			} catch (Exception ignore) {
			}
		} else {
			hasFailed = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (stateReceiver != null) {
			getContext().unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
		if (isHtc8088) {
			if (screenOffReceiver != null) {
				// Unregisters through the receiver's layer context, which is this view's own
				// context.
				screenOffReceiver.layer.getContext().unregisterReceiver(screenOffReceiver);
				screenOffReceiver = null;
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();

		if (hasFailed) {
			ToastUtils.showStringResToast(getContext(), R.string.ic_flashlight_fail_toast,
					Toast.LENGTH_SHORT);
		} else {
			if (clickable) {
				// Runs FlashLightStartTask on this view's message queue after 220 ms.
				postDelayed(new FlashLightStartTask(this), 220);
			}
		}
	}

	@Override
	public final void onRemovedFromDockbar() {
	}

	@Override
	public final boolean isInDockbar() {
		return false;
	}

	@Override
	public final void updateForDockbar() {
	}

	@Override
	public TextView getInnerTextViewForDockbar() {
		return (TextView) findViewById(R.id.cm_name);
	}

	private void updateIcon(boolean flashOn, IconLoadCallback callback) {
		IconDrawable oldIcon = null;
		Bitmap newIcon = null;

		// The view tag under this layout key records where the last icon came from: TRUE for a
		// bundled drawable, FALSE for a theme bitmap. Only a theme icon is captured as oldIcon, so
		// only theme icons are later recycled.
		Object flashOnObj = getTag(R.layout.mobo_flashlight_layer);
		if (flashOnObj != null && flashOnObj instanceof Boolean && !((Boolean) flashOnObj)) {
			oldIcon = (IconDrawable) getCompoundDrawables()[1];
		}

		// Theme path: load ic_flashlight_on or ic_flashlight_off from the current valid theme and
		// pass it through IconFactory with 0; the bundled fallback passes 2.
		ThemeManager.ensureLoaded();
		IconTheme theme = ThemeManager.getTheme();

		if (theme != null && theme.isValid()) {
			String targetFileName = flashOn ? "ic_flashlight_on" : "ic_flashlight_off";
			newIcon = theme.loadNamedBitmap(targetFileName);
			if (newIcon != null) {
				BitmapDrawable drawable = new BitmapDrawable(getResources(), newIcon);
				newIcon = IconFactory.createIcon(drawable, getContext(), 0);
			}
		}
		if (newIcon == null) {
			Drawable d = getResources().getDrawable(
					flashOn ? R.drawable.ic_flashlight_on : R.drawable.ic_flashlight_off);
			newIcon = IconFactory.createIcon(d, getContext(), 2);
			setTag(R.layout.mobo_flashlight_layer, Boolean.TRUE);
		} else {
			setTag(R.layout.mobo_flashlight_layer, Boolean.FALSE);
		}

		// With a callback, the swap is posted through it as a FlashLightBitmapTask instead of
		// being applied right away on this thread.
		if (callback != null) {
			callback.post(new FlashLightBitmapTask(this, oldIcon, newIcon));
		} else {
			applyIcon(oldIcon, newIcon);
		}
	}

	/**
	 * The new drawable is installed before the old bitmap is recycled, so the view never holds a
	 * recycled bitmap; a null or already recycled old bitmap is skipped.
	 */
	private void applyIcon(IconDrawable oldIcon, Bitmap newIcon) {
		IconDrawable d = new IconDrawable(newIcon);
		setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		if (oldIcon != null) {
			Bitmap bitmap = oldIcon.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}


	@Override
	public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
		// Reads the service's static flag at the moment of the call.
		updateIcon(FlashLightService.flashOn, callback);
	}

	/**
	 * Maps each status action to a UI effect: off and on redraw, fail only shows a toast, and init
	 * copies its init extra (default true) into hasFailed. Every action it receives re-enables
	 * clicks and invalidates the view.
	 */
	public static class FlashLightLayerBroadcastReceiver extends BroadcastReceiver {
	   final FlashLightLayer layer;

	   public FlashLightLayerBroadcastReceiver(FlashLightLayer layer) {
	      super();
	      this.layer = layer;
	   }

	   @Override
	   public void onReceive(Context context, Intent intent) {
	      if(FlashLightActions.statusOff.equals(intent.getAction())) {
	         FlashLightLayer.callUpdateIcon(this.layer, false);
	      } else if(FlashLightActions.statusOn.equals(intent.getAction())) {
	         FlashLightLayer.callUpdateIcon(this.layer, true);
	      } else if(FlashLightActions.statusFail.equals(intent.getAction())) {
	         Toast.makeText(this.layer.getContext(), R.string.ic_flashlight_fail_toast, Toast.LENGTH_SHORT).show();
	      } else if(FlashLightActions.actionServiceInit.equals(intent.getAction())) {
	         boolean init = intent.getBooleanExtra("init", true);
	         this.layer.hasFailed = init;
	      }

	      this.layer.clickable = true;
	      this.layer.invalidate();
	   }
	}

	/**
	 * Listens for SCREEN_OFF; when the light is on, it sends actionLayerToService to the service
	 * and blocks clicks until the next status broadcast.
	 */
	public static class ScreenOffBroadcastReceiver extends BroadcastReceiver {
	   final FlashLightLayer layer;
	   private IntentFilter screenOffFilter = new IntentFilter();

	   public ScreenOffBroadcastReceiver(FlashLightLayer layer) {
	      super();
	      this.layer = layer;
	      this.screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
	   }

	   @Override
	   public void onReceive(Context context, Intent intent) {
	      if(FlashLightService.flashOn) {
	         Intent sIntent = new Intent();
	         sIntent.setClass(this.layer.getContext(), FlashLightService.class);
	         sIntent.setAction(FlashLightActions.actionLayerToService);
	         this.layer.getContext().startService(sIntent);
	         this.layer.clickable = false;
	      }

	   }

	   /**
	    * Registers with the layer's context using the filter built in the constructor;
	    * onDetachedFromWindow undoes it.
	    */
	   public final void register() {
	      this.layer.getContext().registerReceiver(this, this.screenOffFilter);
	   }
	}
}
