/*
 * Shows a full-screen, swipeable pager of wallpapers taken from the "all" and "single" intent
 * extras, starting at the single unit's index. Each page's image comes from the unit's localPath,
 * then from the ".WallpaperResources" cache keyed by its url, and otherwise from the network. The
 * bottom bar's download, downloading, apply and applied states come from files on disk, the
 * current-wallpaper preference and the unit's downloadState. Tapping the bar starts a
 * DeleteWallpaperTask thread behind dialog 1001 for installed or applied items, or saves a row
 * through the content resolver and enqueues a download. Within five pages of the end, the next
 * page of units is requested with Volley and appended in onResponse. currentIndex,
 * currentPreviewItem and the static viewState are the shared state that every handler reads.
 */
package com.zenlanor.elegant.wallpaper;

import android.app.Dialog;
import com.common.util.codec.Md5Util;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.AppUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeWallpaperActivity;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.data.WallPaperValuesBuilder;
import com.zenlanor.elegant.download.DownloadManager;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.util.UrlUtils;
import com.zenlanor.elegant.widget.DownLoadItemBottom;
import com.zenlanor.elegant.widget.WallPaperPreviewDesktopView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;
import com.zenlanor.elegant.widget.WallpaperPreviewPager;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.WallPaperPreviewItem;
import com.zenlanor.elegant.widget.LoadingDialog;
import com.zenlanor.elegant.widget.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for page changes, gestures, clicks, pager touches and the
 * Volley success and error callbacks of the next-page request.
 */
public class WallPaperBrowseActivity extends StateActivity implements
		OnPageChangeListener, OnGestureListener, OnClickListener,
		OnTouchListener, Response.ErrorListener, Response.Listener {
	/**
	 * Index into wallPaperUnits of the shown wallpaper. It is set in onCreate from the "single"
	 * unit and in onPageSelected, and it is read by apply, download, refresh and
	 * returnPositionResult.
	 */
	int currentIndex = 0;

	/**
	 * Value of the "type" extra. Type 4 shows only apply or applied, based on localPath, and never
	 * requests more pages; type 3 also reads categoryType for the list URL.
	 */
	private int pageType = 0;

	WallpaperPreviewPager previewPager;
	
	/**
	 * Backing list for the pager adapter; onResponse appends to it and onDestroy clears it.
	 */
	ArrayList<WallPaperUnit> wallPaperUnits;

	private WallPaperPreviewDesktopView previewIconsView;

	private WallPaperPagerAdapter previewAdapter;

	/**
	 * Preview view of the current page, set by updateCurrentItem; it is null when the pager has
	 * not built that page.
	 */
	WallPaperPreviewItem currentPreviewItem;

	private ViewGroup noNetworkLayout;
	
	private boolean fromNewsActivity;
	
	private WallpaperBrowseMovebar moveBar;
	
	private ViewGroup	titleBar;
	private GestureDetector mGestureDetector;
	DownLoadItemBottom downloadBottomBar;
	private ImageView loadingProgress;
	/**
	 * Stays null unless pageType is 3, and it is passed to UrlUtils.buildListUrl either way.
	 */
	private String categoryType;

	// Applies the current wallpaper, counts the application and starts the intent from AppUtils.getHomeIntent
	void applyCurrentWallpaper() {
		File file;
		if (wallPaperUnits.get(currentIndex).localPath != null) {
			file = new File(wallPaperUnits.get(currentIndex).localPath);
		} else {
			file = null;
		}
		// When localPath is null or its file no longer exists, the cached copy named from the
		// unit's url is applied instead.
		AppUtils.setWallpaper(this,
				file == null || !file.exists()
				? AppUtils.getCachedFile(getApplicationContext(), ".WallpaperResources",
				wallPaperUnits.get(currentIndex).url) : file);
		// Adds one to the stored apply counter for every wallpaper applied.
		CountryPrefs.setWallpaperApplyCount(this, CountryPrefs.getWallpaperApplyCount(this) + 1);
		Intent intent = AppUtils.getHomeIntent(this);
		intent.putExtra("show_anim", false);
		startActivity(intent);
		// Finishing after starting the home intent keeps this screen out of the back stack.
		finish();
	}

	/**
	 * Uses the same local-then-cache lookup as applyCurrentWallpaper and loads when a file exists
	 * or the network is up.
	 */
	final void loadPreviewImage(final WallPaperPreviewItem view, final int position) {
		WallPaperUnit unit = wallPaperUnits.get(position);
		view.setTag(unit);
		File path = null;
		if (unit.localPath != null) {
			path = new File(unit.localPath);
		}
		if (path == null || !path.exists()) {
			path = AppUtils.getCachedFile(this, ".WallpaperResources", unit.url);
		}
		if ((path != null && path.exists())
				|| AppUtils
						.isNetworkAvailable(this)) {
			
			AppDataManager.getInstance().loadPreview(this, unit.url, path, view, moveBar, loadingProgress, unit);
		} else {
			// The pager also builds offscreen pages, so the no-network view is shown only when the
			// failing position is the page on screen.
			if (previewPager.getCurrentItem() == position) {
				showNoNetworkView(true);
			}
		}
	}

	/**
	 * Swaps between the no-network layout and the browsing views. The icon overlay comes back only
	 * when viewState is ICONS.
	 */
	private void showNoNetworkView(boolean show) {
		if (show) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			previewPager.setVisibility(View.INVISIBLE);
			downloadBottomBar.setVisibility(View.INVISIBLE);
			moveBar.setVisibility(View.INVISIBLE);
			previewIconsView.setVisibility(View.INVISIBLE);
		} else {
			noNetworkLayout.setVisibility(View.INVISIBLE);
			previewPager.setVisibility(View.VISIBLE);
			downloadBottomBar.setVisibility(View.VISIBLE);
			moveBar.setVisibility(View.VISIBLE);
			if (viewState == BrowseMode.ICONS) {
				previewIconsView.setVisibility(View.VISIBLE);
			}
		}
		// Leaving the error view turns the spinner on, because a reload follows, as in the refresh
		// click.
		if (!show) {
			setLoadingVisible(true);
		} else {
			setLoadingVisible(false);
		}
	}

	private Button refreshButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wallpaper_browse);
		
		Intent i = getIntent();
		fromNewsActivity = i.getBooleanExtra("from_news_activity", false);
		Bundle invokeState = i.getExtras();
		// Both extras are required; the start page is found with indexOf, so it depends on
		// WallPaperUnit equality.
		wallPaperUnits = invokeState.getParcelableArrayList("all");
		if (wallPaperUnits == null) {
			finish();
		} else {
			WallPaperUnit metaUnit = invokeState.getParcelable("single");
			if (metaUnit == null) {
				finish();
			} else {
				currentIndex = wallPaperUnits.indexOf(metaUnit);
				if (currentIndex == -1) {
					finish();
				} else {
					pageType = invokeState.getInt("type");
					if (pageType == 3) {
						categoryType = invokeState.getString("categoryType");
					}
				}
			}
		}
		
		loadingProgress = (ImageView) findViewById(
				com.zenlanor.elegant.R.id.loading_progress);
		setLoadingVisible(true);
		moveBar = (WallpaperBrowseMovebar) findViewById(R.id.move_bar);
		moveBar.setContext(this);
		downloadBottomBar = (DownLoadItemBottom) findViewById(R.id.rl_bottom_details);
		downloadBottomBar.init(getApplicationContext(), false, this, this);
		
		titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar_mythemes);
		((TextView) titleBar.findViewById(R.id.tv_titlebar)).setText(R.string.wallpaper);
		((TextView) titleBar.findViewById(R.id.tv_titlebar)).setTextColor(Color.WHITE);
		titleBar.findViewById(R.id.view_titlebar_line).setVisibility(View.INVISIBLE);
		
		ImageView backbtn = (ImageView) findViewById(R.id.iv_btn_titlebar_back);
		backbtn.setImageResource(R.drawable.common_btn_back_white_selector);
		backbtn.setOnClickListener(this);
		
		findViewById(R.id.iv_download).setVisibility(View.GONE);
		
		previewPager = (WallpaperPreviewPager) findViewById(R.id.viewflipper);
		// Keeps two pages built on each side of the current one, so loadPreviewImage also runs for
		// pages that are not visible.
		previewPager.setOffscreenPageLimit(2);
		previewPager.setOnPageChangeListener(this);
		previewAdapter = new WallPaperPagerAdapter(this);
		previewPager.setAdapter(previewAdapter);
		// Pager touches go through mGestureDetector so that a single tap can toggle the icon
		// overlay.
		previewPager.setOnTouchListener(this);
		noNetworkLayout = (ViewGroup) findViewById(R.id.livewallpaper_network_no);
		previewIconsView = (WallPaperPreviewDesktopView) findViewById(R.id.preview_icons);
		refreshButton = (Button) noNetworkLayout.findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		mGestureDetector = new GestureDetector(this, this);
		
		previewPager.setCurrentItem(currentIndex);
		
		// Skips the bottom bar update when currentIndex was left at -1 or lies outside the list.
		if (wallPaperUnits != null && wallPaperUnits.size() >= (currentIndex + 1) && currentIndex >= 0)
			updateBottomButton(wallPaperUnits.get(currentIndex));	
	}

	@Override
	protected void onDestroy() {
		// viewState is static, so it is reset here; otherwise the next instance would start in
		// icons mode.
		WallPaperPreviewItem.clearCache();
		wallPaperUnits.clear();
		viewState = BrowseMode.NORMAL;
		super.onDestroy();
	}

	/**
	 * Reports the last viewed index in the "position" extra with result code 331.
	 */
	private void returnPositionResult() {
		Intent intent = new Intent();
		intent.putExtra("position", currentIndex);
		setResult(331, intent);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {

		Dialog dialog = null;

		switch (id) {
		// Non-cancelable applying dialog, shown with showDialog(1001) while a DeleteWallpaperTask
		// runs.
		case 1001:
			LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog
					.setMessage(getString(R.string.picwall_native_applying));
			loadingDialog.setCancelable(false);
			dialog = loadingDialog;

			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}

		return dialog;
	}
	

	/**
	 * For types other than 4, the stored file name is the MD5 of the url, and it is looked up
	 * under the app storage root and then under external storage. For example, if md5(url) is h
	 * and the current-wallpaper preference equals h, the bar shows applied. If no file is found,
	 * the bar shows downloading when downloadState is 3 and download otherwise.
	 */
	private void updateBottomButton(WallPaperUnit unit) {
		boolean isDownloaded = true;
		if (pageType == 4) {
			// For type 4 the preference value only has to appear as a substring of the unit's
			// localPath.
			if (CountryPrefs.getCurrentWallpaper(this) != null
					&& unit.localPath.contains(CountryPrefs
							.getCurrentWallpaper(this))) {
				downloadBottomBar.showApplied();
			} else {
				downloadBottomBar.showApply();
			}
		} else {
			Context appContext = getApplicationContext();
			String url = unit.url;
			String storageRoot = AppUtils.getStorageRoot(appContext);
			String fileName = Md5Util.md5(url);
			// Looks for the file in the app storage root first, then on the external storage
			if (storageRoot == null || AppUtils.findCachedFile(storageRoot, ".WallpaperResources", fileName) == null) {
				String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (externalRoot == null || AppUtils.findCachedFile(externalRoot, ".WallpaperResources", fileName) == null) {
					isDownloaded = false;
				}
			}
			if (isDownloaded) {
				
				if (TextUtils
						.equals(CountryPrefs.getCurrentWallpaper(this),
								Md5Util.md5(unit.url))) {
					downloadBottomBar.showApplied();
				} else {
					downloadBottomBar.showApply();
				}
			} else {
				if (unit.downloadState == 3) {
					downloadBottomBar.showDownloading();
				} else {
					downloadBottomBar.showDownload();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_btn_titlebar_back) {
			if (fromNewsActivity) {
				Intent intent = new Intent(this, ThemeWallpaperActivity.class);
				intent.putExtra("currentTab", 1);
				intent.putExtra("from_news_activity", true);
				startActivity(intent);
				finish();
			} else {
				returnPositionResult();
				finish();
			}
		} else if (v.getId() == R.id.tv_item_download_bottom) {
			if (fromNewsActivity) {
				Analytics.logEvent("homescreen_hook","pull_down","download_wallpaper");
			}
			// An installed or applied status runs the apply path on a background thread. Any other
			// status starts a download, after checks for the SD card, the network and a usable
			// cache directory.
			int downloadStatus = downloadBottomBar.getStatus();
            if (downloadStatus == DownloadStatus.INSTALLED
                    || downloadStatus == DownloadStatus.APPLIED) {
            	showDialog(1001);
            		new Thread(new DeleteWallpaperTask(this)).start();
            } else {
                if (!AppUtils.isSdCardAvailable()) {
                	AppDataManager.getInstance().showToast(this, R.string.SdCard_Notexisting);
                } else if (!AppUtils.isNetworkAvailable(this)) {
                	AppDataManager.getInstance().showToast(this, R.string.theme_no_network);
                } else {
                    final WallPaperUnit meta = wallPaperUnits.get(currentIndex);
                    String cacheRoot = AppUtils
                            .getCacheDir(getApplicationContext(), ".WallpaperResources");
                    if (cacheRoot == null) {
                    	AppDataManager.getInstance().showToast(this, R.string.insufficient_space);
                    } else {
                    	// The unit is marked with downloadState 3 before its values are built, so
                    	// the saved row already records the downloading state.
                    	downloadBottomBar.showDownloading();
                        meta.downloadState = 3;
                        if (this != null && meta != null) {
                    		meta.downloadState = 3;
                            ContentValues values = WallPaperValuesBuilder.buildValues(meta, true);
                            if (values != null) {
                            	Uri uri = AppDataManager.getInstance().getLauncherUri(this, true, 564);
                            	
                                // Updates the row matched by only_id, or inserts it, so
                                // downloading the same unit twice keeps a single row.
                                if (ThemeDao.exists(this, uri, meta.onlyId)) {
                                    getContentResolver().update(uri, values,
                                            "only_id = ?", new String[] {
                                                meta.onlyId
                                            });
                                } else {
                                    getContentResolver().insert(uri, values);
                                }
                            }
                        }

                        DownloadManager.resetQueue();
                        getApplicationContext();
                        // Downloads the url into cacheRoot; the listener receives this activity
                        // and the unit.
                        DownloadManager.enqueue(null, meta.url, 
                        		cacheRoot, new WallPaperDownloadListener(WallPaperBrowseActivity.this, meta));
                    }
                }
            }
		} else if (v.getId() == R.id.iv_btn_item_downlaod_bottom_delete) {
			// Deleting asks for confirmation first, and the listener gets the dialog so it can act
			// on it.
			final ConfirmDialog deleteDialog = new ConfirmDialog(this);
			deleteDialog.setTitle(R.string.dialog_delete_wallpaper_title);
			deleteDialog.setMessage(R.string.dialog_delete_wallpaper_message);
			deleteDialog.setConfirmListener(new DeleteConfirmListener(this, deleteDialog));
			deleteDialog.show();
		}
		else if (v.getId() == R.id.refresh) {
			// Refresh does nothing while the network is still unavailable. Otherwise it hides the
			// error view and reloads the current page.
			if (AppUtils
					.isNetworkAvailable(this)) {
				showNoNetworkView(false);
				loadPreviewImage(currentPreviewItem, currentIndex);
			}
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from the news flow opens ThemeWallpaperActivity on tab 1. Otherwise the position
		// result is set, and the key then goes on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromNewsActivity) {
				Intent intent = new Intent(this, ThemeWallpaperActivity.class);
				intent.putExtra("currentTab", 1);
				intent.putExtra("from_news_activity", true);
				startActivity(intent);
				finish();
			} else {
				returnPositionResult();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only single taps are acted on; the other gesture callbacks report nothing handled.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * Holds a BrowseMode value shared by every instance of this activity, because it is static.
	 */
	public static int viewState = 0;
	
	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// The pager is disabled while dragging, so a touch that ends a swipe does not toggle the
		// overlay.
		if (previewPager.isEnabled()) {
			// Entering ICONS hides the bottom bar, move bar and title bar behind the icon preview;
			// tapping again brings them back.
			if (viewState != BrowseMode.ICONS) {

				previewIconsView.setPreviewVisible(true);
				previewIconsView.setVisibility(View.VISIBLE);
				downloadBottomBar.setVisibility(View.INVISIBLE);
				moveBar.setVisibility(View.INVISIBLE);
				titleBar.setVisibility(View.INVISIBLE);
				viewState = BrowseMode.ICONS;

			} else {

				previewIconsView.setPreviewVisible(false);
				downloadBottomBar.setVisibility(View.VISIBLE);
				moveBar.setVisibility(View.VISIBLE);
				titleBar.setVisibility(View.VISIBLE);
				viewState = BrowseMode.NORMAL;

			}
		}
		return true;
	}

	/**
	 * Returning false leaves the down event unconsumed in onTouch, so the pager still receives it
	 * and can swipe.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Enabled state tracks dragging; onSingleTapUp reads it to ignore taps during a swipe.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			previewPager.setEnabled(false);
		} else {
			previewPager.setEnabled(true);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		if (position == 0) {
			AppDataManager.getInstance().showToast(this, R.string.flip_to_first);
		} else {
			// Asks for more once the page is within the last five. For example, with 20 units,
			// selecting position 15 sends a request with page 20/6 = 3.
			if (pageType != 4
					&& position >= (wallPaperUnits.size() - 5)) {
				// Near the end of the list: request the next page
				if (!AppUtils.isSdCardAvailable()) {
					AppDataManager.getInstance().showToast(this, R.string.SdCard_Notexisting);
				} else {
					int page = wallPaperUnits.size()/6;
					String apiUrl;
					if (wallPaperUnits == null) {
						apiUrl = null;
					} else {
						int size = wallPaperUnits.size();
						WallPaperUnit lastUnit;
						if (wallPaperUnits != null && size != 0) {
							lastUnit = wallPaperUnits.get(size - 1);
						} else {
							lastUnit = null;
						}
						// The list URL is built from the last loaded unit, the page type and the
						// category.
						apiUrl = UrlUtils.buildListUrl(lastUnit, pageType, categoryType);
					}
					if (!TextUtils.isEmpty(apiUrl)) {
						com.android.volley.toolbox.v paperRequest = new com.android.volley.toolbox.v
								(1, apiUrl, this, this);
						// The final argument is true when the network is unavailable at request
						// time.
						AppDataManager.getInstance().addRequest(this, paperRequest, page, !AppUtils.isNetworkAvailable(this));

					}
				}
			} else if (pageType == 4
					&& position == wallPaperUnits.size() - 1) {
				AppDataManager.getInstance().showToast(this, R.string.flip_to_end);
			}
		}
		
		// This must run first, because it refreshes currentPreviewItem, which the loaded checks
		// below read.
		updateCurrentItem(currentIndex);

		WallPaperUnit unit = wallPaperUnits.get(currentIndex);
		File path = null;
		if (unit.localPath != null) {
			path = new File(unit.localPath);
		}
		if (path == null || !path.exists()) {
			path = AppUtils.getCachedFile(this, ".WallpaperResources", unit.url);
		}
		// The spinner stays on until the current preview reports loaded. With no local file and no
		// network, the error view is shown instead.
		if (path != null && path.exists()) {
			if (currentPreviewItem != null && currentPreviewItem.loaded) {
				setLoadingVisible(false);
			} else {
				setLoadingVisible(true);
			}
		} else if (!AppUtils.isNetworkAvailable(this)) {
			showNoNetworkView(true);
		} else {
			if (currentPreviewItem != null && currentPreviewItem.loaded) {
				setLoadingVisible(false);
			} else {
				setLoadingVisible(true);
			}
		}

		updateBottomButton(wallPaperUnits.get(currentIndex));
	}

	/**
	 * The animation is started only on a change to visible, so repeated calls do not restart it.
	 */
	private void setLoadingVisible(boolean visible) {
		if (loadingProgress != null) {
			if (visible) {
				if (loadingProgress.getVisibility() != View.VISIBLE) {
					loadingProgress.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
							com.zenlanor.elegant.R.anim.wallpaper_preview_loading_anim));
					loadingProgress.setVisibility(View.VISIBLE);
				}
			} else {
				loadingProgress.clearAnimation();
				loadingProgress.setVisibility(View.INVISIBLE);
			}
		}
			
	}

	void updateCurrentItem(int index) {
		// Neighbouring previews are cleared and only the current one is kept. getPreview can
		// return null, for example for index -1 when on the first page.
		currentPreviewItem = previewPager.getPreview(index);
		WallPaperPreviewItem previewItem = previewPager.getPreview(index - 1);
		if (previewItem != null) {
			previewItem.clearPreview();
		}
		previewItem = this.previewPager.getPreview(index + 1);
		if (previewItem != null) {
			previewItem.clearPreview();
		}
		if (currentPreviewItem != null) {
			moveBar.setParms(currentPreviewItem);
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// A failed page request leaves the list unchanged and only shows a no-network toast.
		AppDataManager.getInstance().showToast(this, R.string.theme_no_network);
	}

	@Override
	public final void onResponse(Object response) {
		// Expects a JSON object whose "data" object holds a "paperList" array; a missing object or
		// an empty list shows the no-more-items toast.
		JSONObject root = (JSONObject) response;
		JSONObject data = root.optJSONObject("data");
		if (data == null) {
			AppDataManager.getInstance().showToast(this, R.string.no_more_items_hint);
		} else {
			JSONArray list = data.optJSONArray("paperList");
			if (list != null && list.length() != 0) {
				try {
					// The Gson instance from getObservers parses the array with the type from
					// WallPaperListTypeToken.
					List<WallPaperUnit> pageUnits = (List<WallPaperUnit>) AppDataManager.getInstance().getObservers().fromJson(list.toString(), new WallPaperListTypeToken(this).getType());
					if (pageUnits != null && !pageUnits.isEmpty()) {
						// New units go at the end, so existing positions and currentIndex stay
						// valid while the adapter refreshes.
						wallPaperUnits.addAll(pageUnits);
						previewAdapter.notifyDataSetChanged();
					} else {
                        AppDataManager.getInstance().showToast(this, R.string.no_more_items_hint);
                    }
	                
		                
		            } catch (JsonParseException e) {
		                // A parse failure is only printed; no units are added and no toast is
		                // shown.
		                e.printStackTrace();
		            }
	            
			} else {
				AppDataManager.getInstance().showToast(this, R.string.no_more_items_hint);

			}
		}
	
		
	}

	
}
