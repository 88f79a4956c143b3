/*
 * Shows a searchable list of installed apps that the user can tick, and hands the ticked apps to a
 * callback when the bottom button is pressed. The constructor copies the application model's app
 * list into SelectableApp wrappers held in items. onFinishInflate then wires the list, the search
 * field and the button. Each edit of the search text cancels the previous AppFilterTask and starts
 * a new one for the current text. setItems sorts whatever list it receives by title before giving
 * it to the adapter. getSelectResult reads selections from items, the list built at construction,
 * whatever the adapter currently shows.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralterix.ilauncher.testflurry.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseApps extends FrameLayout implements
		TextWatcher, View.OnClickListener {

	private final int STATE_IDLE = 1;
	private final int STATE_ACTIVE = 2;

	private EditText searchInput;
	private ListView listView;
	ImageView bottomButton;
	ProgressBar progressBar;
	/**
	 * Starts as STATE_ACTIVE, and hide only proceeds while the state is STATE_ACTIVE.
	 */
	int state = STATE_ACTIVE;
	int mode = 0;

	/**
	 * Holds one SelectableApp per AppInfo from the model, filled by loadItems. Its selected flags
	 * are what getSelectResult returns.
	 */
	ArrayList<SelectableApp> items = new ArrayList<SelectableApp>();

	private String searchText;

	private AppFilterTask searchTask;
	private ChooseAppsCallback choseCallback;

	public ChooseApps(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The adapter is created here, before onFinishInflate runs, because that method passes it
		// to listView.setAdapter.
		adapter = new AppListAdapter(this, mContext);
		// ArrayList.clone is shallow: loadItems iterates a separate list object, but the AppInfo
		// elements are the model's own.
		loadItems((ArrayList<AppInfo>)((LauncherApplication)mContext.getApplicationContext()).model.appList.apps.clone());
	}

	/**
	 * Does nothing unless the state is STATE_ACTIVE. Otherwise it moves focus off the search field
	 * onto this view and drops any running animation before hiding.
	 */
	public void hide(boolean anim) {
		if (!(state == STATE_ACTIVE)) {
			return;
		}
		searchInput.clearFocus();
		requestFocus();
		clearAnimation();
		if (anim) {
			// With anim true, the state is not changed here; the end of the hide is handed to
			// ChooseAppsAnimationListener.
			final Animation hideAnimation = AnimationUtils.loadAnimation(mContext, com.storeos.ilauncher.iphonex.applelauncher.R.anim.disappear_to_bottom);
			hideAnimation.setAnimationListener(new ChooseAppsAnimationListener(this));
			startAnimation(hideAnimation);
		} else {
			state = STATE_ACTIVE;
		}
	}
	/**
	 * Hides with the animation.
	 */
	public void hide() {
		hide(true);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		bottomButton = (ImageView) this.findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.botton);
		listView = (ListView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.content_list);
		searchInput = (EditText) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.search);
		searchInput.addTextChangedListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChooseAppsItemClickListener(this));
		// Turns off the overscroll glow and stretch at the list's ends.
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		bottomButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.progress);
	}
	
	AppListAdapter adapter;
	
	/**
	 * A null or empty list skips sorting but is still passed to the adapter. A non-empty list is
	 * sorted in place, so the caller's own list order changes.
	 */
	public void setItems(ArrayList<SelectableApp> items) {
		 if (items != null && items.size() > 0) {
			 Collections.sort(items, itemComparator);
		 }
		adapter.setItems(items);
	}
	
	/**
	 * As a field initializer this runs before the constructor body, so the comparator exists
	 * before setItems can be called.
	 */
	private final Comparator<SelectableApp> itemComparator = new AppTitleComparator(this);

	/**
	 * Clears items first, so calling it again replaces the entries rather than appending. A null
	 * list leaves items empty.
	 */
	private void loadItems(ArrayList<AppInfo> allItems) {
		items.clear();
		if (allItems != null) {
			final int size = allItems.size();
			for (int i = 0; i < size; i++) {
				final AppInfo info = allItems.get(i);
				items.add(new SelectableApp(this,info));
			}
		}
	}
	
	/**
	 * Builds a new list on each call, in items' order, holding the AppInfo of every selected
	 * entry. It is empty when nothing is selected.
	 */
	public ArrayList<AppInfo> getSelectResult() {
		final ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		final int size = items.size();
		for (int i = 0; i< size; i++ ) {
			final SelectableApp item = items.get(i);
			if (item.selected) {
				list.add(item.appInfo);
			}
		}
		return list;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case com.storeos.ilauncher.iphonex.applelauncher.R.id.botton:
			Context mContext = this.mContext;   
            // Hiding the keyboard is best effort: any exception from getting the service or hiding
            // the keyboard is swallowed, so the callback below still runs.
            try {  
                InputMethodManager imm = (InputMethodManager) mContext  
                        .getSystemService(Context.INPUT_METHOD_SERVICE);  
                imm.hideSoftInputFromWindow(  
                        searchInput.getWindowToken(), 0);  
            } catch (Exception e) {  
            }  
			// With no callback registered, the click only hides the keyboard.
			if (choseCallback != null) {
				choseCallback.onAppsChosen(getSelectResult());
			}
			break;

		default:
			break;
		}
		
	}
	
	public void setChoseApplicationCallback(ChooseAppsCallback callback) {
		choseCallback = callback;
	}
	
	/**
	 * Returning true marks every touch as handled, so it is not passed on to the parent's
	 * onTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchText = s.toString();
		// cancel(true) is called on the previous task before the new one is created, so at most
		// one task per text change is left uncancelled.
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = new AppFilterTask(this,searchText);
		searchTask.execute();
	}

	/**
	 * Filtering is driven only by afterTextChanged; this method and onTextChanged do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
