/*
 * A bar of function buttons at the foot of the apps drawer. open slides the bar in while the
 * drawer content rises. A click records the button and slides the bar out. Only once the bar is
 * gone does handleFunctionClick run the action: new folder, sort dialog, classify dialog or app
 * search. The dialog fields let dismissDialogs close whatever is open, and the dismiss listeners
 * set them back to null.
 */
package com.zenlanor.cma.allapp.bottom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenlanor.cma.DialogBuilder;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.AppSortHelper;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.appsearch.ActivityAppsSearch;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * 底部菜单
 */
public class AllAppBottomMenu extends LinearLayout implements View.OnClickListener, ClassifyDialogCallback
{
	Launcher launcher;
	Resources resources;
	/**
	 * The drawer content that moves with the menu. setContentView must supply it before any slide,
	 * because the slide listener translates it.
	 */
	View contentView;
	/**
	 * The button whose action runs after the menu has gone. Null means hiding runs no action.
	 */
	View clickedView;
	Dialog classifyDialog;
	Dialog sortDialog;
	/**
	 * True from the start of an animated hide until MenuAnimatorAdapter ends it. open does not set
	 * it.
	 */
	boolean animating;
	View function1View;
	View function2View;
	View function3View;
	View function4View;
	public boolean enabled = false;
	/** Set while the drawer opens; the reset task clears it once the drawer has settled. */
	public boolean isLocked;
	/** Set when the drawer starts to open, so the menu is reset before it is next used. */
	public boolean pendingReset;
	
	public AllAppBottomMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The context is cast to Launcher, so the menu must be inflated inside a Launcher
		// activity.
		launcher = (Launcher) context;
		resources = getResources();
	}
	
	@Override
	protected void onFinishInflate()
	{
		function1View = findViewById(R.id.function_1);
		function2View = findViewById(R.id.function_2);
		function3View = findViewById(R.id.function_3);
		function3View.setVisibility(View.GONE);
		function4View = findViewById(R.id.function_4);
		function1View.setOnClickListener(this);
		function2View.setOnClickListener(this);
		function3View.setOnClickListener(this);
		function4View.setOnClickListener(this);
	}
	
	public void setContentView(View view)
	{
		contentView = view;
	}
	
	@Override
	public void onClick(View view)
	{
		// A click during a running hide is dropped, so the action stays the one clicked first.
		if (!animating)
		{
			clickedView = view;
			setMenuShown(true);
		}
	}
	
	public final void showMenu()
	{
		setMenuShown(true);
	}
	
	/**
	 * Both branches hide the menu. true slides it out over 300 ms, and false finishes at once.
	 * Either way the recorded action runs last, and nothing happens while animating or when the
	 * view or an ancestor is not visible.
	 */
	public final void setMenuShown(boolean shown)
	{
		if (!animating && isShown())
		{
			int height = resources.getDimensionPixelSize(R.dimen.all_app_bottom_height);
			if (shown)
			{
				animating = true;
				// Values run from height down to 0, so MenuSlideListener brings the content back
				// to rest while the menu slides down and fades.
				ValueAnimator animator = ValueAnimator.ofInt(new int[] { height, 0 });
				animator.setDuration(300L);
				animator.addUpdateListener(new MenuSlideListener(this, height));
				animator.addListener(new MenuAnimatorAdapter(this));
				animator.start();
				Analytics.logEvent("apps_page", "show", null);
			}
			else
			{
				// The same end steps as MenuAnimatorAdapter, run at once, with the content
				// restored over 0 ms instead of 300.
				ViewHelper.setTranslationY(contentView, 0F);
				launcher.restoreContent(launcher.getAppsPanel(), 0);
				setVisibility(View.GONE);
				launcher.getAppsPanel().setOffset(0);
				animating = false;
				handleFunctionClick();
				clearAnimation();
			}
		}
	}
	
	final void handleFunctionClick()
	{
		if (clickedView != null)
		{
			switch (clickedView.getId())
			{
				case R.id.function_1:
					Analytics.logEvent("apps_page", "apps_manager", "click_new_folder_btn");
					View view = launcher.getAppsHost().getContent();
					launcher.createFolder(new View[] { view });
					break;
				
				case R.id.function_2:
					Analytics.logEvent("apps_page", "apps_manager", "click_icon_sort_btn");
					PreferencesManager settings = PreferencesManager.getInstance();
					// The current sort mode's index preselects its option, and
					// SortOptionClickListener saves and applies a new choice.
					int index = AppSortHelper.indexOfSortMode(settings.getAllAppSort());
					sortDialog = new DialogBuilder(getContext()).setTitle(R.string.icon_sort).setSingleChoiceItems(R.array.icon_sort_modes, index, new SortOptionClickListener(this, settings)).setNegativeButton(R.string.drawer_cancel, null)
							.create();
					sortDialog.setOnDismissListener(new SortDismissListener(this));
					sortDialog.show();
					break;
				
				case R.id.function_3:
					Analytics.logEvent("apps_page", "apps_manager", "click_classify_bnt");
					// The dialog's content view takes this menu as its callback, which is how
					// onSmartClassify, onRestoreClassify and onDismiss are reached.
					classifyDialog = new DialogBuilder(getContext()).setTitle(R.string.smart_classfit).
							setView(new ClassifyDialogView(getContext(), this)).setNegativeButton(R.string.drawer_cancel, new DismissClickListener(this)).show();
					// The listener is set after show and nulls the field on dismissal, so
					// dismissDialogs skips a dialog that is already closed.
					classifyDialog.setOnDismissListener(new ClassifyDismissListener(this));
					break;
				
				case R.id.function_4:
					Analytics.logEvent("apps_page", "apps_manager", "click_search_btn");
					// The search screen finds apps in the list it is handed.
					ActivityAppsSearch.allApps = new java.util.ArrayList<AppInfo>(launcher.getModel().getApps());
					// The result returns to the Launcher under REQUEST_APP_SEARCH, and
					// overridePendingTransition(0, 0) opens the screen with no transition.
					Intent intent = new Intent(getContext(), ActivityAppsSearch.class);
					Activity activity = (Activity) getContext();
					activity.startActivityForResult(intent, Launcher.REQUEST_APP_SEARCH);
					activity.overridePendingTransition(0, 0);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public final void onDismiss()
	{
		if (classifyDialog != null)
		{
			classifyDialog.dismiss();
		}
	}
	
	public final void dismissDialogs()
	{
		if (classifyDialog != null)
		{
			classifyDialog.dismiss();
		}
		if (sortDialog != null)
		{
			sortDialog.dismiss();
		}
	}
	
	@Override
	public final void onSmartClassify()
	{
		// Uses the thread pool when DeviceUtils reports executor support and plain execute
		// otherwise; the single argument is null.
		if (DeviceUtils.supportsExecutor())
		{
			new AppGroupingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { null });
		}
		else
		{
			new AppGroupingTask(this).execute(new Object[] { null });
		}
	}
	
	@Override
	public final void onRestoreClassify()
	{
		if (DeviceUtils.supportsExecutor())
		{
			new AppListSaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { null });
		}
		else
		{
			new AppListSaveTask(this).execute(new Object[] { null });
		}
	}

	/**
	 * Hides the menu without running a function; animate slides it away.
	 */
	public final void close(boolean animate)
	{
		// Clearing clickedView first is what stops the end of the hide from running an action.
		clickedView = null;
		setMenuShown(animate);
	}

	public final void dismiss()
	{
		close(true);
	}

	/**
	 * Forgets a pending function click and closes the menu's dialogs.
	 */
	public final void reset()
	{
		clickedView = null;
		pendingReset = false;
		dismissDialogs();
	}

	/**
	 * Slides the menu in from the bottom of the drawer while the drawer's content moves up by the
	 * menu's height; the reverse of the slide setMenuShown plays when it goes.
	 */
	public final void open()
	{
		// Returns at once while a hide runs, while the menu is locked, or when it is already
		// visible.
		if (animating || isLocked || getVisibility() == View.VISIBLE)
		{
			return;
		}
		int height = resources.getDimensionPixelSize(R.dimen.all_app_bottom_height);
		clickedView = null;
		setVisibility(View.VISIBLE);
		// Values run from 0 up to height, the reverse of the hide. With a height of 120, at 60 the
		// content sits 60 up and the menu sits 60 below its place at half opacity.
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { 0, height });
		animator.setDuration(300L);
		animator.addUpdateListener(new MenuSlideListener(this, height));
		animator.start();
	}
}
